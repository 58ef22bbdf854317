/*
 * Registers NEW_PHONE from start to finish. fill asks for a code, reads it from server.codes under
 * "reg:" plus the phone, fills the ID card and a matching password, and submits. The tests vary
 * the card or prefix the code to provoke the server's refusals. They also check that a registered
 * phone gets no code and that the agreement link opens MainHtmlActivity with htmltype 3.
 */
package selvenix.com.cournotdoctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;

import selvenix.com.cournotdoctor.ui.MainHtmlActivity;
import selvenix.com.cournotdoctor.ui.loginmodule.reg.RegActivity;
import selvenix.com.cournotdoctor.uitils.SharePreferenceUtil;

/** J3: a code for the phone, the ID card checked, then the account. */
public class RegTest extends AppTestBase {
    /**
     * A phone that is not in the seed, so the code request succeeds.
     */
    private static final String NEW_PHONE = "13900005678";

    private RegActivity fill(String idCard, String codePrefix) throws Exception {
        RegActivity reg = start(RegActivity.class);
        ((EditText) reg.findViewById(R.id.et_phone)).setText(NEW_PHONE);
        click(reg, R.id.tv_getcode);
        waitToast("发送成功！");
        // After a code is sent, the button shows a countdown.
        assertTrue(((TextView) reg.findViewById(R.id.tv_getcode)).getText().toString().endsWith("秒"));
        ((EditText) reg.findViewById(R.id.et_code)).setText(codePrefix + server.codes.get("reg:" + NEW_PHONE));
        ((EditText) reg.findViewById(R.id.et_sfzhao)).setText(idCard);
        ((EditText) reg.findViewById(R.id.et_psd1)).setText("abcd12");
        ((EditText) reg.findViewById(R.id.et_psd2)).setText("abcd12");
        click(reg, R.id.tv_ok);
        return reg;
    }

    @Test
    public void registeringCreatesAnAccountThatLogsIn() throws Exception {
        // A card other than ID_CARD, so it is not registered yet.
        RegActivity reg = fill("310115198506152343", "");
        waitToast("注册成功！");
        assertTrue(reg.isFinishing());
        assertEquals(NEW_PHONE, SharePreferenceUtil.getSharedStringData(app, "phone"));
        // The new password logs in on the server.
        assertTrue(post("authorize", "phone=" + NEW_PHONE + "&password=abcd12").get("success").getAsBoolean());
    }

    @Test
    public void aUsedIdCardIsRefusedByTheServer() throws Exception {
        // ID_CARD already belongs to the seed account.
        fill(ID_CARD, "");
        waitToast("该身份证号已注册");
    }

    @Test
    public void aWrongCodeIsRefusedByTheServer() throws Exception {
        // The leading 9 gives a longer code that cannot match the one issued.
        fill("310115198506152343", "9");
        waitToast("验证码不正确或已过期");
    }

    @Test
    public void aRegisteredPhoneGetsNoCode() throws Exception {
        RegActivity reg = start(RegActivity.class);
        ((EditText) reg.findViewById(R.id.et_phone)).setText(PHONE);
        click(reg, R.id.tv_getcode);
        waitToast("该手机号已注册");
    }

    @Test
    public void theAgreementOpensAsHtmlType3() throws Exception {
        RegActivity reg = start(RegActivity.class);
        click(reg, R.id.tv_xieyi);
        Intent next = shadowOf(reg).getNextStartedActivity();
        assertEquals(MainHtmlActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("htmltype", -1));
    }
}

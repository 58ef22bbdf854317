/*
 * Drives the forgotten-password screen through its three panels: asking for a code, entering the
 * code and the new password twice, and the closing panel. Codes are read from server.codes under
 * "forget:" plus the phone. Outcomes are checked both on screen and by posting to authorize
 * directly. Other cases cover a wrong code, a server that never answers, the password rules and an
 * unregistered phone.
 */
package selvenix.com.cournotdoctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

import selvenix.com.cournotdoctor.ui.loginmodule.getpsd.GetpsdActivity;
import selvenix.com.cournotdoctor.ui.loginmodule.login.LoginActivity;
import selvenix.com.cournotdoctor.uitils.SharePreferenceUtil;
import selvenix.com.cournotdoctor.uitils.Utils;

/** J4: code, check, new password, in three steps. */
public class GetpsdTest extends AppTestBase {
    /**
     * Waits for the sent toast, so the server already holds the code when a test reads it.
     */
    private GetpsdActivity askCode() throws Exception {
        GetpsdActivity getpsd = start(GetpsdActivity.class);
        ((EditText) getpsd.findViewById(R.id.et_phone)).setText(PHONE);
        click(getpsd, R.id.tv_getcode);
        waitToast("发送成功！");
        return getpsd;
    }

    /** Step 1 with the code, then step 2 with the new password "newpass". */
    private void resetWith(GetpsdActivity getpsd, String code) throws Exception {
        ((EditText) getpsd.findViewById(R.id.et_code)).setText(code);
        click(getpsd, R.id.tv_getpsd2);
        // The move to the second panel happens even with a wrong code, as the wrong-code test
        // shows; the server judges the code only on the final submit.
        assertEquals(View.VISIBLE, getpsd.findViewById(R.id.lt_getpad2).getVisibility());
        ((EditText) getpsd.findViewById(R.id.et_psd1)).setText("newpass");
        ((EditText) getpsd.findViewById(R.id.et_psd2)).setText("newpass");
        click(getpsd, R.id.tv_getpsd);
    }

    @Test
    public void resettingThePasswordStoresPhoneAndPassword() throws Exception {
        GetpsdActivity getpsd = askCode();
        resetWith(getpsd, server.codes.get("forget:" + PHONE));
        waitToast("密码设置成功！");
        assertEquals(View.VISIBLE, getpsd.findViewById(R.id.lt_getpad3).getVisibility());
        assertEquals(PHONE, SharePreferenceUtil.getSharedStringData(app, "phone"));
        assertEquals("newpass", SharePreferenceUtil.getSharedStringData(app, "password"));
        // Shows that the server changed the password, not only local storage.
        assertTrue(post("authorize", "phone=" + PHONE + "&password=newpass").get("success").getAsBoolean());
        click(getpsd, R.id.tv_getpsd3);
        // The third panel's button closes the screen.
        assertTrue(getpsd.isFinishing());
    }

    @Test
    public void theServerRefusesAWrongCodeAndStepOneShowsAgain() throws Exception {
        GetpsdActivity getpsd = askCode();
        // The leading "x" ensures a code that differs from the real one.
        resetWith(getpsd, "x" + server.codes.get("forget:" + PHONE));
        waitToast("验证码不正确或已过期");
        assertEquals(View.VISIBLE, getpsd.findViewById(R.id.lt_getpad1).getVisibility());
        // The old password still works, so a refused reset changes nothing on the server.
        assertTrue(post("authorize", "phone=" + PHONE + "&password=" + PASSWORD).get("success").getAsBoolean());
    }

    @Test
    public void aNetworkErrorIsShownAndEndsTheLoadingOfTheScreenThatAsked() throws Exception {
        GetpsdActivity getpsd = start(GetpsdActivity.class);
        Dialog loading;
        // Static flag, so it is reset in finally to keep later tests in the same JVM on the
        // default.
        Utils.isProduction = true;
        try {
            // The socket listens but never answers, so the request stays pending with the loading
            // dialog up; closing the socket at the end of this block makes the request fail.
            try (ServerSocket silent = new ServerSocket(0)) {
                Utils.BaseUrl = "http://localhost:" + silent.getLocalPort() + "/";
                ((EditText) getpsd.findViewById(R.id.et_phone)).setText(PHONE);
                click(getpsd, R.id.tv_getcode);
                loading = ShadowDialog.getLatestDialog();
                assertTrue(loading.isShowing());
                // A newer screen is opened while the request is pending, so the assertions show
                // that the error closes the asking screen's dialog, not one tied to the newest
                // screen.
                start(LoginActivity.class);
            }
            waitFor(() -> !loading.isShowing());
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("网络错误"));
        } finally {
            Utils.isProduction = false;
        }
    }

    @Test
    public void passwordsMustBe4To16AndEqual() throws Exception {
        GetpsdActivity getpsd = start(GetpsdActivity.class);
        EditText psd1 = getpsd.findViewById(R.id.et_psd1);
        EditText psd2 = getpsd.findViewById(R.id.et_psd2);
        // 17 characters is one over the 16 limit. Once psd1 becomes the 4-character "1235", both
        // lengths pass and only the mismatch with "1234" remains.
        psd1.setText("12345678901234567");
        psd2.setText("1234");
        click(getpsd, R.id.tv_getpsd);
        waitToast("密码长度需4-16位");
        psd1.setText("1235");
        click(getpsd, R.id.tv_getpsd);
        waitToast("两次密码不一致");
    }

    @Test
    public void anUnregisteredPhoneGetsNoCode() throws Exception {
        GetpsdActivity getpsd = start(GetpsdActivity.class);
        ((EditText) getpsd.findViewById(R.id.et_phone)).setText("13900009999");
        click(getpsd, R.id.tv_getcode);
        waitToast("该手机号尚未注册");
        // The loading dialog is closed again after the refusal.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}

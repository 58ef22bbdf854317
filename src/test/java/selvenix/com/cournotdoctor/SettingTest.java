/*
 * Covers settings and the screens they lead to. Confirming logout in the SweetAlert dialog
 * finishes every open screen, clears the access id and starts LoginActivity. Asking for an update
 * when the server's build is not newer shows the up-to-date message. The login-password change is
 * checked for success, a card that does not match the account, an unknown access id and the form
 * rules. The pay-password screen only has to open with its title and field.
 */
package selvenix.com.cournotdoctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import selvenix.com.cournotdoctor.ui.loginmodule.login.LoginActivity;
import selvenix.com.cournotdoctor.ui.setting.SettingActivity;
import selvenix.com.cournotdoctor.ui.setting.changuserinfo.ChangeLogpsdActivity;
import selvenix.com.cournotdoctor.ui.setting.paypsd.SettingpaypsdActivity;
import selvenix.com.cournotdoctor.uitils.SharePreferenceUtil;

/** J7 settings, J6 asked from settings, J8 the login password, J17 the pay password screen. */
public class SettingTest extends AppTestBase {
    @Test
    public void logoutFinishesEveryScreenAndForgetsTheAccessId() throws Exception {
        login();
        // A second open screen, which shows that logout finishes screens other than settings.
        ChangeLogpsdActivity other = start(ChangeLogpsdActivity.class);
        SettingActivity setting = start(SettingActivity.class);
        click(setting, R.id.ltlogout);
        // The confirm button's id comes from the SweetAlert library's resources, not the app's.
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        // Runs the work the confirmation posted before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(other.isFinishing());
        assertTrue(setting.isFinishing());
        assertEquals("", SharePreferenceUtil.getSharedStringData(app, "accessid"));
        assertEquals(LoginActivity.class, nextStarted(setting));
    }

    @Test
    public void checkingForAnUpdateWhenNoneIsNewer() throws Exception {
        // Sets the server's build to version code 1, so that no newer build is reported.
        server.seed.build.versionCode = 1;
        SettingActivity setting = start(SettingActivity.class);
        click(setting, R.id.lt1);
        // lt1 opens the login-password screen before lt2 asks for the update.
        assertEquals(ChangeLogpsdActivity.class, nextStarted(setting));
        click(setting, R.id.lt2);
        waitFor(() -> {
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            return dialog != null && "亲，当前版本已经是最新版本啦".equals(
                    ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        });
    }

    private ChangeLogpsdActivity changePassword(String idCard, String psd1, String psd2) throws Exception {
        ChangeLogpsdActivity change = start(ChangeLogpsdActivity.class);
        ((EditText) change.findViewById(R.id.et_sfzhao)).setText(idCard);
        ((EditText) change.findViewById(R.id.et_psd1)).setText(psd1);
        ((EditText) change.findViewById(R.id.et_psd2)).setText(psd2);
        click(change, R.id.tv_ok);
        return change;
    }

    @Test
    public void changingTheLoginPassword() throws Exception {
        login();
        // ID_CARD belongs to the logged-in seed account, so the change is accepted.
        ChangeLogpsdActivity change = changePassword(ID_CARD, "secret9", "secret9");
        waitToast("密码修改成功！");
        assertTrue(change.isFinishing());
        // The new password now logs in on the server.
        assertTrue(post("authorize", "phone=" + PHONE + "&password=secret9").get("success").getAsBoolean());
    }

    @Test
    public void theServerRefusesAnotherIdCardAndAnUnknownAccessId() throws Exception {
        login();
        // A well-formed card that belongs to a different person than the account.
        changePassword("310115198506152343", "secret9", "secret9");
        waitToast("身份证号与账号不符");
        // With the right card but an access id the server doesn't know, the server answers with
        // the re-login message.
        SharePreferenceUtil.setSharedStringData(app, "accessid", "unknown");
        changePassword(ID_CARD, "secret9", "secret9");
        waitToast("登录已失效，请重新登录");
    }

    @Test
    public void theFormIsCheckedFirst() throws Exception {
        // The card has 17 characters, one short of 18, so the form rejects it before any request.
        changePassword("44030419900101123", "secret9", "secret9");
        waitToast("请输入正确的身份证号");
        // Equal lengths but different texts trip the match check.
        changePassword(ID_CARD, "secret9", "secret8");
        waitToast("两次密码不一致");
    }

    @Test
    public void payPasswordScreenOpens() {
        SettingpaypsdActivity pay = start(SettingpaypsdActivity.class);
        assertEquals("设置支付密码", ((TextView) pay.findViewById(R.id.tv_common_title)).getText().toString());
        assertTrue(pay.findViewById(R.id.et_psd1) != null);
    }
}

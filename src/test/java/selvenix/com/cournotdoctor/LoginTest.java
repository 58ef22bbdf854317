/*
 * Covers the login screen. A stored phone and password prefill the form, and a successful login
 * stores the access id, starts MainActivity and finishes the screen. A wrong password shows the
 * server's message and stores nothing. The form checks run before any request, and the two links
 * open registration and password retrieval.
 */
package selvenix.com.cournotdoctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.junit.Test;

import selvenix.com.cournotdoctor.ui.loginmodule.getpsd.GetpsdActivity;
import selvenix.com.cournotdoctor.ui.loginmodule.login.LoginActivity;
import selvenix.com.cournotdoctor.ui.loginmodule.reg.RegActivity;
import selvenix.com.cournotdoctor.ui.mainmodule.MainActivity;
import selvenix.com.cournotdoctor.uitils.SharePreferenceUtil;

/** J2: logging in stores the access id and opens the home screen. */
public class LoginTest extends AppTestBase {
    @Test
    public void loginWithStoredPhoneAndPasswordOpensMain() throws Exception {
        SharePreferenceUtil.setSharedStringData(app, "phone", PHONE);
        SharePreferenceUtil.setSharedStringData(app, "password", PASSWORD);
        LoginActivity login = start(LoginActivity.class);
        assertEquals(PHONE, ((EditText) login.findViewById(R.id.et_phone)).getText().toString());
        click(login, R.id.login_login);
        // The access id is written only once the reply arrives, so waiting for it puts the next
        // checks after the request.
        waitFor(() -> SharePreferenceUtil.getSharedStringData(app, "accessid").length() > 0);
        assertEquals(MainActivity.class, nextStarted(login));
        assertTrue(login.isFinishing());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_phone)).setText(PHONE);
        ((EditText) login.findViewById(R.id.et_psd1)).setText("654321");
        click(login, R.id.login_login);
        waitToast("手机号或密码错误");
        // Stays empty because the refused login saved no access id.
        assertEquals("", SharePreferenceUtil.getSharedStringData(app, "accessid"));
    }

    @Test
    public void formChecksComeBeforeTheRequest() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        EditText phone = login.findViewById(R.id.et_phone);
        EditText password = login.findViewById(R.id.et_psd1);
        // Each step fixes the previous error and triggers the next check: ten digits is one short,
        // then an 11-digit number the screen rejects, then an empty password, then three
        // characters, one under the minimum of 4.
        phone.setText("1380000123");
        click(login, R.id.login_login);
        waitToast("请输入正确的手机号");
        phone.setText("12800001234");
        click(login, R.id.login_login);
        waitToast("不可用手机号，请重新输入");
        phone.setText(PHONE);
        click(login, R.id.login_login);
        waitToast("请输入密码");
        password.setText("123");
        click(login, R.id.login_login);
        waitToast("密码长度需4-16位");
    }

    @Test
    public void linksOpenRegisterAndRetrieve() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.tv_reg);
        assertEquals(RegActivity.class, nextStarted(login));
        click(login, R.id.tv_getpsd);
        assertEquals(GetpsdActivity.class, nextStarted(login));
    }
}

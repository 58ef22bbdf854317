/*
 * Login screen. The button runs local checks on phone and password, posts them through DataLogin,
 * and waits for the LoginBean reply on its @Subscribe handler. A successful reply stores the
 * access id, opens MainActivity and closes this screen. A failed reply shows the server's msg. Two
 * links open registration and password recovery.
 */
package selvenix.com.cournotdoctor.ui.loginmodule.login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import selvenix.com.cournotdoctor.EventMsg.LoginBean;
import selvenix.com.cournotdoctor.R;
import selvenix.com.cournotdoctor.base.BaseActivity;
import selvenix.com.cournotdoctor.data.DataLogin;
import selvenix.com.cournotdoctor.ui.loginmodule.getpsd.GetpsdActivity;
import selvenix.com.cournotdoctor.ui.loginmodule.reg.RegActivity;
import selvenix.com.cournotdoctor.ui.mainmodule.MainActivity;
import selvenix.com.cournotdoctor.uitils.SharePreferenceUtil;
import selvenix.com.cournotdoctor.uitils.Utils;
import selvenix.com.cournotdoctor.wiget.WinToast;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@SuppressLint("ValidFragment")
public class LoginActivity extends BaseActivity {
    @ViewInject(R.id.et_phone)
    public EditText et_phone;
    @ViewInject(R.id.et_psd1)
    public EditText et_psd1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setTitleWithBack("登录");
    }

    /**
     * Fills in the phone and password that a reset or a registration stored.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not just on create; a key never stored leaves the field empty.
        et_phone.setText(SharePreferenceUtil.getSharedStringData(mcontext, "phone"));
        et_psd1.setText(SharePreferenceUtil.getSharedStringData(mcontext, "password"));
    }

    @Event(type = View.OnClickListener.class, value = {R.id.login_login})
    private void onloginClick(View v) {
        String telStr = et_phone.getText().toString().trim();
        String et_psd1Str = et_psd1.getText().toString().trim();
        // The checks run in order and stop at the first failure: a length of 11, then the mobile
        // pattern, then a non-blank password of 4 to 16 characters. For example, "1381234567" (10
        // digits) stops at the first toast.
        if (telStr.length() != 11) {
            WinToast.toast(mcontext, "请输入正确的手机号");
        } else if (!Utils.telCheck(telStr)) {
            WinToast.toast(mcontext, "不可用手机号，请重新输入");
        } else if (!Utils.isStrCanUse(et_psd1Str)) {
            WinToast.toast(mcontext, "请输入密码");
        } else if (et_psd1Str.length() < 4 || et_psd1Str.length() > 16) {
            WinToast.toast(mcontext, "密码长度需4-16位");
        } else {
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("phone", telStr);
            paramsMap.put("password", et_psd1Str);
            // The loading state is closed in onLoginEvent, whether the login succeeds or fails.
            onLoading();
            new DataLogin(mcontext).Login(paramsMap);
        }
    }

    @Subscribe
    public void onLoginEvent(LoginBean event) {
        onLoadComplete();
        if (event.getSuccess()) {
            // Stored under "accessid" before the stack is cleared and this screen finishes.
            SharePreferenceUtil.setSharedStringData(mcontext, "accessid", event.getResult().getAccessId());
            baseStartActivityWithClearStack(new Intent(mcontext, MainActivity.class));
            finish();
        } else {
            // msg comes from the server and is shown unchanged.
            WinToast.toast(mcontext, event.getMsg());
        }
    }

    @Event(value = R.id.tv_reg, type = View.OnClickListener.class)
    private void ontv_regClick(View v) {
        baseStartActivity(new Intent(mcontext, RegActivity.class));
    }

    @Event(value = R.id.tv_getpsd, type = View.OnClickListener.class)
    private void ontv_getpsdClick(View v) {
        baseStartActivity(new Intent(mcontext, GetpsdActivity.class));
    }
}

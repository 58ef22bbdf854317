/*
 * Registration takes three server steps, each answered on an @Subscribe handler. The code button
 * sends the phone with type "reg" and, on success, starts a 60-second countdown. The submit button
 * checks every field locally, then asks DataRegcode to check the ID card. Only a successful check
 * sends phone, code, ID card and password to create the account. The fields read on submit are
 * kept in members because the ID-card handler builds the second request from them after the reply.
 */
package selvenix.com.cournotdoctor.ui.loginmodule.reg;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import selvenix.com.cournotdoctor.EventMsg.CheckIdCardBean;
import selvenix.com.cournotdoctor.EventMsg.GetIdentyfycodeBean;
import selvenix.com.cournotdoctor.EventMsg.RegBean;
import selvenix.com.cournotdoctor.R;
import selvenix.com.cournotdoctor.base.BaseActivity;
import selvenix.com.cournotdoctor.data.DataGetIdetifycode;
import selvenix.com.cournotdoctor.data.DataRegcode;
import selvenix.com.cournotdoctor.ui.MainHtmlActivity;
import selvenix.com.cournotdoctor.uitils.SharePreferenceUtil;
import selvenix.com.cournotdoctor.uitils.Utils;
import selvenix.com.cournotdoctor.wiget.WinToast;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Registration: a code for the phone, the ID card checked by the server, then the account.
 */
@SuppressLint("ValidFragment")
public class RegActivity extends BaseActivity {
    @ViewInject(R.id.et_phone)
    public EditText et_phone;
    @ViewInject(R.id.et_code)
    public EditText et_code;
    @ViewInject(R.id.tv_getcode)
    public TextView tv_getcode;
    @ViewInject(R.id.et_sfzhao)
    public EditText et_sfzhao;
    @ViewInject(R.id.et_psd1)
    public EditText et_psd1;
    @ViewInject(R.id.et_psd2)
    public EditText et_psd2;
    /**
     * Set by both buttons and read again by onCheckIdCardEvent and onRegEvent, so the values sent
     * and stored are those from the last submit.
     */
    private String telStr = "";//手机号
    private String et_codeStr = "";
    private String et_sfzhaoStr = "";
    private String et_psd1Str = "";
    /**
     * Held so onDestroy can cancel the countdown, whose callbacks touch tv_getcode.
     */
    private CountDownTimer time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reg);
        setTitleWithBack("注册");
    }

    @Event(type = View.OnClickListener.class, value = {R.id.tv_getcode})
    private void onRegCodeClick(View v) {
        telStr = et_phone.getText().toString().trim();
        // The same phone checks as login: 11 characters, then the mobile pattern.
        if (telStr.length() != 11) {
            WinToast.toast(mcontext, "请输入正确的手机号");
        } else if (!Utils.telCheck(telStr)) {
            WinToast.toast(mcontext, "不可用手机号，请重新输入");
        } else {
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("phone", telStr);
            paramsMap.put("type", "reg");
            onLoading();
            new DataGetIdetifycode(mcontext).getCode(paramsMap);
        }
    }

    @Subscribe
    public void onGetIdentyfycodeEvent(GetIdentyfycodeBean event) {
        onLoadComplete();
        if (event.getSuccess()) {
            WinToast.toast(mcontext, "发送成功！");
            // Ticks every second for 60 seconds. Each tick keeps the button unclickable and shows
            // the whole seconds left, truncated, so 4500 ms reads 4秒. onFinish re-enables it with
            // 重新获取.
            time = new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    tv_getcode.setClickable(false);
                    tv_getcode.setText(millisUntilFinished / 1000 + "秒");
                }

                @Override
                public void onFinish() {
                    tv_getcode.setText("重新获取");
                    tv_getcode.setClickable(true);
                }
            }.start();
        } else {
            WinToast.toast(mcontext, event.getMsg());
        }
    }

    @Event(type = View.OnClickListener.class, value = {R.id.tv_ok})
    private void ontv_okClick(View v) {
        telStr = et_phone.getText().toString().trim();
        et_codeStr = et_code.getText().toString().trim();
        et_sfzhaoStr = et_sfzhao.getText().toString().trim();
        et_psd1Str = et_psd1.getText().toString().trim();
        String et_psd2Str = et_psd2.getText().toString().trim();
        // Unlike the code button, there is no separate length check here; telCheck's pattern alone
        // requires 11 digits.
        if (!Utils.telCheck(telStr)) {
            WinToast.toast(mcontext, "请输入正确的手机号");
        } else if (!Utils.isStrCanUse(et_codeStr)) {
            WinToast.toast(mcontext, "请输入验证码");
        } else if (!Utils.personIdValidation(et_sfzhaoStr)) {
            WinToast.toast(mcontext, "请输入正确的身份证号");
        } else if (!Utils.isStrCanUse(et_psd1Str)) {
            WinToast.toast(mcontext, "请输入密码");
        } else if (et_psd1Str.length() < 4 || et_psd1Str.length() > 16) {
            WinToast.toast(mcontext, "密码长度需4-16位");
        } else if (!et_psd1Str.equals(et_psd2Str)) {
            WinToast.toast(mcontext, "两次密码不一致");
        } else {
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("idCard", et_sfzhaoStr);
            // Loading stays open through the ID check and, on success, through the Reg call;
            // onRegEvent or a failed check closes it.
            onLoading();
            new DataRegcode(mcontext).RegCheckidcard(paramsMap);
        }
    }

    @Subscribe
    public void onCheckIdCardEvent(CheckIdCardBean event) {
        // Built from the members saved on submit, not from the fields, so edits made while the
        // check is pending are not sent.
        if (event.getSuccess()) {
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("phone", telStr);
            paramsMap.put("code", et_codeStr);
            paramsMap.put("idCard", et_sfzhaoStr);
            paramsMap.put("password", et_psd1Str);
            onLoading();
            new DataRegcode(mcontext).Reg(paramsMap);
        } else {
            onLoadComplete();
            WinToast.toast(mcontext, event.getMsg());
        }
    }

    @Override
    protected void onDestroy() {
        // Null until a code has been sent; cancelling stops ticks from reaching a destroyed view.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }

    /**
     * On success the login screen is filled in with the new account.
     */
    @Subscribe
    public void onRegEvent(RegBean event) {
        onLoadComplete();
        if (event.getSuccess()) {
            WinToast.toast(mcontext, "注册成功！");
            // These keys are the ones LoginActivity.onResume reads back into its fields.
            SharePreferenceUtil.setSharedStringData(mcontext, "phone", telStr);
            SharePreferenceUtil.setSharedStringData(mcontext, "password", et_psd1Str);
            finish();
        } else {
            WinToast.toast(mcontext, event.getMsg());
        }
    }

    @Event(type = View.OnClickListener.class, value = {R.id.tv_xieyi})
    private void ontv_xieyiClick(View v) {
        Intent intent = new Intent(mcontext, MainHtmlActivity.class);
        intent.putExtra("title", "注册协议");
        intent.putExtra("htmltype", 3);
        baseStartActivity(intent);
    }
}

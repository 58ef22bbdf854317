/*
 * Password recovery in three panels shown one at a time: phone and SMS code, new password, then
 * done. Requesting a code sends the phone with type forget; when the result event arrives, a
 * 60-second countdown starts on the code button. The next button only checks input locally, and
 * the phone, code and new password go to the server together from the second panel. A successful
 * reset shows the last panel and saves phone and password to shared preferences; a failed one
 * sends the user back to the first panel.
 */
package selvenix.com.cournotdoctor.ui.loginmodule.getpsd;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import selvenix.com.cournotdoctor.EventMsg.GetIdentyfycodeBean;
import selvenix.com.cournotdoctor.EventMsg.GetPsdBean;
import selvenix.com.cournotdoctor.R;
import selvenix.com.cournotdoctor.base.BaseActivity;
import selvenix.com.cournotdoctor.data.DataGetIdetifycode;
import selvenix.com.cournotdoctor.data.DataResetPsd;
import selvenix.com.cournotdoctor.uitils.SharePreferenceUtil;
import selvenix.com.cournotdoctor.uitils.Utils;
import selvenix.com.cournotdoctor.wiget.WinToast;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@SuppressLint("ValidFragment")
public class GetpsdActivity extends BaseActivity {
    @ViewInject(R.id.lt_getpad1)
    public LinearLayout lt_getpad1;
    @ViewInject(R.id.lt_getpad2)
    public LinearLayout lt_getpad2;
    @ViewInject(R.id.lt_getpad3)
    public LinearLayout lt_getpad3;
    @ViewInject(R.id.et_phone)
    public EditText et_phone;
    @ViewInject(R.id.et_code)
    public EditText et_code;
    @ViewInject(R.id.tv_getcode)
    public TextView tv_getcode;
    @ViewInject(R.id.et_psd1)
    public EditText et_psd1;
    @ViewInject(R.id.et_psd2)
    public EditText et_psd2;
    private TimeCount time;
    /**
     * telStr is set only when a code is requested, so it holds the number the code was sent to.
     */
    private String telStr="";//手机号
    private String et_codeStr = "";
    private String et_psd1Str="";
    private String et_psd2Str="";
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_getpassword);
        setTitleWithBack("找回密码");
        lt_getpad1.setVisibility(View.VISIBLE);
        lt_getpad2.setVisibility(View.GONE);
        lt_getpad3.setVisibility(View.GONE);
    }
    @Event(value = R.id.tv_getpsd2,type = View.OnClickListener.class)
    private void ontv_getpsd1Click(View view){
        String telstr = et_phone.getText().toString().trim();//手机号
        et_codeStr = et_code.getText().toString().trim();
        // The number must be 11 characters and must match the number the code was requested for,
        // unless no code has been requested yet; e.g. a 10-digit entry gets the same toast as a
        // mismatch.
        if(Utils.isStrCanUse(telstr)&&telstr.length()==11){
            if(telstr.equals(telStr)||!Utils.isStrCanUse(telStr)){
                if(!Utils.isStrCanUse(et_codeStr)){
                    WinToast.toast(mcontext,"请输入验证码");
                }else{
                    // The server checks the code with the new password.
                    lt_getpad1.setVisibility(View.GONE);
                    lt_getpad2.setVisibility(View.VISIBLE);
                    lt_getpad3.setVisibility(View.GONE);
                }
            }else{
                WinToast.toast(mcontext,"请输入正确的手机号");
            }
        }else{
            WinToast.toast(mcontext,"请输入正确的手机号");
        }
    }
    @Event(type = View.OnClickListener.class,
            value = {
                    R.id.tv_getpsd3,
            })
    private void ontv_getpsd3Click(View view){
      finish();
    }
    @Event(type = View.OnClickListener.class,
            value = {
                    R.id.tv_login
            })
    private void onloginClick(View v){

    }
    @Event(type = View.OnClickListener.class,
            value = {
                    R.id.tv_getcode
            })
    private void onRegCodeClick(View v){
        telStr = et_phone.getText().toString().trim();
        // Checks only the length here; Utils.telCheck then decides whether the number is
        // acceptable.
        if("".equals(telStr)||telStr.length()!=11){
            WinToast.toast(mcontext,"请输入正确的手机号");
}else{
            if(Utils.telCheck(telStr)==false){
                WinToast.toast(mcontext,"不可用手机号，请重新输入");
            }else{
                Map<String, Object> paramsMap = new HashMap<String, Object>();
                paramsMap.put("phone",telStr);
                paramsMap.put("type","forget");
                // The loading state is cleared when the success event arrives.
                onLoading();
                new DataGetIdetifycode(mcontext).getCode(paramsMap);
            }

        }
    }
    @Subscribe
    public void onGetIdentyfycodeEvent(GetIdentyfycodeBean event){
        // Result of the code request, delivered through an EventBus subscription; on success the
        // button is locked for 60 seconds, and on failure the server message is shown.
        if(event.getSuccess()){
            onLoadComplete();
            // 60000 ms with 1000 ms ticks gives about 60 updates of the remaining seconds.
            time = new TimeCount(60000, 1000);
            time.start();
            WinToast.toast(mcontext,"发送成功！");
        }else{
            WinToast.toast(mcontext,event.getMsg());
        }
    }

    @Subscribe
    public void onResetPsd(GetPsdBean event){
        // On success the typed phone and the new password are saved under the keys phone and
        // password.
        if(event.getSuccess()){
            onLoadComplete();
            lt_getpad1.setVisibility(View.GONE);
            lt_getpad2.setVisibility(View.GONE);
            lt_getpad3.setVisibility(View.VISIBLE);
            WinToast.toast(mcontext,"密码设置成功！");
            SharePreferenceUtil.setSharedStringData(mcontext, "phone", et_phone.getText().toString().trim());
            SharePreferenceUtil.setSharedStringData(mcontext, "password", et_psd1.getText().toString().trim());
        }else{
            // On failure the user goes back to the first panel to re-enter the phone or code;
            // panel 3 stays hidden because it is only shown on success.
            WinToast.toast(mcontext,event.getMsg());
            lt_getpad1.setVisibility(View.VISIBLE);
            lt_getpad2.setVisibility(View.GONE);
        }
    }
    @Override
    protected void onDestroy() {
        // Cancelling before super.onDestroy stops onTick and onFinish from touching the code
        // button after the screen is gone.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }
    @Event(type = View.OnClickListener.class,
            value = {
                    R.id.tv_getpsd
            })
    private void ontv_getpsd2Click(View view){
        et_psd1Str = et_psd1.getText().toString().trim();
        et_psd2Str = et_psd2.getText().toString().trim();
        // Checks run in order and stop at the first failure: both fields filled, each 4 to 16
        // characters, then equal; e.g. abc fails on length before the match check.
        if(!Utils.isStrCanUse(et_psd1Str)){
            WinToast.toast(mcontext,"请输入密码");
        }else if(!Utils.isStrCanUse(et_psd2Str)){
            WinToast.toast(mcontext,"请输入确认密码");
        }else if(et_psd1Str.length()<4||et_psd1Str.length()>16){
            WinToast.toast(mcontext,"密码长度需4-16位");
        }else if(et_psd2Str.length()<4||et_psd2Str.length()>16){
            WinToast.toast(mcontext,"确认密码长度需4-16位");
        }else if(!et_psd2Str.equals(et_psd1Str)){
            WinToast.toast(mcontext,"两次密码不一致");
        } else {
            Map<String, Object> paramsMap = new HashMap<String, Object>();
            // Sends telStr, the number the code was requested for, rather than the text now in the
            // phone field, along with the code read when leaving the first panel.
            paramsMap.put("phone",telStr);
            paramsMap.put("password",et_psd1Str);
            paramsMap.put("code",et_codeStr);
            onLoading();
            new DataResetPsd(mcontext).resetPsd(paramsMap);
        }
    }
    /**
     * 验证码倒计时
     */
    class TimeCount extends CountDownTimer
    {
        public TimeCount(long millisInFuture, long countDownInterval)
        {
            super(millisInFuture, countDownInterval);
        }
        @Override
        public void onFinish()
        {
            // Re-enables the button so a new code can be requested.
            tv_getcode.setText("重新获取");
            tv_getcode.setClickable(true);
        }
        @Override
        public void onTick(long millisUntilFinished)
        {
            // Integer division truncates, e.g. 45500 ms left shows 45秒; the button stays
            // unclickable, so no second request goes out mid-countdown.
            tv_getcode.setClickable(false);
            tv_getcode.setText(millisUntilFinished / 1000 + "秒");
        }
    }
}

/*
 * Password-change form that reads an ID card number and a password typed twice. It checks them in
 * a fixed order and shows the first failing rule as a toast. When all checks pass, it sends the
 * values with the stored accessid through DataChangeUserInfo.changepsdInfo. The reply comes back
 * later as a ChangeUserinfoBean delivered to the EventBus @Subscribe method.
 */
package selvenix.com.cournotdoctor.ui.setting.changuserinfo;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import selvenix.com.cournotdoctor.EventMsg.ChangeUserinfoBean;
import selvenix.com.cournotdoctor.R;
import selvenix.com.cournotdoctor.base.BaseActivity;
import selvenix.com.cournotdoctor.data.DataChangeUserInfo;
import selvenix.com.cournotdoctor.uitils.SharePreferenceUtil;
import selvenix.com.cournotdoctor.uitils.Utils;
import selvenix.com.cournotdoctor.wiget.WinToast;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@SuppressLint("ValidFragment")
public class ChangeLogpsdActivity extends BaseActivity {


	@ViewInject(value = R.id.et_sfzhao)
	public EditText et_regsfzheng;
	@ViewInject(value = R.id.et_psd1)
	public EditText et_psd1;
	@ViewInject(value = R.id.et_psd2)
	public EditText et_psd2;

	/**
	 * Trimmed copies of the three inputs, refreshed on every submit click before validation reads
	 * them.
	 */
	private String etsfzhengStr = "";
	private String et_psd1Str = "";
	private String et_psd2Str = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_changeloginpsd);
		setTitleWithBack("修改登录密码");

	}

	@Event(value =R.id.tv_ok,type = View.OnClickListener.class)
	private void ontv_okClick(View v) {
		etsfzhengStr = et_regsfzheng.getText().toString().trim();
		et_psd1Str = et_psd1.getText().toString().trim();
		et_psd2Str = et_psd2.getText().toString().trim();
		// The ID number must be exactly 18 characters after trimming, and its content is not
		// checked here, so "123456789012345678" passes.
		if (!Utils.isStrCanUse(etsfzhengStr)||etsfzhengStr.length()!=18) {
			WinToast.toast(mcontext, "请输入正确的身份证号");
		} else if (!Utils.isStrCanUse(et_psd1Str)) {
			WinToast.toast(mcontext, "请输入密码");
		} else if (!Utils.isStrCanUse(et_psd2Str)) {
			WinToast.toast(mcontext, "请输入确认密码");
		} else if (et_psd1Str.length()<4||et_psd1Str.length()>16) {
			WinToast.toast(mcontext, "密码长度需4-16位");
		} else if (et_psd2Str.length()<4||et_psd2Str.length()>16) {
			WinToast.toast(mcontext, "确认密码长度需4-16位");
		} else if (!et_psd2Str.equals(et_psd1Str)) {
			WinToast.toast(mcontext, "两次密码不一致");
		} else {
			// The request map is built only once every check above has passed, so each submitted
			// value is non-empty and within its length rule.
			Map<String, Object> paramsMap = new HashMap<>();
			paramsMap.put("access_id", SharePreferenceUtil.getSharedStringData(mcontext, "accessid"));
			paramsMap.put("idCard", etsfzhengStr);
			// Only the second entry is sent, and by this point equals has proved it matches the
			// first.
			paramsMap.put("newPassword", et_psd2Str);
			onLoading();
			new DataChangeUserInfo(mcontext).changepsdInfo(paramsMap);
		}
	}
	@Subscribe
	public void onChangeUserInfo(ChangeUserinfoBean event) {
		// BaseRequestCallBack has already cleared the indicator. The screen closes only on success;
		// on failure the server message is shown and the form stays open for another try.
		if (event.getSuccess()) {
			onLoadComplete();
			WinToast.toast(mcontext, "密码修改成功！");
			finish();
		} else {
			WinToast.toast(mcontext, event.getMsg());
		}
	}
}

/*
 * One form edits a single profile field chosen by the integer extra changType, with 1 to 5 mapping
 * to userName, email, weixin, sina and qq. onCreate shows that field's row, sets the title and
 * stores the matching key name. A submit click validates the ID card number and the chosen field
 * only. It then sends accessid, ID number, infoType and that one value through
 * DataChangeUserInfo.changeuserInfo. The reply arrives as a ChangeUserinfoBean at the @Subscribe
 * method, which closes the screen on success and otherwise shows the returned message.
 */
package selvenix.com.cournotdoctor.ui.setting.changuserinfo;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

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
public class ChangeUserInfoActivity extends BaseActivity {


	@ViewInject(value = R.id.et_sfzhao)
	public EditText et_regsfzheng;
	@ViewInject(value = R.id.et_ncheng)
	public EditText et_ncheng;
	@ViewInject(value = R.id.et_email)
	public EditText et_email;

	@ViewInject(value = R.id.et_wxhao)
	public EditText et_wxhao;
	@ViewInject(value = R.id.et_weibo)
	public EditText et_weibo;
	@ViewInject(value = R.id.et_qq)
	public EditText et_qq;


	/**
	 * Row containers that onCreate switches to VISIBLE, and only the row matching changType is
	 * touched.
	 */
	@ViewInject(value = R.id.lt_email)
	public LinearLayout lt_email;//邮箱
	@ViewInject(value = R.id.lt_ncheng)
	public LinearLayout lt_ncheng;//昵称
	@ViewInject(value = R.id.lt_wxhao)
	public LinearLayout lt_wxhao;//微信号
	@ViewInject(value = R.id.lt_qq)
	public LinearLayout lt_qq;//qq
	@ViewInject(value = R.id.lt_weibo)
	public LinearLayout lt_weibo;//微博

	private String etsfzhengStr = "";
	private String et_nchengStr = "";
	private String et_emailStr = "";

	private String et_wxhaoStr = "";
	private String et_weiboStr = "";
	private String et_qqStr = "";

	/**
	 * This stays -1 when the extra is absent. Any value outside 1 to 5 leaves every row and
	 * changInfotype as they were.
	 */
	private int changType = -1;

	/**
	 * Sent as infoType, and for the chosen type it is also the map key that carries the new value;
	 * for example, type 2 sends infoType "email" plus an "email" entry.
	 */
	private String changInfotype = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_changeuserinfo);
		changType = getIntent().getIntExtra("changType",-1);
		if (changType == 1) {
			setTitleWithBack("修改昵称");
			lt_ncheng.setVisibility(View.VISIBLE);
			changInfotype = "userName";
		} else if (changType == 2) {
			lt_email.setVisibility(View.VISIBLE);
			changInfotype = "email";
			setTitleWithBack("修改邮箱");
		} else if (changType == 3) {
			lt_wxhao.setVisibility(View.VISIBLE);
			changInfotype = "weixin";
			setTitleWithBack("修改微信");
		} else if (changType == 4) {
			lt_weibo.setVisibility(View.VISIBLE);
			changInfotype = "sina";
			setTitleWithBack("修改新浪微博");
		} else if (changType == 5) {
			lt_qq.setVisibility(View.VISIBLE);
			changInfotype = "qq";
			setTitleWithBack("修改QQ号");
		}
	}

	@Event(value =R.id.tv_ok,type = View.OnClickListener.class)
	private void ontv_okClick(View v) {
		// All six inputs are read on every click, including rows that were never shown, but only
		// the one matching changType is validated and sent.
		etsfzhengStr = et_regsfzheng.getText().toString().trim();
		et_nchengStr = et_ncheng.getText().toString().trim();
		et_emailStr = et_email.getText().toString().trim();
		et_wxhaoStr = et_wxhao.getText().toString().trim();
		et_weiboStr = et_weibo.getText().toString().trim();
		et_qqStr = et_qq.getText().toString().trim();
		if (changType < 0) {
			// no change type was passed in, nothing to submit
		} else if (!Utils.personIdValidation(etsfzhengStr)) {
			WinToast.toast(mcontext, "请输入正确的身份证号");
		} else if (!Utils.isStrCanUse(et_nchengStr) && changType == 1) {
			WinToast.toast(mcontext, "请输入昵称");
		} else if (!Utils.isStrCanUse(et_emailStr) && changType == 2) {
			WinToast.toast(mcontext, "请输入邮箱");
		} else if (!Utils.isEmail(et_emailStr) && changType == 2) {
			WinToast.toast(mcontext, "请输入正确的邮箱");
		} else if (!Utils.isStrCanUse(et_wxhaoStr) && changType == 3) {
			WinToast.toast(mcontext, "请输入微信号");
		} else if (!Utils.isStrCanUse(et_weiboStr) && changType == 4) {
			WinToast.toast(mcontext, "请输入微博账号");
		} else if (!Utils.isStrCanUse(et_qqStr) && changType == 5) {
			WinToast.toast(mcontext, "请输入qq账号");
		} else {
			Map<String, Object> paramsMap = new HashMap<>();
			paramsMap.put("access_id", SharePreferenceUtil.getSharedStringData(mcontext, "accessid"));
			paramsMap.put("idCard", etsfzhengStr);
			paramsMap.put("infoType",changInfotype);
			// Exactly one field value is added, keyed by the same name already sent as infoType.
			if (changType == 1) {
				paramsMap.put("userName",et_nchengStr);
			} else if (changType == 2) {
				paramsMap.put("email",et_emailStr);
			} else if (changType == 3) {
				paramsMap.put("weixin",et_wxhaoStr);
			} else if (changType == 4) {
				paramsMap.put("sina",et_weiboStr);
			} else if (changType == 5) {
				paramsMap.put("qq",et_qqStr);
			}
			onLoading();
			new DataChangeUserInfo(mcontext).changeuserInfo(paramsMap);
		}
	}

	@Subscribe
	public void onChangeUserInfo(ChangeUserinfoBean event) {
		// onLoadComplete runs only on success here. The failure branch just shows the server
		// message and leaves the form open for another try.
		if (event.getSuccess()) {
			onLoadComplete();
			WinToast.toast(mcontext, "修改成功！");
			finish();
		} else {
			WinToast.toast(mcontext, event.getMsg());
		}
	}
}

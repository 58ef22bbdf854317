/*
 * Settings screen that ties three clicks to actions: logging out after a confirmation, opening the
 * password-change screen, and asking PgyUpdateManager whether a newer build exists; a fourth
 * handler does nothing. Click handlers are bound to view ids through xUtils @Event annotations, so
 * they rely on the activity_setting layout set in onCreate. Logout broadcasts a SWITCHFINIFH
 * action, blanks the stored accessid and then starts LoginActivity. The update check reports
 * either through Update or through a plain dialog.
 */
package selvenix.com.cournotdoctor.ui.setting;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.pgyersdk.update.PgyUpdateManager;
import com.pgyersdk.update.UpdateManagerListener;

import selvenix.com.cournotdoctor.EventMsg.PyerUpdataBean;
import selvenix.com.cournotdoctor.R;
import selvenix.com.cournotdoctor.base.BaseActivity;
import selvenix.com.cournotdoctor.ui.loginmodule.login.LoginActivity;
import selvenix.com.cournotdoctor.ui.setting.changuserinfo.ChangeLogpsdActivity;
import selvenix.com.cournotdoctor.uitils.LLog;
import selvenix.com.cournotdoctor.uitils.SharePreferenceUtil;
import selvenix.com.cournotdoctor.uitils.Tools;
import selvenix.com.cournotdoctor.uitils.Utils;
import selvenix.com.cournotdoctor.wiget.DialogFactory;
import selvenix.com.cournotdoctor.wiget.Update;

import org.xutils.view.annotation.Event;

@SuppressLint("ValidFragment")
public class SettingActivity extends BaseActivity {


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		setTitleWithBack("设置");

	}


	@Event(value =R.id.ltlogout,type = View.OnClickListener.class)
	private void onltlogoutClick(View v) {
		// The logout steps run only inside the confirm callback, so cancelling the dialog leaves
		// the session untouched.
		DialogFactory.showNormalDialog(mcontext, "提示", "您确定要退出账号么？", new SweetAlertDialog.OnSweetClickListener() {
			@Override
			public void onClick(SweetAlertDialog sweetAlertDialog) {
				sweetAlertDialog.dismiss();
				Intent intent = new Intent();
				// Any receiver registered for the SWITCHFINIFH action gets this broadcast before
				// the session token is cleared.
				intent.setAction("SWITCHFINIFH");
				mcontext.sendBroadcast(intent);
				// The session is ended by overwriting accessid with an empty string rather than
				// removing the key; the change screens read this key into their access_id request
				// parameter.
				SharePreferenceUtil.setSharedStringData(mcontext,"accessid", "");
				baseStartActivity(new Intent(mcontext, LoginActivity.class));
			}
		});
	}

	@Event(value =R.id.lt2,type = View.OnClickListener.class)
	private void onlt2Click(View v) {
		checkUpdateBypgyer();
	}

	@Event(value =R.id.lt1,type = View.OnClickListener.class)
	private void onlt1Click(View v) {
		//修改密码
		baseStartActivity(new Intent(mcontext, ChangeLogpsdActivity.class));
	}

	@Event(value =R.id.lt3,type = View.OnClickListener.class)
	private void onlt3Click(View v) {

	}




	private void checkUpdateBypgyer() {
		LLog.v("------------------checkUpdateBypgyer-----------------");

		// Both listener callbacks below call onLoadComplete first, pairing with this onLoading
		// whichever answer arrives.
		onLoading();
		PgyUpdateManager.register(mcontext, new UpdateManagerListener() {
			@Override
			public void onUpdateAvailable(final String result) {
				onLoadComplete();
				LLog.v("result-----------------------------------" + result);
				try {
					// result is parsed as JSON into PyerUpdataBean, and the string code must be
					// usable and equal to "0" before the bean goes to Update. Any other code ends
					// silently, and a parse failure ends after the stack trace is printed.
					PyerUpdataBean bean = Tools.getInstance().getGson().fromJson(result, PyerUpdataBean.class);
					if (Utils.isStrCanUse(bean.getCode())) {
						if (bean.getCode().equals("0")) {

							new Update(mcontext).checkPgyerUpdate(bean,true);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onNoUpdateAvailable() {
				onLoadComplete();
				AlertDialog.Builder builder = new AlertDialog.Builder(mcontext);
				builder.setTitle("提示");
				builder.setMessage("亲，当前版本已经是最新版本啦");
				// Because the dialog is not cancelable, it closes only through its single button.
				builder.setCancelable(false);
				builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});
				builder.create().show();
			}
		});
	}
}

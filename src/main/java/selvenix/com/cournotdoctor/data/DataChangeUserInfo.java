/*
 * Sends password-change and profile-update requests built from the caller's parameter map, each to
 * its own path under Utils.BaseUrl. Both replies are parsed into ChangeUserinfoBean and broadcast
 * on the default EventBus, so the event type alone does not show which request answered; a caller
 * that issues both needs another way to match the replies.
 */
package selvenix.com.cournotdoctor.data;

import android.content.Context;

import selvenix.com.cournotdoctor.EventMsg.ChangeUserinfoBean;
import selvenix.com.cournotdoctor.base.BaseRequestCallBack;
import selvenix.com.cournotdoctor.base.HttpDataRequest;
import selvenix.com.cournotdoctor.uitils.Tools;
import selvenix.com.cournotdoctor.uitils.Utils;
import selvenix.com.cournotdoctor.wiget.WinToast;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class DataChangeUserInfo extends DataBase {

	public DataChangeUserInfo(Context mcontext) {
		super(mcontext);
	}

	public void changepsdInfo(Map<String, Object> paramsMap){
		// Builds the request directly with mContext rather than through DataBase.httpPost, so the
		// null-context check there does not apply here.
		HttpDataRequest httpdatarequest = new HttpDataRequest(mContext,paramsMap,
				new BaseRequestCallBack() {

					@Override
					public void successEnd(String result) {
						// A response that fails to parse posts no event; the user is told instead.
						try {
							ChangeUserinfoBean bean = Tools.getInstance().getGson()
									.fromJson(result, ChangeUserinfoBean.class);
							EventBus.getDefault().post(bean);
						} catch (Exception e) {
							WinToast.toast(mContext, "数据解析错误");
						}
					}

				});
		httpdatarequest.doHttpPost(Utils.BaseUrl+"api/member/changePwd");
	}	
	/**
	 * Same flow as changepsdInfo, differing only in the path; a reply that fails to parse here
	 * also shows the parse-error toast instead of posting a bean.
	 */
	public void changeuserInfo(Map<String, Object> paramsMap){
		HttpDataRequest httpdatarequest = new HttpDataRequest(mContext,paramsMap,
				new BaseRequestCallBack() {

					@Override
					public void successEnd(String result) {
						try {
							ChangeUserinfoBean bean = Tools.getInstance().getGson()
									.fromJson(result, ChangeUserinfoBean.class);
							EventBus.getDefault().post(bean);
						} catch (Exception e) {
							WinToast.toast(mContext, "数据解析错误");
						}
					}

				});
		httpdatarequest.doHttpPost(Utils.BaseUrl+"api/member/updMemberInfo");
	}	
}

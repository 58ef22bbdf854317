/*
 * Fetches the member's profile by POSTing the caller's parameter map to the getMemberInfo path.
 * The reply is parsed with the shared Gson from Tools and reaches subscribers as a UserInfoBean on
 * the default EventBus rather than as a return value.
 */
package selvenix.com.cournotdoctor.data;

import android.content.Context;

import selvenix.com.cournotdoctor.EventMsg.UserInfoBean;
import selvenix.com.cournotdoctor.base.BaseRequestCallBack;
import selvenix.com.cournotdoctor.base.HttpDataRequest;
import selvenix.com.cournotdoctor.uitils.Tools;
import selvenix.com.cournotdoctor.uitils.Utils;
import selvenix.com.cournotdoctor.wiget.WinToast;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class DataGetUserInfo extends DataBase {

	public DataGetUserInfo(Context mcontext) {
		super(mcontext);
	}

	public void getUserInfo(Map<String, Object> paramsMap){
		// Nothing is returned; a subscriber must be registered for UserInfoBean when the reply is
		// posted, since a plain EventBus post is not sticky.
		HttpDataRequest httpdatarequest = new HttpDataRequest(mContext,paramsMap,
				new BaseRequestCallBack() {

					@Override
					public void successEnd(String result) {
						// A reply that fails to parse posts no UserInfoBean; the user is told instead.
						try {
							UserInfoBean bean = Tools.getInstance().getGson()
									.fromJson(result, UserInfoBean.class);
							EventBus.getDefault().post(bean);
						} catch (Exception e) {
							WinToast.toast(mContext, "数据解析错误");
						}
					}

				});
		httpdatarequest.doHttpPost(Utils.BaseUrl+"api/member/getMemberInfo");
	}	
	
}

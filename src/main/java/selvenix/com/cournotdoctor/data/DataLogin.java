/*
 * Signs a user in by POSTing the caller's parameter map to the authorize path at the root of
 * Utils.BaseUrl, not under api/member like the other requests in this package, and posts the reply
 * as LoginBean on the default EventBus.
 */
package selvenix.com.cournotdoctor.data;

import android.content.Context;

import selvenix.com.cournotdoctor.EventMsg.LoginBean;
import selvenix.com.cournotdoctor.base.BaseRequestCallBack;
import selvenix.com.cournotdoctor.base.HttpDataRequest;
import selvenix.com.cournotdoctor.uitils.Tools;
import selvenix.com.cournotdoctor.uitils.Utils;
import selvenix.com.cournotdoctor.wiget.WinToast;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class DataLogin extends DataBase {

	public DataLogin(Context mcontext) {
		super(mcontext);
	}

	public void Login(Map<String, Object> paramsMap){
		HttpDataRequest httpdatarequest = new HttpDataRequest(mContext,paramsMap,
				new BaseRequestCallBack() {

					@Override
					public void successEnd(String result) {
						// A reply that does not parse as LoginBean posts nothing, so login screens
						// see only the toast.
						try {
							LoginBean bean = Tools.getInstance().getGson()
									.fromJson(result, LoginBean.class);
							EventBus.getDefault().post(bean);
						} catch (Exception e) {
							WinToast.toast(mContext, "数据解析错误");
						}
					}

				});
		httpdatarequest.doHttpPost(Utils.BaseUrl+"authorize");
	}	
	
}

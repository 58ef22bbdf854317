/*
 * Resets a forgotten password by POSTing the caller's parameters to the resetPwd path and
 * broadcasting the reply, parsed into GetPsdBean, on the default EventBus.
 */
package selvenix.com.cournotdoctor.data;

import android.content.Context;

import selvenix.com.cournotdoctor.EventMsg.GetPsdBean;
import selvenix.com.cournotdoctor.base.BaseRequestCallBack;
import selvenix.com.cournotdoctor.base.HttpDataRequest;
import selvenix.com.cournotdoctor.uitils.Tools;
import selvenix.com.cournotdoctor.uitils.Utils;
import selvenix.com.cournotdoctor.wiget.WinToast;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class DataResetPsd extends DataBase {

	public DataResetPsd(Context mcontext) {
		super(mcontext);
	}

	public void resetPsd(Map<String, Object> paramsMap){
		// The request is built with mContext from DataBase, which is also the context for the
		// parse-error toast. Only subscribers registered for GetPsdBean when the reply is posted
		// receive it.
		HttpDataRequest httpdatarequest = new HttpDataRequest(mContext,paramsMap,
				new BaseRequestCallBack() {

					@Override
					public void successEnd(String result) {
						// GetPsdBean is posted only when the response parses; else the user is told.
						try {
							GetPsdBean bean = Tools.getInstance().getGson()
									.fromJson(result, GetPsdBean.class);
							EventBus.getDefault().post(bean);
						} catch (Exception e) {
							WinToast.toast(mContext, "数据解析错误");
						}
					}

				});
		httpdatarequest.doHttpPost(Utils.BaseUrl+"api/member/resetPwd");
	}	
	
}

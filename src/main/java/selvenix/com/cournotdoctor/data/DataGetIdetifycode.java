/*
 * Requests an identifying code by POSTing the caller's parameters to the getIdentifyingCode path,
 * then parses the reply into GetIdentyfycodeBean and posts it on the default EventBus for
 * whichever screen subscribes.
 */
package selvenix.com.cournotdoctor.data;

import android.content.Context;

import selvenix.com.cournotdoctor.EventMsg.GetIdentyfycodeBean;
import selvenix.com.cournotdoctor.base.BaseRequestCallBack;
import selvenix.com.cournotdoctor.base.HttpDataRequest;
import selvenix.com.cournotdoctor.uitils.LLog;
import selvenix.com.cournotdoctor.uitils.Tools;
import selvenix.com.cournotdoctor.uitils.Utils;
import selvenix.com.cournotdoctor.wiget.WinToast;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class DataGetIdetifycode extends DataBase {

	public DataGetIdetifycode(Context mcontext) {
		super(mcontext);
	}

	public void getCode(Map<String, Object> paramsMap){
		HttpDataRequest httpdatarequest = new HttpDataRequest(mContext,paramsMap,
				new BaseRequestCallBack() {

					@Override
					public void successEnd(String result) {
						try {
							// Logs the raw reply before parsing, so it is recorded even when
							// parsing fails and only the toast is shown.
							LLog.v("----------------"+result);
							GetIdentyfycodeBean bean = Tools.getInstance().getGson()
									.fromJson(result, GetIdentyfycodeBean.class);
							EventBus.getDefault().post(bean);
						} catch (Exception e) {
							WinToast.toast(mContext, "数据解析错误");
						}
					}

				});
		httpdatarequest.doHttpPost(Utils.BaseUrl+"api/member/getIdentifyingCode");
	}	
	
}

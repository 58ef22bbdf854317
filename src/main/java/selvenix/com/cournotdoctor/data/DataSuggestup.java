/*
 * Submits user feedback to the saveOpinion path and broadcasts the reply as SuggestInfoBean on the
 * default EventBus.
 */
package selvenix.com.cournotdoctor.data;

import android.content.Context;

import selvenix.com.cournotdoctor.EventMsg.SuggestInfoBean;
import selvenix.com.cournotdoctor.base.BaseRequestCallBack;
import selvenix.com.cournotdoctor.base.HttpDataRequest;
import selvenix.com.cournotdoctor.uitils.Tools;
import selvenix.com.cournotdoctor.uitils.Utils;
import selvenix.com.cournotdoctor.wiget.WinToast;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class DataSuggestup extends DataBase {

	public DataSuggestup(Context mcontext) {
		super(mcontext);
	}

	public void saveOpinion(Map<String, Object> paramsMap){
		// Unlike most requests in this package, this one goes through doHttpPostWithFile rather
		// than doHttpPost; the parameter map is passed to HttpDataRequest as given.
		HttpDataRequest httpdatarequest = new HttpDataRequest(mContext,paramsMap,
				new BaseRequestCallBack() {

					@Override
					public void successEnd(String result) {
						// A reply that fails to parse posts no SuggestInfoBean and shows the
						// parse-error toast instead.
						try {
							SuggestInfoBean bean = Tools.getInstance().getGson()
									.fromJson(result, SuggestInfoBean.class);
							EventBus.getDefault().post(bean);
						} catch (Exception e) {
							WinToast.toast(mContext, "数据解析错误");
						}
					}

				});
		httpdatarequest.doHttpPostWithFile(Utils.BaseUrl+"api/member/saveOpinion");
	}	
	
}

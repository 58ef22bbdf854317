/*
 * Loads the home screen's image set by POSTing the caller's parameters to the index getIndexImages
 * path and broadcasting the parsed GetHomeSetDataBean on the default EventBus.
 */
package selvenix.com.cournotdoctor.data;

import android.content.Context;

import selvenix.com.cournotdoctor.EventMsg.GetHomeSetDataBean;
import selvenix.com.cournotdoctor.base.BaseRequestCallBack;
import selvenix.com.cournotdoctor.base.HttpDataRequest;
import selvenix.com.cournotdoctor.uitils.Tools;
import selvenix.com.cournotdoctor.uitils.Utils;
import selvenix.com.cournotdoctor.wiget.WinToast;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class DataHomeSet extends DataBase {

	public DataHomeSet(Context mcontext) {
		super(mcontext);
	}

	public void getHomedataSet(Map<String, Object> paramsMap){
		// Each call builds a new HttpDataRequest that holds mContext and this callback. The result
		// goes only to subscribers registered for GetHomeSetDataBean at the moment it is posted,
		// because the post is not sticky.
		HttpDataRequest httpdatarequest = new HttpDataRequest(mContext,paramsMap,
				new BaseRequestCallBack() {

					@Override
					public void successEnd(String result) {
						// A malformed response leaves subscribers without a GetHomeSetDataBean, and
						// the user is told.
						try {
							GetHomeSetDataBean bean = Tools.getInstance().getGson()
									.fromJson(result, GetHomeSetDataBean.class);
							EventBus.getDefault().post(bean);
						} catch (Exception e) {
							WinToast.toast(mContext, "数据解析错误");
						}
					}

				});
		httpdatarequest.doHttpPost(Utils.BaseUrl+"api/member/index/getIndexImages");
	}	
	

	
}

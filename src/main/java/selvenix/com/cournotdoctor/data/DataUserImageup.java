/*
 * Uploads the member's head image by sending the caller's parameters to the uploadHeadImage path
 * and posting the reply as UpUserImageBean on the default EventBus.
 */
package selvenix.com.cournotdoctor.data;

import android.content.Context;

import selvenix.com.cournotdoctor.EventMsg.UpUserImageBean;
import selvenix.com.cournotdoctor.base.BaseRequestCallBack;
import selvenix.com.cournotdoctor.base.HttpDataRequest;
import selvenix.com.cournotdoctor.uitils.Tools;
import selvenix.com.cournotdoctor.uitils.Utils;
import selvenix.com.cournotdoctor.wiget.WinToast;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class DataUserImageup extends DataBase {

	public DataUserImageup(Context mcontext) {
		super(mcontext);
	}

	public void saveUserPhoto(Map<String, Object> paramsMap){
		// Sent through doHttpPostWithFile, as saveOpinion is, rather than doHttpPost; the map goes
		// to HttpDataRequest as given.
		HttpDataRequest httpdatarequest = new HttpDataRequest(mContext,paramsMap,
				new BaseRequestCallBack() {

					@Override
					public void successEnd(String result) {
						// If the reply fails to parse, no UpUserImageBean is posted and the user
						// sees the parse-error toast.
						try {
							UpUserImageBean bean = Tools.getInstance().getGson()
									.fromJson(result, UpUserImageBean.class);
							EventBus.getDefault().post(bean);
						} catch (Exception e) {
							WinToast.toast(mContext, "数据解析错误");
						}
					}

				});
		httpdatarequest.doHttpPostWithFile(Utils.BaseUrl+"api/member/uploadHeadImage");
	}	
	
}

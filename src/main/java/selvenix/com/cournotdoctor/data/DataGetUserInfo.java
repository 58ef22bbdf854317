package selvenix.com.cournotdoctor.data;

import android.content.Context;

import selvenix.com.cournotdoctor.EventMsg.UserInfoBean;
import selvenix.com.cournotdoctor.base.BaseRequestCallBack;
import selvenix.com.cournotdoctor.base.HttpDataRequest;
import selvenix.com.cournotdoctor.uitils.Tools;
import selvenix.com.cournotdoctor.uitils.Utils;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class DataGetUserInfo extends DataBase {

	public DataGetUserInfo(Context mcontext) {
		super(mcontext);
	}

	public void getUserInfo(Map<String, Object> paramsMap){
		HttpDataRequest httpdatarequest = new HttpDataRequest(mContext,paramsMap,
				new BaseRequestCallBack() {

					@Override
					public void successEnd(String result) {
						// Any exception while parsing is caught and dropped, so a subscriber
						// waiting for UserInfoBean may never be called.
						try {
							UserInfoBean BaseBean = Tools.getInstance().getGson()
									.fromJson(result, UserInfoBean.class);
							EventBus.getDefault().post(BaseBean);
						} catch (Exception e) {
						}
					}

				});
		httpdatarequest.doHttpPost(Utils.BaseUrl+"api/member/getMemberInfo");
	}	
	
}

/*
 * Handles the member's messages. One request fetches the message list and broadcasts it as
 * MyhomeNoticeListBean on the default EventBus; the other sends a single message's parameters to
 * the getMsgInfo path and drops the reply. The two calls share only mContext and may be made in
 * any order.
 */
package selvenix.com.cournotdoctor.data;

import android.content.Context;

import selvenix.com.cournotdoctor.EventMsg.MyhomeNoticeListBean;
import selvenix.com.cournotdoctor.base.BaseRequestCallBack;
import selvenix.com.cournotdoctor.base.HttpDataRequest;
import selvenix.com.cournotdoctor.uitils.Tools;
import selvenix.com.cournotdoctor.uitils.Utils;
import selvenix.com.cournotdoctor.wiget.WinToast;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class DataMsgHome extends DataBase {

	public DataMsgHome(Context mcontext) {
		super(mcontext);
	}

	/**
	 * Posts MyhomeNoticeListBean; a reply that fails to parse posts no event, and the user is
	 * told.
	 */
	public void getHomemsgData(Map<String, Object> paramsMap){
		HttpDataRequest httpdatarequest = new HttpDataRequest(mContext,paramsMap,
				new BaseRequestCallBack() {

					@Override
					public void successEnd(String result) {
						try {
							MyhomeNoticeListBean bean = Tools.getInstance().getGson()
									.fromJson(result, MyhomeNoticeListBean.class);
							EventBus.getDefault().post(bean);
						} catch (Exception e) {
							WinToast.toast(mContext, "数据解析错误");
						}
					}

				});
		httpdatarequest.doHttpPost(Utils.BaseUrl+"api/member/msg/getMyMsgList");
	}	
	

	// Marks the message as read on the server; the response is ignored.
	public void ReadmsgData(Map<String, Object> paramsMap){
		// The callback is empty, so nothing is parsed, no event is posted and no toast is shown;
		// this class gives callers no word on the outcome.
		HttpDataRequest httpdatarequest = new HttpDataRequest(mContext,paramsMap,
				new BaseRequestCallBack() {

					@Override
					public void successEnd(String result) {
					}

				});
		httpdatarequest.doHttpPost(Utils.BaseUrl+"api/member/msg/getMsgInfo");
	}	
	


	
}

/*
 * Drives registration: one request submits the registration form to the register path, and the
 * other sends parameters to the checkIdCard path. Both log the raw reply, parse it with the shared
 * Gson and post the resulting RegBean or CheckIdCardBean on the default EventBus. The distinct
 * bean types let one screen subscribe to both and tell the replies apart, and neither method
 * depends on the other having run first.
 */
package selvenix.com.cournotdoctor.data;

import android.content.Context;

import selvenix.com.cournotdoctor.EventMsg.CheckIdCardBean;
import selvenix.com.cournotdoctor.EventMsg.RegBean;
import selvenix.com.cournotdoctor.base.BaseRequestCallBack;
import selvenix.com.cournotdoctor.base.HttpDataRequest;
import selvenix.com.cournotdoctor.uitils.LLog;
import selvenix.com.cournotdoctor.uitils.Tools;
import selvenix.com.cournotdoctor.uitils.Utils;
import selvenix.com.cournotdoctor.wiget.WinToast;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class DataRegcode extends DataBase {

	public DataRegcode(Context mcontext) {
		super(mcontext);
	}

	public void Reg(Map<String, Object> paramsMap){
		HttpDataRequest httpdatarequest = new HttpDataRequest(mContext,paramsMap,
				new BaseRequestCallBack() {

					@Override
					public void successEnd(String result) {
						try {
							// Logged before parsing, so a malformed reply still appears in the
							// log.
							LLog.v("----------------"+result);
							RegBean bean = Tools.getInstance().getGson()
									.fromJson(result, RegBean.class);
							EventBus.getDefault().post(bean);
						} catch (Exception e) {
							WinToast.toast(mContext, "数据解析错误");
						}
					}

				});
		httpdatarequest.doHttpPost(Utils.BaseUrl+"api/member/register");
	}	
	
	
	/**
	 * Same flow as Reg with a different path and bean; a parse failure shows the same toast, so
	 * the user cannot tell which request failed.
	 */
	public void RegCheckidcard(Map<String, Object> paramsMap){
		HttpDataRequest httpdatarequest = new HttpDataRequest(mContext,paramsMap,
				new BaseRequestCallBack() {

					@Override
					public void successEnd(String result) {
						try {
							LLog.v("----------------"+result);
							CheckIdCardBean bean = Tools.getInstance().getGson()
									.fromJson(result, CheckIdCardBean.class);
							EventBus.getDefault().post(bean);
						} catch (Exception e) {
							WinToast.toast(mContext, "数据解析错误");
						}
					}

				});
		httpdatarequest.doHttpPost(Utils.BaseUrl+"api/member/checkIdCard");
	}	
	
}

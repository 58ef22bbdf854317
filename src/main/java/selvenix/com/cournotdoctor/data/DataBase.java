/*
 * Base class for the request classes: it keeps the Context given at construction and offers a
 * generic POST helper that hands the parameters and callback to HttpDataRequest.
 */
package selvenix.com.cournotdoctor.data;

import android.content.Context;

import selvenix.com.cournotdoctor.base.BaseRequestCallBack;
import selvenix.com.cournotdoctor.base.HttpDataRequest;

import java.util.Map;

public class DataBase {

	
	protected Context mContext;
	public DataBase(Context mcontext) {
		mContext=mcontext;
	}

	public void httpPost(Map<String, Object> parms, String httprequestUrl, BaseRequestCallBack basecallback) {
		// A null context sends nothing, and the callback is never called.
		if (mContext != null) {
			HttpDataRequest httpdatarequest = new  HttpDataRequest(mContext, parms, basecallback);
			httpdatarequest.doHttpPost(httprequestUrl);
		}
	}
}

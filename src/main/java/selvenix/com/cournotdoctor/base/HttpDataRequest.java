package selvenix.com.cournotdoctor.base;

import android.content.Context;

import java.io.File;
import java.util.Map;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Posts a map of parameters with xUtils; the reply goes to the callback on the main thread.
 */
public class HttpDataRequest {
    /** A value that starts with this is the path of a file, sent under its key. */
    public static final String FILE_PREFIX = "-minfile-";

    private Map<String, Object> mparamsMap;
    private BaseRequestCallBack mcallBack;

    public HttpDataRequest(Context context, Map<String, Object> paramsMap, BaseRequestCallBack callBack) {
        mparamsMap = paramsMap;
        mcallBack = callBack;
        mcallBack.context = context;
    }

    /** The map as form fields. */
    public void doHttpPost(String url) {
        RequestParams params = new RequestParams(url);
        for (Map.Entry<String, Object> entry : mparamsMap.entrySet()) {
            params.addBodyParameter(entry.getKey(), String.valueOf(entry.getValue()));
        }
        x.http().post(params, mcallBack);
    }

    /** The map as multipart/form-data, with the "-minfile-" values as files. */
    public void doHttpPostWithFile(String url) {
        RequestParams params = new RequestParams(url);
        params.setMultipart(true);
        for (Map.Entry<String, Object> entry : mparamsMap.entrySet()) {
            String value = String.valueOf(entry.getValue());
            if (value.startsWith(FILE_PREFIX)) {
                params.addBodyParameter(entry.getKey(), new File(value.substring(FILE_PREFIX.length())));
            } else {
                params.addBodyParameter(entry.getKey(), value);
            }
        }
        x.http().post(params, mcallBack);
    }
}

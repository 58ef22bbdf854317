/*
 * Collects feedback text, an optional contact number and at most one photo from the photo grid
 * inherited from UpphotobaseActivity, then posts them through DataSuggestup.saveOpinion. The click
 * handler shows the loading state and sends the request. The reply comes back asynchronously as a
 * SuggestInfoBean on EventBus. onLoginEvent clears the loading state and either closes the screen
 * or shows the server message. The two text fields are re-read on every submit, so the cached
 * strings only hold the values from the last tap.
 */
package selvenix.com.cournotdoctor.ui.setting.suggest;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import selvenix.com.cournotdoctor.EventMsg.SuggestInfoBean;
import selvenix.com.cournotdoctor.R;
import selvenix.com.cournotdoctor.base.HttpDataRequest;
import selvenix.com.cournotdoctor.base.UpphotobaseActivity;
import selvenix.com.cournotdoctor.data.DataSuggestup;
import selvenix.com.cournotdoctor.uitils.SharePreferenceUtil;
import selvenix.com.cournotdoctor.uitils.Utils;
import selvenix.com.cournotdoctor.wiget.WinToast;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 意见或者评价
 */
@SuppressLint("ValidFragment")
public class SuggestActivity extends UpphotobaseActivity {

    @ViewInject(R.id.et_pjia)
    public EditText et_pjia;
    @ViewInject(R.id.et_lxfshi)
    public EditText et_lxfshi;


    private String et_pjiaStr = "";
    private String et_lxfshiStr = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pingjia);
        setTitleWithBack("意见和建议");
        InitPhotoGridview();
        // Caps the inherited photo grid at one picture, which keeps the single "uploadFile" key
        // below from losing images.
        setLimitPhotoNum(1);
    }

    @Subscribe
    public void onLoginEvent(SuggestInfoBean event) {
        // Clears the loading state set in onloginClick for both outcomes, so a failed post still
        // lets the user edit and resend.
        onLoadComplete();
        if (event.getSuccess()) {
            WinToast.toast(mcontext, "发表成功");
            finish();
        } else {
            WinToast.toast(mcontext, event.getMsg());
        }
    }

    @Event(type = View.OnClickListener.class, value = {R.id.login_login})
    private void onloginClick(View v) {
        et_pjiaStr = et_pjia.getText().toString().trim();
        et_lxfshiStr = et_lxfshi.getText().toString().trim();
        // Feedback content is required. When Utils.isStrCanUse rejects the trimmed text, only a
        // toast is shown and no request is made.
        if (!Utils.isStrCanUse(et_pjiaStr)) {
            WinToast.toast(mcontext, "请输入评价内容");
        } else {
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("access_id", SharePreferenceUtil.getSharedStringData(mcontext, "accessid"));
            paramsMap.put("content", et_pjiaStr);
            // The telephone key is added only for usable input, so a blank contact field sends no
            // telephone parameter at all.
            if (Utils.isStrCanUse(et_lxfshiStr)) {
                paramsMap.put("telephone", et_lxfshiStr);
            }
            // Empty entries in mphotoList are skipped. Every non-empty path writes the same
            // "uploadFile" key, so if several existed only the last would be sent. With the limit
            // of one photo, at most one is sent.
            for (int i = 0; i < mphotoList.size(); i++) {
                if (!mphotoList.get(i).equals("")) {
                    paramsMap.put("uploadFile", HttpDataRequest.FILE_PREFIX + mphotoList.get(i));
                }
            }
            // Loading is shown before the request starts, so the onLoadComplete in onLoginEvent
            // always has a matching call.
            onLoading();
            new DataSuggestup(mcontext).saveOpinion(paramsMap);
        }


    }


}

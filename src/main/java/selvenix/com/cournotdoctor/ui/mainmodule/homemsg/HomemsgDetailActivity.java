/*
 * Shows one notice passed in the msgdata intent extra. onCreate reads the extra before initview,
 * which fills the title, time and content and then sends the notice uid with the stored access id
 * through DataMsgHome.ReadmsgData.
 */
package selvenix.com.cournotdoctor.ui.mainmodule.homemsg;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.TextView;

import selvenix.com.cournotdoctor.EventMsg.MyhomeNoticeListBean;
import selvenix.com.cournotdoctor.R;
import selvenix.com.cournotdoctor.base.BaseActivity;
import selvenix.com.cournotdoctor.data.DataMsgHome;
import selvenix.com.cournotdoctor.uitils.SharePreferenceUtil;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

@SuppressLint("ValidFragment")
public class HomemsgDetailActivity extends BaseActivity {
    @ViewInject(R.id.tv_content)
    public TextView tv_content;
    @ViewInject(R.id.tv_time)
    public TextView tv_time;
    @ViewInject(R.id.tv_title)
    public TextView tv_title;
    @ViewInject(R.id.tv_type)
    public TextView tv_type;//消息类型 1新用户注册奖励 2分享成功奖励 3成功邀请好友奖励
    private MyhomeNoticeListBean.Result msgdata = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msgdetail);
        setTitleWithBack("消息详情");
        // The extra is set by HomemsgActivity.onItemClick; initview needs it, so it is read first.
        msgdata = (MyhomeNoticeListBean.Result) getIntent().getSerializableExtra("msgdata");
        initview();
    }

    private void initview() {
        // The title is the one HomeMsgAdapter wrote from msgType before the item was passed here.
        tv_title.setText(msgdata.getTitle());
        tv_time.setText(msgdata.getAddTime());
        tv_content.setText(msgdata.getContent());
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("access_id", SharePreferenceUtil.getSharedStringData(mcontext, "accessid"));
        paramsMap.put("msgUid", msgdata.getUid());
        new DataMsgHome(mcontext).ReadmsgData(paramsMap);
    }
}

/*
 * Shows the user's notices in a pull-to-refresh RecyclerView. Each time the screen starts, it
 * builds the adapter over dataList and starts a refresh, which sends the stored access id through
 * DataMsgHome. The reply lands in onDataEvent, which records the unread count in shared
 * preferences, fills dataList and ends the refresh indicators. Tapping a row opens
 * HomemsgDetailActivity with that notice.
 */
package selvenix.com.cournotdoctor.ui.mainmodule.homemsg;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import cn.finalteam.loadingviewfinal.LoadMoreMode;
import cn.finalteam.loadingviewfinal.OnDefaultRefreshListener;
import cn.finalteam.loadingviewfinal.OnLoadMoreListener;
import cn.finalteam.loadingviewfinal.PtrClassicFrameLayout;
import cn.finalteam.loadingviewfinal.PtrFrameLayout;
import cn.finalteam.loadingviewfinal.RecyclerViewFinal;

import selvenix.com.cournotdoctor.EventMsg.MyhomeNoticeListBean;
import selvenix.com.cournotdoctor.R;
import selvenix.com.cournotdoctor.base.BaseActivity;
import selvenix.com.cournotdoctor.data.DataMsgHome;
import selvenix.com.cournotdoctor.ui.loginmodule.getpsd.GetpsdActivity;
import selvenix.com.cournotdoctor.ui.loginmodule.reg.RegActivity;
import selvenix.com.cournotdoctor.ui.mainmodule.MainActivity;
import selvenix.com.cournotdoctor.uitils.SharePreferenceUtil;
import selvenix.com.cournotdoctor.uitils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Notice list screen. Each pull-to-refresh sends a request, and the reply arrives through EventBus
 * in onDataEvent.
 */
@SuppressLint("ValidFragment")
public class HomemsgActivity extends BaseActivity implements HomeMsgAdapter.OnMsgListClick {
    /**
     * Shared with HomeMsgAdapter by reference; onDataEvent changes it in place.
     */
    private List<MyhomeNoticeListBean.Result> dataList = new ArrayList<MyhomeNoticeListBean.Result>();

    private HomeMsgAdapter madapter;

    @ViewInject(R.id.rv_final)
    public RecyclerViewFinal rv_final;
    @ViewInject(R.id.ptr_rv_layout)
    public PtrClassicFrameLayout ptr_rv_layout;

    /**
     * Page index starting at 1; while it is 1, each reply replaces the list instead of appending
     * to it.
     */
    private int currIndex = 1;
    private int pageNum = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recyclelist);
        setTitleWithBack("消息");
    }

    private void initRecyclerView() {
        madapter = new HomeMsgAdapter(mcontext, dataList);
        madapter.setItemClick(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mcontext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_final.setLayoutManager(linearLayoutManager);
        rv_final.setAdapter(madapter);
        rv_final.setLoadMoreMode(LoadMoreMode.CLICK);
        rv_final.setNoLoadMoreHideView(true);
        rv_final.setHasLoadMore(false);
        rv_final.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                currIndex++;
            }
        });


        ptr_rv_layout.setLastUpdateTimeRelateObject(this);
        ptr_rv_layout.disableWhenHorizontalMove(true);

        ptr_rv_layout.setOnRefreshListener(new OnDefaultRefreshListener() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                Map<String, Object> paramsMap = new HashMap<>();
                paramsMap.put("access_id", SharePreferenceUtil.getSharedStringData(mcontext, "accessid"));
                new DataMsgHome(mcontext).getHomemsgData(paramsMap);
            }
        });
        // autoRefresh starts a refresh, which runs onRefreshBegin and sends the request.
        ptr_rv_layout.autoRefresh();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so coming back from the detail screen rebuilds the adapter and
        // requests the notices again.
        initRecyclerView();
    }

    @Subscribe
    public void onDataEvent(MyhomeNoticeListBean databean) {
        // The unread count is rewritten only when the result list is usable. It counts items whose
        // isRead is 0, so a reply with isRead values 0, 1, 0 stores 2 under ureadmsgnum.
        if (Utils.isListCanUse(databean.getResult())) {
            int unreadmsgNum = 0;
            for (int i = 0; i < databean.getResult().size(); i++) {
                if (databean.getResult().get(i).getIsRead().equals("0")) {
                    unreadmsgNum++;
                }
            }
            SharePreferenceUtil.setSharedIntData(mcontext, "ureadmsgnum", unreadmsgNum);
        }
        if (currIndex == 1) {
            dataList.clear();
        }
        // A reply without a result, such as a refused one, adds nothing.
        if (databean.getResult() != null) {
            dataList.addAll(databean.getResult());
        }
        // Both completion calls end the pull and load-more indicators, whatever the reply held.
        madapter.notifyDataSetChanged();
        ptr_rv_layout.onRefreshComplete();
        rv_final.onLoadMoreComplete();
    }

    @Event(value = R.id.tv_reg, type = View.OnClickListener.class)
    private void ontv_regClick(View v) {
        baseStartActivityWithClearStack(new Intent(mcontext, RegActivity.class));
    }

    @Event(value = R.id.tv_getpsd, type = View.OnClickListener.class)
    private void ontv_getpsdClick(View v) {
        baseStartActivityWithClearStack(new Intent(mcontext, GetpsdActivity.class));
    }
    @Event(value = R.id.login, type = View.OnClickListener.class)
    private void onloginClick(View v) {
        SharePreferenceUtil.setSharedStringData(mcontext, "accessid", "123");
        baseStartActivityWithClearStack(new Intent(mcontext, MainActivity.class));
    }
    @Override
    public void onItemClick(int pos) {
        Intent intent = new Intent(mcontext, HomemsgDetailActivity.class);
        // The notice goes through the intent as a Serializable extra under msgdata, which
        // HomemsgDetailActivity reads back; its title is the one the adapter set while binding.
        intent.putExtra("msgdata", dataList.get(pos));
        baseStartActivity(intent);
    }
}

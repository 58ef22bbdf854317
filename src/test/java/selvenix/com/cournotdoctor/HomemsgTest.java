/*
 * Runs the notice list against the server. Share-reward posts create messages that show in the
 * RecyclerView, a pull-to-refresh reloads them, and the unread count is cached under
 * "ureadmsgnum". Opening a row shows its detail and marks the message read on the server. A
 * Watcher on the default EventBus shows that a refused list posts exactly one event and leaves the
 * list empty. HomeMsgAdapter is also bound directly to check titles and read flags by message
 * type.
 */
package selvenix.com.cournotdoctor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberExceptionEvent;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import selvenix.com.cournotdoctor.EventMsg.MyhomeNoticeListBean;
import selvenix.com.cournotdoctor.ui.mainmodule.homemsg.HomeMsgAdapter;
import selvenix.com.cournotdoctor.ui.mainmodule.homemsg.HomemsgActivity;
import selvenix.com.cournotdoctor.ui.mainmodule.homemsg.HomemsgDetailActivity;
import selvenix.com.cournotdoctor.uitils.SharePreferenceUtil;

/** J15: the message list, its unread count and titles, and a message's detail. */
public class HomemsgTest extends AppTestBase {
    /**
     * Simulates a pull at x 100: down, a move to the halfway point, a move to toY, then up, 50 ms
     * apart; for 100 to 600 the moves pass 350 and then 600.
     */
    private void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, (fromY + toY) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    @Test
    public void messagesLoadCountUnreadAndOpenTheirDetail() throws Exception {
        String accessId = login();
        // Each share-reward post adds one message for this account.
        post("api/member/coupon/saveFirstShareCoupon", "access_id=" + accessId + "&platformType=weibo");
        HomemsgActivity list = start(HomemsgActivity.class);
        RecyclerView rv = list.findViewById(R.id.rv_final);
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        // The default -1 tells an unwritten count apart from a real 0.
        assertEquals(1, app.getSharedPreferences("cournotdoctor", 0).getInt("ureadmsgnum", -1));

        post("api/member/coupon/saveFirstShareCoupon", "access_id=" + accessId + "&platformType=qzone");
        // A 500 px downward drag on the pull-to-refresh layout triggers a reload, which must now
        // include the qzone message.
        drag(list.findViewById(R.id.ptr_rv_layout), 100, 600);
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals(2, app.getSharedPreferences("cournotdoctor", 0).getInt("ureadmsgnum", -1));

        // Measures and lays the list out by hand, so getChildAt(0) returns a bound row.
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 800);
        View row = rv.getChildAt(0);
        assertEquals("分享成功奖励", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        // The read flag shows while the message is unread.
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_readflag).getVisibility());
        // Keeps this direct click outside the 300 ms window, as click does.
        Thread.sleep(310);
        row.findViewById(R.id.lt_msg).performClick();
        HomemsgDetailActivity detail = (HomemsgDetailActivity) startNext(list);
        assertEquals("分享成功奖励", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        // Polls the server until the first message's isRead turns "1", which happens after the
        // detail screen opens.
        waitFor(() -> post("api/member/msg/getMyMsgList", "access_id=" + accessId)
                .getAsJsonArray("result").get(0).getAsJsonObject().get("isRead").getAsString().equals("1"));
    }

    /** Sees what the list's subscriber sees, and whether a subscriber threw. */
    public static class Watcher {
        /**
         * Both handlers append to one list, so its size counts list events and subscriber
         * exceptions together.
         */
        final List<Object> events = new ArrayList<>();

        @Subscribe
        public void onList(MyhomeNoticeListBean event) {
            events.add(event);
        }

        @Subscribe
        public void onThrown(SubscriberExceptionEvent event) {
            events.add(event);
        }
    }

    @Test
    public void aRefusedListLeavesItEmptyWithoutFailing() throws Exception {
        // The server does not know this access id, so it refuses the list request.
        SharePreferenceUtil.setSharedStringData(app, "accessid", "expired");
        Watcher watcher = new Watcher();
        EventBus.getDefault().register(watcher);
        try {
            HomemsgActivity list = start(HomemsgActivity.class);
            waitFor(() -> !watcher.events.isEmpty());
            // Exactly one event means the list event arrived and no subscriber threw, since a
            // throw would add a SubscriberExceptionEvent.
            assertEquals(1, watcher.events.size());
            assertEquals(0, ((RecyclerView) list.findViewById(R.id.rv_final)).getAdapter().getItemCount());
        } finally {
            EventBus.getDefault().unregister(watcher);
        }
    }

    @Test
    public void titlesFollowTheMessageType() {
        // Gson parses leniently here, so the unquoted keys and single quotes are accepted.
        MyhomeNoticeListBean bean = new Gson().fromJson("{result:[{msgType:'1',isRead:'1'},{msgType:'2',isRead:'0'},"
                + "{msgType:'3',isRead:'0'},{msgType:'9',isRead:'0'}]}", MyhomeNoticeListBean.class);
        @SuppressWarnings({"rawtypes", "unchecked"})
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter) new HomeMsgAdapter(app, bean.getResult());
        FrameLayout parent = new FrameLayout(app);
        String[] titles = {"新用户注册奖励", "分享成功奖励", "成功邀请的奖励", "系统消息"};
        for (int i = 0; i < titles.length; i++) {
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, 0);
            adapter.onBindViewHolder(holder, i);
            assertEquals(titles[i], ((TextView) holder.itemView.findViewById(R.id.tv_title)).getText().toString());
            // Only the first message has isRead '1', so only its flag is GONE.
            assertEquals(i == 0 ? View.GONE : View.VISIBLE, holder.itemView.findViewById(R.id.iv_readflag).getVisibility());
        }
    }
}

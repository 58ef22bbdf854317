/*
 * Checks screens and requests that no other test reaches. The agreement page loads the bundled
 * xieyi.html asset, and the Weibo callback activity finishes at once. DataCouponShare and DataBase
 * are also called directly after a login. The test object itself subscribes to the default
 * EventBus to catch the CouponMineBean, and a BaseRequestCallBack captures the raw reply of a
 * plain post.
 */
package selvenix.com.cournotdoctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import selvenix.com.cournotdoctor.EventMsg.CouponMineBean;
import selvenix.com.cournotdoctor.base.BaseRequestCallBack;
import selvenix.com.cournotdoctor.data.DataBase;
import selvenix.com.cournotdoctor.data.DataCouponShare;
import selvenix.com.cournotdoctor.ui.MainHtmlActivity;

/** J16 the agreement page, J18 the Weibo callback, J19 the public requests not reached by a screen. */
public class OtherScreensTest extends AppTestBase {
    /**
     * Null until the event arrives; waitFor polls it.
     */
    private CouponMineBean coupons;
    private String reply;

    @Subscribe
    public void onCouponMine(CouponMineBean event) {
        coupons = event;
    }

    @Test
    public void theAgreementPageShowsXieyiHtml() throws Exception {
        MainHtmlActivity html = start(MainHtmlActivity.class,
                new Intent(app, MainHtmlActivity.class).putExtra("htmltype", 3).putExtra("title", "注册协议"));
        // htmltype 3 selects the asset URL, and the shadow records the last URL passed to loadUrl.
        assertEquals("file:///android_asset/xieyi.html",
                shadowOf(html.m_progresswebview.getmWebView()).getLastLoadedUrl());
        // Reads the asset itself to confirm that the page carries the agreement heading.
        try (InputStream in = app.getAssets().open("xieyi.html")) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("用户注册协议"));
        }
    }

    @Test
    public void theWeiboCallbackIsRegisteredAndCloses() {
        assertTrue(start(WBShareActivity.class).isFinishing());
    }

    @Test
    public void myCouponsAndAPlainPostReply() throws Exception {
        String accessId = login();
        Map<String, Object> params = new HashMap<>();
        params.put("access_id", accessId);
        // Subscribed only around this request and unregistered in finally, so the test object does
        // not stay on the bus for later tests.
        EventBus.getDefault().register(this);
        try {
            new DataCouponShare(app).getMyCoupons(params);
            waitFor(() -> coupons != null);
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertTrue(coupons.getSuccess());

        // The full URL is built from server.url(), not from Utils.BaseUrl.
        new DataBase(app).httpPost(params, server.url() + "api/member/coupon/getMyCoupons", new BaseRequestCallBack() {
            @Override
            public void successEnd(String result) {
                reply = result;
            }
        });
        waitFor(() -> reply != null);
        // The raw JSON text must carry couponNum as the string "0" for the seed account.
        assertTrue(reply.contains("\"couponNum\":\"0\""));
    }
}

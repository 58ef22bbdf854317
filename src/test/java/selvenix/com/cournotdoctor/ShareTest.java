/*
 * Drives ShareActivity and ShareTextActivity under Robolectric against the server that AppTestBase
 * provides. The first test gives com.qzone an installed share target, checks the reward figures,
 * then checks that the first qzone share pays a reward of 5 and a second share on that platform
 * pays nothing. The second test checks that ltxlwbo fails with no app behind it, that SMS goes out
 * by ACTION_SENDTO, and that tv_righttitle starts ShareTextActivity. The third test checks that
 * the seeded notice shows as text, and only as an image once the seed's type is set to "2".
 */
package selvenix.com.cournotdoctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import selvenix.com.cournotdoctor.ui.mainmodule.share.ShareActivity;
import selvenix.com.cournotdoctor.ui.mainmodule.share.ShareTextActivity;

/** J13 shares for coupons, J14 the must-read notes. */
public class ShareTest extends AppTestBase {
    private String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theFirstShareOnAPlatformEarnsItsRewardOnce() throws Exception {
        String accessId = login();
        // Registers an activity with an ACTION_SEND filter for any data type, so an intent aimed
        // at package com.qzone resolves to something.
        ComponentName qzone = new ComponentName("com.qzone", "com.qzone.Share");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(qzone);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("*/*");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(qzone, filter);

        ShareActivity share = start(ShareActivity.class);
        // Waits until the loaded figures appear: tv_xlwboaddnum reads +2 and the coupon count is
        // 0, before any share.
        waitFor(() -> text(share, R.id.tv_xlwboaddnum).equals("+2") && text(share, R.id.tv_mycoupon).equals("0"));
        assertEquals("+3", text(share, R.id.tv_wxpyouddnum));
        assertTrue(text(share, R.id.tv_topinfo).contains("额外奖励弓己券5"));

        click(share, R.id.ltqqzone);
        Intent sent = shadowOf(share).getNextStartedActivity();
        assertEquals("com.qzone", sent.getPackage());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("shareUser=" + PHONE + "&platformType=qzone"));
        // The share link names the user by phone number and never includes the access id.
        assertTrue(!sent.getStringExtra(Intent.EXTRA_TEXT).contains(accessId));
        waitToast("获取奖励成功");
        // After the reward toast, the count goes from 0 to 5, which is the extra reward of 5 named
        // in tv_topinfo.
        waitFor(() -> text(share, R.id.tv_mycoupon).equals("5"));

        // Clears the recorded toasts, so the check below sees only toasts from the second share.
        ShadowToast.reset();
        click(share, R.id.ltqqzone);
        waitToast("分享成功");
        // Gives any late reward reply time to arrive and runs the queued main-looper work, so the
        // absence of the reward toast means something.
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(!ShadowToast.showedToast("获取奖励成功"));
        assertEquals("5", text(share, R.id.tv_mycoupon));
    }

    @Test
    public void aPlatformWithoutItsAppFailsAndSmsOpensTheSmsApp() throws Exception {
        String accessId = login();
        ShareActivity share = start(ShareActivity.class);
        waitFor(() -> text(share, R.id.tv_mycoupon).equals("0"));
        click(share, R.id.ltxlwbo);
        waitToast("分享失败啦");
        click(share, R.id.ltdxin);
        Intent sms = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertTrue(sms.getStringExtra("sms_body").contains("shareUser=" + PHONE + "&platformType=message"));
        assertTrue(!sms.getStringExtra("sms_body").contains(accessId));
        click(share, R.id.tv_righttitle);
        assertEquals(ShareTextActivity.class, nextStarted(share));
    }

    @Test
    public void theNoticeIsTextOfType1ElseItsImage() throws Exception {
        ShareTextActivity text = start(ShareTextActivity.class);
        waitFor(() -> text(text, R.id.tv_topinfo).startsWith("1. 被邀请人"));
        assertEquals(View.GONE, text.findViewById(R.id.iv_img).getVisibility());

        server.seed.notice.put("type", "2");
        ShareTextActivity image = start(ShareTextActivity.class);
        waitFor(() -> image.findViewById(R.id.iv_img).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, image.findViewById(R.id.tv_topinfo).getVisibility());
    }
}

/*
 * Starts MainActivity after a real login. It checks that the profile fetch fills the cached user
 * name, coupon count and money, that tabs 0 and 2 carry a badge while 1 and 3 do not, and that an
 * update dialog offering the newer build appears. Tabs and the ViewPager stay in step in both
 * directions. The second test opens the fourth page, waits for the nickname and checks that each
 * row there starts its own screen.
 */
package selvenix.com.cournotdoctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.flyco.tablayout.CommonTabLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import selvenix.com.cournotdoctor.ui.mainmodule.MainActivity;
import selvenix.com.cournotdoctor.ui.mainmodule.homemsg.HomemsgActivity;
import selvenix.com.cournotdoctor.ui.mainmodule.share.ShareActivity;
import selvenix.com.cournotdoctor.ui.setting.SettingActivity;
import selvenix.com.cournotdoctor.ui.setting.suggest.SuggestActivity;
import selvenix.com.cournotdoctor.ui.setting.userinfo.UserinfoActivity;
import selvenix.com.cournotdoctor.uitils.SharePreferenceUtil;

/** J5 and J6 on start: tabs and pages together, the profile cached, hot badges, the update offer. */
public class MainTest extends AppTestBase {
    @Test
    public void homeScreenCachesProfileMarksHotTabsAndOffersTheUpdate() throws Exception {
        login();
        MainActivity main = start(MainActivity.class);
        CommonTabLayout tabs = main.findViewById(R.id.tlout);
        ViewPager pager = main.findViewById(R.id.viewPager);
        waitFor(() -> SharePreferenceUtil.getSharedStringData(app, "userName").length() > 0);
        // The seeded account's values, stored as strings: no coupons and a zero balance with two
        // decimals.
        assertEquals("0", SharePreferenceUtil.getSharedStringData(app, "couponnum"));
        assertEquals("0.00", SharePreferenceUtil.getSharedStringData(app, "money"));
        // The badges appear only after their request completes, so the test waits instead of
        // asserting at once.
        waitFor(() -> tabs.getMsgView(0).getVisibility() == View.VISIBLE);
        assertEquals("hot", tabs.getMsgView(0).getText().toString());
        assertEquals(View.GONE, tabs.getMsgView(1).getVisibility());
        // Only tab 0's badge text is checked; for tab 2, being visible is enough.
        assertEquals(View.VISIBLE, tabs.getMsgView(2).getVisibility());
        assertEquals(View.GONE, tabs.getMsgView(3).getVisibility());
        // An update offer appears because the seeded build is newer; SettingTest lowers it to get
        // the opposite case.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertTrue(((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.message))
                .getText().toString().contains("新增分享奖励"));

        tabs.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        // Changing the page from code must also move the tab selection.
        pager.setCurrentItem(3);
        assertEquals(3, tabs.getCurrentTab());
    }

    @Test
    public void myPageShowsTheProfileAndLeadsOn() throws Exception {
        login();
        MainActivity main = start(MainActivity.class);
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(3);
        TextView name = main.findViewById(R.id.tv_ncheng);
        waitFor(() -> "古诺用户".equals(name.getText().toString()));
        int[] rows = {R.id.lt_userinfo, R.id.lt_share, R.id.lt_msg, R.id.lt_suggest, R.id.lt_setting};
        Class<?>[] screens = {UserinfoActivity.class, ShareActivity.class, HomemsgActivity.class,
                SuggestActivity.class, SettingActivity.class};
        for (int i = 0; i < rows.length; i++) {
            // Each row gets its own click, 310 ms apart, and nextStarted pops one intent per row.
            click(main, rows[i]);
            assertEquals(screens[i], nextStarted(main));
        }
    }
}

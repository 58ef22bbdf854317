/*
 * Checks how StartUpActivity routes by moving the main looper's clock forward. With no stored
 * access id it starts LoginActivity and finishes itself. With one stored under "accessid" it
 * starts MainActivity. With no active network it shows the toast "网络未连接".
 */
package selvenix.com.cournotdoctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import selvenix.com.cournotdoctor.ui.StartUpActivity;
import selvenix.com.cournotdoctor.ui.loginmodule.login.LoginActivity;
import selvenix.com.cournotdoctor.ui.mainmodule.MainActivity;
import selvenix.com.cournotdoctor.uitils.SharePreferenceUtil;

/** J1: the splash fades in and routes by the stored access id after 1.5 s. */
public class StartUpTest extends AppTestBase {
    @Test
    public void withoutAccessIdTheSplashLeadsToLogin() throws Exception {
        StartUpActivity splash = start(StartUpActivity.class);
        assertNotNull(splash.findViewById(R.id.ll_splash));
        // Nothing has started before the clock moves, so the hand-off waits on the delay, not on
        // creation.
        assertEquals(null, nextStarted(splash));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertEquals(LoginActivity.class, nextStarted(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void withAccessIdTheSplashLeadsToMain() throws Exception {
        // Stored before the activity starts, so the splash can find it when it routes.
        SharePreferenceUtil.setSharedStringData(app, "accessid", "stored");
        StartUpActivity splash = start(StartUpActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertEquals(MainActivity.class, nextStarted(splash));
    }

    @Test
    public void offlineSaysSo() {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        // A null active network is how the shadow ConnectivityManager reports that there is no
        // connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        start(StartUpActivity.class);
        assertEquals("网络未连接", ShadowToast.getTextOfLatestToast());
    }
}

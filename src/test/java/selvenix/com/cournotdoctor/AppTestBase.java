/*
 * Gives each Robolectric test a fresh ApiServer on a free port and points both Utils.BaseUrl and
 * the api.url property at it before any screen starts. Tests open activities through start, which
 * records each controller so that stopAll can tear them down in reverse order before the server
 * stops. waitFor, waitToast and click drive the main looper so that replies and click handling
 * settle. post and login talk to the server directly, to seed or check state without a screen.
 */
package selvenix.com.cournotdoctor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;


import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import apistub.ApiServer;
import selvenix.com.cournotdoctor.uitils.SharePreferenceUtil;
import selvenix.com.cournotdoctor.uitils.Utils;

/**
 * Runs the app in Robolectric against a fresh API stand-in on a free port.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * The seed account the tests rely on: login posts PHONE and PASSWORD, and ID_CARD is the card
     * the tests treat as already tied to that account.
     */
    protected static final String PHONE = "13800001234";
    protected static final String PASSWORD = "123456";
    protected static final String ID_CARD = "440304199001011233";

    protected ApiServer server;
    protected Application app;
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, so runs don't collide.
        server = new ApiServer(0);
        // Set before any activity starts, so the app's requests reach this server.
        Utils.BaseUrl = server.url();
        System.setProperty("api.url", server.url());
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopAll() {
        // Works in reverse order so the last-started screen goes first; a test may already have
        // finished or destroyed a screen, so failures here are ignored.
        for (int i = controllers.size() - 1; i >= 0; i--) {
            try {
                controllers.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already destroyed by the test
            }
        }
        server.stop();
    }

    protected <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent(app, cls));
    }

    protected <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup() takes the activity through create, start and resume, so its views exist on
        // return.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    /** Starts the screen that activity asked for last. */
    @SuppressWarnings("unchecked")
    protected Activity startNext(Activity activity) throws Exception {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The intent must name an explicit component. Reading it also takes it off the shadow's
        // queue, so a later nextStarted sees the next start after it.
        return start((Class<Activity>) Class.forName(next.getComponent().getClassName()), next);
    }

    protected Class<?> nextStarted(Activity activity) throws Exception {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Returns null when nothing was started; each call pops one intent, so two calls in a row
        // see two different starts.
        return next == null ? null : Class.forName(next.getComponent().getClassName());
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    protected void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The limit is 10000 ms. Each pass runs the pending main-looper tasks and then sleeps 10
        // ms, which gives the network threads time to post their results.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // idle runs the tasks queued on the main looper, which is where callbacks posted from
            // other threads land.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    protected void waitToast(String text) throws InterruptedException {
        waitFor(() -> ShadowToast.showedToast(text));
    }

    /** xUtils drops a click that comes within 300 ms of the one before. */
    protected void click(Activity activity, int id) throws InterruptedException {
        // 310 ms is just past the 300 ms window, so back-to-back clicks in a test all get through.
        Thread.sleep(310);
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A form post to the API stand-in, as a test's own client. */
    protected JsonObject post(String path, String form) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + path).openConnection();
            // setDoOutput makes the request a POST, with the form as its body.
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
            // Expects a success status and a JSON object. On an error status getInputStream throws
            // an IOException, which is rethrown unchecked.
            return JsonParser.parseString(new String(connection.getInputStream().readAllBytes(),
                    StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Logs the seed account in and stores its access id, as LoginActivity does. */
    protected String login() throws Exception {
        // Expects result.accessId in the reply; a refused login has no such object and fails at
        // this line.
        String accessId = post("authorize", "phone=" + PHONE + "&password=" + PASSWORD)
                .getAsJsonObject("result").get("accessId").getAsString();
        SharePreferenceUtil.setSharedStringData(app, "accessid", accessId);
        return accessId;
    }
}

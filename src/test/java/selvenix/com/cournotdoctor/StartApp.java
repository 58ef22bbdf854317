/*
 * Runs the Launch test through JUnitCore from a plain main method, so the start-up can be run on
 * its own and report through the exit code. Launch finds the launcher activity in the package
 * manager, advances the main looper past the splash's delay, and builds whichever activity the
 * splash started, with that activity's own intent. It then idles again and draws the window's
 * decor view into a bitmap before writing the file.
 */
package selvenix.com.cournotdoctor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The app's start on this machine, where Robolectric hosts it: starts the launcher activity with
 * the real BaseApplication, lets the splash pass, prints the screen it lands on and saves a
 * screenshot of it. The API stand-in is reached through the setting api.url.
 */
public class StartApp {
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Launch.class);
        // Prints each failure's stack trace to standard error. The exit code is 0 only when every
        // test passed.
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * Native graphics mode makes decor.draw paint real pixels. The qualifiers fix a 360x640 dp
     * screen at xhdpi (density 2), so layout takes place on a 720x1280 px display.
     */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public static class Launch {
        @Test
        public void launch() throws Exception {
            // Takes the class from the launcher intent instead of naming it, so the manifest
            // decides where the start begins.
            Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            Activity splash = Robolectric.buildActivity(
                    Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
            // 1600 ms is past the splash's 1.5 s delay stated in StartUpTest, so the splash has
            // started its next activity by now. If it has not, next is null and the line after
            // throws.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
            Intent next = shadowOf(splash).getNextStartedActivity();
            Activity screen = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            View decor = screen.getWindow().getDecorView();
            // The decor has a size only because setup() has laid it out. A width or height of 0
            // would make createBitmap throw.
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            File png = new File("target/screenshot.png").getAbsoluteFile();
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality argument of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Landed on " + screen.getClass().getSimpleName());
            System.out.println("Screenshot: " + png);
        }
    }
}

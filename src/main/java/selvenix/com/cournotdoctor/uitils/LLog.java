/*
 * Verbose logging under the tag "cournotdoctor", silenced when Utils.isProduction is true.
 */
package selvenix.com.cournotdoctor.uitils;

import android.util.Log;

public class LLog {
    public static void v(String msg) {
        if (!Utils.isProduction) {
            Log.v("cournotdoctor", msg);
        }
    }
}

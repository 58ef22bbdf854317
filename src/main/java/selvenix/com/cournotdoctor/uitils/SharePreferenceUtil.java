/*
 * Reads and writes the private preferences file "cournotdoctor". Each call fetches the file again,
 * and writes use apply, so they return before the disk write finishes.
 */
package selvenix.com.cournotdoctor.uitils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one store of small values; a string never set reads as "".
 */
public class SharePreferenceUtil {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("cournotdoctor", Context.MODE_PRIVATE);
    }

    public static String getSharedStringData(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    /**
     * apply updates memory at once, so an immediate read sees the new value.
     */
    public static void setSharedStringData(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static void setSharedIntData(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }
}

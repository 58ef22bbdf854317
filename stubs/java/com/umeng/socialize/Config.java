// Stand-in for the Umeng share SDK's settings (a share service that isn't rebuilt here).
package com.umeng.socialize;

import android.app.Dialog;

public class Config {
    public static boolean IsToastTip = false;
    public static String REDIRECT_URL = "";
    /** The progress dialog a caller sets for its share; intents need none, so it stays unshown. */
    public static Dialog dialog;
}

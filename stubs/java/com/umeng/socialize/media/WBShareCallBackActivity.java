// Stand-in for the Umeng share SDK's Weibo callback activity: Weibo returns to it after a share;
// the stand-in hands shares on with intents, so there is no reply to route and it closes.
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

public class WBShareCallBackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}

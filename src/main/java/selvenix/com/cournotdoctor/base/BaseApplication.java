/*
 * Application entry point. It starts xUtils with debug logging only outside production, as
 * Utils.isProduction decides. It then configures Umeng social sharing keys for WeChat, Sina Weibo
 * and QQ, plus the Weibo redirect address.
 */
package selvenix.com.cournotdoctor.base;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.utils.Log;

import selvenix.com.cournotdoctor.uitils.Utils;

import org.xutils.x;

public class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        // Runs first, since the screens inject views and load images through x.
        x.Ext.init(this);
        if (Utils.isProduction) {
            x.Ext.setDebug(false);
        } else {
            x.Ext.setDebug(true); // 输出debug日志
        }


        initUmengData();

    }

    private void initUmengData() {
        // Umeng logging and toast tips are turned on only in non-production builds.
        if (!Utils.isProduction) {
            Log.LOG = true;
            Config.IsToastTip = true;
        }
        /*
            微信 appid appsecret
         */
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        /*
            新浪微博 appkey appsecret
         */
        PlatformConfig.setSinaWeibo("YOUR_SINA_APP_KEY","YOUR_SINA_APP_SECRET");

        /*
            QQ appid appkey
         */
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID","YOUR_QQ_APP_KEY");

    /*
       新浪微博应用中的回调地址
     */
        Config.REDIRECT_URL = "http://sns.whalecloud.com/sina2/callback";

    }

    /**
     * Calls restartPackage on this app's own package name. Any exception is swallowed, so the
     * caller gets no signal of failure.
     */
    public void exitApp(Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            am.restartPackage(context.getPackageName());
        } catch (Exception e) {
        }

    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }
}

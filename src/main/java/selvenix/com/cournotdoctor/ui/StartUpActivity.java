/*
 * Splash screen: fades the layout in and warns when offline. After 1.5 seconds it opens the main
 * screen if a stored accessid is usable, or the login screen otherwise, clearing the back stack
 * and finishing itself. isInstall and accessid are read once in onCreate, before the delayed check
 * uses them.
 */
package selvenix.com.cournotdoctor.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;

import selvenix.com.cournotdoctor.R;
import selvenix.com.cournotdoctor.base.BaseActivity;
import selvenix.com.cournotdoctor.ui.loginmodule.login.LoginActivity;
import selvenix.com.cournotdoctor.ui.mainmodule.MainActivity;
import selvenix.com.cournotdoctor.uitils.LLog;
import selvenix.com.cournotdoctor.uitils.NetworkUtil;
import selvenix.com.cournotdoctor.uitils.SharePreferenceUtil;
import selvenix.com.cournotdoctor.uitils.Utils;
import selvenix.com.cournotdoctor.wiget.WinToast;

public class StartUpActivity extends BaseActivity {
    private LinearLayout layout;
    private String isInstall;
    private String accessid=null;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_up);
        isInstall = SharePreferenceUtil.getSharedStringData(this, "isInstall");
        accessid= SharePreferenceUtil.getSharedStringData(mcontext, "accessid");
        layout = findViewById(R.id.ll_splash);
        // Fades from 30% to full opacity over one second, so the fade ends before the 1500 ms
        // delay fires.
        AlphaAnimation aa = new AlphaAnimation(0.3f, 1.0f);
        aa.setDuration(1000);
        layout.startAnimation(aa);
        // This is only a warning; navigation still goes ahead without a connection.
        if(!NetworkUtil.isConnectedOrConnecting(mcontext)){
            WinToast.toast(mcontext,"网络未连接");
        }
        noUpdate();
    }

    /**
     * 没有更新
     */
    public void noUpdate() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // Skips navigation if the splash was closed during the delay, so no new screen
                // opens afterwards.
                if (isFinishing()) {
                    return;
                }
                LLog.v("---------------------------------------");
            // Both branches pick the target the same way, by whether accessid is usable, so
            // isInstall does not change where the user lands.
            if (("1").equals(isInstall)) {
                if(Utils.isStrCanUse(accessid)){
                    baseStartActivityWithClearStack(new Intent(mcontext, MainActivity.class));
                }else{
                    baseStartActivityWithClearStack(new Intent(mcontext, LoginActivity.class));
                }
                finish();
            }else{
                if(Utils.isStrCanUse(accessid)){
                    baseStartActivityWithClearStack(new Intent(mcontext, MainActivity.class));
                }else{
                    baseStartActivityWithClearStack(new Intent(mcontext, LoginActivity.class));
                }
                finish();
            }
            }
        }, 1500);

    }
}

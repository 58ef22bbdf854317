package selvenix.com.cournotdoctor.wiget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import selvenix.com.cournotdoctor.EventMsg.PyerUpdataBean;

/**
 * Offers the build that the update service names, when it is newer than the installed one.
 */
public class Update {
    private Context mcontext;

    public Update(Context context) {
        mcontext = context;
    }

    /**
     * @param isUserAsk true where the user asked (Settings): then "none newer" is said too.
     */
    public void checkPgyerUpdate(final PyerUpdataBean bean, boolean isUserAsk) {
        if (bean.getData() != null && bean.getData().getVersionCode() > installedVersionCode()) {
            new AlertDialog.Builder(mcontext)
                    .setTitle("发现新版本 " + bean.getData().getVersionName())
                    .setMessage(bean.getData().getReleaseNote())
                    .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mcontext.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(bean.getData().getDownloadURL())));
                        }
                    })
                    .setNegativeButton("以后再说", null)
                    .show();
        } else if (isUserAsk) {
            WinToast.toast(mcontext, "亲，当前版本已经是最新版本啦");
        }
    }

    private int installedVersionCode() {
        try {
            return mcontext.getPackageManager().getPackageInfo(mcontext.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}

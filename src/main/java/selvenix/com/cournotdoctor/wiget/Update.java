package selvenix.com.cournotdoctor.wiget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import selvenix.com.cournotdoctor.EventMsg.PyerUpdataBean;

/**
 * Offers the build that the update service names.
 */
public class Update {
    private Context mcontext;

    public Update(Context context) {
        mcontext = context;
    }

    /**
     * The update service reports only a build newer than the installed one.
     *
     * @param isUserAsk true where the user asked (Settings)
     */
    public void checkPgyerUpdate(final PyerUpdataBean bean, boolean isUserAsk) {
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
    }
}

/*
 * Static helpers for SweetAlert dialogs. The progress dialog is tracked in a static field and
 * replaced on each show. Error and question dialogs are built and shown each time without being
 * kept.
 */
package selvenix.com.cournotdoctor.wiget;

import android.content.Context;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * The app's SweetAlert dialogs. One progress dialog is open at a time.
 */
public class DialogFactory {
    private static SweetAlertDialog progressDialog;

    public static void showProgressDialog(Context context, String message) {
        showProgressDialog(context, message, SweetAlertDialog.PROGRESS_TYPE);
    }

    /**
     * type is a SweetAlertDialog alert type.
     */
    public static void showProgressDialog(Context context, String message, int type) {
        // Closing the previous dialog first keeps the single-dialog rule; without it, the old
        // dialog would stay open with no reference left to dismiss it.
        hideProgressDialog();
        progressDialog = new SweetAlertDialog(context, type).setTitleText(message);
        // Back can cancel the dialog, which leaves the field set but not showing; the isShowing
        // check in hideProgressDialog covers that case.
        progressDialog.setCancelable(true);
        progressDialog.show();
    }

    public static void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Cleared whether or not the dialog was showing, so the static field drops the context of
        // the screen it was made for.
        progressDialog = null;
    }

    public static void showErrorDialog(Context context, String title, String message,
                                       SweetAlertDialog.OnSweetClickListener listener) {
        new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                .setTitleText(title)
                .setContentText(message)
                .setConfirmText("确定")
                .setConfirmClickListener(listener)
                .show();
    }

    /**
     * A question with 确定 and 取消; the listener runs on 确定.
     */
    public static void showNormalDialog(Context context, String title, String message,
                                        SweetAlertDialog.OnSweetClickListener listener) {
        new SweetAlertDialog(context, SweetAlertDialog.NORMAL_TYPE)
                .setTitleText(title)
                .setContentText(message)
                .setConfirmText("确定")
                .setCancelText("取消")
                .showCancelButton(true)
                .setConfirmClickListener(listener)
                .show();
    }
}

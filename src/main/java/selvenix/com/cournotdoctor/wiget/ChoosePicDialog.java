/*
 * Builds an AlertDialog once, in the constructor, offering camera or gallery through EasyImage;
 * show may be called again on the same object.
 */
package selvenix.com.cournotdoctor.wiget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import pl.aprilapps.easyphotopicker.EasyImage;

/**
 * Camera, gallery or cancel. The picked image comes back to the activity's onActivityResult,
 * which hands it to EasyImage.handleActivityResult.
 */
public class ChoosePicDialog {
    private AlertDialog mdialog;

    public ChoosePicDialog(final Activity activity) {
        mdialog = new AlertDialog.Builder(activity)
                .setTitle("选择图片")
                .setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the tapped item's index: 0 is 拍照, and any other index is 从相册选择.
                        // The 0 passed to EasyImage is its type argument, which comes back as type
                        // in the pick callback.
                        if (which == 0) {
                            EasyImage.openCamera(activity, 0);
                        } else {
                            EasyImage.openGallery(activity, 0);
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .create();
    }

    public void show() {
        mdialog.show();
    }
}

// Stand-in for EasyImage, the photo picker: opens the camera or the gallery for a result, and
// handleActivityResult turns the image that comes back into a File in the cache for onImagePicked,
// or reports an error or a cancel.
package pl.aprilapps.easyphotopicker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class EasyImage {
    public enum ImageSource {
        GALLERY, CAMERA
    }

    static final int REQ_PICK_PICTURE_FROM_GALLERY = 0x3426;
    static final int REQ_TAKE_PICTURE = 0x3427;
    private static int lastType;

    public static void openCamera(Activity activity, int type) {
        lastType = type;
        activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQ_TAKE_PICTURE);
    }

    public static void openGallery(Activity activity, int type) {
        lastType = type;
        activity.startActivityForResult(new Intent(Intent.ACTION_PICK)
                .setType("image/*"), REQ_PICK_PICTURE_FROM_GALLERY);
    }

    public static void handleActivityResult(int requestCode, int resultCode, Intent data,
                                            Activity activity, DefaultCallback callbacks) {
        ImageSource source;
        if (requestCode == REQ_TAKE_PICTURE) {
            source = ImageSource.CAMERA;
        } else if (requestCode == REQ_PICK_PICTURE_FROM_GALLERY) {
            source = ImageSource.GALLERY;
        } else {
            return;
        }
        if (resultCode != Activity.RESULT_OK || data == null) {
            callbacks.onCanceled(source, lastType);
            return;
        }
        try {
            File file = new File(activity.getCacheDir(), "EasyImage-" + System.currentTimeMillis() + ".jpg");
            try (OutputStream out = new FileOutputStream(file)) {
                // The capture intent carries no EXTRA_OUTPUT, so the camera app returns only a
                // small thumbnail in the "data" extra and that thumbnail is what gets saved.
                // EasyImage itself has the camera write a full-size photo to a file it supplies.
                if (source == ImageSource.CAMERA) {
                    ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 90, out);
                } else {
                    try (InputStream in = activity.getContentResolver().openInputStream(data.getData())) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                        }
                    }
                }
            }
            callbacks.onImagePicked(file, source, lastType);
        } catch (Exception e) {
            callbacks.onImagePickerError(e, source, lastType);
        }
    }
}

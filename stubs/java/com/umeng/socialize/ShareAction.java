// Stand-in for the Umeng share SDK's ShareAction: share() hands the title, text, link and image
// to Android's share intent for the platform's app, then reports onResult, or onError when no
// app takes it.
package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMShareListener callback;
    private String title = "";
    private String text = "";
    private String targetUrl;
    private UMImage media;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public ShareAction withTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
        return this;
    }

    public ShareAction withMedia(UMImage media) {
        this.media = media;
        return this;
    }

    /**
     * Unlike Umeng's ShareAction, which reports onResult only after the platform confirms the
     * share and onCancel when the user backs out, this stub calls onResult as soon as the
     * platform's app is started, whether or not anything is posted, and never calls onCancel.
     */
    public void share() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setPackage(platform.appPackage);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, targetUrl == null ? text : text + "\n" + targetUrl);
        if (media != null && media.bitmap != null) {
            String image = MediaStore.Images.Media.insertImage(activity.getContentResolver(), media.bitmap, title, text);
            if (image != null) {
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(image));
            }
        }
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            if (callback != null) {
                callback.onError(platform, new ActivityNotFoundException("no app shares to " + platform));
            }
            return;
        }
        activity.startActivity(intent);
        if (callback != null) {
            callback.onResult(platform);
        }
    }
}

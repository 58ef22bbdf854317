// Stand-in for the Pgyer SDK's update check: asks the API stand-in of this machine (the setting
// api.url, default http://localhost:8080/) for the newest build, and reports on the main thread:
// onUpdateAvailable with the reply when its data.versionCode is above the installed versionCode,
// else onNoUpdateAvailable.
package com.pgyersdk.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class PgyUpdateManager {
    public static void register(final Context context, final UpdateManagerListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String reply = null;
                try {
                    int installed = context.getPackageManager()
                            .getPackageInfo(context.getPackageName(), 0).versionCode;
                    String body = get(System.getProperty("api.url", "http://localhost:8080/") + "apiv2/app/check");
                    JSONObject data = new JSONObject(body).optJSONObject("data");
                    if (data != null && data.optInt("versionCode") > installed) {
                        reply = body;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final String result = reply;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            listener.onUpdateAvailable(result);
                        } else {
                            listener.onNoUpdateAvailable();
                        }
                    }
                });
            }
        }).start();
    }

    private static String get(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}

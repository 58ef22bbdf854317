// Stand-in for the Pgyer SDK's update callback (an update-distribution service not rebuilt here).
package com.pgyersdk.update;

public interface UpdateManagerListener {
    void onUpdateAvailable(String result);

    void onNoUpdateAvailable();
}

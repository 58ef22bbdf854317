// Stand-in for the Umeng share SDK's platform keys: not kept, as the share intents need none.
package com.umeng.socialize;

public class PlatformConfig {
    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setSinaWeibo(String appKey, String appSecret) {
    }

    public static void setQQZone(String appId, String appKey) {
    }
}

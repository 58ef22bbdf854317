// Stand-in for the Umeng share SDK's platform keys: kept, as the share intents need none.
package com.umeng.socialize;

import java.util.HashMap;
import java.util.Map;

public class PlatformConfig {
    public static final Map<String, String[]> configs = new HashMap<>();

    public static void setWeixin(String appId, String appSecret) {
        configs.put("weixin", new String[]{appId, appSecret});
    }

    public static void setSinaWeibo(String appKey, String appSecret) {
        configs.put("sina", new String[]{appKey, appSecret});
    }

    public static void setQQZone(String appId, String appKey) {
        configs.put("qzone", new String[]{appId, appKey});
    }
}

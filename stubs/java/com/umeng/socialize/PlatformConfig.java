// Stand-in for com.umeng.socialize.PlatformConfig (share service, not rebuilt): keeps the platform keys it is given.
package com.umeng.socialize;

public class PlatformConfig {
    public static String weixinId, weixinSecret, qqId, qqSecret;

    public static void setWeixin(String id, String secret) {
        weixinId = id;
        weixinSecret = secret;
    }

    public static void setQQZone(String id, String secret) {
        qqId = id;
        qqSecret = secret;
    }
}

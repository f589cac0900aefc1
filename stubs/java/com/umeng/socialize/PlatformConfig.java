// Stand-in for the Umeng share SDK: keeps the platform keys and file providers.
package com.umeng.socialize;

public class PlatformConfig {
    public static String weixinId, weixinSecret, weixinFileProvider;
    public static String qqId, qqKey, qqFileProvider;

    public static void setWeixin(String id, String secret) {
        weixinId = id;
        weixinSecret = secret;
    }

    public static void setWXFileProvider(String authority) {
        weixinFileProvider = authority;
    }

    public static void setQQZone(String id, String key) {
        qqId = id;
        qqKey = key;
    }

    public static void setQQFileProvider(String authority) {
        qqFileProvider = authority;
    }
}

// Stand-in for the Bugly crash/upgrade SDK: remembers the init values, reports nothing.
package com.tencent.bugly;

import android.content.Context;

public class Bugly {
    public static boolean isInit;
    public static String appId;
    public static BuglyStrategy strategy;

    public static synchronized void init(Context context, String id, boolean debug, BuglyStrategy s) {
        appId = id;
        strategy = s;
        isInit = true;
    }
}

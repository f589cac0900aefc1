// Stand-in for the Bugly crash report SDK: keeps the user id, reports nothing.
package com.tencent.bugly.crashreport;

public class CrashReport {
    public static String userId;

    public static void setUserId(String id) {
        userId = id;
    }
}

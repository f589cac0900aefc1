// Stand-in for the Bugly upgrade (Beta) SDK: remembers the init, checks for no upgrades.
package com.tencent.bugly.beta;

import android.content.Context;

public class Beta {
    public static boolean autoInit = true;
    public static boolean isInit;

    public static void init(Context context, boolean debug) {
        isInit = true;
    }
}

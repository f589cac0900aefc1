// Stand-in for the MobSDK base SDK: keeps the privacy-policy grant and the init.
package com.mob;

import android.content.Context;

public class MobSDK {
    public static boolean policyGranted;
    public static boolean policySubmitted;
    public static boolean isInit;

    public static void submitPolicyGrantResult(boolean granted, Object callback) {
        // Unlike MobSDK, the callback is never called.
        policyGranted = granted;
        policySubmitted = true;
    }

    public static void init(Context context) {
        isInit = true;
    }
}

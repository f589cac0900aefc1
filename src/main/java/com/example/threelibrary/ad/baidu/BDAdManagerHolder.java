/*
 * Keeps one static flag that init sets to true, so other code can test whether init has been
 * called.
 */
package com.example.threelibrary.ad.baidu;

import android.content.Context;

/**
 * Stand-in holder for the baidu ad SDK, an ad service that is not rebuilt here: init only records
 * that the app asked for it, and no ad is ever shown.
 */
public class BDAdManagerHolder {
    public static boolean inited;

    public static void init(Context context) {
        inited = true;
    }
}

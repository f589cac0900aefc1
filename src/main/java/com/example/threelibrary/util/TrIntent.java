/*
 * Starts FrameActivity from whichever activity is on top, falling back to the application context.
 */
package com.example.threelibrary.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.example.threelibrary.AppManager;
import com.example.threelibrary.BaseApplication;
import com.example.threelibrary.frame.FrameActivity;

/**
 * Opens the library's screens.
 */
public class TrIntent {

    /**
     * Opens FrameActivity on the page for the code (2011 = a user's space), with the bundle as extras.
     */
    public static void toFrameActivity(int code, Bundle bundle) {
        // Prefers the current activity so the new screen joins its task; without one, the
        // application context needs FLAG_ACTIVITY_NEW_TASK.
        Activity activity = AppManager.getAppManager().currentActivity();
        Context context = activity == null ? BaseApplication.app : activity;
        Intent intent = new Intent(context, FrameActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // code is put after the bundle's extras, so a code key inside the bundle is overwritten.
        intent.putExtra("code", code);
        if (activity == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}

package com.example.threelibrary.util;

import android.widget.Toast;

/**
 * Toasts by string resource.
 */
public class AlertUtils {
    public static void showToastShort(int stringRes) {
        Toast.makeText(TrStatic.app, stringRes, Toast.LENGTH_SHORT).show();
    }
}

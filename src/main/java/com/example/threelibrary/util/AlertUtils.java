/*
 * Shows a short toast of a string resource, resolved through TrStatic's application.
 */
package com.example.threelibrary.util;

/**
 * Toasts by string resource.
 */
public class AlertUtils {
    public static void showToastShort(int stringRes) {
        TrStatic.Dtoast(TrStatic.app.getString(stringRes));
    }
}

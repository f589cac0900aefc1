/*
 * Sets a window's soft-input mode for screens where typing starts at once.
 */
package com.example.threelibrary.util;

import android.view.Window;
import android.view.WindowManager;

/**
 * The library's window helper for input screens.
 */
public class SoftInputUtil {
    /**
     * The content shrinks above the keyboard, and the keyboard is shown when the window takes focus.
     */
    public static void adjustResizeAndShow(Window window) {
        // The two flags are ORed because one sets the layout adjustment and the other the keyboard
        // state; the call replaces any mode set on the window before.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }
}

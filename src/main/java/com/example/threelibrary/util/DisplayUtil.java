/*
 * Converts dp sizes to pixels with the context's screen density.
 */
package com.example.threelibrary.util;

import android.content.Context;

public class DisplayUtil {

    /** dip to pixels, rounded: 8dp at density 2 gives 16. */
    public static int dipToPix(Context context, float dip) {
        // Adding 0.5 before the cast rounds to nearest for positive sizes: 3dp at density 1.5 is
        // 4.5, giving 5.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}

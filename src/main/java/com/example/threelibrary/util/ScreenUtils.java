/*
 * Returns the screen width in pixels through TrStatic, so TrStatic.init must have run first.
 */
package com.example.threelibrary.util;

public class ScreenUtils {

    public static int getScreenWidth() {
        return TrStatic.getScreenWidth();
    }
}

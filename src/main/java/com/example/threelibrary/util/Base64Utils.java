/*
 * Encodes text twice in Base64 so it can sit in a URL path.
 */
package com.example.threelibrary.util;

import android.util.Base64;

public class Base64Utils {
    /**
     * Base64 of the Base64 of the text, safe in a URL path.
     */
    public static String encodeDouble(String text) {
        // URL_SAFE uses - and _ instead of + and /, and NO_WRAP leaves out line breaks; padding =
        // is kept.
        int flags = Base64.NO_WRAP | Base64.URL_SAFE;
        return Base64.encodeToString(Base64.encodeToString(text.getBytes(), flags).getBytes(), flags);
    }
}

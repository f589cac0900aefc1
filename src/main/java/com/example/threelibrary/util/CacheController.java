/*
 * Thin wrapper over the preferences file named cache: an absent key reads as an empty string, and
 * writes are committed before putCache returns.
 */
package com.example.threelibrary.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The library's text cache: web answers by address, and flags such as "friendsMessage".
 */
public class CacheController {
    private final SharedPreferences sp;

    public CacheController(Context context) {
        sp = context.getSharedPreferences("cache", Context.MODE_PRIVATE);
    }

    public String getCache(String key) {
        return sp.getString(key, "");
    }

    public void putCache(String key, String value) {
        // commit writes synchronously on the calling thread; TrStatic.request calls this from its
        // network callback.
        sp.edit().putString(key, value).commit();
    }
}

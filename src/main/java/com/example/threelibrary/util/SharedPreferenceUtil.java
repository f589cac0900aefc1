/*
 * Stores each bean as Gson JSON under its key in the preferences file beans, and reads it back as
 * the class given.
 */
package com.example.threelibrary.util;

import android.content.Context;

import com.google.gson.Gson;

/**
 * Keeps beans as JSON in the app's shared preferences; putting null removes the key.
 */
public class SharedPreferenceUtil {
    private static final String NAME = "beans";

    public static <T> T getBean(Context context, String key, Class<T> cls) {
        String json = context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, null);
        // A missing key gives null, not a default bean.
        return json == null ? null : new Gson().fromJson(json, cls);
    }

    public static void putBean(Context context, String key, Object bean) {
        // The write is committed synchronously, so a later getBean sees it; the class passed when
        // reading must match the JSON that was stored.
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit()
                .putString(key, bean == null ? null : new Gson().toJson(bean)).commit();
    }
}

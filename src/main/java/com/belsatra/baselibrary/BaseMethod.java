/*
 * Hooks an app gives the shared library. BaseApplication creates the app's Method class by
 * reflection and calls init on it once, so that class needs a public no-argument constructor.
 */
package com.belsatra.baselibrary;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * What an app built on the library supplies to it (its class "Method", created by BaseApplication).
 */
public interface BaseMethod {
    void init(Context context);

    void eat();

    Intent getMusicServiceIntent(Context context);

    Service getMusicService(IBinder iBinder);

    void sendCode(String quhao, String phone);

    void SMSDestroy();

    void submitCode(String quhao, String phone, String code, Integer type);

    boolean isHomeActivityRunning();

    Intent getDownAriaServiceIntent(Context context);
}

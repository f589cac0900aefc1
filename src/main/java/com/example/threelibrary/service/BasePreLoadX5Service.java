/*
 * Started service that builds one WebView on the application context, destroys it at once and then
 * stops itself.
 */
package com.example.threelibrary.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.webkit.WebView;

/**
 * Warms up the web view once at start, so that the first web page opens faster, then stops.
 */
public class BasePreLoadX5Service extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        new WebView(getApplicationContext()).destroy();
        stopSelf();
        // With START_NOT_STICKY the system does not restart this one-shot work if the process is
        // killed.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

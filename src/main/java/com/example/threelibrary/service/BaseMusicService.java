/*
 * Bound service that hands each client a direct reference to itself, so code in the same process
 * can call its methods after casting the IBinder to MyBinder.
 */
package com.example.threelibrary.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * The background music service that screens bind to.
 */
public class BaseMusicService extends Service {
    /**
     * One binder for all clients; every bind returns this same object.
     */
    private final MyBinder binder = new MyBinder();

    public class MyBinder extends Binder {
        public BaseMusicService getService() {
            return BaseMusicService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}

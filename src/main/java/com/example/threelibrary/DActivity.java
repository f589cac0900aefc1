/*
 * Minit builds the loading dialog and binds the service named by getMusicServiceIntent, if a
 * subclass gives one. The connection passes the binder to getMusicService and keeps the result in
 * musicService until disconnect. onDestroy unbinds and closes the dialog, so Minit must run before
 * either is used.
 */
package com.example.threelibrary;

import android.app.Activity;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.IBinder;
import android.view.View;
import android.view.WindowManager;

import com.example.threelibrary.util.EventUtil;
import com.example.threelibrary.util.TrStatic;

import org.greenrobot.eventbus.Subscribe;

/**
 * The base of the app's screens: binds the music service, and gives $, goback, toasts and a
 * loading dialog.
 */
public class DActivity extends BaseActivity {
    /**
     * Marks a screen that may be closed by a swipe.
     */
    public interface SwipeBackImpl {
    }

    public ProgressDialog loading;
    public String id = "";
    public Service musicService;
    /**
     * True only after bindService succeeded. It stops a second bind and stops unbinding a
     * connection that was never bound, which Android rejects with an exception.
     */
    private boolean bound;
    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            musicService = getMusicService(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            musicService = null;
        }
    };

    /**
     * Hook for subclasses to turn the binder into their service; it returns null here.
     */
    public Service getMusicService(IBinder service) {
        return null;
    }

    public Intent getMusicServiceIntent() {
        return null;
    }

    @Override
    public void Minit(Activity activity, boolean eventBus) {
        super.Minit(activity, eventBus);
        loading = new ProgressDialog(this);
        loading.setMessage("加载中...");
        Intent intent = getMusicServiceIntent();
        if (intent != null && !bound) {
            bound = bindService(intent, connection, Context.BIND_AUTO_CREATE);
        }
    }

    @Override
    protected void onDestroy() {
        if (bound) {
            unbindService(connection);
            bound = false;
        }
        // Dismissing here keeps the dialog's window from leaking when the screen closes while the
        // dialog shows.
        if (loading != null) loading.dismiss();
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(EventUtil eventUtil) {
    }

    public void steepStatusBar() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * The cast is unchecked, so asking for the wrong view type fails with ClassCastException at
     * the caller's assignment.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T $(int id) {
        return (T) findViewById(id);
    }

    /**
     * Takes a View so a layout can name it as an onClick handler.
     */
    public void goback(View view) {
        finish();
    }

    public void showToastShort(String msg) {
        TrStatic.Dtoast(this, msg);
    }
}

/*
 * Base screen for the library. Minit, called after setContentView, injects views, keeps the
 * extras, puts the screen on AppManager's stack and may register it on EventBus. EventMessage
 * posts arrive on the main thread and go to doEvent, and handler messages go to doHandler;
 * subclasses override those empty hooks. onDestroy removes the stack entry and the registration.
 */
package com.example.threelibrary;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.threelibrary.util.EventMessage;
import com.example.threelibrary.view.title.CommonTitleBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.x;

/**
 * The library's screen base: view injection, intent extras, an EventBus bridge to doEvent and a
 * handler bridge to doHandler.
 */
public class BaseActivity extends AppCompatActivity {
    public Activity thisActivity;
    public Bundle paramBundle;
    /**
     * Set to true before Minit to register on EventBus without passing the flag.
     */
    public boolean hasEvenBus = false;
    public int fun;
    public CommonTitleBar commonTitleBar;
    /**
     * Bound to the main looper, so doHandler runs on the UI thread whichever thread sends the
     * message.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            doHandler(msg);
        }
    };

    public void Minit(Activity activity) {
        Minit(activity, false);
    }

    /**
     * Sets the screen up after setContentView; the flag, like hasEvenBus, registers it on EventBus.
     */
    public void Minit(Activity activity, boolean eventBus) {
        thisActivity = activity;
        x.view().inject(activity);
        paramBundle = getIntent().getExtras();
        AppManager.getAppManager().addActivity(this);
        // The check skips a second registration, which EventBus would reject for the same
        // subscriber.
        if ((hasEvenBus || eventBus) && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-added on resume so that the screen in front is again the stack's top.
        AppManager.getAppManager().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        AppManager.getAppManager().removeActivity(this);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(EventMessage message) {
        doEvent(message);
    }

    public void doEvent(EventMessage message) {
    }

    public void doHandler(Message msg) {
    }

    public void dobusiness(Context context, int action) {
    }

    public int getParamInt(String key) {
        // Returns 0 when there are no extras or the key is missing.
        return paramBundle == null ? 0 : paramBundle.getInt(key);
    }

    public TextView findTextView(int id, String text) {
        TextView tv = findViewById(id);
        tv.setText(text);
        return tv;
    }

    public void sendEvent(int code) {
        sendEvent(code, null);
    }

    public void sendEvent(int code, String data) {
        EventBus.getDefault().post(new EventMessage(code, data));
    }

    public void active_back(View view) {
        finish();
    }

    /** Casts the URL to the selected device (GlobalState); 20002 starts the screen's polling, 20006 ends it. */
    public void onCastUrl(String url) {
        // With no device chosen, the user is told and 20006 is still sent, so the screen's polling
        // ends.
        if (GlobalState.selectedDevice == null || GlobalState.selectedDevice.getDevice() == null) {
            com.example.threelibrary.util.TrStatic.showToast("请先选择投屏设备");
            sendEvent(20006);
            return;
        }
        com.android.cast.dlna.dmc.DLNACastManager.getInstance().cast(GlobalState.selectedDevice.getDevice(),
                com.example.threelibrary.model.CastObject.CastVideo.newInstance(url, url, url));
        // 20002 is posted as soon as the cast call returns.
        sendEvent(20002);
    }
}

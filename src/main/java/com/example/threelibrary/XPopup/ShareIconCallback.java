/*
 * Receives progress events for an xUtils download of a File on behalf of a ShareMenuPopup.
 * Lifecycle steps and byte counts are only logged. On failure it asks TrStatic for a path to the
 * launcher mipmap under the file name ic_launcher.png, and the return value is not kept.
 */
package com.example.threelibrary.XPopup;

import android.util.Log;

import com.example.threelibrary.AppManager;
import com.example.threelibrary.R;
import com.example.threelibrary.util.TrStatic;
import com.orhanobut.logger.Logger;

import java.io.File;

import org.xutils.common.Callback;

class ShareIconCallback implements Callback.ProgressCallback<File> {
    final ShareMenuPopup shareMenu;

    ShareIconCallback(final ShareMenuPopup shareMenu) {
        this.shareMenu = shareMenu;
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // The current activity from AppManager is passed as the context, so this runs against
        // whichever activity is on top when the error arrives.
        TrStatic.getDrawAblePath(AppManager.getAppManager().currentActivity(), R.mipmap.ic_launcher, "ic_launcher.png");
    }

    @Override
    public void onSuccess(File result) {
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
        Logger.d("onCancelled");
    }

    @Override
    public void onFinished() {
        Logger.d("onFinished");
    }

    @Override
    public void onWaiting() {
        Logger.d("onWaiting");
    }

    @Override
    public void onStarted() {
        Logger.d("onStarted");
    }

    @Override
    public void onLoading(long total, long current, boolean isDownloading) {
        // Logs current before total, e.g. current：512，total：2048 partway through a 2048-unit
        // transfer.
        Log.i("JAVA", "current：" + current + "，total：" + total);

    }
}

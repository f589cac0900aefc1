// Stand-in for the versionchecklib library, which no registry serves: executeMission GETs the request
// URL off the main thread, hands the body to the listener on the main thread and shows the UIData it
// returns as an update dialog whose button opens the download URL.
package com.allenliu.versionchecklib.v2.builder;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.allenliu.versionchecklib.v2.callback.ForceUpdateListener;
import com.allenliu.versionchecklib.v2.callback.RequestVersionListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class DownloadBuilder {
    private final RequestVersionBuilder request;
    private final RequestVersionListener listener;
    private ForceUpdateListener forceUpdateListener;
    private Integer newestVersionCode;

    DownloadBuilder(RequestVersionBuilder request, RequestVersionListener listener) {
        this.request = request;
        this.listener = listener;
    }

    public DownloadBuilder setForceUpdateListener(ForceUpdateListener forceUpdateListener) {
        this.forceUpdateListener = forceUpdateListener;
        return this;
    }

    /**
     * Kept but never read here. The library uses it to tell whether the APK of that version is
     * already downloaded, and then installs that APK without downloading it again.
     */
    public DownloadBuilder setNewestVersionCode(Integer newestVersionCode) {
        this.newestVersionCode = newestVersionCode;
        return this;
    }

    public void executeMission(Context context) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                String body = get();
                main.post(() -> {
                    UIData uiData = listener.onRequestVersionSuccess(this, body);
                    if (uiData != null) {
                        showDialog(context, uiData);
                    }
                });
            } catch (IOException | RuntimeException e) {
                main.post(() -> listener.onRequestVersionFailure(String.valueOf(e.getMessage())));
            }
        }).start();
    }

    private String get() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
        try {
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (request.headers != null) {
                for (Map.Entry<String, String> header : request.headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
            }
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    private void showDialog(Context context, UIData uiData) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        boolean force = forceUpdateListener != null;
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(uiData.getTitle())
                .setMessage(uiData.getContent())
                .setCancelable(!force)
                .setPositiveButton("立即更新", (dialog, which) -> {
                    // The button only hands the URL to an app that can view it. The library
                    // instead downloads the APK itself, showing its own progress, and then
                    // installs it.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uiData.getDownloadUrl()));
                    if (!(context instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    try {
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException ignored) {
                    }
                    if (force) {
                        forceUpdateListener.onShouldForceUpdate();
                    }
                });
        if (!force) {
            builder.setNegativeButton("取消", null);
        }
        builder.show();
    }
}

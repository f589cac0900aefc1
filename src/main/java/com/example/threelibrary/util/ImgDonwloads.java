/*
 * Downloads an image by URL on GlobalThreadManager's worker and saves it under the app's picture
 * folder. The file name comes from the URL's last path segment with unsafe characters removed. The
 * outcome is shown as a toast posted back to the main looper, because the work runs off it. Only
 * the application context is kept, so the download holds no activity.
 */
package com.example.threelibrary.util;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.example.threelibrary.manager.QiniuManager.GlobalThreadManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Saves an image from the network into the app's picture folder, off the main thread, and says
 * where (or that it failed) on the main thread.
 */
public class ImgDonwloads {
    public static void donwloadImg(final Context context, final String url) {
        final Context app = context.getApplicationContext();
        // An empty URL ends here with a toast, before any thread is started.
        if (StringUtils.isEmpty(url)) {
            TrStatic.Dtoast(app, "图片还未加载");
            return;
        }
        GlobalThreadManager.run(new Runnable() {
            @Override
            public void run() {
                String msg;
                File file = null;
                try {
                    File dir = app.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                    // Falls back to internal storage when external storage is unavailable, since
                    // getExternalFilesDir can return null.
                    if (dir == null) dir = new File(app.getFilesDir(), Environment.DIRECTORY_PICTURES);
                    dir.mkdirs();
                    String name = url.substring(url.lastIndexOf('/') + 1).replaceAll("[^A-Za-z0-9._-]", "");
                    HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
                    // Any status other than 200 goes to the catch below, like every other failure.
                    if (c.getResponseCode() != 200) throw new IllegalStateException("HTTP " + c.getResponseCode());
                    // A name without a dot gets the URL's MD5 plus .png, so the file still has an
                    // extension, and the same URL always maps to the same name.
                    file = new File(dir, name.contains(".") ? name : MD5Util.md5(url) + ".png");
                    try (InputStream in = c.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buf = new byte[8192];
                        // Copies in 8 KB chunks until read gives no more bytes.
                        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                    }
                    msg = "图片已保存到" + file.getAbsolutePath();
                } catch (Exception e) {
                    // file is set only after the connection succeeded, so a partly written file is
                    // removed, and failures before that leave nothing to delete.
                    if (file != null) file.delete();
                    msg = "下载失败";
                }
                // Copied into a final variable so the anonymous Runnable can use it.
                final String text = msg;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        TrStatic.Dtoast(app, text);
                    }
                });
            }
        });
    }
}

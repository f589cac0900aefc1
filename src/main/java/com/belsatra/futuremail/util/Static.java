/*
 * Holds the app's server addresses and keys alongside the inherited TrStatic helpers. It also adds
 * view helpers for pixels, the status bar, images and toolbars. The addresses are built from
 * API_URL when the class loads, and the helpers rely on the inherited app.
 */
package com.belsatra.futuremail.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.belsatra.futuremail.BuildConfig;
import com.belsatra.futuremail.R;
import com.bumptech.glide.Glide;
import com.example.threelibrary.util.DisplayUtil;
import com.example.threelibrary.util.TrStatic;

/**
 * The app's settings and its helpers beside the library's.
 */
public class Static extends TrStatic {
    /**
     * The server's root; the system property "futuremail.api" points it elsewhere.
     */
    public static String API_URL = System.getProperty("futuremail.api", "http://127.0.0.1:8183");
    /**
     * Fixed at class load, so changing API_URL afterwards does not update API, BASE_MP3URL or
     * QiniuImgUrl.
     */
    public static String API = API_URL + "/api";
    public static final String APP = "16";
    public static final String BASE_MP3URL = API_URL + "/mp3/";
    public static final String SOCKET_HOST = "127.0.0.1";
    public static final String PACKAGENAME = BuildConfig.APPLICATION_ID;
    public static final String QiniuImgUrl = API_URL + "/img/";
    public static final String PATH_DOWN_EPUB = "/sdcard/futuremail/epub/";
    public static final String BuglyID = "YOUR_BUGLY_ID";
    public static final String UmengKey = "YOUR_UMENG_KEY";
    public static final String PushSecret = "YOUR_PUSH_SECRET";
    public static final String TengxunAdAPPID = "";
    public static final String TengxunSplashPosID = "";
    public static final String TengxunVideoPosID = "";
    public static final String TengxunVideoPosID_H = "";
    public static final String TengxunChapingFull = "";
    public static final String ToutiaoappId = "";
    public static final String ToutiaoSplash = "";
    public static final String ToutiaoChapingFull = "";

    /**
     * The context is ignored; the inherited getChannel() gives the answer.
     */
    public static String getChannel(Context context) {
        return getChannel();
    }

    public static int dip2px(float dp) {
        return DisplayUtil.dipToPix(app, dp);
    }

    public static int getStatuBarHeight() {
        int id = app.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the system has no such dimension, so the height is then 0.
        return id > 0 ? app.getResources().getDimensionPixelSize(id) : 0;
    }

    public static void setBarPadding(View view) {
        // Adds to the current top padding, so a second call on the same view pushes the content
        // down again.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + getStatuBarHeight(), view.getPaddingRight(), view.getPaddingBottom());
    }

    public static void setNormalImg(ImageView imageView, String url) {
        // The placeholder shows while the image loads, and stays where the address is null.
        Glide.with(imageView.getContext()).load(url).placeholder(R.drawable.img_placeholder).into(imageView);
    }

    public static boolean ObjectEqualsString(Object a, Object b) {
        // Compares text forms: 5 and "5" are equal, and null equals null or the text "null".
        return String.valueOf(a).equals(String.valueOf(b));
    }

    /**
     * The activity must be an AppCompatActivity holding a Toolbar with that id, or the cast or
     * setTitle throws.
     */
    public static void initToolbar(final Activity activity, int toolbarId, boolean back, String title) {
        Toolbar toolbar = activity.findViewById(toolbarId);
        toolbar.setTitle(title);
        ((AppCompatActivity) activity).setSupportActionBar(toolbar);
        if (back) {
            ((AppCompatActivity) activity).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // The back arrow closes the activity directly instead of going through the action
            // bar's home item.
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.finish();
                }
            });
        }
    }
}

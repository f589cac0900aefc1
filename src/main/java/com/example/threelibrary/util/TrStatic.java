/*
 * Central static helper of the library. init stores the application and server settings that
 * everything else reads, so it must run before any other call. getParams builds a request with the
 * signed-in uuid and the version code, and getWebData or getWebDataPost send it through request,
 * which for GET first replays any cached reply and then stores the fresh one. Sign-in state is a
 * uuid in the user preferences file, with -1 meaning signed out. The rest are toasts, image and
 * file helpers, and one usage snapshot saved for later.
 */
package com.example.threelibrary.util;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.TrafficStats;
import android.net.Uri;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentActivity;

import com.allen.library.SuperTextView;
import com.allenliu.versionchecklib.core.http.HttpHeaders;
import com.belsatra.baselibrary.model.ShareInfo;
import com.bumptech.glide.Glide;
import com.example.threelibrary.AppManager;
import com.example.threelibrary.BaseApplication;
import com.example.threelibrary.XPopup.ShareMenuPopup;
import com.example.threelibrary.frame.WebFragment;
import com.example.threelibrary.login.InfoActivity;
import com.example.threelibrary.model.TongjiBean;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The library's settings (from init), web requests with a cache, sign-in state, toasts and
 * small view helpers.
 */
public class TrStatic {
    /**
     * Set only by init; null until then.
     */
    public static String API_URL;
    public static String API;
    public static String APPNAME;
    public static String BASE_MP3URL;
    public static String PACKAGENAME;
    public static String SOCKET_HOST;
    public static String APP;
    public static String APPCODE;
    public static String baseUrl;
    /**
     * The Application from init; toasts, the cache, preferences and version lookups all depend on
     * it.
     */
    public static Application app;

    /**
     * Callback for request: the type passed to onSuccess is 1 for a cached reply and 2 for a
     * network reply.
     */
    public interface XCallBack {
        void onSuccess(String result, int type);

        void onError(Throwable ex, boolean isOnCallback);

        void onCancelled(Callback.CancelledException cex);

        void onFinished();
    }

    public interface OnReadClick {
        void onClick(View v);
    }

    public static void init(Application application, String apiUrl, String api, String appName, String mp3Url,
                            String packageName, String socketHost, String appCode) {
        app = application;
        API_URL = apiUrl;
        API = api;
        // baseUrl mirrors API, and below APP mirrors APPCODE, so each pair holds one value under
        // two names.
        baseUrl = api;
        APPNAME = appName;
        BASE_MP3URL = mp3Url;
        PACKAGENAME = packageName;
        SOCKET_HOST = socketHost;
        APP = appCode;
        APPCODE = appCode;
    }

    /**
     * A relative path gets the API address; every request carries the signed-in uuid and the
     * app's version code.
     */
    public static RequestParams getParams(String url) {
        // Example: /folders becomes API plus /folders; any URL starting with http, https included,
        // is used as given.
        RequestParams params = new RequestParams(url.startsWith("http") ? url : API + url);
        // A URL that already holds uuid= keeps its own, so the parameter is not sent twice.
        if (!url.contains("uuid=")) {
            // While signed out this sends uuid=-1.
            params.addQueryStringParameter("uuid", getUuid());
        }
        params.addQueryStringParameter("versionCode", "" + getVersionCode());
        return params;
    }

    /**
     * Answers from the cache first (type 1) when the address was fetched before, then from the
     * network (type 2), keeping the new answer in the cache.
     */
    public static void getWebData(RequestParams params, XCallBack callBack) {
        request(params, callBack, false);
    }

    public static void getWebDataPost(RequestParams params, XCallBack callBack) {
        request(params, callBack, true);
    }

    private static void request(RequestParams params, final XCallBack callBack, boolean post) {
        // The cache key is web: plus the params' text, so two requests share a cached reply only
        // when their texts match.
        final String key = "web:" + params.toString();
        final CacheController cache = new CacheController(app);
        String cached = cache.getCache(key);
        // Only GET replays the cache; the cached reply is delivered at once on the calling thread,
        // before the network request starts, so a caller may see two onSuccess calls.
        if (!post && callBack != null && StringUtils.isNotEmpty(cached)) {
            callBack.onSuccess(cached, 1);
        }
        Callback.CommonCallback<String> cb = new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // POST replies are never stored, so they are never replayed.
                if (!post) {
                    cache.putCache(key, result);
                }
                // Type 2 marks a network reply; it comes after any cached type 1 reply from the
                // same call.
                if (callBack != null) callBack.onSuccess(result, 2);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Errors and cancels are passed on; a cached reply already delivered is not taken
                // back.
                if (callBack != null) callBack.onError(ex, isOnCallback);
            }

            @Override
            public void onCancelled(CancelledException cex) {
                if (callBack != null) callBack.onCancelled(cex);
            }

            @Override
            public void onFinished() {
                if (callBack != null) callBack.onFinished();
            }
        };
        if (post) {
            x.http().post(params, cb);
        } else {
            x.http().get(params, cb);
        }
    }

    /**
     * All sign-in state lives in the preferences file named user.
     */
    private static SharedPreferences user() {
        return app.getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    public static String getUuid() {
        // -1 is the signed-out value, checked by iflogin and sent as uuid by getParams.
        return user().getString("uuid", "-1");
    }

    public static void login(String uuid, String userInfoJson) {
        // Both values are committed together, so getUuid returns the new uuid right after this
        // call.
        user().edit().putString("uuid", uuid).putString("userInfo", userInfoJson).commit();
    }

    public static void logout() {
        // Clearing the file drops the uuid, so getUuid falls back to -1.
        user().edit().clear().commit();
    }

    /**
     * True while a user is signed in; signed out, a prompt opens the sign-in screen.
     */
    public static boolean iflogin(boolean prompt) {
        if (!"-1".equals(getUuid())) {
            return true;
        }
        if (prompt) {
            // The sign-in screen starts from the top activity if there is one; otherwise from the
            // application, with FLAG_ACTIVITY_NEW_TASK, which a non-activity context needs.
            Activity a = AppManager.getAppManager().currentActivity();
            Intent intent = new Intent(a == null ? app : a, InfoActivity.class);
            if (a == null) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            (a == null ? app : a).startActivity(intent);
        }
        return false;
    }

    public static String getChannel() {
        try {
            ApplicationInfo info = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
            // Any failure, absent meta-data included, yields an empty channel.
            return info.metaData.getString("UMENG_CHANNEL", "");
        } catch (Exception e) {
            return "";
        }
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static int getVersionCode() {
        try {
            // A failure gives 0, which getParams then sends as versionCode on every request.
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    public static HttpHeaders getAppUploadHeaders() {
        // Carries the same uuid and version code as getParams, plus the channel, as headers.
        HttpHeaders headers = new HttpHeaders();
        headers.put("versionCode", "" + getVersionCode());
        headers.put("uuid", getUuid());
        headers.put("channel", getChannel());
        return headers;
    }

    public static long getLiuliang() {
        // Sum of the bytes received and sent by this app's uid, as counted by TrafficStats.
        return TrafficStats.getUidRxBytes(Process.myUid()) + TrafficStats.getUidTxBytes(Process.myUid());
    }

    public static int getNowTimestamp() {
        // Seconds since the epoch, cast to int.
        return (int) (System.currentTimeMillis() / 1000);
    }

    public static int getScreenWidth() {
        return app.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return app.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Keeps this run's usage (traffic and time since the start report) for the next start to send.
     */
    public static void appEndtTongji() {
        // getLiuliang is read twice: once as the running total, as text, and once minus firstL for
        // this run's traffic; the time part is the current seconds minus firstT.
        TongjiBean bean = new TongjiBean(BaseApplication.installType, BaseApplication.deviceToken, "" + getLiuliang(),
                BaseApplication.onlyId, getLiuliang() - BaseApplication.firstL, getNowTimestamp() - BaseApplication.firstT);
        // Stored under tongjiBean, replacing any snapshot saved there before.
        SharedPreferenceUtil.putBean(app, "tongjiBean", bean);
    }

    public static void share(ShareInfo info) {
        Activity a = AppManager.getAppManager().currentActivity();
        // Opens the share menu over the current top activity.
        new ShareMenuPopup(a, info).show();
    }

    /**
     * Labels a share button and binds its click.
     */
    public static void doReading(View view, String label, final OnReadClick click) {
        // A SuperTextView gets the label as its left text; any other container sets it on each
        // direct TextView child only, not on deeper ones.
        if (view instanceof SuperTextView) {
            ((SuperTextView) view).setLeftString(label);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = ((ViewGroup) view).getChildAt(i);
                if (child instanceof TextView) ((TextView) child).setText(label);
            }
        }
        // The label also becomes the content description, which accessibility services read.
        view.setContentDescription(label);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // click is called without a check, so it must not be null.
                click.onClick(v);
            }
        });
    }

    public static void Dtoast(String msg) {
        // Uses the application context, so it needs no activity; the caller must still be on a
        // thread with a looper, as Toast requires.
        Toast.makeText(app, msg, Toast.LENGTH_SHORT).show();
    }

    public static void Dtoast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * toasty, toast, showToast and showMessage all end in the same short toast.
     */
    public static void toasty(String msg) {
        Dtoast(msg);
    }

    public static void toast(String msg) {
        Dtoast(msg);
    }

    public static void showToast(String msg) {
        Dtoast(msg);
    }

    public static void showMessage(String msg) {
        Dtoast(msg);
    }

    public static void showSoftInput(View view) {
        // Focus is requested first because the input method shows only for a focused view;
        // SHOW_IMPLICIT is a soft request that the system may decline.
        view.requestFocus();
        ((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static float getTextWidth(TextView textView) {
        // Pixel width of the whole current text drawn with the view's paint, ignoring padding and
        // line wrapping.
        return textView.getPaint().measureText(textView.getText().toString());
    }

    public static void setTint(View view, int colorRes) {
        // colorRes is a color resource id, resolved against the view's context and applied as a
        // tint over the background.
        ViewCompat.setBackgroundTintList(view, ColorStateList.valueOf(ContextCompat.getColor(view.getContext(), colorRes)));
    }

    public static void loadImage(ImageView imageView, String url) {
        // Glide loads the URL asynchronously and sets the image on the view when it arrives.
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }

    public static <T> List<T> copyList(List<T> list) {
        // Shallow copy: a new list with the same elements, so adding, removing or reordering in
        // one leaves the other unchanged.
        return new ArrayList<>(list);
    }

    /**
     * Writes a drawable to the app's files as a PNG, for sharing, and answers its path.
     */
    public static String getDrawAblePath(Activity activity, int drawableRes, String fileName) {
        // The same file name is overwritten on each call.
        File file = new File(activity.getFilesDir(), fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), drawableRes);
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            // Any failure, such as a resource that does not decode to a bitmap, gives null instead
            // of a path.
            return null;
        }
        return file.getAbsolutePath();
    }

    /**
     * Request code that the chooser's result comes back with.
     */
    public static final int REQUEST_PICTURE = 188;

    public static void selectPictureForQuanzi(Activity activity, int max) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // max only turns multiple choice on when above 1; the picker is given no count.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, max > 1);
        activity.startActivityForResult(Intent.createChooser(intent, "选择图片"), REQUEST_PICTURE);
    }

    /** The pictures that the picker above returned, as file paths; content is copied to the cache. */
    public static List<String> obtainPicturePaths(Context context, Intent data) {
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        // Multiple picks arrive as ClipData; a single pick may come only through getData, which is
        // read when no ClipData exists.
        for (int i = 0; clip != null && i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
        if (clip == null && data.getData() != null) uris.add(data.getData());
        List<String> paths = new ArrayList<>();
        for (Uri uri : uris) {
            // file URIs already name a path and are used directly.
            if ("file".equals(uri.getScheme())) {
                paths.add(uri.getPath());
                continue;
            }
            // Other URIs, such as content ones, are copied into the cache under a nanoTime name,
            // so each copy gets its own file.
            File file = new File(context.getCacheDir(), "picked_" + System.nanoTime());
            try (InputStream in = context.getContentResolver().openInputStream(uri); FileOutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                paths.add(file.getAbsolutePath());
            } catch (Exception e) {
                // A failed copy is skipped, so the result can hold fewer paths than were picked.
                e.printStackTrace();
            }
        }
        return paths;
    }

    public static WebFragment loadWebPage(Activity activity, String url, LinearLayout container) {
        // Replaces whatever fragment sits in the container; the activity must be a
        // FragmentActivity, the container must have an id, and commitAllowingStateLoss lets this
        // run even after the state was saved, at the cost of losing the change on restore.
        WebFragment fragment = WebFragment.newInstance(url);
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .replace(container.getId(), fragment).commitAllowingStateLoss();
        return fragment;
    }
}

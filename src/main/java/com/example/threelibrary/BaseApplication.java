/*
 * Base application for the library. onCreate only records app, and the subclass calls
 * initApplication to do the real start. initApplication starts xUtils and Logger, sets up the
 * cache, the install flags and today's first-open flag, creates the app's Method by reflection and
 * registers on EventBus. initApplicationDelay holds what waits for the user's agreement.
 */
package com.example.threelibrary;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.belsatra.baselibrary.BaseMethod;
import com.example.threelibrary.ad.tengxun.TXAdKey;
import com.example.threelibrary.ad.toutiao.TTAdKey;
import com.example.threelibrary.util.CacheController;
import com.example.threelibrary.util.Installation;
import com.example.threelibrary.util.TrStatic;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.umeng.message.PushAgent;

import org.greenrobot.eventbus.EventBus;
import org.xutils.x;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The library's application: shared statics and the start (xUtils, Logger, EventBus, cache and
 * the app's Method).
 */
public class BaseApplication extends Application {
    public static Context app;
    /**
     * 1 on the first run after the install, 2 after.
     */
    public static int installType;
    public static String deviceToken;
    public static long firstL;
    public static int firstT;
    public static String onlyId;
    public static boolean todayFirstOpen;
    public static boolean JustTelLogin;
    public static BaseMethod baseMethod;
    public CacheController cacheController;
    public TXAdKey txAdKey = new TXAdKey();
    public TTAdKey ttAdKey = new TTAdKey();

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
    }

    /**
     * Finds the running process with this pid; when the list is missing or has no match, it falls
     * back to Application.getProcessName().
     */
    public String getProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == android.os.Process.myPid()) {
                    return info.processName;
                }
            }
        }
        return Application.getProcessName();
    }

    public void initApplication(Application application) {
        x.Ext.init(application);
        Logger.addLogAdapter(new AndroidLogAdapter());
        cacheController = new CacheController(application);
        installType = Installation.isNew(application) ? 1 : 2;
        onlyId = Installation.id(application);
        SharedPreferences sp = application.getSharedPreferences("open", Context.MODE_PRIVATE);
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        // Compares the stored day with today's yyyy-MM-dd text. A missing value or another day
        // makes the flag true, and today is then stored with commit, so a second start on the same
        // day gives false.
        todayFirstOpen = !today.equals(sp.getString("day", ""));
        sp.edit().putString("day", today).commit();
        try {
            // Loads the class Method from the runtime class's package: a subclass in package p
            // loads p.Method. Any failure is only logged, and baseMethod is not set.
            baseMethod = (BaseMethod) Class.forName(getClass().getPackage().getName() + ".Method").newInstance();
            baseMethod.init(application);
        } catch (Exception e) {
            Logger.d(e);
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * The work that waits for the user's agreement.
     */
    public void initApplicationDelay() {
        // This class returns null, so nothing starts unless a subclass supplies an intent.
        if (getPreLoadX5Service() != null) {
            startService(getPreLoadX5Service());
        }
    }

    public void initApplicationThread(Application application) {
        // Both are called for their effects; the results are dropped.
        Installation.id(application);
        TrStatic.getChannel();
    }

    public android.content.Intent getPreLoadX5Service() {
        return null;
    }

    public PushAgent getmPushAgent() {
        return null;
    }
}

/*
 * Sets up app-wide statics when the process starts, then runs the third-party SDK setup (ads,
 * push, analytics, crash reporting, sharing) later. The later setup starts either at once, when
 * the cache already holds a non-empty "friendsMessage", or when an EventUtil with type code 999991
 * arrives. initApplicationSdkMethod does the ad and thread-heavy work only in the main process,
 * part of it on a background thread, and then configures UMConfigure and push in every process.
 * initUpush relies on mPushAgent, which is assigned just before it is called. A tapped push goes
 * straight to UpushRecevier while HomeActivity.running is true, and otherwise relaunches through
 * SplashActivity.
 */
package com.belsatra.futuremail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.multidex.MultiDex;

import com.baidu.cloud.videoplayer.demo.SplashActivity;
import com.example.threelibrary.BaseApplication;
import com.example.threelibrary.ad.baidu.BDAdManagerHolder;
import com.example.threelibrary.ad.tengxun.TXAdManagerHolder;
import com.example.threelibrary.ad.toutiao.TTAdManagerHolder;
import com.example.threelibrary.manager.QiniuManager.GlobalThreadManager;
import com.example.threelibrary.util.EventUtil;
import com.example.threelibrary.util.Installation;
import com.example.threelibrary.util.StringUtils;
import com.example.threelibrary.util.TrStatic;
import com.belsatra.futuremail.receiver.UpushRecevier;
import com.belsatra.futuremail.service.PreLoadX5Service;
import com.belsatra.futuremail.util.Static;
import com.mob.MobSDK;
import com.orhanobut.logger.Logger;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.BuglyStrategy;
import com.tencent.bugly.beta.Beta;
import com.tencent.tauth.Tencent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.umeng.socialize.PlatformConfig;

import io.microshow.rxffmpeg.RxFFmpegInvoke;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.Subscribe;

public class MyApplication extends BaseApplication {

    public static final String CLIENT_ID_WITH_AD = "YOUR_CLIENT_ID";
    public static final String CLIENT_SECRET_WITH_AD = "YOUR_CLIENT_SECRET";

    /**
     * Set to this instance in onCreate; the background thread in initApplicationSdkMethod passes
     * it to initApplicationThread.
     */
    public static MyApplication app;

    public static boolean permissonState = true;
    /**
     * Copied from Static.APP in onCreate, before TrStatic.init receives it.
     */
    public static String APPNAME;

    /**
     * EventBus delivers posted EventUtil objects here while this instance is registered; every
     * type code except 999991 is ignored.
     */
    @Subscribe
    public void onEvent(EventUtil eventUtil) {
        // event code that triggers the deferred SDK initialisation
        if (eventUtil.getTypeCode() == 999991) {
            initApplicationSdkMethod();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Cleared at process start so the push click handler takes the relaunch path until
        // something sets the flag to true again.
        HomeActivity.running = false;
        // Reset first, because it becomes true only when the channel that TrStatic reports is
        // exactly "vivo".
        JustTelLogin = false;
        app = this;
        APPNAME = Static.APP;
        TrStatic.init(app, Static.API_URL, Static.API,APPNAME, Static.BASE_MP3URL, Static.PACKAGENAME, Static.SOCKET_HOST, Static.APP);
        if (TrStatic.getChannel().equals("vivo")) {
            JustTelLogin = true;
        }
        // The result is discarded here; initApplicationSdkMethod calls it again and branches on
        // the name.
        this.getProcessName(this);
        this.initApplication(app);

        // Without this cached value, SDK setup waits for the 999991 event instead of running
        // during onCreate.
        if (!StringUtils.isEmpty(cacheController.getCache("friendsMessage"))) {
            initApplicationSdkMethod();
        }
    }

    public void initApplicationSdkMethod() {
        // The policy grant is submitted before MobSDK.init, which runs later on the background
        // thread through initShareSdk.
        MobSDK.submitPolicyGrantResult(true, null);
        //初始化友盟等第三方SDK，启动runable线程
        //主进程名称 包名
        String processName = this.getProcessName(this);
        // The main process is named after the package, and an empty name is treated as main too;
        // other processes skip the ad, Bugly and share setup and reach only the UMConfigure and
        // push code below.
        if (processName.equals(Static.PACKAGENAME) || StringUtils.isEmpty(processName)) {
            this.initApplicationDelay();
            this.initAdKey();
            TTAdManagerHolder.init(this);
            TXAdManagerHolder.init(this);
            BDAdManagerHolder.init(this);
            this.initThisApp();
            GlobalThreadManager.init(app);
            // Runs these initialisers off the calling thread, so nothing after start() waits for
            // them.
            new Thread() {
                @Override
                public void run() {
                    MyApplication.this.initApplicationThread(MyApplication.app);
                    // indexOf must return more than 0, so "laigebook" has to appear after the
                    // first character; an API string of "x/laigebook" gives 2 and takes initYouku,
                    // while a string starting with "laigebook" gives 0 and takes the RxFFmpeg
                    // branch.
                    if (Static.API.indexOf("laigebook") > 0) {
                        MyApplication.this.initYouku();
                    } else {
                        RxFFmpegInvoke.getInstance().setDebug(true);
                    }
                    MyApplication.this.initShareSdk();
                    //初始化Bugly
                    Beta.autoInit = false;
                    // Beta.autoInit is set to false before Bugly.init so that setting is in place
                    // when init runs; the strategy tags reports with TrStatic's channel.
                    BuglyStrategy strategy = new BuglyStrategy();
                    strategy.setAppChannel(TrStatic.getChannel());
                    Bugly.init(getApplicationContext(), Static.BuglyID, true, strategy);
                }
            }.start();
        }
        //友盟推送初始化
        UMConfigure.setLogEnabled(true);

        // Loads UMConfigure by name and logs each declared field's name and type; only
        // ClassNotFoundException is caught, printed, and setup carries on.
        try {
            Class<?> mm = Class.forName("com.umeng.commonsdk.UMConfigure");
            Field[] fields = mm.getDeclaredFields();
            for (Field ff : fields) {
                Logger.d("xxxxxx", "ff=" + ff.getName() + "   " + ff.getType().getName());
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        // This channel comes from Static.getChannel, while the vivo check and Bugly use
        // TrStatic.getChannel.
        String channel = Static.getChannel(this);
        UMConfigure.init(this, Static.UmengKey, channel
                , UMConfigure.DEVICE_TYPE_PHONE, Static.PushSecret);
        // Must run before initUpush, which dereferences mPushAgent; getmPushAgent returns null
        // until this line has run.
        mPushAgent = PushAgent.getInstance(this);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        initUpush();
    }

    @Override
    public Intent getPreLoadX5Service() {
        // Override that hands the base class an explicit Intent for PreLoadX5Service.
        return new Intent(this, PreLoadX5Service.class);
    }

    /**
     * Copies the ad IDs from Static into the inherited txAdKey and ttAdKey; it is called just
     * before the ad holders are initialised.
     */
    public void initAdKey() {
        txAdKey.setTengxunAdAPPID(Static.TengxunAdAPPID);
        txAdKey.setTengxunSplashPosID(Static.TengxunSplashPosID);
        txAdKey.setTengxunVideoPosID(Static.TengxunVideoPosID);
        txAdKey.setTengxunVideoPosID_H(Static.TengxunVideoPosID_H);
        txAdKey.setTengxunChapingFull(Static.TengxunChapingFull);

        ttAdKey.setToutiaoappId(Static.ToutiaoappId);
        ttAdKey.setToutiaoSplash(Static.ToutiaoSplash);
        ttAdKey.setToutiaoChapingFull(Static.ToutiaoChapingFull);
    }

    /**
     * Assigned only in initApplicationSdkMethod.
     */
    private PushAgent mPushAgent;

    private void initUpush() {
        //消息声音的基本设置
        mPushAgent.setNotificationPlaySound(1);
        mPushAgent.setPushIntentServiceClass(null);
        // At most 10 notifications from this agent are shown at once.
        mPushAgent.setDisplayNotificationNumber(10);
        // The custom payload is passed on as-is; when the app is not running it reaches
        // SplashActivity under "cn.upush.android.EXTRA", and FLAG_ACTIVITY_NEW_TASK is required
        // because the context here may not be an Activity.
        UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {
            @Override
            public void dealWithCustomAction(final Context context, final UMessage uMessage) {
                String extra = uMessage.custom;
                if (HomeActivity.running) {
                    UpushRecevier.UpushNotificatuionOpen(context, extra);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("cn.upush.android.EXTRA", extra);
                    Intent intent = new Intent(context, SplashActivity.class);
                    intent.putExtras(bundle);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                }
            }
        };

        UmengMessageHandler messageHandler = new UmengMessageHandler() {
            @Override
            public void dealWithCustomMessage(final Context context, final UMessage uMessage) {
                // Custom (non-notification) messages produce no notification; their payload goes
                // only to UpushRecevier.
                UpushRecevier.processCustomMessage(context, uMessage.custom);
            }

            @Override
            public void dealWithNotificationMessage(Context context, UMessage uMessage) {
                Logger.d("推送过来了");
                //调用super，会展示通知，不调用super，则不展示通知。
                super.dealWithNotificationMessage(context, uMessage);
            }
        };
        mPushAgent.setNotificationClickHandler(notificationClickHandler);
        mPushAgent.setMessageHandler(messageHandler);
        //注册推送服务，每次调用register方法都会回调该接口
        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(final String s) {
                // The token is kept in the inherited deviceToken before the aliases are added.
                Logger.d("addAlias" + s);
                deviceToken = s;
                mPushAgent.addAlias(Installation.id(getApplicationContext()), "installId", new UTrack.ICallBack() {
                    @Override
                    public void onMessage(boolean isSuccess, String message) {
                        Logger.d(isSuccess);
                        Logger.d("installId" + Installation.id(getApplicationContext()) + "成功" + message);
                    }
                });
                // The uuid alias is skipped whenever Static.getUuid() returns "-1"; the installId
                // alias is added on every successful registration.
                if (!Static.getUuid().equals("-1")) {
                    mPushAgent.addAlias(Static.getUuid(), "uuid", new UTrack.ICallBack() {
                        @Override
                        public void onMessage(boolean isSuccess, String message) {
                            Logger.d(isSuccess);
                            Logger.d("uuid" + Static.getUuid() + "成功" + message);
                        }
                    });
                }
            }

            @Override
            public void onFailure(String s, String s1) {
                Logger.d("addAlias" + s + ", s1: " + s1);
            }
        });
        //微信
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        // QQ uses the same file provider authority.
        PlatformConfig.setWXFileProvider("com.belsatra.futuremail.jgqq.fileProvider");
        //qq
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        PlatformConfig.setQQFileProvider("com.belsatra.futuremail.jgqq.fileProvider");
        Tencent.setIsPermissionGranted(true);
    }

    @Override
    public PushAgent getmPushAgent() {
        return mPushAgent;
    }

    /**
     * Runs on the background thread, after submitPolicyGrantResult has been called on the calling
     * thread.
     */
    public void initShareSdk() {
        MobSDK.init(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing after super and before onCreate lets classes in secondary dex files load
        // before any SDK class is touched.
        MultiDex.install(base);
    }

    /**
     * Empty; called only in the main-process branch of initApplicationSdkMethod.
     */
    public void initThisApp() {

    }

    /**
     * Empty; reached only when Static.API contains "laigebook" past index 0.
     */
    public void initYouku() {

    }
}

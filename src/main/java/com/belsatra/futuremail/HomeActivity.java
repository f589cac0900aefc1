/*
 * Home screen that shows a mail count, opens the other sections, and reports usage statistics to
 * the "/appTongji" endpoint. onCreate sets the static running flag and sets up crash reporting and
 * update checks. It then sends any statistics record left in shared preferences by an earlier
 * session, and after that sends the start record for this one. onStart refreshes the mail count
 * each time the screen becomes visible. On leaving, installType picks the reporting path: for type
 * 1 the back press reports through TrStatic and kills the process after 200 ms, and for other
 * types onDestroy reports through Static.
 */
package com.belsatra.futuremail;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.threelibrary.model.ResultBean;
import com.example.threelibrary.model.TongjiBean;
import com.example.threelibrary.util.Installation;
import com.example.threelibrary.util.ResultUtil;
import com.example.threelibrary.util.SharedPreferenceUtil;
import com.example.threelibrary.util.TrStatic;
import com.belsatra.futuremail.bean.BookTags;
import com.belsatra.futuremail.circle.PublishCircleActivity;
import com.belsatra.futuremail.user.UserActivity;
import com.belsatra.futuremail.util.Static;
import com.belsatra.futuremail.video.VideoCategoryActivity;
import com.orhanobut.logger.Logger;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.BuglyStrategy;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.crashreport.CrashReport;

import org.greenrobot.eventbus.Subscribe;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class HomeActivity extends MActivity {
    /**
     * True from onCreate until onDestroy, and read by Method.isHomeActivityRunning. Because it is
     * static, it reflects the last instance that was created or destroyed, not a count of
     * instances.
     */
    public static boolean running;

    @ViewInject(R.id.mail_box)
    private LinearLayout mail_box;
    @ViewInject(R.id.mail_count)
    private TextView mail_count;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mail_home);
        running=true;
        hasEvenBus=true;
        Minit(this);
        steepStatusBar();

        // The sound plays only when the API address contains "192", which makes indexOf return 0
        // or more. The player releases itself once playback completes.
        if(Static.API_URL.indexOf("192") >-1){
            MediaPlayer mp = MediaPlayer.create(this, R.raw.dog);
            mp.setOnCompletionListener(MediaPlayer::release);
            mp.start();
        }

        // The first attempt sets the user id and starts Beta directly. If either call throws, the
        // catch turns off auto-init, runs Bugly.init with this app's channel, and calls Beta.init
        // again. The user id is not set on that path.
        try {
            CrashReport.setUserId(Installation.id(getApplicationContext())); //设置用户标识 可选
            Beta.init(getApplicationContext(), false);
        } catch (Exception e) {
            Beta.autoInit = false; //关闭 Beta 自动初始化
            BuglyStrategy strategy = new BuglyStrategy();  //策略类
            //策略中增加渠道的设置
            strategy.setAppChannel(TrStatic.getChannel());
            Bugly.init(getApplicationContext(), Static.BuglyID, true, strategy);
            Beta.init(getApplicationContext(), false);
        }





        // The saved end record is sent and cleared before the start record goes out. Both go to
        // the same endpoint and differ in the t parameter: 3 for the saved record, 1 or 2 for a
        // start.
        appEndtTongjiAgin();
        appStartTongji();

    }




    /**
     * Sends the request with a null callback, so its reply is not handled here. Building the
     * parameters sits inside the try, so any exception there is only logged.
     */
    public void appStartTongji() {
        try {

            RequestParams params = TrStatic.getParams(Static.API + "/appTongji");
            params.addQueryStringParameter("i", "" + MyApplication.installType);
            params.addQueryStringParameter("deviceToken", MyApplication.deviceToken);

            // firstL and firstT keep the starting value and time in MyApplication. The l parameter
            // below comes from a second, separate getLiuliang call.
            MyApplication.firstL = Static.getLiuliang();
            MyApplication.firstT = Static.getNowTimestamp();

            params.addQueryStringParameter("l", "" + Static.getLiuliang());
            params.addQueryStringParameter("o", MyApplication.onlyId);


            params.addQueryStringParameter("w", "" +Static.getScreenWidth());
            params.addQueryStringParameter("h", "" + Static.getScreenHeight());

            // From Android 5.0 (LOLLIPOP) the full ABI list is available; older versions only
            // expose the primary and secondary ABI fields.
            String[]abis;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                abis = Build.SUPPORTED_ABIS;
            } else {
                abis = new  String[]{Build.CPU_ABI, Build.CPU_ABI2};
            }

            // Every ABI is followed by a comma, so the value keeps a trailing comma:
            // {"arm64-v8a","armeabi-v7a"} becomes "arm64-v8a,armeabi-v7a,".
            StringBuilder sb=new StringBuilder();
            for(String a:abis){
                sb.append(a);
                sb.append(',');
            }

            params.addQueryStringParameter("a", sb.toString());

            // The maximum heap size is sent only for installType 1.
            if (MyApplication.installType==1){
                params.addQueryStringParameter("m", Long.toString(Runtime.getRuntime().maxMemory()));
            }


            // t is 1 for the first open of the day and 2 otherwise.
            if (MyApplication.todayFirstOpen) {
                params.addQueryStringParameter("t", "1");
            } else {
                params.addQueryStringParameter("t", "2");
            }

            Static.getWebData(params,null);
        } catch (Exception e) {
            Logger.d("错误了" + e);
        }
    }



    /**
     * Looks up the TongjiBean stored under "tongjiBean". A null result means nothing is pending,
     * and only a log line is written. Otherwise the stored fields are sent with t=3.
     */
    public void appEndtTongjiAgin() {
        TongjiBean tb = SharedPreferenceUtil.getBean(getApplicationContext(), "tongjiBean", TongjiBean.class);

        if (tb == null) {
            Logger.d("上次保存成功");
        } else {
            try {
                RequestParams params = TrStatic.getParams(Static.API + "/appTongji");
                params.addQueryStringParameter("i", "" + tb.getI());
                params.addQueryStringParameter("deviceToken", tb.getDeviceToken());
                params.addQueryStringParameter("l", tb.getL());
                params.addQueryStringParameter("o", tb.getO());
                params.addQueryStringParameter("l_online", "" + tb.getL_online());
                params.addQueryStringParameter("onlineTime", "" + tb.getOnlineTime());
                params.addQueryStringParameter("t", "3");
                Static.getWebData(params,null);
                // The key is cleared right after the request is issued, not when a reply arrives,
                // so each stored record is sent once whatever the outcome.
                SharedPreferenceUtil.putBean(getApplicationContext(), "tongjiBean", null);
            } catch (Exception e) {
                Logger.d("错误了" + e);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

    }
    @Override
    protected void onStart() {
        // Runs before super.onStart on every start, so returning from any screen opened below
        // refreshes the count.
        getMailCount();
        super.onStart();
    }

    /**
     * find uses startActivity, so no result comes back from it; the other three entries use
     * request code 10. An id that matches no case falls to default.
     */
    @Event({2131298333, 2131300111, 2131297633, 2131299892})
    private void getEvent(View view) {
        Intent i = new Intent();
        switch (view.getId()) {

            case R.id.mail_box:
                i.setClass(this, VideoCategoryActivity.class);
                startActivityForResult(i, 10);
               break;
            case R.id.write:
                i.setClass(this, PublishCircleActivity.class);
                startActivityForResult(i, 10);
                break;
            case R.id.user:
                i.setClass(this, UserActivity.class);
                startActivityForResult(i, 10);
                break;
            case R.id.find:
                i.setClass(this, FindActivity.class);
                startActivity(i);
                break;
            default:
                break;
        }
    }
    @Override
    protected void onDestroy() {
        running=false;
        // installType 1 reports in onBackPressed instead, so only the other types report here.
        if (MyApplication.installType!=1){
            Static.appEndtTongji();
        }
        super.onDestroy();
    }

    @Override
    @Subscribe
    public void onBackPressed() {
        //上报统计后结束进程
        if (MyApplication.installType==1){
            // super.onBackPressed runs right away. The process kill is posted on the xUtils task
            // queue and comes 200 ms later. Other install types go back normally.
            TrStatic.appEndtTongji();
            x.task().postDelayed(new Runnable() {
                @Override
                public void run() {
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            }, 200);
        }
        super.onBackPressed();
    }

    /**
     * On typeCode 1 the msg text becomes the count label. Any other reply, error or cancellation
     * leaves the label's previous text.
     */
    public void getMailCount() {
        RequestParams params = TrStatic.getParams("/mailCount");
        Static.getWebData(params, new TrStatic.XCallBack() {

            @Override
            public void onSuccess(String result, int type) {
                ResultBean md = ResultUtil.getData(result, BookTags.class);
                if (md.getTypeCode() == 1) {
                    mail_count.setText(md.getMsg());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Logger.d("成功");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });


    }
}

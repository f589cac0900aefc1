/*
 * Follows the app's start. The launcher intent opens SplashActivity, which shows an agreement
 * dialog. Agreeing initialises the Umeng SDKs and starts HomeActivity, declining finishes with
 * nothing started, and the agreement is remembered for the next launch. Other tests deliver a push
 * message through PushAgent and expect the activity it names to open, check the stats reports Home
 * sends to the server, and tap Home's four buttons. launch answers the next activity started
 * through the application, which is null while the splash waits on its dialog.
 */
package com.belsatra.futuremail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.baidu.cloud.videoplayer.demo.SplashActivity;
import com.belsatra.futuremail.circle.PublishCircleActivity;
import com.belsatra.futuremail.user.UserActivity;
import com.belsatra.futuremail.util.Static;
import com.belsatra.futuremail.video.VideoCategoryActivity;
import com.example.threelibrary.model.TongjiBean;
import com.example.threelibrary.util.SharedPreferenceUtil;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start (launcher, agreement, deferred SDKs, Home), push clicks and Home's reports and buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Cast to MyApplication for its cacheController and initApplicationSdkMethod.
     */
    private final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
    }

    private Intent launch() {
        // The same launcher intent the system would use; SplashActivity is built from it.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(SplashActivity.class, launcher).setup();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void agreeingStartsSdksAndHomeShowsTheCount() throws Exception {
        // One letter with open=1 is posted through the raw endpoint; together with the one below,
        // Home's count is expected to read 1.
        TestSupport.http("POST", "/api/insertMail?email=a%40b.c&open=1&send_time=x&uuid=u1", "{\"content\":\"hi\"}");
        TestSupport.letter("u1", "2", "private"); // the card counts public letters only
        // Until the dialog is answered, nothing has been started.
        assertNull(launch());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The SDKs start off the main thread, so the wait ends only once push registration has
        // completed.
        TestSupport.waitFor(() -> PushAgent.getInstance(app).isRegistered());
        assertTrue(UMConfigure.isInit);
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());

        Activity activity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        TextView count = activity.findViewById(R.id.mail_count);
        TestSupport.waitFor(() -> "1".equals(count.getText().toString()));
        // the agreement is kept: the next start goes straight on
        assertEquals(HomeActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void decliningClosesTheApp() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // settle(0) still runs one idle pass, because its loop body runs before the clock is
        // checked.
        TestSupport.settle(0);
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void pushClickOpensTheNamedActivityWithItsExtras() {
        app.cacheController.putCache("friendsMessage", "1");
        app.initApplicationSdkMethod();
        Robolectric.buildActivity(HomeActivity.class).setup();
        // Building Home can start activities; clearing them leaves only the one the push opens.
        shadowOf(app).clearNextStartedActivities();
        // The message has typeCode 1, the target class in data.activity, and extras in
        // data.bundle; a page_int value of "3" must arrive as the int extra "page" with value 3.
        PushAgent.getInstance(app).deliver(app, new UMessage("{\"typeCode\":1,\"data\":{\"activity\":\""
                + FindActivity.class.getName() + "\",\"bundle\":{\"title\":\"信\",\"page_int\":\"3\"}}}"));
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(FindActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("信", opened.getStringExtra("title"));
        assertEquals(3, opened.getIntExtra("page", 0));
    }

    @Test
    public void startReportCarriesTheScreenAndAPendingEndReportIsResent() throws Exception {
        // A pending TongjiBean is stored before Home starts; Home must send report types 1 and 3,
        // the latter carrying the bean's online time of 60, and then remove the stored bean.
        SharedPreferenceUtil.putBean(app, "tongjiBean", new TongjiBean(2, "tok", "10", "o", 5, 60));
        Robolectric.buildActivity(HomeActivity.class).setup();
        TestSupport.waitFor(() -> {
            try {
                // A failed request while polling counts as not yet.
                String reports = TestSupport.http("GET", "/api/_tongji");
                return reports.contains("\"t\":\"1\"") && reports.contains("\"t\":\"3\"");
            } catch (Exception e) {
                return false;
            }
        });
        String reports = TestSupport.http("GET", "/api/_tongji");
        // The report must carry the screen width as field w.
        assertTrue(reports, reports.contains("\"w\":\"" + Static.getScreenWidth() + "\""));
        assertTrue(reports, reports.contains("\"onlineTime\":\"60\""));
        assertNull(SharedPreferenceUtil.getBean(app, "tongjiBean", TongjiBean.class));
    }

    @Test
    public void homeButtonsOpenTheirScreens() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        int[] ids = {R.id.mail_box, R.id.write, R.id.user, R.id.find};
        Class<?>[] screens = {VideoCategoryActivity.class, PublishCircleActivity.class, UserActivity.class, FindActivity.class};
        for (int i = 0; i < ids.length; i++) {
            // Each click goes through tap; without its pause, every click after the first in this
            // loop would fall inside the tap guard and be dropped.
            TestSupport.tap(home, ids[i]);
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }
}

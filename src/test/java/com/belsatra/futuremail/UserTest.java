/*
 * Tests InfoActivity's SMS sign-in, SettingActivity's sign-out, and UserActivity. submit asks for
 * a code and submits either the given code or the one SMSSDK.lastCode reports. For answers the
 * shared server can't produce, bare starts an in-process HttpServer on a free port, points
 * TrStatic.API at it, and holds every answer until a latch opens. tearDown restores the saved API
 * and stops that server, so the next test reaches the shared server again.
 */
package com.belsatra.futuremail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsatra.futuremail.user.UserActivity;
import com.sun.net.httpserver.HttpServer;
import com.example.JustWebViewActivity;
import com.example.threelibrary.login.InfoActivity;
import com.example.threelibrary.login.SettingActivity;
import com.example.threelibrary.util.Base64Utils;
import com.example.threelibrary.util.TrStatic;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import cn.smssdk.SMSSDK;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;

/**
 * Sign-in with the SMS code, sign-out, and the user page (server info, agreement, version check).
 */
@RunWith(RobolectricTestRunner.class)
public class UserTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Read when JUnit creates the instance for each test, before bare can change TrStatic.API.
     */
    private final String api = TrStatic.API;
    /**
     * Stays null unless bare ran in this test.
     */
    private HttpServer bare;

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
    }

    @After
    public void tearDown() {
        TrStatic.API = api;
        if (bare != null) bare.stop(0);
    }

    /** Points the app at a server of its own that answers every request with the body once the gate opens. */
    private void bare(String body, CountDownLatch gate) throws Exception {
        // Port 0 picks a free port; a backlog of 0 leaves the system default.
        bare = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The "/" context matches every path, so every request gets the same body.
        bare.createContext("/", x -> {
            try {
                // The handler blocks until the latch opens; a latch of count 0 answers at once.
                gate.await();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            byte[] b = body.getBytes(StandardCharsets.UTF_8);
            // The length is the UTF-8 byte count, not the character count.
            x.sendResponseHeaders(200, b.length);
            x.getResponseBody().write(b);
            x.close();
        });
        bare.start();
        // Only the app's API changes; ROOT and TestSupport.http still reach the shared server.
        TrStatic.API = "http://127.0.0.1:" + bare.getAddress().getPort();
    }

    /** Opens the sign-in screen, asks for a code for the phone and submits the given code (null: the SMS's). */
    private InfoActivity submit(String phone, String code) {
        InfoActivity info = Robolectric.buildActivity(InfoActivity.class).setup().get();
        ((EditText) info.findViewById(R.id.login_phone)).setText(phone);
        info.findViewById(R.id.login_send_code).performClick();
        // Idling runs the posted code-sent result, so its toast can be checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("短信发送成功", ShadowToast.getTextOfLatestToast());
        ((EditText) info.findViewById(R.id.login_code)).setText(code != null ? code : SMSSDK.lastCode(phone));
        info.findViewById(R.id.login_submit).performClick();
        return info;
    }

    @Test
    public void smsCodeSignsInAndSettingSignsOut() throws Exception {
        InfoActivity info = submit("13800001234", null);
        TestSupport.waitFor(info::isFinishing);
        // TrStatic must report signed in, with the server's uuid for that phone.
        assertTrue(TrStatic.iflogin(false));
        String uuid = TestSupport.user("13800001234").getUuid();
        assertEquals(uuid, TrStatic.getUuid());

        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.setting_logout).performClick();
        // Sign-out finishes the settings screen within the click, with no waiting.
        assertTrue(setting.isFinishing());
        assertFalse(TrStatic.iflogin(false));
    }

    @Test
    public void wrongCodeStaysSignedOut() {
        // The SMS codes have four digits.
        InfoActivity info = submit("13800005678", "12345");
        // The refusal toast comes from a request; settle then gives any delayed finish time to
        // show before asserting none happened.
        TestSupport.waitFor(() -> "验证码不正确".equals(ShadowToast.getTextOfLatestToast()));
        TestSupport.settle(300);
        assertFalse(info.isFinishing());
        assertFalse(TrStatic.iflogin(false));
    }

    private Activity userPage() {
        return Robolectric.buildActivity(UserActivity.class).setup().get();
    }

    @Test
    public void signedInPageShowsServerNickname() throws Exception {
        TestSupport.signIn("13900004321");
        Activity page = userPage();
        // The nickname comes from the server's user info, so it is polled for.
        TestSupport.waitFor(() -> "用户4321".equals(((TextView) page.findViewById(R.id.nickname)).getText().toString()));
    }

    @Test
    public void leavingBeforeTheUserInfoArrivesIsQuiet() throws Exception {
        String uuid = TestSupport.signIn("13900004322");
        CountDownLatch gate = new CountDownLatch(1);
        // bare serves the shared server's real newMyinfo answer but holds it at the gate, so the
        // page is destroyed before any answer arrives.
        bare(TestSupport.http("GET", "/api/newMyinfo?uuid=" + uuid), gate);
        Robolectric.buildActivity(UserActivity.class).setup().pause().stop().destroy();
        gate.countDown();
        // The test passes as long as handling the late answer for the destroyed page throws
        // nothing.
        TestSupport.settle(1000);
    }

    @Test
    public void signedOutPageShowsThePlaceholderAvatar() {
        ImageView avatar = userPage().findViewById(R.id.avatar);
        // The placeholder may be set after a post, so the looper runs before the check.
        TestSupport.settle(300);
        assertNotNull(avatar.getDrawable());
    }

    @Test
    public void agreementRowOpensTheAgreementPage() throws Exception {
        userPage().findViewById(R.id.user_per).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(JustWebViewActivity.class.getName(), next.getComponent().getClassName());
        String url = next.getStringExtra("webUrl");
        // The vivo channel's agreement.
        assertTrue(url, url.startsWith(TestSupport.ROOT + "/api/per/" + Base64Utils.encodeDouble(TrStatic.APPCODE) + "/jgqq_v?"));
        // Fetches the agreement URL's path from the shared server and checks the page holds the
        // agreement text.
        assertTrue(TestSupport.http("GET", url.substring(TestSupport.ROOT.length())).contains("用户协议"));
    }

    @Test
    public void newerServerVersionShowsTheUpdateDialog() {
        userPage().findViewById(R.id.mine_app_update).performClick();
        // The dialog appears only after the version request is answered.
        TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本", shadowOf(dialog).getTitle().toString());
    }

    @Test
    public void updateAnswerWithoutDataSaysTheCheckFailed() throws Exception {
        // Answers at once with typeCode 1 but no data field.
        bare("{\"typeCode\":1,\"msg\":\"ok\"}", new CountDownLatch(0));
        userPage().findViewById(R.id.mine_app_update).performClick();
        TestSupport.waitFor(() -> "检查更新失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void sameVersionToastsUpToDate() {
        // With the installed versionCode set to 16, the check must give the up-to-date toast and
        // show no dialog.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 16;
        userPage().findViewById(R.id.mine_app_update).performClick();
        TestSupport.waitFor(() -> "已经是最新版本，有好的意见可以联系我们哦".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}

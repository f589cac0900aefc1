/*
 * Shared helpers for the tests. server() launches MailServer.java as a child JVM on ROOT's port
 * when nothing answers /api/mailCount, then resets it. http makes plain requests outside the app,
 * and user, signIn and letter are built on it. waitFor, settle and tap run the Robolectric main
 * looper while the app's network threads finish. Because the check is by probing, a server started
 * earlier in the same JVM is reused, and each test's reset empties its data.
 */
package com.belsatra.futuremail;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.belsatra.futuremail.bean.MailBean;
import com.example.threelibrary.model.ResultBean;
import com.example.threelibrary.model.UserInfo;
import com.example.threelibrary.util.ResultUtil;
import com.example.threelibrary.util.TrStatic;
import com.google.gson.Gson;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/**
 * Starts the server stand-in once (in its own process, on the port the build gives the app) and
 * lets tests wait for the app's background requests.
 */
public final class TestSupport {
    /**
     * Base URL from the futuremail.api system property, defaulting to port 8183 on the local host;
     * the port is parsed from its tail.
     */
    public static final String ROOT = System.getProperty("futuremail.api", "http://127.0.0.1:8183");
    /**
     * Held for the shutdown hook; it stays null when a server was already answering.
     */
    private static Process server;

    /** Starts the server if it is not answering yet, and empties it. */
    public static void server() throws Exception {
        if (!answers()) {
            // The text after the last colon, for example "8183" from the default ROOT.
            String port = ROOT.substring(ROOT.lastIndexOf(':') + 1);
            // Runs the current JDK's java launcher on the server's source file, a path relative to
            // the working directory; inheritIO puts the server's output in the test log.
            server = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                    "stubs/server/MailServer.java", port).inheritIO().start();
            // The child process is destroyed at JVM exit, not after each test.
            Runtime.getRuntime().addShutdownHook(new Thread(() -> server.destroy()));
            // Polls every 100 ms for up to 30 seconds before giving up.
            long end = System.currentTimeMillis() + 30000;
            while (!answers()) {
                if (System.currentTimeMillis() > end) throw new IllegalStateException("server did not start");
                Thread.sleep(100);
            }
        }
        // Runs on every call, including when the server was already up, so every test starts from
        // empty data.
        http("POST", "/api/_reset");
    }

    private static boolean answers() {
        try {
            http("GET", "/api/mailCount");
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** A request to the server stand-in, outside the app; answers the body. */
    public static String http(String method, String pathAndQuery) throws Exception {
        return http(method, pathAndQuery, null);
    }

    /** The same with a request body, e.g. a letter for POST /api/insertMail?email=..&open=1&uuid=... */
    public static String http(String method, String pathAndQuery, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(ROOT + pathAndQuery).openConnection();
        c.setRequestMethod(method);
        // A 2 second connect timeout keeps the probe quick when nothing is listening.
        c.setConnectTimeout(2000);
        if (body != null) {
            c.setDoOutput(true);
            // The body is sent as UTF-8; setDoOutput must come before getOutputStream.
            c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        }
        // An error status makes getInputStream throw, so server failures reach the caller as
        // exceptions.
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The server's user for that phone (made on first use). */
    public static UserInfo user(String phone) throws Exception {
        return ResultUtil.getData(http("GET", "/api/login?phone=" + phone), UserInfo.class).getData();
    }

    /** Signs the app in as the server's user for that phone; answers the uuid. */
    public static String signIn(String phone) throws Exception {
        UserInfo user = user(phone);
        // Stores the uuid and the user's JSON as the app's session, just as a real sign-in would.
        TrStatic.login(user.getUuid(), new Gson().toJson(user));
        return user.getUuid();
    }

    /** Stores a letter through the server's own POST /api/insertMail; answers its id. */
    public static int letter(String uuid, String open, String content) throws Exception {
        ResultBean<MailBean> r = ResultUtil.getData(http("POST", "/api/insertMail?email=a%40b.cn&send_time=2030-01-01&open="
                + open + "&uuid=" + uuid, "{\"content\":\"" + content + "\"}"), MailBean.class);
        // Any typeCode other than 1 fails the calling test with the server's message.
        if (r.getTypeCode() != 1) throw new AssertionError(r.getMsg());
        return r.getData().getId();
    }

    /** Runs the main looper until the condition holds (the app's requests end on other threads). */
    public static void waitFor(BooleanSupplier condition) {
        // Deadline of 15 seconds; each pass idles the looper, checks the condition, then sleeps 20
        // ms.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Runs main-looper tasks that are already due without moving the clock, so results
            // posted from network threads are handled.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Taps a view bound through xUtils' @Event, which drops a tap within 300 ms of the one before. */
    public static void tap(Activity screen, int id) {
        // 350 ms is past the 300 ms window, so this tap is never dropped.
        settle(350);
        screen.findViewById(id).performClick();
    }

    /** Runs the main looper for a while, for requests whose end can't be seen. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        // A do-while, so at least one idle pass runs even when millis is 0.
        do {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        } while (System.currentTimeMillis() < end);
    }
}

// Stand-in for the MobTech SMSSDK (SMS sign-in service): makes a 4-digit code per phone and
// hands it over where an SMS would arrive (the log); checks submitted codes locally.
package cn.smssdk;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SMSSDK {
    public static final int RESULT_COMPLETE = -1;
    public static final int RESULT_ERROR = 0;
    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;

    private static final List<EventHandler> handlers = new ArrayList<>();
    private static final Map<String, String> codes = new ConcurrentHashMap<>();
    private static final SecureRandom random = new SecureRandom();

    public static void registerEventHandler(EventHandler handler) {
        synchronized (handlers) {
            handlers.add(handler);
        }
    }

    public static void unregisterAllEventHandler() {
        synchronized (handlers) {
            handlers.clear();
        }
    }

    public static void getVerificationCode(String country, String phone) {
        String code = String.format("%04d", random.nextInt(10000));
        codes.put(phone, code);
        String sms = "验证码 " + code + " (+" + country + " " + phone + ")";
        Log.i("SMSSDK", sms);
        System.out.println("SMSSDK: " + sms);
        answer(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, null);
    }

    public static String lastCode(String phone) {
        return codes.get(phone);
    }

    public static void submitVerificationCode(String country, String phone, String code) {
        String expected = codes.get(phone);
        if (expected != null && expected.equals(code)) {
            answer(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_COMPLETE, null);
        } else {
            answer(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR, new Throwable("验证码错误"));
        }
    }

    /**
     * The handlers are always called on the main thread here, so afterEvent may touch views
     * directly; the MobTech SDK calls afterEvent off the UI thread, so code written for it hands
     * the result to a Handler itself.
     */
    private static void answer(final int event, final int result, final Object data) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                List<EventHandler> copy;
                synchronized (handlers) {
                    copy = new ArrayList<>(handlers);
                }
                for (EventHandler h : copy) {
                    h.afterEvent(event, result, data);
                }
            }
        });
    }
}

/*
 * Runs an Alipay payment and hands the raw result map to one shared callback. Callers set the
 * callback on the single instance, then call pay. The SDK call runs on a new thread, and its
 * result is posted back to the main looper, so the callback always runs on the main thread.
 */
package com.example.threelibrary.pay.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * Hands an order to the Alipay service and reports its answer to the callback on the main thread.
 */
public class AlipayUtils {
    private static final AlipayUtils instance = new AlipayUtils();
    /**
     * One callback for the whole app: a later setmCallback replaces the earlier one, and a result
     * that arrives while it is null is dropped.
     */
    private AlipayResultCallback mCallback;

    public interface AlipayResultCallback {
        void getAlipayFlag(Map<String, String> resultMap);
    }

    public static AlipayUtils getInstance() {
        return instance;
    }

    public void setmCallback(AlipayResultCallback callback) {
        mCallback = callback;
    }

    public void pay(final Activity activity, final String orderInfo) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // Read when the result is delivered, not when pay was called, so whichever
                        // callback is set at that moment receives it.
                        if (mCallback != null) {
                            mCallback.getAlipayFlag(result);
                        }
                    }
                });
            }
        }).start();
    }
}

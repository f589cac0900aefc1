/*
 * Drives PayVipActivity under Robolectric against the local mail server, with WXAPIFactory
 * shadowed so that the WeChat API the activity creates is a dynamic proxy. That proxy records the
 * PayReq the activity sends. One test clicks pay, waits for the captured request, and compares it
 * with the order the server recorded. The others post WechatPayResultEvent values on the default
 * EventBus, or feed Alipay result maps to getAlipayFlag, then check toasts, finishing and the
 * result code. The static sent field is shared between the shadow and the tests, so setUp clears
 * it before each activity is built.
 */
package com.belsatra.futuremail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.belsatra.futuremail.pay.PayVipActivity;
import com.example.threelibrary.WechatPayResultEvent;
import com.example.threelibrary.pay.alipay.AlipayUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PayTest.ShadowWXAPIFactory.class)
public class PayTest {
    /**
     * Set by the proxy on whichever thread calls sendReq, and read by waitFor's polling on the
     * test thread; it stays null until a request has been sent.
     */
    static PayReq sent;

    /** Captures what the activity hands to WeChat; like the real SDK with no WeChat app, nothing is paid. */
    @Implements(WXAPIFactory.class)
    public static class ShadowWXAPIFactory {
        @Implementation
        public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
            // The proxy answers every IWXAPI method. sendReq stores its first argument, methods
            // returning boolean get false, and every other method gets null, so only boolean or
            // reference return types can be answered.
            return (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class}, (p, m, args) -> {
                if (m.getName().equals("sendReq")) sent = (PayReq) args[0];
                return m.getReturnType() == boolean.class ? false : null;
            });
        }
    }

    private ActivityController<PayVipActivity> c;
    private PayVipActivity a;

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        sent = null;
        // setup() runs create, start, resume and visible, so the pay button is attached and
        // clickable before any test uses it.
        c = Robolectric.buildActivity(PayVipActivity.class).setup();
        a = c.get();
    }

    @After
    public void tearDown() {
        c.destroy();
    }

    @Test
    public void confirmOrdersAtTheServerAndSendsItsPayReqWhichNeverCompletes() throws Exception {
        a.findViewById(R.id.flower_confirm_pay_btn).performClick();
        // The order request finishes on another thread; waitFor keeps idling the main looper until
        // the proxy has seen sendReq.
        TestSupport.waitFor(() -> sent != null);
        // Reads back the first entry of the server's order list, which is this test's order only
        // because setUp resets the server before the click.
        JsonObject order = JsonParser.parseString(TestSupport.http("GET", "/api/_orders")).getAsJsonObject()
                .getAsJsonArray("dataList").get(0).getAsJsonObject();
        assertEquals("wx", order.get("channel").getAsString());
        assertEquals("-1", order.get("packageId").getAsString());
        assertEquals(order.get("prepayid").getAsString(), sent.prepayId);
        assertEquals("Sign=WXPay", sent.packageValue);
        assertEquals("1900000109", sent.partnerId);
        assertEquals("MD5", sent.signType);
        assertEquals("wxstubappid", sent.appId);
        assertFalse(sent.sign.isEmpty() || sent.nonceStr.isEmpty() || sent.timeStamp.isEmpty());

        // After half a second of looper time with no payment result delivered, the activity must
        // still be open, since the proxy never reports completion.
        TestSupport.settle(500);
        assertFalse(a.isFinishing());
    }

    @Test
    public void wechatResultZeroFinishesWithTheExtras() {
        // A non-zero result such as -2 leaves the activity open; only 0 finishes it.
        EventBus.getDefault().post(new WechatPayResultEvent(-2));
        assertFalse(a.isFinishing());
        EventBus.getDefault().post(new WechatPayResultEvent(0));
        assertTrue(a.isFinishing());
        // -1 is Activity.RESULT_OK, and the result intent must carry both extras.
        assertEquals(-1, shadowOf(a).getResultCode());
        assertTrue(shadowOf(a).getResultIntent().hasExtra("add_flower_count"));
        assertTrue(shadowOf(a).getResultIntent().hasExtra("activity_url"));
    }

    @Test
    public void alipayCancelFailureAndSuccessReachTheirOutcomes() {
        AlipayUtils.getInstance().pay(a, "order"); // the billing stand-in answers unpaid
        // The Alipay answer arrives off the main thread, so the cancel toast is polled for rather
        // than asserted at once.
        TestSupport.waitFor(() -> "支付取消".equals(ShadowToast.getTextOfLatestToast()));
        // Calls getAlipayFlag directly with a result map: resultStatus 4000 gives the failure
        // toast and keeps the screen open, while 9000 gives the success toast and finishes with
        // RESULT_OK.
        a.getAlipayFlag(Map.of("resultStatus", "4000", "result", ""));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        a.getAlipayFlag(Map.of("resultStatus", "9000", "result", "ok"));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        assertEquals(-1, shadowOf(a).getResultCode());
    }
}

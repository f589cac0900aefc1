/*
 * A screen for paying for a package with WeChat Pay or Alipay and handing the outcome back to the
 * caller. The user picks a channel by tapping one of two preference rows, which flips payType and
 * swaps their checkbox icons. The confirm button maps payType to a channel string and asks the
 * server for a prepay order. When the response has flag 2, the order fields are packed into a
 * WeChat PayReq and sent. Success arrives either as a WechatPayResultEvent on the EventBus or
 * through getAlipayFlag from AlipayUtils, and both paths set RESULT_OK with the same extras and
 * finish.
 */
package com.belsatra.futuremail.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.threelibrary.DActivity;
import com.example.threelibrary.WechatPayResultEvent;
import com.example.threelibrary.model.IntegralBagBean;
import com.example.threelibrary.model.Lingshi;
import com.example.threelibrary.model.PayOrder;
import com.example.threelibrary.model.ResultBean;
import com.example.threelibrary.pay.alipay.AlipayUtils;
import com.example.threelibrary.pay.alipay.PayResult;
import com.example.threelibrary.util.EventUtil;
import com.example.threelibrary.util.ResultUtil;
import com.example.threelibrary.util.TrStatic;
import com.example.threelibrary.view.IvPreference.PrefForward;
import com.example.threelibrary.view.NoScrollGridView;
import com.example.threelibrary.view.loading.LrisLoadingView;
import com.google.gson.Gson;
import com.belsatra.futuremail.MActivity;
import com.belsatra.futuremail.R;
import com.belsatra.futuremail.util.Static;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public class PayVipActivity extends MActivity implements DActivity.SwipeBackImpl, View.OnClickListener, AlipayUtils.AlipayResultCallback {
    private Context mContext;

    /**
     * Channel values sent as the "channel" query parameter; onPayClick chooses one from payType.
     */
    private static final String CHANNEL_WECHAT = "wx";
    private LrisLoadingView mLoadingView;
    private static final String CHANNEL_ALIPAY = "alipay";
    private List<IntegralBagBean.IntegralResult> mGiftList;

    private List<IntegralBagBean.IntegralResult> mSaleGiftList;
    private List<IntegralBagBean.IntegralResult> newGiftList;

    private TextView payCostText;
    private TextView confirmPayBtn;
    private TextView mGiftBagTitle;

    /**
     * Starts at 1 to match the WeChat row that initView draws as checked; onClick only ever sets
     * it to 1 or 0.
     */
    private int payType = 1; // 1是微信 0是支付宝
    private PrefForward wechatPay;
    private PrefForward zhifubaoPay;
    private float payCost = 0;
    /**
     * Returned as add_flower_count after a cast to int, which drops any fraction, so 12.9 becomes
     * 12.
     */
    private float payCount = 0;
    /**
     * Starts at -1 and is sent as packageId with the prepay request.
     */
    private int selPackageId = -1;
    /**
     * These activity details are copied into the result intent on either kind of payment success.
     */
    private String selActivityUrl = "";
    private String selActivityTitle = "";
    private String selActivityButton = "";
    private int selActivityStatus;
    private LinearLayout newGiftTitleLay, mSaleGiftTitleLay;

    private NoScrollGridView mGiftBagGrid;
    private NoScrollGridView newGiftBagGrid;
    private NoScrollGridView mSaleGridView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_vip);
        Minit(this);
        steepStatusBar();
        // Registered here and unregistered in onDestroy, so WechatPayResultEvent can reach this
        // screen while it is alive.
        EventBus.getDefault().register(this);
        mSaleGiftList = new ArrayList<>();
        newGiftList = new ArrayList<>();
        mGiftList = new ArrayList<>();
        // Makes this activity the receiver of Alipay results through getAlipayFlag.
        AlipayUtils.getInstance().setmCallback(this);

        // Must run after setContentView, because it looks up its views in that layout.
        initView();
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWechatPayResultEvent(WechatPayResultEvent event) {
        int resultCode = event.resultCode;
        Log.i("wechatPayResult", resultCode + "");

        if (resultCode == 0) { // 微信支付成功
            Intent intent = new Intent();
            Log.i("myFlowerCount", "payCount: " + payCount);
            intent.putExtra("add_flower_count", (int) payCount);
            // 添加activity是否已参加或者参加活动的信息
                intent.putExtra("activity_status", selActivityStatus);
                intent.putExtra("activity_url", selActivityUrl);
                intent.putExtra("activity_button", selActivityButton);
                intent.putExtra("activity_title", selActivityTitle);

            setResult(RESULT_OK, intent);
            finish();
        }
    }

    public void initView(){
        wechatPay = $(R.id.wechat_pay_pref);
        zhifubaoPay = $(R.id.zhifubao_pay_pref);
        payCostText = $(R.id.flower_pay_count_text);
        confirmPayBtn = $(R.id.flower_confirm_pay_btn);

        wechatPay.setArrowImage(R.drawable.ic_checkbox_checkednew);
        zhifubaoPay.setArrowImage(R.drawable.ic_pay_unselect);

        wechatPay.setOnClickListener(this);
        zhifubaoPay.setOnClickListener(this);
        confirmPayBtn.setOnClickListener(this);
    }


    @Override
    @Subscribe
    public void onEvent(EventUtil event) {
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super means EventBus no longer holds this activity once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wechat_pay_pref:
                // Each row acts only when it is not already the chosen one, so repeated taps leave
                // payType and the icons unchanged.
                if (payType == 0) {
                    payType = 1;
                    wechatPay.setArrowImage(R.drawable.ic_checkbox_checkednew);
                    zhifubaoPay.setArrowImage(R.drawable.ic_pay_unselect);

                }
                break;
            case R.id.zhifubao_pay_pref:
                if (payType == 1) {
                    payType = 0;
                    wechatPay.setArrowImage(R.drawable.ic_pay_unselect);
                    zhifubaoPay.setArrowImage(R.drawable.ic_checkbox_checkednew);
                }
                break;
            case R.id.flower_confirm_pay_btn:
                onPayClick();
                break;
        }
    }

    private void onPayClick() {
        // Defaults to WeChat, so any payType other than 0 or 1 would still pay through WeChat.
        String payChannel = CHANNEL_WECHAT;
        if (payType == 1) {
            payChannel = CHANNEL_WECHAT;
        } else if (payType == 0) {
            payChannel = CHANNEL_ALIPAY;
        }
        Log.i("integralPackage", "pay click: " + payChannel);
        startCreatePaymentOrder(selPackageId, payChannel);
    }

    /**
     * Requests a prepay order for the given package and channel. On flag 2, the response is turned
     * into a PayOrder and handed to the WeChat SDK as a PayReq.
     */
    private void startCreatePaymentOrder(int packageId, String channel){
        String url = Static.API_URL + "/api/face/prepay?payType=wx&orderId=600&uuid=1bab387c74d5e1130d5ae19a95ce3400";
        RequestParams params = TrStatic.getParams(url);
        params.addQueryStringParameter("id","1");
        params.addQueryStringParameter("packageId",packageId + "");
        params.addQueryStringParameter("channel",channel);
        Static.getWebData(params, new TrStatic.XCallBack() {
            @Override
            public void onSuccess(String result, int flag) {
                if (flag == 2) {
                    // The result wraps a Lingshi whose inner getData() is itself a JSON string, so
                    // Gson decodes it a second time into PayOrder.
                    ResultBean<Lingshi> data = ResultUtil.getData(result, Lingshi.class);
                    PayOrder payOrder = new Gson().fromJson(data.getData().getData(), PayOrder.class);


                    // Each PayOrder field is stored under the key that the matching PayReq field
                    // is read from below.
                    Map<String, String> resultunifiedorder = new HashMap<>();
                    resultunifiedorder.put("appid", payOrder.getAppid());
                    resultunifiedorder.put("package", payOrder.getPackageX());
                    resultunifiedorder.put("sign", payOrder.getSign());
                    resultunifiedorder.put("partnerid", payOrder.getPartnerid());
                    resultunifiedorder.put("prepayid", payOrder.getPrepayid());
                    resultunifiedorder.put("noncestr", payOrder.getNoncestr());
                    resultunifiedorder.put("timestamp", payOrder.getTimestamp());
                    PayReq request = new PayReq();
                    request.appId = resultunifiedorder.get("appid");
                    request.nonceStr = resultunifiedorder.get("noncestr");
                    request.packageValue = resultunifiedorder.get("package");
                    request.partnerId = resultunifiedorder.get("partnerid");
                    request.prepayId = resultunifiedorder.get("prepayid");
                    request.timeStamp = resultunifiedorder.get("timestamp");
                    request.sign = resultunifiedorder.get("sign");
                    // signType is copied straight from the order rather than through the map.
                    request.signType = payOrder.getSignType();
                    // The SDK is registered with the appid from this order before sendReq, so the
                    // id always comes from the server response.
                    IWXAPI api = WXAPIFactory.createWXAPI(PayVipActivity.this, payOrder.getAppid(), true);
                    api.registerApp(payOrder.getAppid());
                    api.sendReq(request);
                    System.out.println("niljlkj");
                }
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }
            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }
            @Override
            public void onFinished() {

            }
        });

    }

    @Override
    public void dobusiness(Context mContext, int action) {

    }

    @Override
    public void getAlipayFlag(Map<String, String> resultMap) {
        PayResult payResult = new PayResult(resultMap);
        String resultInfo = payResult.getResult();// 同步返回需要验证的信息
        String resultStatus = payResult.getResultStatus();
        Log.i("AlipayResult", "resultInfo: " + resultInfo + ", resultStatus: " + resultStatus);
        if (TextUtils.equals(resultStatus, "9000")) {
            showToastShort("支付成功");
            Intent intent = new Intent();
            Log.i("myFlowerCount", "payCount: " + payCount);
            intent.putExtra("add_flower_count", (int) payCount);
            // 添加activity是否已参加或者参加活动的信息
            intent.putExtra("activity_status", selActivityStatus);
            intent.putExtra("activity_url", selActivityUrl);
            intent.putExtra("activity_button", selActivityButton);
            intent.putExtra("activity_title", selActivityTitle);
            setResult(RESULT_OK, intent);
            finish();
        } else if (TextUtils.equals(resultStatus, "6001")) {
            showToastShort("支付取消");
        } else {
            showToastShort("支付失败");
        }
    }
}

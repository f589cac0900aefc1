/*
 * The send button asks baseMethod to text a code to the phone. The submit button passes phone,
 * code and TYPE to submitCode. A confirmation comes back as an EventUtil to onEvent, which calls
 * login. login fetches the user from /login, stores it with TrStatic.login and closes the screen.
 * onDestroy frees the SMS resources through SMSDestroy.
 */
package com.example.threelibrary.login;

import android.os.Bundle;
import android.widget.EditText;

import com.example.threelibrary.BaseApplication;
import com.example.threelibrary.DActivity;
import com.example.threelibrary.R;
import com.example.threelibrary.model.ResultBean;
import com.example.threelibrary.model.UserInfo;
import com.example.threelibrary.util.EventUtil;
import com.example.threelibrary.util.ResultUtil;
import com.example.threelibrary.util.TrStatic;
import com.google.gson.Gson;

import org.greenrobot.eventbus.Subscribe;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

/**
 * Sign-in with a phone number and an SMS code. The app's Method checks the code and posts an
 * EventUtil with TYPE and the phone; then the server gives the user, who is stored.
 */
public class InfoActivity extends DActivity {
    public static final int TYPE = 10010;
    private EditText phone, code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_info);
        hasEvenBus = true;
        Minit(this);
        phone = $(R.id.login_phone);
        code = $(R.id.login_code);
        // Both buttons use the country code "86" and the trimmed phone text.
        $(R.id.login_send_code).setOnClickListener(v -> {
            if (phone().isEmpty()) {
                TrStatic.Dtoast(this, "请输入手机号");
                return;
            }
            BaseApplication.baseMethod.sendCode("86", phone());
        });
        $(R.id.login_submit).setOnClickListener(v -> {
            String c = code.getText().toString().trim();
            if (phone().isEmpty() || c.isEmpty()) {
                TrStatic.Dtoast(this, "请输入手机号和验证码");
                return;
            }
            BaseApplication.baseMethod.submitCode("86", phone(), c, TYPE);
        });
    }

    private String phone() {
        return phone.getText().toString().trim();
    }

    @Override
    @Subscribe
    public void onEvent(EventUtil event) {
        // The event must carry TYPE and the phone now in the field. This ignores events for other
        // requests, and it ignores a confirmation for a number changed after submitting.
        if (event.getTypeCode() == TYPE && phone().equals(event.getData())) {
            login(phone());
        }
    }

    private void login(String tel) {
        RequestParams params = TrStatic.getParams("/login");
        params.addQueryStringParameter("phone", tel);
        // Shown before the request; onFinished hides it after success, error or cancel alike.
        loading.show();
        TrStatic.getWebData(params, new TrStatic.XCallBack() {
            @Override
            public void onSuccess(String result, int type) {
                // A kept answer may name a user the server no longer has: wait for the server's.
                if (type != 2) return;
                ResultBean<UserInfo> bean = ResultUtil.getData(result, UserInfo.class);
                // A type code other than 1, or an answer without a user, shows the server's
                // message and keeps the screen open.
                if (bean.getTypeCode() != 1 || bean.getData() == null) {
                    TrStatic.Dtoast(InfoActivity.this, bean.getMsg());
                    return;
                }
                // Stores the uuid and the whole user as JSON, so later screens can rebuild it
                // without asking the server.
                TrStatic.login(bean.getData().getUuid(), new Gson().toJson(bean.getData()));
                finish();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                TrStatic.Dtoast(InfoActivity.this, "登录失败，请检查网络");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                loading.dismiss();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Called before super.onDestroy so the SMS resources are freed while the activity is still
        // intact.
        BaseApplication.baseMethod.SMSDestroy();
        super.onDestroy();
    }
}

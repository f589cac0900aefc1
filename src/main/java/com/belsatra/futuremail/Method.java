/*
 * Implements BaseMethod for this app. It supplies the music service intent and binder cast, the
 * home-screen running check, and phone verification through SMSSDK. sendCode and submitCode each
 * register a handler before starting their request, and that handler unregisters all handlers
 * after its first event.
 */
package com.belsatra.futuremail;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.example.threelibrary.service.BaseMusicService;
import com.example.threelibrary.util.EventUtil;
import com.example.threelibrary.util.TrStatic;
import com.belsatra.baselibrary.BaseMethod;
import com.belsatra.futuremail.service.MusicService;
import com.orhanobut.logger.Logger;

import org.greenrobot.eventbus.EventBus;

public class Method implements BaseMethod {

    @Override
    public void init(Context context) {

    }

    @Override
    public void eat() {
        Logger.d("大王叫我来巡山!");
    }

    @Override
    public Intent getMusicServiceIntent(Context context) {
        return new Intent(context, MusicService.class);
    }

    @Override
    public Service getMusicService(IBinder iBinder) {
        return ((BaseMusicService.MyBinder) iBinder).getService();
    }


    @Override
    public void sendCode(String quhao, String mail) {
        // Registering before the request starts means the event has a listener waiting. The
        // handler later removes every registered handler, not only itself, so the handler of
        // another pending request is removed too.
        SMSSDK.registerEventHandler(new EventHandler() {
            @Override
            public void afterEvent(int event, int result, Object data) {
                if (result == SMSSDK.RESULT_COMPLETE) {
                    // Posting to the main looper runs the toast on the UI thread, whatever thread
                    // afterEvent is called on.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            TrStatic.Dtoast("短信发送成功");
                        }
                    });
                } else
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            TrStatic.Dtoast("获得验证码失败");
                        }
                    });
                SMSSDK.unregisterAllEventHandler();
            }
        });
        SMSSDK.getVerificationCode(quhao, mail);
    }

    @Override
    public void SMSDestroy() {
        SMSSDK.unregisterAllEventHandler();
    }

    @Override
    public void submitCode(String quhao, String phone, String Vcode, Integer type) {
        SMSSDK.registerEventHandler(new EventHandler() {
            @Override
            public void afterEvent(int event, int result, Object data) {
                // On success, an EventUtil holding the caller's type and phone is posted on the
                // default EventBus for whichever screen listens for it. Any other result shows an
                // incorrect-code toast.
                if (result == SMSSDK.RESULT_COMPLETE) {
                    //回调完成
                    EventBus.getDefault().post(new EventUtil().setTypeCode(type).setData(phone));
                    //提交验证码成功
                } else {
                    TrStatic.toasty("验证码不正确");
                }
                SMSSDK.unregisterAllEventHandler();
            }
        });
        SMSSDK.submitVerificationCode(quhao, phone, Vcode);
    }

    @Override
    public boolean isHomeActivityRunning() {
        // Reads the static flag that HomeActivity sets in onCreate and clears in onDestroy.
        return HomeActivity.running;
    }

    @Override
    public Intent getDownAriaServiceIntent(Context c) {
        // Returns null, so callers get no service intent from this implementation.
        return null;
    }
}

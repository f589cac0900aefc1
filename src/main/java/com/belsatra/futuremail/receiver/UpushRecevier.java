/*
 * Turns a push-notification payload string into an activity launch. The payload is parsed into a
 * UmengMsg: its activity field names the class to start, and its bundle map becomes the intent
 * extras. Any failure is caught and only logged, and the launch is dropped; failures include a
 * parse error, an unknown class name and a non-numeric int value.
 */
package com.belsatra.futuremail.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.example.threelibrary.model.ResultBean;
import com.example.threelibrary.model.UmengMsg;
import com.example.threelibrary.util.ResultUtil;
import com.orhanobut.logger.Logger;

import java.util.Map;

public class UpushRecevier {

    public static void processCustomMessage(Context context, String msg) {
    }

    public static void UpushNotificatuionOpen(Context context, String msg) {
        try {
            ResultBean<UmengMsg> resultBean= ResultUtil.getData(msg, UmengMsg.class);
            Intent intent = new Intent(context,Class.forName(resultBean.getData().getActivity()));
            Bundle bundle= new Bundle();

            // keys ending in "_int" are passed on as int extras without the suffix
            for (Map.Entry<String, String> entry : resultBean.getData().getBundle().entrySet()) {
                if (entry.getKey().endsWith("_int")) {
                    // For example, "page_int" with value "3" becomes int extra "page" = 3; replace
                    // removes every "_int" in the key, and parseInt throwing ends the whole
                    // launch.
                    bundle.putInt(entry.getKey().replace("_int", ""), Integer.parseInt(entry.getValue()));
                }else {
                    bundle.putString(entry.getKey(), entry.getValue());
                }
            }
            intent.putExtras(bundle);
            context.startActivity(intent);
        } catch (Exception e) {
            Logger.d(e);
        }
    }
}

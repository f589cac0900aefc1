// Stand-in for the Umeng push SDK: handler for delivered messages; the base only logs,
// since no notification service runs here.
package com.umeng.message;

import android.content.Context;
import android.util.Log;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler implements UHandler {
    public void dealWithCustomMessage(Context context, UMessage msg) {
        Log.i("PushAgent", "custom message: " + msg.custom);
    }

    public void dealWithNotificationMessage(Context context, UMessage msg) {
        Log.i("PushAgent", "notification: " + msg.custom);
    }
}

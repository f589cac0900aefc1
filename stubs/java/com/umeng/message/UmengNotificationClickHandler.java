// Stand-in for the Umeng push SDK: click handler for a delivered notification.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler implements UHandler {
    public void dealWithCustomAction(Context context, UMessage msg) {
    }
}

// Stand-in for the Umeng push SDK: keeps settings, handlers and aliases, makes a local
// device token, and lets a local caller deliver messages through the app's handlers.
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.message.entity.UMessage;

import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;

public class PushAgent {
    private static PushAgent instance;
    private final Map<String, String> aliases = new LinkedHashMap<>();
    private UHandler clickHandler;
    private UHandler messageHandler;
    private Class<? extends UmengMessageService> serviceClass;
    private String registrationId;
    private int playSound;
    private int displayNumber;

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void setNotificationPlaySound(int mode) {
        playSound = mode;
    }

    public void setPushIntentServiceClass(Class<? extends UmengMessageService> cls) {
        serviceClass = cls;
    }

    public void setDisplayNotificationNumber(int number) {
        displayNumber = number;
    }

    public void setNotificationClickHandler(UHandler handler) {
        clickHandler = handler;
    }

    public void setMessageHandler(UHandler handler) {
        messageHandler = handler;
    }

    public void register(final IUmengRegisterCallback callback) {
        if (registrationId == null) {
            byte[] b = new byte[22];
            new SecureRandom().nextBytes(b);
            StringBuilder sb = new StringBuilder();
            for (byte x : b) {
                sb.append(String.format("%02x", x));
            }
            registrationId = sb.toString();
        }
        final String token = registrationId;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(token);
            }
        });
    }

    public void addAlias(String alias, String type, UTrack.ICallBack callback) {
        // Unlike the Umeng SDK, which binds the alias through its server and answers later, this
        // stub only keeps it locally and answers success at once, on the calling thread.
        synchronized (aliases) {
            aliases.put(type, alias);
        }
        if (callback != null) {
            callback.onMessage(true, "ok");
        }
    }

    public Map<String, String> getAliases() {
        synchronized (aliases) {
            return new LinkedHashMap<>(aliases);
        }
    }

    public boolean isRegistered() {
        return registrationId != null;
    }

    public String getRegistrationId() {
        return registrationId;
    }

    /** A notification click: handed to the click handler's dealWithCustomAction. */
    public void deliver(Context context, UMessage msg) {
        if (clickHandler instanceof UmengNotificationClickHandler) {
            ((UmengNotificationClickHandler) clickHandler).dealWithCustomAction(context, msg);
        }
    }

    /** A custom message: handed to the message handler's dealWithCustomMessage. */
    public void deliverMessage(Context context, UMessage msg) {
        if (messageHandler instanceof UmengMessageHandler) {
            ((UmengMessageHandler) messageHandler).dealWithCustomMessage(context, msg);
        }
    }
}

/*
 * Immutable snapshot of one run's usage, built once by TrStatic.appEndtTongji and stored as JSON
 * under the key tongjiBean until it is read back.
 */
package com.example.threelibrary.model;

/**
 * A usage report of one run, kept until the next start sends it.
 */
public class TongjiBean {
    private int i;
    private String deviceToken;
    private String l;
    private String o;
    /**
     * In appEndtTongji this gets the traffic bytes counted since BaseApplication.firstL, and
     * onlineTime gets the current seconds minus firstT.
     */
    private long l_online;
    private long onlineTime;

    public TongjiBean(int i, String deviceToken, String l, String o, long l_online, long onlineTime) {
        this.i = i;
        this.deviceToken = deviceToken;
        this.l = l;
        this.o = o;
        this.l_online = l_online;
        this.onlineTime = onlineTime;
    }

    public int getI() {
        return i;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public String getL() {
        return l;
    }

    public String getO() {
        return o;
    }

    public long getL_online() {
        return l_online;
    }

    public long getOnlineTime() {
        return onlineTime;
    }
}

/*
 * Mutable holder for five ad id strings; each is null until its setter runs and can also be read
 * from its public field.
 */
package com.example.threelibrary.ad.tengxun;

/**
 * The Tencent ad ids an app sets before the ad holder starts.
 */
public class TXAdKey {
    public String tengxunAdAPPID, tengxunSplashPosID, tengxunVideoPosID, tengxunVideoPosID_H, tengxunChapingFull;

    public void setTengxunAdAPPID(String v) {
        tengxunAdAPPID = v;
    }

    public void setTengxunSplashPosID(String v) {
        tengxunSplashPosID = v;
    }

    public void setTengxunVideoPosID(String v) {
        tengxunVideoPosID = v;
    }

    public void setTengxunVideoPosID_H(String v) {
        tengxunVideoPosID_H = v;
    }

    public void setTengxunChapingFull(String v) {
        tengxunChapingFull = v;
    }
}

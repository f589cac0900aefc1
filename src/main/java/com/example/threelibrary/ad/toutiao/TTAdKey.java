/*
 * Mutable holder for three ad id strings; each is null until its setter runs and readable from its
 * public field.
 */
package com.example.threelibrary.ad.toutiao;

/**
 * The Toutiao ad ids an app sets before the ad holder starts.
 */
public class TTAdKey {
    public String toutiaoappId, toutiaoSplash, toutiaoChapingFull;

    public void setToutiaoappId(String v) {
        toutiaoappId = v;
    }

    public void setToutiaoSplash(String v) {
        toutiaoSplash = v;
    }

    public void setToutiaoChapingFull(String v) {
        toutiaoChapingFull = v;
    }
}

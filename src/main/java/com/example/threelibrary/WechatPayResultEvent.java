/*
 * Event object that carries a single payment result code to EventBus subscribers.
 */
package com.example.threelibrary;

/**
 * The outcome of a WeChat payment, posted on EventBus; resultCode 0 = paid.
 */
public class WechatPayResultEvent {
    public int resultCode;

    public WechatPayResultEvent(int resultCode) {
        this.resultCode = resultCode;
    }
}

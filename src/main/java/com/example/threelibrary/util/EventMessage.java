/*
 * Immutable event with an int code and optional text; code is boxed but always set from an int, so
 * it is never null.
 */
package com.example.threelibrary.util;

/**
 * EventBus message between screens: a code and an optional text, sent by BaseActivity.sendEvent.
 */
public class EventMessage {
    private Integer code;
    private String data;

    public EventMessage(int code, String data) {
        this.code = code;
        this.data = data;
    }

    public Integer getCode() {
        return code;
    }

    public String getData() {
        return data;
    }
}

/*
 * Event payload with chainable setters, so senders can write new
 * EventUtil().setTypeCode(c).setData(d) in one expression.
 */
package com.example.threelibrary.util;

/**
 * EventBus message of the app: a text message, or a type code with its data.
 */
public class EventUtil {
    /**
     * Starts empty rather than null, so a receiver can read msg from an event built with the
     * no-argument constructor.
     */
    private String msg = "";
    private int typeCode;
    private Object data;

    public EventUtil() {
    }

    public EventUtil(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    public int getTypeCode() {
        return typeCode;
    }

    public EventUtil setTypeCode(Integer typeCode) {
        // A null code becomes 0, the same as the default, so receivers cannot tell an unset code
        // from a null one.
        this.typeCode = typeCode == null ? 0 : typeCode;
        return this;
    }

    public Object getData() {
        return data;
    }

    public EventUtil setData(Object data) {
        this.data = data;
        return this;
    }
}

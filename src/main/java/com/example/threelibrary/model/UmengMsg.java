/*
 * Gson target for a push payload; bundle holds only string values, so any number or flag arrives
 * as text for the opened activity to parse.
 */
package com.example.threelibrary.model;

import java.util.Map;

/**
 * A push payload: the activity to open and the extras to give it.
 */
public class UmengMsg {
    private String activity;
    private Map<String, String> bundle;

    public String getActivity() {
        return activity;
    }

    public Map<String, String> getBundle() {
        return bundle;
    }
}

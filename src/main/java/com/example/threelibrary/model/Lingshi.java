/*
 * Holds a payload as a JSON string, which the caller parses again into its own type.
 */
package com.example.threelibrary.model;

/**
 * A payload carried as a JSON string (e.g. the PayOrder of a prepay answer).
 */
public class Lingshi {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}

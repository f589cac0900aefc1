/*
 * Turns date text into a millisecond timestamp string.
 */
package com.example.threelibrary.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Date text to time stamps.
 */
public class TimeUtils {
    /**
     * "yyyy-M-d HH:mm:ss" in the default time zone to epoch milliseconds, as text.
     */
    public static String dateToStamp(String s) throws ParseException {
        // A new formatter is made on each call, since SimpleDateFormat is not thread-safe;
        // single-digit months and days are accepted, and text that does not match throws
        // ParseException.
        return String.valueOf(new SimpleDateFormat("yyyy-M-d HH:mm:ss").parse(s).getTime());
    }
}

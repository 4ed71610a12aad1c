/*
 * Forwards debug, info and error messages to Android's Log under the caller's tag.
 */
package com.rennoro.videocapture;

import android.util.Log;

/**
 * The capture library's log.
 */
public class Trace {
    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}

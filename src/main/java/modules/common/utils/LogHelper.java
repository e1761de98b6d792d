/*
 * debug, info and log write at the debug, info and verbose levels under the shared tag; e takes a
 * tag from its caller and writes at error level.
 */
package modules.common.utils;

import android.util.Log;

/**
 * The app's logging, under one tag unless a caller names its own.
 */
public class LogHelper {
    private static final String TAG = "forum";

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void log(String msg) {
        Log.v(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}

/*
 * Writes info and error messages to the Android log under the single tag Feeds.
 */
package cn.bmob.feeds.util;

import android.util.Log;

/**
 * Log of the feeds module.
 */
public class FeedsLog {
    private static final String TAG = "Feeds";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}

package com.elvaro.wsf.util;

import android.util.Log;

/**
 * Debug logging. The message may be any value, null included (Log.e refuses a null message).
 */
public class LogUtils {

    public static void showError(String tag, Object msg) {
        Log.e(tag, String.valueOf(msg));
    }
}

/*
 * Stand-in for the OpenIM SDK's com.alibaba.mobileim.channel.util.YWLog (not served by any registry):
 * writes to the Android log.
 */
package com.alibaba.mobileim.channel.util;

import android.util.Log;

public class YWLog {

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }
}

/*
 * Stand-in for the OpenIM SDK's com.alibaba.mobileim.utility.IMPrefsTools (not served by any
 * registry): strings kept in this app's SharedPreferences; a key never set (or set to null) reads "".
 */
package com.alibaba.mobileim.utility;

import android.content.Context;

public class IMPrefsTools {

    private static final String PREFS = "im_prefs";

    public static String getStringPrefs(Context context, String key) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void setStringPrefs(Context context, String key, String value) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}

package com.elvaro.wsf.util;

import android.content.Context;

/**
 * Reads the app's own preferences.
 */
public class SharedPreferencesUtils {

    private static final String FILE_NAME = "share_data";

    /**
     * The value stored under key, or defaultValue when there is none.
     */
    public static Object getData(Context context, String key, Object defaultValue) {
        Object value = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getAll().get(key);
        return value != null ? value : defaultValue;
    }
}

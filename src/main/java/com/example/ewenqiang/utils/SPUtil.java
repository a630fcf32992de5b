/*
 * The app's settings in SharedPreferences; a value keeps the type of the default it is read with.
 */
package com.example.ewenqiang.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.ewenqiang.base.BaseApplication;

public class SPUtil {

    /**
     * Every key lives in this one private preferences file of the application context.
     */
    private static final String FILE_NAME = "ewenqiang";

    private static SharedPreferences getPreferences() {
        return BaseApplication.get().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Float and Long keep their type; anything else, Integer and Boolean included, is stored as
     * String.valueOf, so 5 becomes "5" and null becomes "null".
     */
    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = getPreferences().edit();
        if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        // apply writes to disk in the background, while a get made right after already sees the
        // new value.
        editor.apply();
    }

    /**
     * The getter follows the default's type, so read a key with the type it was put with:
     * savedMember puts a Long id and needs a Long default.
     */
    public static Object get(String key, Object defaultValue) {
        SharedPreferences sp = getPreferences();
        if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        }
        return sp.getString(key, String.valueOf(defaultValue));
    }
}

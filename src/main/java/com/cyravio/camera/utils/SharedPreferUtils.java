/*
 * Thin static wrappers over SharedPreferences. Each call looks up the named file again through the
 * application context, so callers need no Context. The commit forms return whether the write
 * reached storage; the apply forms return nothing.
 */
package com.cyravio.camera.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyravio.camera.BaseApplication;

/**
 * Values in private SharedPreferences files of the application context: read/write take the file
 * name, the key and a default. write and write_* commit at once, the *Apply forms write in the background.
 */
public class SharedPreferUtils {

    private static SharedPreferences sp(String file) {
        // Android caches one instance per file name, so looking it up on every call stays cheap.
        return BaseApplication.getContext().getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static SharedPreferences.Editor getEditor(String file) {
        // Callers can put several values on one editor and then commit or apply once.
        return sp(file).edit();
    }

    public static String read(String file, String key, String defValue) {
        // defValue is returned when the key is missing. A key stored with another type throws
        // ClassCastException.
        return sp(file).getString(key, defValue);
    }

    public static boolean write(String file, String key, String value) {
        // Blocks until the file is written; false when the write failed.
        return getEditor(file).putString(key, value).commit();
    }

    public static void writeApply(String file, String key, String value) {
        getEditor(file).putString(key, value).apply();
    }

    public static boolean getBoolean(String file, String key, boolean defValue) {
        return sp(file).getBoolean(key, defValue);
    }

    public static boolean read_bool(String file, String key) {
        // Same as getBoolean with false as the default.
        return sp(file).getBoolean(key, false);
    }

    public static boolean write_bool(String file, String key, boolean value) {
        // Blocking write, like write, but for a boolean.
        return getEditor(file).putBoolean(key, value).commit();
    }

    public static void write_boolApply(String file, String key, boolean value) {
        getEditor(file).putBoolean(key, value).apply();
    }

    public static int read_int(String file, String key, int defValue) {
        return sp(file).getInt(key, defValue);
    }

    public static boolean write_int(String file, String key, int value) {
        return getEditor(file).putInt(key, value).commit();
    }
}

/*
 * Lazily created singleton that stores strings, string sets, booleans, ints, longs and
 * Gson-serialized objects in one private SharedPreferences file named after the class's simple
 * name. init must be called with the Application before any read or write. Until then mApplication
 * is null, and the resulting exception is caught and printed, so writes are dropped and reads
 * return hard-coded fallbacks. Every method swallows its exceptions, so callers never see a
 * failure.
 */
package com.cyravio.camera.utils;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.Set;

/**
 * 本地数据存储工具类
 */
public class LocalDataStorageUtil<T> {
    private Application mApplication;
    /**
     * A single raw-typed instance is shared across all T, so the type parameter only constrains
     * each call site.
     */
    private static LocalDataStorageUtil INSTANCE;

    /**
     * Creates the instance on the first call, under the class lock, and returns the same one
     * afterwards.
     */
    public static LocalDataStorageUtil getInstance() {
        if (INSTANCE == null) {
            synchronized (LocalDataStorageUtil.class) {
                if (INSTANCE == null) {
                    INSTANCE = new LocalDataStorageUtil();
                }
            }
        }
        return INSTANCE;
    }

    private LocalDataStorageUtil() {

    }

    /**
     * Must run before any read or write; a later call replaces the stored Application.
     */
    public void init(Application app) {
        mApplication = app;
    }


    public void writeString(String key, String value) {
        try {
            // getSimpleName() resolves to the same name in every method, so all keys live in one
            // shared preferences file.
            SharedPreferences sp = mApplication.getSharedPreferences(this.getClass().getSimpleName(), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(key, value);
            // commit writes synchronously on the calling thread; its boolean result is ignored.
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String readString(String key, String def) {
        // On failure the method returns this empty string, not def.
        String localStr = "";
        try {
            SharedPreferences sp = mApplication.getSharedPreferences(this.getClass().getSimpleName(), Context.MODE_PRIVATE);
            // def is returned only when the key is absent. A key stored under another type throws,
            // is caught, and yields the empty string.
            localStr = sp.getString(key, def);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return localStr;
    }

    public void writeStringSet(String key, Set<String> values) {
        try {
            SharedPreferences sp = mApplication.getSharedPreferences(this.getClass().getSimpleName(), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            // Replaces any set already stored under the key.
            editor.putStringSet(key, values);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Set<String> readStringSet(String key) {
        // Returns null both when the key is missing and on failure.
        Set<String> localSet = null;
        try {
            SharedPreferences sp = mApplication.getSharedPreferences(this.getClass().getSimpleName(), Context.MODE_PRIVATE);
            localSet = sp.getStringSet(key, null);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return localSet;
    }

    public void writeBool(String key, boolean isEnable) {
        try {
            SharedPreferences sp = mApplication.getSharedPreferences(this.getClass().getSimpleName(), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean(key, isEnable);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean readBool(String key, boolean def) {
        // On failure returns false whatever def is.
        boolean isEnable = false;
        try {
            SharedPreferences sp = mApplication.getSharedPreferences(this.getClass().getSimpleName(), Context.MODE_PRIVATE);
            isEnable = sp.getBoolean(key, def);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isEnable;
    }

    public void writeInt(String key, int value) {
        try {
            SharedPreferences sp = mApplication.getSharedPreferences(this.getClass().getSimpleName(), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putInt(key, value);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int readInt(String key, int def) {
        // On failure returns 0 rather than def.
        int value = 0;
        try {
            SharedPreferences sp = mApplication.getSharedPreferences(this.getClass().getSimpleName(), Context.MODE_PRIVATE);
            value = sp.getInt(key, def);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }


    public void writeLong(String key, long value) {
        try {
            SharedPreferences sp = mApplication.getSharedPreferences(this.getClass().getSimpleName(), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putLong(key, value);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public long readLong(String key, long def) {
        // On failure returns 0 rather than def.
        long result = 0;
        try {
            SharedPreferences sp = mApplication.getSharedPreferences(this.getClass().getSimpleName(), Context.MODE_PRIVATE);
            result = sp.getLong(key, def);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public void writeObject(String key, T t) {

        try {
            SharedPreferences sp = mApplication.getSharedPreferences(this.getClass().getSimpleName(), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            Gson gson = new Gson();
            // The object is stored as a JSON string, so readObject must be given a class that Gson
            // can map the JSON back into.
            String s = gson.toJson(t);
            editor.putString(key, s);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public T readObject(String key, Class<T> tClass) {
        T t = null;
        try {
            SharedPreferences sp = mApplication.getSharedPreferences(this.getClass().getSimpleName(), Context.MODE_PRIVATE);
            // A missing key gives Gson an empty string to parse; any parse failure is caught and
            // leaves t null.
            String jsonStr = sp.getString(key, "");
            Gson gson = new Gson();
            t = gson.fromJson(jsonStr, tClass);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }

    public void clear() {
        try {
            SharedPreferences sp = mApplication.getSharedPreferences(this.getClass().getSimpleName(), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            // Removes every key written through this class, since all methods share the one file.
            editor.clear();
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Chooses a push channel code by checking the manufacturer and brand text first, then whether a
 * package is installed. A brand match wins even when that package is also present.
 */
package com.cyravio.camera.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Push channel of this phone: 3 Xiaomi, 4 Huawei, 1 Firebase (Google services present), else 5 Umeng.
 * The same numbers are stored as "token_type" with the push token.
 */
public class DeviceBrandUtil {
    private static Context mContext;

    public static int getPushType(Context context) {
        // Only the application context is stored, never the passed activity, so the static field
        // never keeps an activity alive. destroyContext clears it.
        mContext = context.getApplicationContext();
        // Joining both fields and lowercasing them lets a match on either value count, whatever
        // its case.
        String brand = (Build.MANUFACTURER + " " + Build.BRAND).toLowerCase();
        if (brand.contains("xiaomi") || brand.contains("redmi")) {
            return 3;
        }
        if (brand.contains("huawei") || brand.contains("honor")) {
            return 4;
        }
        try {
            mContext.getPackageManager().getPackageInfo("com.google.android.gms", 0);
            return 1;
        } catch (PackageManager.NameNotFoundException e) {
            return 5;
        }
    }

    public static void destroyContext() {
        mContext = null;
    }
}

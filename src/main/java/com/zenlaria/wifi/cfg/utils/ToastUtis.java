/*
 * Shows a short toast built on the application context instead of the caller's own context.
 */
package com.zenlaria.wifi.cfg.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtis {

    public static void showToast(Context context, String msg) {
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }
}

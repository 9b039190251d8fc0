/*
 * Vibrates once for the given number of milliseconds. It does nothing on hardware without a
 * vibrator.
 */
package com.cyravio.camera.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;

public class VibratorUtil {

    public static void Vibrate(Activity activity, long milliseconds) {
        Vibrator vib = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        if (vib != null && vib.hasVibrator()) {
            vib.vibrate(milliseconds);
        }
    }
}

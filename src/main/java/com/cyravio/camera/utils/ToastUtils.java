/*
 * Every public method goes through show. show builds the toast on the main thread from the
 * application context and first cancels the previous toast held in the static field. The gravity
 * argument picks the placement; -1 leaves the system default.
 */
package com.cyravio.camera.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.cyravio.camera.BaseApplication;

/**
 * Toasts from any thread; one toast at a time, a new one replaces the shown one.
 */
public class ToastUtils {
    private static final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Read and written only inside the runnable, which always runs on the main thread, so no
     * locking is needed.
     */
    private static Toast toast;

    public static void MyToast(String msg) {
        show(msg, -1);
    }

    public static void MyToastBottom(String msg) {
        show(msg, Gravity.BOTTOM);
    }

    public static void MyToastCenter(String msg) {
        show(msg, Gravity.CENTER);
    }

    private static void show(final String msg, final int gravity) {
        // Null or empty text shows nothing and leaves any current toast up.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        Runnable r = () -> {
            if (toast != null) {
                toast.cancel();
            }
            toast = Toast.makeText(BaseApplication.getContext(), msg, Toast.LENGTH_SHORT);
            if (gravity == Gravity.CENTER) {
                toast.setGravity(Gravity.CENTER, 0, 0);
            } else if (gravity == Gravity.BOTTOM) {
                // Centred horizontally, 200 px above the bottom edge.
                toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 200);
            }
            toast.show();
        };
        // Already on the main thread: the toast shows at once instead of after the queued
        // messages.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            handler.post(r);
        }
    }
}

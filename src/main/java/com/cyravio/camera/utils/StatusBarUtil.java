/*
 * Helpers that put content under the status bar and move views out of its way. darkMode sets the
 * window flags. setPaddingSmart then uses the bar height, read from the platform's own dimension,
 * to push a chosen view below the bar.
 */
package com.cyravio.camera.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Immersive status bar: content drawn under a translucent status bar, with padding for its height.
 */
public class StatusBarUtil {

    /**
     * Translucent status bar with dark icons.
     */
    public static void darkMode(Activity activity) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // The flag is ORed in, so the other system UI flags stay as they were.
        window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * Moves view down by the status bar height (its height grows too unless it wraps or fills).
     */
    public static void setPaddingSmart(Context context, View view) {
        if (view == null) {
            return;
        }
        int h = getStatusBarHeight(context);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Only a fixed height grows; WRAP_CONTENT (-2) and MATCH_PARENT (-1) are negative and skip
        // this. Example: 48 px plus a 24 px bar gives 72 px, so 48 px remain below the padding.
        if (lp != null && lp.height > 0) {
            lp.height += h;
            view.setLayoutParams(lp);
        }
        // Adds to the existing top padding, so a second call on the same view shifts it down
        // again.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + h, view.getPaddingRight(), view.getPaddingBottom());
    }

    public static int getStatusBarHeight(Context context) {
        return dimen(context, "status_bar_height");
    }

    public static int getNavigationBarHeight(Context context) {
        return dimen(context, "navigation_bar_height");
    }

    private static int dimen(Context context, String name) {
        // Looks up the platform's dimension by name. An id of 0 means it was not found, and then 0
        // px is returned.
        int id = context.getResources().getIdentifier(name, "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}

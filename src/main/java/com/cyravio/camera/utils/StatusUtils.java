/*
 * Sets up the status bar for screens that draw up to the top edge. The bar is made transparent and
 * layout extends under it; icon tint is switched separately, and padding is handed to
 * StatusBarUtil.
 */
package com.cyravio.camera.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class StatusUtils {

    /**
     * Layout runs under a transparent status bar.
     */
    public static void setFullScreenStatur(Activity activity) {
        Window window = activity.getWindow();
        // While the translucent flag is set, the status bar colour set below has no effect, so it
        // is cleared first.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Without this flag the window ignores setStatusBarColor.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decor = window.getDecorView();
        // LAYOUT_STABLE keeps the insets the same whether the bar is shown or hidden.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /**
     * light true: dark icons for a light background.
     */
    public static void setLightStatusBarIcon(Activity activity, boolean light) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        // Only the light-status-bar bit changes; the other visibility flags stay as they are.
        decor.setSystemUiVisibility(light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public static void setPaddingSmart(Activity activity, View view) {
        StatusBarUtil.setPaddingSmart(activity, view);
    }
}

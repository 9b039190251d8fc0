// Stand-in for the czxing scanner's utilities: lays the activity out under a transparent status bar.
package me.devilsen.czxing.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;

public class ScreenUtil {

    public static void setFullScreen(Activity activity) {
        Window window = activity.getWindow();
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }
}

// Stand-in for the czxing scanner's compat helpers: hands on to androidx ActivityCompat.
package me.devilsen.czxing.compat;

import android.app.Activity;

public class ActivityCompat {

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        androidx.core.app.ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}

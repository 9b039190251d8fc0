/*
 * Opens the app's notification settings screen, or the app details screen when that first intent
 * cannot be started.
 */
package com.cyravio.camera.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class NotificationUtils {

    /**
     * Opens the system notification settings of this app; the result comes back under requestCode.
     */
    public static void gotoNotificationSetting(Activity activity, int requestCode) {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        intent.putExtra("app_package", activity.getPackageName());
        intent.putExtra("app_uid", activity.getApplicationInfo().uid);
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            Intent detail = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", activity.getPackageName(), null));
            activity.startActivityForResult(detail, requestCode);
        }
    }
}

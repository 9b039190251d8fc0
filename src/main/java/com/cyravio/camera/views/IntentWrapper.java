/*
 * Asks PowerManager whether the package is exempt from battery optimisation. If it is not, or when
 * forced, it shows a dialog that sends the user to the matching system settings page. The check
 * uses the stored application context; without initWrapper, the activity's application context is
 * used instead.
 */
package com.cyravio.camera.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.PowerManager;
import android.provider.Settings;

import com.cyravio.camera.R;
import com.cyravio.camera.widget.RuleAlertDialog;

/**
 * Helps the user exempt the app from battery optimisation, so its background service keeps
 * receiving alarms.
 */
public class IntentWrapper {
    private static Context sContext;

    /**
     * Called once at start with the application context.
     */
    public static void initWrapper(Context context) {
        sContext = context.getApplicationContext();
    }

    private static boolean isIgnoringBatteryOptimizations(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // A missing PowerManager counts as not exempt.
        return pm != null && pm.isIgnoringBatteryOptimizations(context.getPackageName());
    }

    /**
     * Explains why (reason names the function that needs it) and opens the system page. Skipped
     * when the app is already exempt, unless force.
     */
    public static void whiteListMatters(Activity activity, String reason, boolean force) {
        Context context = sContext != null ? sContext : activity.getApplicationContext();
        boolean exempt = isIgnoringBatteryOptimizations(context);
        if (exempt && !force) {
            return;
        }
        new RuleAlertDialog(activity).builder()
                .setTitle(reason)
                .setMsg(activity.getString(R.string.ui_white_list_msg, reason))
                .setPositiveButton(activity.getString(R.string.label_ok), v -> {
                    // Already exempt: opens the general optimisation list, where the exemption can
                    // be reviewed. Not exempt: opens the request for this package only.
                    Intent intent = exempt ? new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS)
                            : new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
                            Uri.parse("package:" + context.getPackageName()));
                    try {
                        activity.startActivity(intent);
                    } catch (Exception e) {
                        activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
                    }
                })
                .setNegativeButton(activity.getString(R.string.label_cancel), null)
                .show();
    }
}

/*
 * Static helpers over PackageManager and ActivityManager that check whether a package is
 * installed, check whether this app's process is in the foreground, and bring this app's task to
 * the front when it is not.
 */
package com.cyravio.camera.tools;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.Iterator;

public class SystemHelper {
    public static boolean appIsExist(Context context, String str) {
        boolean exists = false;
        // A blank or whitespace-only name returns false without a query; a null str throws
        // NullPointerException at trim.
        if (!"".equals(str.trim())) {
            // GET_UNINSTALLED_PACKAGES also lists packages that were removed but kept their data,
            // so those count as existing; the scan stops at the first exact name match.
            Iterator iterator = context.getPackageManager().getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES).iterator();
            while (true) {
                if (iterator.hasNext()) {
                    if (((PackageInfo) iterator.next()).packageName.equals(str)) {
                        exists = true;
                        break;
                    }
                } else {
                    break;
                }
            }
        }
        return exists;
    }
    public static void setTopApp(Context context) {
        // Acts only when isRunningForeground is false. It looks at up to 100 running tasks and
        // moves the first one whose top activity belongs to this package to the front.
        if (!isRunningForeground(context)) {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            Iterator iterator = activityManager.getRunningTasks(100).iterator();
            while (iterator.hasNext()) {
                ActivityManager.RunningTaskInfo runningTaskInfo = (ActivityManager.RunningTaskInfo) iterator.next();
                if (runningTaskInfo.topActivity.getPackageName().equals(context.getPackageName())) {
                    activityManager.moveTaskToFront(runningTaskInfo.id, 0);
                    return;
                }
            }
        }
    }

    public static boolean isRunningForeground(Context context) {
        // Matches on the application's process name and only at IMPORTANCE_FOREGROUND, so a
        // process that is visible but not foreground gives false.
        String flatten = context.getApplicationInfo().processName;
        for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses()) {
            if (runningAppProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) { // 前台进程
                if (runningAppProcessInfo.processName.equals(flatten)) {
                    return true;
                }
            }
        }
        return false;
    }
}

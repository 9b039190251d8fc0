// Stand-in for the Xiaomi push SDK: clearNotification removes the app's shown notifications.
package com.xiaomi.mipush.sdk;

import android.app.NotificationManager;
import android.content.Context;

public class MiPushClient {

    public static void clearNotification(Context context) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            // This also clears notifications not shown by push, unlike Xiaomi's call.
            nm.cancelAll();
        }
    }
}

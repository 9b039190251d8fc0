/*
 * Builds notifications on a single channel and posts them through the system NotificationManager.
 * The constructor registers the channel before anything else, so a builder from getNotification
 * can then be passed to notify under an id of the caller's choice.
 */
package com.cyravio.camera.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.cyravio.camera.R;

/**
 * Builds and shows the push notifications of FirebasePushReceiver on one channel.
 */
public class NotificationHelper {
    private static final String CHANNEL_ID = "push";
    private final Context mContext;
    private final NotificationManager mManager;

    public NotificationHelper(Context context) {
        mContext = context;
        mManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O on; older systems ignore the channel id that the
        // builder carries.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

    public NotificationCompat.Builder getNotification(String title, String body) {
        return new NotificationCompat.Builder(mContext, CHANNEL_ID)
                .setContentTitle(title)
                .setContentText(body)
                .setSmallIcon(R.mipmap.icon_logos)
                .setAutoCancel(true);
    }

    /**
     * Posting with an id that is already shown replaces that notification instead of adding a
     * second one.
     */
    public void notify(int id, NotificationCompat.Builder builder) {
        mManager.notify(id, builder.build());
    }
}

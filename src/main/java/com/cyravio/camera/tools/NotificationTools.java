/*
 * Posts and updates one ongoing progress notification, drawn either with a custom RemoteViews
 * layout or with the builder's standard progress bar. The constructor creates the channel on
 * Android O and later and prepares one NotificationCompat.Builder, which both show methods reuse,
 * so settings from one call stay on the builder for the next. For the custom layout, the text
 * color is picked by inflating the builder's default content layout and testing whether its title
 * text is close to black; any other color is treated as a dark theme.
 */
package com.cyravio.camera.tools;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.cyravio.camera.R;

import java.util.Date;
import java.util.LinkedList;

public class NotificationTools {
    NotificationCompat.Builder mBuilder;
    Context mContext;
    /**
     * Both show methods and cacelNotify use this id, so each update replaces the same notification
     * instead of adding another.
     */
    private final int notifyId = 1002;
    public NotificationManager mNotificationManager;

    private static final String channelId = "1000";

    public NotificationTools(Context context) {
        this.mContext = context;
        mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // NotificationChannel exists only from API 26. On those versions the builder's channelId
        // must name a channel that was created, or the notification is not shown.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            initNotificationChannel(context);
        }
        initNotify();
    }

    public void initNotificationChannel(Context context){
        NotificationChannelGroup group = new NotificationChannelGroup("prilalix", "prilalix");
        mNotificationManager.createNotificationChannelGroup(group);
        // The channel id is also its visible name; with sound set to null and vibration off,
        // progress updates post silently.
        NotificationChannel channel = new NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_DEFAULT);
        channel.setBypassDnd(true);
        channel.enableLights(true);
        channel.enableVibration(false);
        channel.setSound(null, null);
        mNotificationManager.createNotificationChannel(channel);
    }

    private void initNotify(){
        // Ongoing and not auto-cancelled, so the notification stays until cacelNotify runs; this
        // one builder serves every later update.
        mBuilder = new NotificationCompat.Builder(mContext, channelId);
        mBuilder.setWhen(System.currentTimeMillis())
                .setContentIntent(getDefalutIntent())
                .setContentTitle(mContext.getString(R.string.app_name))
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setAutoCancel(false)
                .setOngoing(true)
                .setDefaults(Notification.DEFAULT_LIGHTS)
                .setSmallIcon(R.mipmap.icon_logos);
    }

    public void showCustomProgressNotify(String title,int pregress) {
        // If the user has turned notifications off, a Toast is shown and nothing is posted.
        if (!NotificationManagerCompat.from(mContext).areNotificationsEnabled()){
            Toast.makeText(mContext, ",", Toast.LENGTH_SHORT).show();
            return;
        }
        RemoteViews views = new RemoteViews(mContext.getPackageName(), R.layout.view_custom_progress);
        views.setImageViewResource(R.id.custom_progress_icon, R.mipmap.icon_logos);
        views.setTextViewText(R.id.tv_custom_progress_title, mContext.getString(R.string.app_name));
        views.setTextViewText(R.id.tv_custom_time_title, getTime());
        views.setTextViewText(R.id.tv_custom_progress_status, title+"\t\t"+pregress+"%");
        // The maximum is fixed at 100, so pregress is a percentage: 45 fills the bar to 45%, and
        // the status reads the title, two tabs, then "45%".
        views.setProgressBar(R.id.custom_progressbar, 100, pregress, false);
        views.setViewVisibility(R.id.custom_progressbar, View.VISIBLE);

        // The theme is worked out again for each of the three text views, and each check builds a
        // notification and inflates a layout.
        views.setInt(R.id.tv_custom_progress_title, "setTextColor", (isDarkNotificationTheme(mContext) ? Color.WHITE : Color.BLACK));
        views.setInt(R.id.tv_custom_time_title, "setTextColor", (isDarkNotificationTheme(mContext) ? Color.WHITE : Color.BLACK));
        views.setInt(R.id.tv_custom_progress_status, "setTextColor", (isDarkNotificationTheme(mContext) ? Color.WHITE : Color.BLACK));

        mBuilder.setContent(views)
                .setContentIntent(getDefalutIntent())
                .setTicker("");
        Notification notification = mBuilder.build();
        // contentView is set on the built Notification as well as through setContent, so the
        // posted notification uses the custom layout.
        notification.contentView = views;
        mNotificationManager.notify(notifyId, notification);
    }

    /**
     * Zero-pads the local hour and minute to HH:mm using the Date getters: 9:05 gives "09:05" and
     * 14:30 gives "14:30".
     */
    public static String getTime() {
        Date date = new Date(System.currentTimeMillis());   // HH:mm
        int i = date.getHours();
        int j = date.getMinutes();
        if(i < 10){
            if(j < 10)
                return "0" + i + ":" + "0" + j;
            else
                return "0" + i + ":" + j;
        }else{
            if(j < 10)
                return  i + ":" + "0" + j;
            else
                return  i + ":" + j;
        }
    }

    /**
     * 使用系统样式显示进度
     */
    public void showSysProgressNotify(String title,int pregress){
        // Uses the builder's built-in progress bar and content text; a content view set earlier by
        // showCustomProgressNotify is still on the builder.
        mBuilder.setContentText(title+"\t\t"+pregress+"%")
                .setTicker("");
        mBuilder.setProgress(100, pregress, false);
        mNotificationManager.notify(notifyId, mBuilder.build());
    }

    public void cacelNotify(){
        mNotificationManager.cancel(notifyId);
    }

    public PendingIntent getDefalutIntent() {
        // The Intent has no action or component, and request code 1 is used each time;
        // FLAG_IMMUTABLE is passed only on API 23 and later, where it exists.
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 1,
                new Intent(), Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
        return pendingIntent;
    }

    /**
     * Any exception while building, inflating or casting gives false, so the custom layout falls
     * back to black text.
     */
    public boolean isDarkNotificationTheme(Context context) {
        try {
            return !isSimilarColor(Color.BLACK, getNotificationColor(context));
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }
    @SuppressLint("WrongConstant")
    public int getNotificationColor(Context context) throws Exception {
        // Builds a notification from the shared builder only to find its content layout id, then
        // inflates that layout with no parent to read its text color.
        int layoutId = mBuilder.build().contentView.getLayoutId();
        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(context).inflate(layoutId, null, false);
        // The color of the platform title view is preferred; findColor searches the tree only when
        // the layout has no such view.
        if (viewGroup.findViewById(android.R.id.title) != null) {
            return ((TextView) viewGroup.findViewById(android.R.id.title)).getCurrentTextColor();
        }
        return findColor(viewGroup);
    }

    private static  boolean isSimilarColor(int baseColor, int color) {
        // ORing with 0xff000000 makes the color fully opaque, so alpha never affects the
        // comparison.
        int simpleBaseColor = baseColor | 0xff000000;
        int simpleColor = color | 0xff000000;
        int baseRed = Color.red(simpleBaseColor) - Color.red(simpleColor);
        int baseGreen = Color.green(simpleBaseColor) - Color.green(simpleColor);
        int baseBlue = Color.blue(simpleBaseColor) - Color.blue(simpleColor);
        // This is the Euclidean RGB distance, tested against 180. Black against 0x555555 gives
        // sqrt(3*85*85) ≈ 147.2, which counts as similar; against 0x808080 it gives ≈ 221.7 and
        // against white ≈ 441.7, so neither is similar.
        double value = Math.sqrt(baseRed * baseRed + baseGreen * baseGreen + baseBlue * baseBlue);
        if (value < 180.0) {
            return true;
        }
        return false;
    }

    private static int findColor(ViewGroup viewTree) {
        // Breadth-first walk: child groups are added to the tail while the head group is scanned,
        // and the head is then removed.
        LinkedList tree = new LinkedList();
        tree.add(viewTree);
        int returnColor = 0;
        ViewGroup viewGroup;
        while (tree.size() > 0) {
            viewGroup = ((ViewGroup) tree.getFirst());
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                if (viewGroup.getChildAt(i) instanceof ViewGroup) {
                    tree.add((ViewGroup) viewGroup.getChildAt(i));
                } else if (viewGroup.getChildAt(i) instanceof TextView) {
                    // -1 is 0xFFFFFFFF, opaque white, so white text is skipped. The last other
                    // TextView color found in walk order is returned, or 0 if there is none.
                    if (((TextView) viewGroup.getChildAt(i)).getCurrentTextColor() != -1) {
                        returnColor = ((TextView) viewGroup.getChildAt(i)).getCurrentTextColor();
                    }
                }
            }
            tree.remove(viewGroup);
        }
        return returnColor;
    }
}

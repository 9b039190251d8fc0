/*
 * Receives Firebase Cloud Messaging tokens and messages for the app. Token callbacks (onNewToken
 * and the static refreshFcmToken) store the token in "push_token_file" under key "token" with
 * token_type 1, then call LoginHelper.rigisterPushBaidu. A message that has both a notification
 * and data is read into a PushInfoBean, with defaults for missing keys. It is then passed to
 * onNotificationArrived, which picks a PushReceiverTools handler, and posted through
 * NotificationHelper with a PendingIntent that broadcasts to NotificationBroadcastReceiver. The
 * notifyId counter is shared by onMessageReceived and sendNotification, and mNotificationHelper is
 * set in onCreate, which the Service lifecycle runs before any message arrives.
 */
package com.cyravio.camera.push;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.cyravio.camera.BaseApplication;
import com.cyravio.camera.bean.PushInfoBean;
import com.cyravio.camera.presenter.LoginHelper;
import com.cyravio.camera.utils.LogUtil;
import com.cyravio.camera.utils.PatternVerify;
import com.cyravio.camera.utils.SharedPreferUtils;

import java.util.Locale;
import java.util.Map;

public class FirebasePushReceiver extends FirebaseMessagingService {
    private static final String TAG = FirebasePushReceiver.class.getSimpleName();
    /**
     * Notification id shared by onMessageReceived and sendNotification. It is bumped before each
     * message is handled and wraps, so ids run 1 to 100 and then 0: for example 100 becomes 101,
     * which exceeds 100 and is reset to 0.
     */
    public int notifyId = 0;
    private NotificationHelper mNotificationHelper;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG, "消息服务已启动");
        mNotificationHelper = new NotificationHelper(this);
    }

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        // When the default locale's language starts with "zh" (for example zh_CN or zh_TW), the
        // token is neither stored nor registered.
        if (Locale.getDefault().getLanguage().startsWith("zh")) return;

        if (s != null && !"".equals(s)) {
            // Uses the same file, keys and token_type 1 as refreshFcmToken and
            // FirebaseTokenIdService. A null or empty token is only logged.
            SharedPreferUtils.write("push_token_file", "token", s);
            SharedPreferUtils.write_int("push_token_file", "token_type", 1);

            LoginHelper.rigisterPushBaidu();
        }
        LogUtil.i(TAG, "FCM onTokenRefresh Push_Token ：" + s);
    }


    /**
     * Fetches the current token asynchronously, then stores and registers it in the completion
     * callback the same way onNewToken does. Unlike onNewToken it has no locale check, and a
     * failed task is only logged.
     */
    public static void refreshFcmToken() {
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
            @Override
            public void onComplete(Task<InstanceIdResult> task) {
                if (!task.isSuccessful()) {
                    Log.w(TAG, "getInstanceId failed", task.getException());
                    return;
                }
                String token = task.getResult().getToken();
                LogUtil.i(TAG, "FCM Push_Token 1 ：" + token);
                if (!TextUtils.isEmpty(token)) {
                    SharedPreferUtils.write("push_token_file", "token", token);
                    SharedPreferUtils.write_int("push_token_file", "token_type", 1);
                    LoginHelper.rigisterPushBaidu();
                }
            }
        });
    }


    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);
        if (++notifyId > 100) {
            notifyId = 0;
        }
        Log.i(TAG, "=============== 通知来啦 =================");
        Log.i(TAG, "onMessageReceived: " + message.getFrom());
        // Only messages with a notification payload and at least one data entry are handled.
        // Data-only or notification-only messages are logged and dropped.
        if (null != message && null != message.getNotification() && message.getData().size() > 0) {
            Log.i(TAG, "getTitle" + message.getNotification().getTitle());
            Log.i(TAG, "getBody" + message.getNotification().getBody());
            try {
                // These values apply when a key is missing from the data map: deviceType stays
                // "1", alarmTime "0", alarmType "8" and subAlarmType "0", while alarmId and
                // deviceSn stay empty.
                String alarmId = "";
                String mdeviceSn = "";
                String mDeviceType = "1";
                String alarmTime = "0";
                String alarmType = "8";
                String subAlarmType = "0";
                Map<String, String> data = message.getData();
                if (data.containsKey("deviceSn")) {
                    mdeviceSn = data.get("deviceSn");
                }
                if (data.containsKey("deviceType")) {
                    mDeviceType = data.get("deviceType");
                }
                if (data.containsKey("alarmTime")) {
                    alarmTime = data.get("alarmTime");
                }
                if (data.containsKey("alarmId")) {
                    alarmId = data.get("alarmId");
                }
                if (data.containsKey("alarmType")) {
                    alarmType = data.get("alarmType");
                }
                if (data.containsKey("subAlarmType")) {
                    subAlarmType = data.get("subAlarmType");
                }
                LogUtil.i(TAG, "mAlarmId = " + alarmId);
                LogUtil.i(TAG, "mdeviceSn = " + mdeviceSn);
                LogUtil.i(TAG, "alarmTime = " + alarmTime);
                LogUtil.i(TAG, "mDeviceType = " + mDeviceType);
                LogUtil.i(TAG, "alarmType = " + alarmType);
                LogUtil.i(TAG, "subAlarmType = " + subAlarmType);

                PushInfoBean pushInfoBean = new PushInfoBean();
                pushInfoBean.setDeviceSn(mdeviceSn);
                pushInfoBean.setDeviceType(mDeviceType);
                // The alarm time is set only for a non-empty value that PatternVerify.isNumeric
                // accepts; otherwise the bean keeps its own default. A numeric string too large
                // for a long makes Long.valueOf throw, and the catch below absorbs it, so no
                // notification is posted.
                if (null != alarmTime && !"".equals(alarmTime) && PatternVerify.isNumeric(alarmTime)) {
                    pushInfoBean.setAlarmTime(Long.valueOf(alarmTime));
                }
                pushInfoBean.setAlarmId(alarmId);
                pushInfoBean.setAlarmType(alarmType);
                pushInfoBean.setSubAlarmType(subAlarmType);
                Context context = BaseApplication.getContext();
                // Dispatch runs before the notification is posted, so an exception from a handler
                // also skips sendNotification.
                onNotificationArrived(context, message.getNotification().getTitle(), message.getNotification().getBody(), pushInfoBean);

                sendNotification(message.getNotification(), pushInfoBean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onMessageSent(String s) {
        super.onMessageSent(s);
        Log.i(TAG, "onMessageSent" + s);
    }

    /**
     * A click sends the "notification_clicked" broadcast carrying this notify id and push info.
     * The PendingIntent uses the notify id as request code and can fire only once.
     */
    private void sendNotification(RemoteMessage.Notification notification, PushInfoBean pushInfoBean) {
        Intent intent = new Intent(this, NotificationBroadcastReceiver.class);
        intent.setAction("notification_clicked");
        intent.putExtra("notify_id", notifyId);
        intent.putExtra("push_info", pushInfoBean);

        // The request code is notifyId, so with FLAG_UPDATE_CURRENT an intent still pending from
        // an earlier message with the same id gets these new extras. FLAG_IMMUTABLE only exists
        // from API 23, which is why it is added conditionally.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, notifyId, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT
                | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0));

        NotificationCompat.Builder builder = mNotificationHelper.getNotification(notification.getTitle(), notification.getBody());
        builder.setContentIntent(pendingIntent);

        mNotificationHelper.notify(notifyId, builder);
    }


    /**
     * Chooses one PushReceiverTools handler per message, checked in order. For example, alarmType
     * "2" with subAlarmType "10" goes to tfFormatArrived whatever the device type. deviceType "2"
     * with alarmTime 1234 goes to onRingPushArrived with "1234" as a string. deviceType "2" with
     * alarmTime 0, or any other type, goes to onPushArrived.
     */
    public void onNotificationArrived(Context context, String title, String alert, PushInfoBean pushtoken) {
        String type = pushtoken.getDeviceType();
        String deviceSn = pushtoken.getDeviceSn();
        long alarmTime = pushtoken.getAlarmTime();
        String alarmId = pushtoken.getAlarmId();
        // alarm type 2 with sub type 10: SD card format notice
        if ("2".equals(pushtoken.getAlarmType())
                && "10".equals(pushtoken.getSubAlarmType())) {
            PushReceiverTools.tfFormatArrived(deviceSn, type);
        } else if ("2".equals(type) && alarmTime != 0) {
            PushReceiverTools.onRingPushArrived(context, title, alert, deviceSn, alarmId, alarmTime + "");
        } else {
            PushReceiverTools.onPushArrived(context, deviceSn, type);
        }
    }

}

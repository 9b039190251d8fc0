/*
 * Routes push notification arrivals and taps to the right screen of the app. Three of the tap
 * handlers, onNotificationClicked, tfFormatClicked and facebookClick, return early unless they run
 * in the main process. shareDevClick has no such check. Each tap handler then branches on whether
 * HomeActivity's static instance exists. If it is null, SplashActivity is launched with extras
 * that describe the push. Otherwise a target activity that is already alive is either handed the
 * push or simply brought forward, or else a new one is started. Shared state is limited to the
 * activities' static getInstance() singletons, RingActivity.isRinging and the
 * "tf_card_waiting_for_formatting" preference group.
 */
package com.cyravio.camera.push;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.prilalix.player.tools.AbilityTools;
import com.cyravio.camera.BaseApplication;
import com.cyravio.camera.HomeActivity;
import com.cyravio.camera.activity.adddev.DevHelpActivity;
import com.cyravio.camera.activity.alarm.CloudPlayActivity;
import com.cyravio.camera.activity.devconfig_old.Old_DevSetTFActivity;
import com.cyravio.camera.activity.devconfiguration.BatteryPowerActivity;
import com.cyravio.camera.activity.devconfiguration.DevSetTFActivity;
import com.cyravio.camera.activity.enter.SplashActivity;
import com.cyravio.camera.activity.personal.SeverNoticeActivity;
import com.cyravio.camera.activity.personal.TimeVideoActivity;
import com.cyravio.camera.base.DevicesBean;
import com.cyravio.camera.bean.PushInfoBean;
import com.cyravio.camera.modules.ring.RingActivity;
import com.cyravio.camera.tools.SystemHelper;
import com.cyravio.camera.utils.LogUtil;
import com.cyravio.camera.utils.SharedPreferUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds only static methods and a log tag, so it is never instantiated; every method takes the
 * Context it needs as a parameter.
 */
public class PushReceiverTools {
    private static final String TAG = PushReceiverTools.class.getSimpleName();

    /**
     *
     * @param context
     * @param title
     * @param pushType 说明是哪种推送类型
     */
    public static void onPushArrived(Context context, String title, String pushType) {
        // Only logs the type and lights the message-tab dot; when HomeActivity has no live
        // instance, nothing beyond the log happens.
        LogUtil.i(TAG, "说明是推送类型 ： " + pushType);
        if (HomeActivity.getInstance() != null) {
            HomeActivity.getInstance().setTabMsgPointShow(true);
        }
    }

    /**
     *  进入告警详情的函数
     * @param context
     */
    public static void onNotificationClicked(Context context, PushInfoBean tempPushInfo) {
        LogUtil.i(TAG, "-- onNotificationClicked --" + context);
        // tempPushInfo must be non-null, since its getters are called before any other check.
        String devSN = tempPushInfo.getDeviceSn();
        String alarmType = tempPushInfo.getAlarmType();
        String subAlarmType = tempPushInfo.getSubAlarmType();
        // Activities are launched only from the process whose name equals the package name; a tap
        // handled in any other process is dropped silently.
        if (!isMainProcess(context)) {
            return;
        }
        // A null HomeActivity instance is treated as the app not running, so the push goes through
        // SplashActivity with a DevicesBean that holds only the serial and an empty name, plus
        // push_info and push_state "alarm_push" as extras.
        if (HomeActivity.getInstance() == null) {
            LogUtil.i(TAG, "-- onNotificationClicked HomeActivity.Instance == null -- ");
            DevicesBean deviceBean = new DevicesBean();
            deviceBean.setSn(devSN);
            deviceBean.setDev_name("");
            Intent intent = new Intent(context.getApplicationContext(), SplashActivity.class);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.putExtra("FromRingActivity", "no");
            intent.putExtra("device_info", deviceBean);
            intent.putExtra("push_info", tempPushInfo);
            intent.putExtra("push_state", "alarm_push");
            intent.setAction(Intent.ACTION_MAIN);
            // FLAG_ACTIVITY_NEW_TASK is required because startActivity is called on the
            // application context, not an activity; with ACTION_MAIN and CATEGORY_LAUNCHER the
            // start resembles a launcher tap.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            context.getApplicationContext().startActivity(intent);

        } else {
            // Dispatches on the (alarmType, subAlarmType) string pair. For example, "2"/"12" opens
            // the battery screen, "1000" with "3", "4" or "5" opens service notices, and
            // "1000"/"6" opens time video. Any other pair, including null values, reaches cloud
            // playback, because equals is called on the literal.
            if ("2".equals(alarmType) && "12".equals(subAlarmType)) {//低电量告警

                // An existing screen is reused only when its instance is alive and it is the last
                // entry in the app's own activity stack; it then receives the push through
                // onPushClick, and the task is raised if the app is in the background.
                if (BatteryPowerActivity.getInstance() != null && BaseApplication.getInstance().mCropActivityStack.isLastActivity(BatteryPowerActivity.class.getName())){
                    BatteryPowerActivity.getInstance().onPushClick(tempPushInfo);
                    if (!(SystemHelper.isRunningForeground(context))) {
                        SystemHelper.setTopApp(context);
                    }
                }else {
                    Intent intent = new Intent(context.getApplicationContext(), BatteryPowerActivity.class);
                    intent.putExtra("push_info", tempPushInfo);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.getApplicationContext().startActivity(intent);
                }

            } else if ("1000".equals(alarmType) && ("3".equals(subAlarmType) || "4".equals(subAlarmType) || "5".equals(subAlarmType))) {//服务通知
                if (SeverNoticeActivity.getInstance() != null && BaseApplication.getInstance().mCropActivityStack.isLastActivity(SeverNoticeActivity.class.getName())) {
                    SeverNoticeActivity.getInstance().onPushClick(tempPushInfo);
                    if (!(SystemHelper.isRunningForeground(context))) {
                        SystemHelper.setTopApp(context);
                    }
                } else {
                    // This start passes no push_info extra; only the reuse path above hands
                    // tempPushInfo to the screen.
                    Intent intent = new Intent(context.getApplicationContext(), SeverNoticeActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.getApplicationContext().startActivity(intent);
                }
            } else if ("1000".equals(alarmType) && "6".equals(subAlarmType)) {
                if (TimeVideoActivity.getInstance() != null && BaseApplication.getInstance().mCropActivityStack.isLastActivity(TimeVideoActivity.class.getName())) {
                    TimeVideoActivity.getInstance().onPushClick(tempPushInfo);
                    if (!(SystemHelper.isRunningForeground(context))) {
                        SystemHelper.setTopApp(context);
                    }
                } else {
                    // As with service notices, the new TimeVideoActivity gets no push payload in
                    // its intent.
                    Intent intent = new Intent(context.getApplicationContext(), TimeVideoActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.getApplicationContext().startActivity(intent);
                }
            } else {
                // The fallback branch for every unmatched alarm pair; unlike the time-video
                // branch, its newly started activity does receive push_info.
                if (CloudPlayActivity.getInstance() != null && BaseApplication.getInstance().mCropActivityStack.isLastActivity(CloudPlayActivity.class.getName())) {
                    LogUtil.i(TAG, "云回放推送 在栈顶");
                    CloudPlayActivity.getInstance().onPushClick(tempPushInfo);
                    if (!(SystemHelper.isRunningForeground(context))) {
                        LogUtil.i(TAG, "云回放推送 在栈顶,但是不在前台，启动到前台");
                        SystemHelper.setTopApp(context);
                    }
                } else {
                    LogUtil.i(TAG, "云回放推送 不在栈顶 startActivity");
                    Intent intent = new Intent(context.getApplicationContext(), CloudPlayActivity.class);
                    intent.putExtra("push_info", tempPushInfo);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.getApplicationContext().startActivity(intent);
                }
            }

        }

    }

    /**
     * 进入门铃呼叫的方法
     * @param context
     */
    public static void onRingPushArrived(Context context, String title, String description, String sn, String alarmId, String alarmTime) {
        // RingActivity.isRinging lets only one ring screen start at a time; a ring push that
        // arrives while the flag is set is only logged and dropped.
        if (RingActivity.isRinging) {
            LogUtil.i(TAG, "这个门铃呼叫水掉了");
            return;
        }
        long curTime = System.currentTimeMillis();
        long aTime;
        // alarmTime must be a decimal long string; a null or non-numeric value throws
        // NumberFormatException here, before the flag is set, so it stays false.
        aTime = Long.valueOf(alarmTime);
        LogUtil.i(TAG, "currentTime : " + curTime + "" + title + "," + description + "," + description);
        LogUtil.i(TAG, "alarmTime : " + alarmTime);
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Clears all of the app's notifications before the ring screen opens.
        mNotificationManager.cancelAll();
        // The flag is set before startActivity, so any ring push arriving while RingActivity is
        // still starting is already rejected.
        RingActivity.isRinging = true;
        LogUtil.i(TAG, "onNotificationArrivedRingActivity");

        // The bean is serialized with Gson and passed as the customContentString extra; the device
        // type is fixed to "2", and the raw alarmTime string is passed as well.
        PushInfoBean pushInfo = new PushInfoBean();
        pushInfo.setAlarmId(alarmId);
        pushInfo.setAlarmTime(aTime);
        pushInfo.setDeviceSn(sn);
        pushInfo.setDeviceType("2");//设置设备类型
        pushInfo.setContent(description);
        pushInfo.setContent(title);
        Gson gson = new Gson();
        String customContent = gson.toJson(pushInfo);
        Intent intent = new Intent(context.getApplicationContext(), RingActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("description", description);
        intent.putExtra("customContentString", customContent);
        intent.putExtra("alarmTime", alarmTime);
        // FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS keeps the ring screen out of the recent-apps list.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        context.getApplicationContext().startActivity(intent);

    }

    /**
     * 到着TF卡格式化 这个函数是收到透传后的，所以直接在HomeActivity里操作就可以。
     */
    public static void tfFormatArrived(String deviceSn, String devType) {
        //把这个设备设置为等待格式化
        SharedPreferUtils.write("tf_card_waiting_for_formatting", deviceSn, "YES");
        // The group marks each serial with "YES" under its own key, so marks for several devices
        // accumulate, while tf_card_format_sn and its devtype hold only the latest push.
        SharedPreferUtils.write("tf_card_waiting_for_formatting", "tf_card_format_sn", deviceSn);
        SharedPreferUtils.write("tf_card_waiting_for_formatting", "tf_card_format_sn_devtype", devType);

        // The string event is posted only while HomeActivity is alive; otherwise only the
        // preference entries are written.
        if (HomeActivity.getInstance() != null) {//就直接发消息到HomeActivity中去了
            EventBus.getDefault().post("TF_PUSH_Arrived");
        }
    }

    /**
     * 点击TF卡格式化 这个函数是状态栏点击后的唤醒的，所以还需要做一次跳转
     */
    public static void tfFormatClicked(Context context, String deviceSn, String devType) {
        LogUtil.i(TAG, "=== tfFormatClicked ===");
        //把这个设备设置为等待格式化
        SharedPreferUtils.write("tf_card_waiting_for_formatting", deviceSn, "YES");
        // Same three preference writes as tfFormatArrived, done before the process check, so they
        // are stored even when the tap arrives in a secondary process.
        SharedPreferUtils.write("tf_card_waiting_for_formatting", "tf_card_format_sn", deviceSn);
        SharedPreferUtils.write("tf_card_waiting_for_formatting", "tf_card_format_sn_devtype", devType);

        DevicesBean deviceBean = new DevicesBean();
        deviceBean.setSn(deviceSn);
        deviceBean.setDev_name("");
        try {
            // A non-numeric devType leaves the bean's type unset; the exception is only printed,
            // and the flow continues with that bean.
            deviceBean.setType(Integer.valueOf(devType));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (!isMainProcess(context)) {
            return;
        }
        //如果APP死了
        if (HomeActivity.getInstance() == null) {
            LogUtil.i(TAG, "-- gotoLivePlay  FrameActivity.Instance == null -- ");
            Intent intent = new Intent(context.getApplicationContext(), SplashActivity.class);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.putExtra("FromRingActivity", "no");
            intent.putExtra("device_info", deviceBean);
            intent.putExtra("push_state", "tf_format_push");
            intent.setAction(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            context.getApplicationContext().startActivity(intent);
        } else {
            //如果APP活着
            LogUtil.i(TAG, "-- gotoLivePlay  DevSetTFActivity.getInstance() == -- " + DevSetTFActivity.getInstance());
            // AbilityTools.isNewProtocol picks between DevSetTFActivity and Old_DevSetTFActivity;
            // both branches have the same shape, and an existing settings screen is only brought
            // to the foreground, not handed the device.
            if (AbilityTools.isNewProtocol(deviceBean, true)) {
                if (DevSetTFActivity.getInstance() == null) {//如果APP活着,但是还没进入设备设置页
                    Intent intent = new Intent(context.getApplicationContext(), DevSetTFActivity.class);
                    intent.putExtra("device", deviceBean);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.getApplicationContext().startActivity(intent);
                } else {//如果APP活着,但是还在设备设置页
                    if (!(SystemHelper.isRunningForeground(context))) {//但是APP没有活在前台
                        LogUtil.i(TAG, "APP活着, 但是不在前台，启动到前台");
                        SystemHelper.setTopApp(context);
                    }
                }
            } else {
                if (Old_DevSetTFActivity.getInstance() == null) {//如果APP活着,但是还没进入设备设置页
                    Intent intent = new Intent(context.getApplicationContext(), Old_DevSetTFActivity.class);
                    intent.putExtra("device", deviceBean);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.getApplicationContext().startActivity(intent);
                } else {//如果APP活着,但是还在设备设置页
                    if (!(SystemHelper.isRunningForeground(context))) {//但是APP没有活在前台
                        LogUtil.i(TAG, "APP活着, 但是不在前台，启动到前台");
                        SystemHelper.setTopApp(context);
                    }
                }
            }
        }
    }

    /**
     * Opens the help screen with devTip 3; on a cold start, SplashActivity gets only the
     * "feedback" extra set to true instead.
     */
    public static void facebookClick(Context context) {

        if (!isMainProcess(context)) {
            return;
        }

        //如果APP死了
        if (HomeActivity.getInstance() == null) {
            LogUtil.i(TAG, "-- facebookClick  HomeActivity.Instance == null -- ");
            Intent intent = new Intent(context.getApplicationContext(), SplashActivity.class);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.putExtra("feedback", true);
            intent.setAction(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            context.getApplicationContext().startActivity(intent);
        } else {
            //如果APP活着
            LogUtil.i(TAG, "-- facebookClick  DevHelpActivity.getInstance() == -- " + DevHelpActivity.getInstance());
            if (DevHelpActivity.getInstance() == null) {//如果APP活着,但是还没进入帮助页
                Intent intent = new Intent(context.getApplicationContext(), DevHelpActivity.class);
                intent.putExtra("devTip", 3);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.getApplicationContext().startActivity(intent);
            } else {//如果APP活着,但是还在帮助页
                // An open help screen reloads its feedback content first, then the task is raised
                // if the app is in the background.
                DevHelpActivity.getInstance().reloadfeedback();
                if (!(SystemHelper.isRunningForeground(context))) {//但是APP没有活在前台
                    LogUtil.i(TAG, "APP活着, 但是不在前台，启动到前台");
                    SystemHelper.setTopApp(context);
                }
            }
        }
    }

    /**
     * 获取当前进程名
     *
     * @param context
     * @return 进程名
     */
    private static String getCurrentProcessName(Context context) {
        // Matches this pid against the running app processes; if none matches, the empty default
        // is returned and isMainProcess yields false.
        int pid = android.os.Process.myPid();
        String processName = "";
        ActivityManager manager = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
            if (process.pid == pid) {
                processName = process.processName;
            }
        }
        return processName;
    }

    /**
     * 判断是否是主进程
     */
    public static boolean isMainProcess(Context context) {
        // On Android, the default process is named after the package, and components declared with
        // a separate android:process run under a different name; this comparison tells them apart.
        String packageName = context.getApplicationContext().getPackageName();
        String processName = getCurrentProcessName(context);
        return packageName.equals(processName);

    }

    /**
     * 待分享设备推送点击
     *
     * @param context
     */
    public static void shareDevClick(Context context) {
        //如果APP死了
        if (HomeActivity.getInstance() == null) {
            LogUtil.i(TAG, "-- shareDevClick  HomeActivity.Instance == null -- ");
            // The cold start carries no extras, so SplashActivity gets no sign that a share push
            // caused it.
            Intent intent = new Intent(context.getApplicationContext(), SplashActivity.class);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setAction(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            context.getApplicationContext().startActivity(intent);
        } else {//APP没死
            // With the app alive, the home screen is asked to refresh the devices waiting to be
            // shared before the task is raised.
            HomeActivity.getInstance().getShareWaitingDev();
            if (!(SystemHelper.isRunningForeground(context))) {//但是APP没有活在前台
                LogUtil.i(TAG, "APP活着, 但是不在前台，启动到前台");
                SystemHelper.setTopApp(context);
            }
        }
    }
}

/*
 * Handles callbacks from the Xiaomi push SDK. The register result stores the token and triggers
 * the server registration, while arrived and clicked notifications read string extras (device
 * serial, device type, alarm time, alarm id, alarm type, sub-type) and pass them to
 * PushReceiverTools. Each notification handler tests its branches in order and the first match
 * wins. The message, pass-through and command callbacks only log.
 */
package com.cyravio.camera.push;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.cyravio.camera.BaseApplication;
import com.cyravio.camera.HomeActivity;
import com.cyravio.camera.bean.PushInfoBean;
import com.cyravio.camera.presenter.LoginHelper;
import com.cyravio.camera.utils.LogUtil;
import com.cyravio.camera.utils.PatternVerify;
import com.cyravio.camera.utils.SharedPreferUtils;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;
import com.yanzhenjie.permission.PermissionActivity;

public class MiMessageReceiver extends PushMessageReceiver {
    private static final String TAG=MiMessageReceiver.class.getSimpleName();

    @Override
    public void onReceiveMessage(Context context, MiPushMessage message) {
        LogUtil.i("MiMessageReceiver", "onReceiveMessage ==" + message.toString());
    }

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        LogUtil.i("MiMessageReceiver", "onReceivePassThroughMessage ==" + message.toString());
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        LogUtil.i("MiMessageReceiver", "onCommandResult" + message.toString());
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        // Returns without logging when there is no message or no command arguments, so the get(0)
        // below always has an element to read.
        if (message == null || message.getCommandArguments() == null || message.getCommandArguments().size() == 0) {
            return;
        }
        LogUtil.i("MiMessageReceiver", "onReceiveRegisterResult" + message.toString());
        // The first command argument is taken as the token.
        String token =  message.getCommandArguments().get(0);
        // An empty token is neither stored nor registered, but it is still logged on the last
        // line.
        if(!TextUtils.isEmpty(token)){
            SharedPreferUtils.write("push_token_file","token", token);
            // 3 marks the stored token as a Xiaomi push token
            SharedPreferUtils.write_int("push_token_file","token_type", 3);
            // Runs only after the token and its type have been written, so the registration call
            // finds both stored.
            LoginHelper.rigisterPushBaidu();
        }
        LogUtil.i("小米推送", "小米 Push_Token ："+token);
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        LogUtil.i("MiMessageReceiver", "onNotificationMessageClicked message.toString() ==" + message.toString());
        // The flag is set before the dispatch below, so it is already in place for whichever
        // PushReceiverTools method runs.
        if (HomeActivity.getInstance() == null){
            BaseApplication.isClickPushStartApp = true;
        }
        // A missing extras map or a non-String extra value throws here; the catch below logs it,
        // skips the dispatch and leaves the notification uncleared.
        try {
            String     mdeviceSn       = (String) message.getExtra().get("deviceSn");// 设备序列号
            String      mDeviceType     =(String) message.getExtra().get("deviceType") ; // 设备类型
            String     alarmTime        =(String)message.getExtra().get("alarmTime");    // 报警时间
            String      mAlarmId        = (String)message.getExtra().get("alarmId") ;      // 报警点
            String     alarmType        = (String)message.getExtra().get("alarmType");
            String     subAlarmType     = (String)message.getExtra().get("subAlarmType");


            LogUtil.i(TAG,"mAlarmId = " + mAlarmId);
            LogUtil.i(TAG,"mdeviceSn = " + mdeviceSn);
            LogUtil.i(TAG,"alarmTime = " + alarmTime);
            LogUtil.i(TAG,"mDeviceType = " + mDeviceType);
            LogUtil.i(TAG,"alarmType = " + alarmType);
            LogUtil.i(TAG,"subAlarmType = " + subAlarmType);

            PushInfoBean ringPushBean = new PushInfoBean();
            ringPushBean.setDeviceSn(mdeviceSn);
            ringPushBean.setDeviceType(mDeviceType);
            // The alarm time is copied into the bean only when it is non-empty and numeric, so
            // "abc" leaves the bean's alarm time unset instead of throwing NumberFormatException.
            if (alarmTime != null && !"".equals(alarmTime)){
                if (PatternVerify.isNumeric(alarmTime)){
                    ringPushBean.setAlarmTime(Long.valueOf(alarmTime));
                }
            }
            ringPushBean.setAlarmId(mAlarmId);
            ringPushBean.setAlarmType(alarmType);
            ringPushBean.setSubAlarmType(subAlarmType);

            // The branches are tested top to bottom. For example, alarmType "2" with subAlarmType
            // "10" takes the third branch whatever the device type is.
            if ("1000".equals(alarmType)
                    && "1".equals(subAlarmType)){
                // 点击facebook 点赞分享推送
                PushReceiverTools.facebookClick(context);
            }else  if ("1000".equals(ringPushBean.getAlarmType()) && "2".equals(ringPushBean.getSubAlarmType())){
                // 点击分享设备推送
                PushReceiverTools.shareDevClick(context);
            }else if ("2".equals(alarmType) && "10".equals(subAlarmType)){
                PushReceiverTools.tfFormatClicked(context,mdeviceSn,mDeviceType);
            }else if("2".equals(mDeviceType) && alarmTime != null && !"".equals(alarmTime) &&PatternVerify.isNumeric(alarmTime)
                    && HomeActivity.getInstance() == null) {
                PushReceiverTools.onRingPushArrived(context,message.getTitle(),message.getContent(),mdeviceSn,mAlarmId,alarmTime);
            }else {
                PushReceiverTools.onNotificationClicked(context, ringPushBean);
            }
            // Runs only after a dispatch that did not throw.
            MiPushClient.clearNotification(context.getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        LogUtil.i("MiMessageReceiver", "onNotificationMessageArrived ==" + message.toString());
        // Unlike the click handler there is no try block here, so a null extras map or a
        // non-String value throws out of the callback.
        String         mDeviceType       = (String)message.getExtra().get("deviceType") ;
        String          mdeviceSn         = (String)message.getExtra().get("deviceSn") ;//设备序列号
        String          alarmTime         =(String)message.getExtra().get("alarmTime");
        String          mAlarmId           =(String)message.getExtra().get("alarmId") ; //报警记录点
        String          alarmType          =(String)message.getExtra().get("alarmType");
        String          subAlarmType       =(String)message.getExtra().get("subAlarmType");
        if ("2".equals(alarmType) && "10".equals(subAlarmType)){
            // TF卡格式化成功推送
            PushReceiverTools.tfFormatArrived(mdeviceSn,mDeviceType);
        }else if("2".equals(mDeviceType) && alarmTime != null && !"".equals(alarmTime) && !"0".equals(alarmTime)) {
            PushReceiverTools.onRingPushArrived(context,message.getTitle(),message.getContent(),mdeviceSn,mAlarmId,alarmTime);
        }else {
            PushReceiverTools.onPushArrived(context, mdeviceSn,mDeviceType);
        }
    }

    @Override
    public void onRequirePermissions(Context context, String[] permissions) {
        super.onRequirePermissions(context, permissions);
        Log.e("MiMessageReceiver", "onRequirePermissions is called. need permission" + arrayToString(permissions));
        // The permission screen is started only when the device and the app's target SDK are both
        // at least Android M. Below that, the request is only logged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
            Intent intent = new Intent();
            intent.putExtra("permissions", permissions);
            intent.setComponent(new ComponentName(context.getPackageName(), PermissionActivity.class.getCanonicalName()));
            // NEW_TASK is needed because the context given to this callback is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            context.startActivity(intent);
        }
    }

    /**
     * Builds a space-padded list for the log line. For example, {"a","b"} gives " a b ", and an
     * empty array gives " ".
     */
    public String arrayToString(String[] array) {
        String result = " ";
        for (String s : array) {
            result = result + s + " ";
        }
        return result;
    }
}

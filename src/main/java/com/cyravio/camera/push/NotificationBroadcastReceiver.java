/*
 * Handles a tap on a ring notification's button. It reads the PushInfoBean stored under
 * "push_info" and sends it to the same PushReceiverTools handlers that the Xiaomi click path uses,
 * choosing one in the same order. Afterwards it clears every notification the app has posted.
 */
package com.cyravio.camera.push;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.cyravio.camera.bean.PushInfoBean;
import com.cyravio.camera.utils.LogUtil;

/**
 *@Description: 响铃推送按钮
 **/
public class NotificationBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        // When the extra is absent, nothing is dispatched but notifications are still cancelled
        // below.
        PushInfoBean ringPushBean = (PushInfoBean)intent.getSerializableExtra("push_info");
        if(ringPushBean != null){
            LogUtil.i("NotificationBroadcastReceiver","== NotificationBroadcastReceiver == ringPushBean : " + new Gson().toJson(ringPushBean));

            if ("1000".equals(ringPushBean.getAlarmType())   // fackbook点赞推送
                    && "1".equals(ringPushBean.getSubAlarmType())){
                // 点击facebook 点赞分享推送
                PushReceiverTools.facebookClick(context);
            }else  if ("1000".equals(ringPushBean.getAlarmType()) && "2".equals(ringPushBean.getSubAlarmType())){
                // 点击分享设备推送
                PushReceiverTools.shareDevClick(context);
            }else if ("2".equals(ringPushBean.getAlarmType()) && "10".equals(ringPushBean.getSubAlarmType())){ // TF卡格式化成功推送
                PushReceiverTools.tfFormatClicked(context,ringPushBean.getDeviceSn(),ringPushBean.getDeviceType());
            }else if("2".equals(ringPushBean.getDeviceType()) && ringPushBean.getAlarmTime() != 0) {
                PushReceiverTools.onRingPushArrived(context,ringPushBean.getTitle(),ringPushBean.getContent(),ringPushBean.getDeviceSn(),ringPushBean.getAlarmId(), ringPushBean.getAlarmTime() + "");
            }else {
                PushReceiverTools.onNotificationClicked(context, ringPushBean);
            }
        }
        // cancelAll removes every notification from this app, not just the one that was tapped.
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancelAll();

    }
}

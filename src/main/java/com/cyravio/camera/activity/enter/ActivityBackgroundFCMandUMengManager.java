/*
 * Routes a tapped alarm push notification to the right screen. Both entry points read the same
 * alarm fields, one from the launching activity's Intent extras and one from a UMessage's extra
 * map, and copy them into a PushInfoBean. They then pick a destination from the alarm type and
 * subtype pair, the device type and whether HomeActivity already exists. Branches are tested in
 * order and the first match wins. The calling activity is finished after routing, and any
 * exception stops the routing and leaves the caller running.
 */
package com.cyravio.camera.activity.enter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.prilalix.player.tools.AbilityTools;
import com.cyravio.camera.HomeActivity;
import com.cyravio.camera.activity.alarm.CloudPlayActivity;
import com.cyravio.camera.activity.devconfig_old.Old_DevSetTFActivity;
import com.cyravio.camera.activity.devconfiguration.BatteryPowerActivity;
import com.cyravio.camera.activity.devconfiguration.DevSetTFActivity;
import com.cyravio.camera.base.DevicesBean;
import com.cyravio.camera.bean.PushInfoBean;
import com.cyravio.camera.push.PushReceiverTools;
import com.cyravio.camera.utils.LogUtil;
import com.cyravio.camera.utils.PatternVerify;
import com.umeng.message.entity.UMessage;

import java.util.Map;

public class ActivityBackgroundFCMandUMengManager {

    private static final String TAG = "ActivityBackground";

    /**
     * An empty or missing alarmId means the activity was not opened from a push, so the method
     * only logs and returns, leaving the activity alive. Otherwise the extras are routed the same
     * way initUmengNotNull routes a UMessage, and the activity is finished.
     */
    public static void fcmPushInBackgroud(Activity activity) {
        String alarmId = activity.getIntent().getStringExtra("alarmId");
        if (TextUtils.isEmpty(alarmId)) {
            LogUtil.i(TAG, "正常启动APP");

        } else {
            String deviceSn = activity.getIntent().getStringExtra("deviceSn");
            String deviceType = activity.getIntent().getStringExtra("deviceType");
            String alarmTime = activity.getIntent().getStringExtra("alarmTime");
            String alarmType =  activity.getIntent().getStringExtra("alarmType");
            String subAlarmType =  activity.getIntent().getStringExtra("subAlarmType");
            try{
                PushInfoBean pushInfoBean = new PushInfoBean();
                pushInfoBean.setDeviceSn(deviceSn);
                pushInfoBean.setDeviceType(deviceType);
                // The time is copied only when it is non-null, non-empty and numeric, so "1234"
                // becomes 1234L, while "12a" leaves the bean's time unset instead of letting
                // Long.valueOf throw.
                if (alarmTime != null) {
                    if (!"".equals(alarmTime)) {
                        if (PatternVerify.isNumeric(alarmTime)) {
                            pushInfoBean.setAlarmTime(Long.valueOf(alarmTime));
                        }
                    }
                }
                pushInfoBean.setAlarmId(alarmId);
                pushInfoBean.setAlarmType(alarmType);
                pushInfoBean.setSubAlarmType(subAlarmType);
                // Order matters here: a type "2", subtype "10" alarm opens the TF-card screen even
                // when deviceType is "2". The ring branch further down only sees alarms that no
                // earlier branch matched.
                if ("1000".equals(alarmType) && "1".equals(subAlarmType)) {//反馈
                    Intent feedIntent = new Intent(activity, HomeActivity.class);
                    feedIntent.putExtra("feedback", true);
                    activity.startActivity(feedIntent);

                } else if ("1000".equals(pushInfoBean.getAlarmType()) && "2".equals(pushInfoBean.getSubAlarmType())) {
                    activity.startActivity(new Intent(activity, HomeActivity.class));
                }else if ("2".equals(alarmType) && "10".equals(subAlarmType)) {//没有内存卡
                    DevicesBean deviceInfo = new DevicesBean();
                    deviceInfo.setSn(deviceSn);
                    try {
                        // Integer.valueOf throws NumberFormatException for a null or non-numeric
                        // deviceType. That is caught here, so the DevicesBean keeps its default
                        // type and the protocol check still runs.
                        deviceInfo.setType(Integer.valueOf(deviceType));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    boolean isScan = true;
                    // The result chooses between the two TF-card settings screens. Both receive
                    // the same device bean and the push_click flag.
                    boolean isNewProtocol = AbilityTools.isNewProtocol(deviceInfo, isScan);
                    if (isNewProtocol) {
                        Intent intent = new Intent(activity, DevSetTFActivity.class);
                        intent.putExtra("device", deviceInfo);
                        intent.putExtra("push_click", true);
                        activity.startActivity(intent);
                    } else {
                        Intent intent = new Intent(activity, Old_DevSetTFActivity.class);
                        intent.putExtra("device", deviceInfo);
                        intent.putExtra("push_click", true);
                        activity.startActivity(intent);
                    }
                } else if ("2".equals(deviceType) && alarmTime != null && !"".equals(alarmTime)
                        && PatternVerify.isNumeric(alarmTime) && HomeActivity.getInstance() == null) {
                    // Taken only for deviceType "2" with a numeric alarm time and no live
                    // HomeActivity instance. No screen is opened here; the work is handed to
                    // PushReceiverTools with fixed title and text strings.
                    PushReceiverTools.onRingPushArrived(activity, "title", ".text", deviceSn, alarmId, alarmTime);
                } else {
                    // Every other alarm opens CloudPlayActivity with the whole PushInfoBean. The
                    // one exception is type "2" with subtype "12", which opens
                    // BatteryPowerActivity with the same "push_info" extra.
                    LogUtil.i(TAG, "== push == CloudPlayActivity.class ==dev2020.3.6");
                    //电量预警推送
                    if ("2".equals(pushInfoBean.getAlarmType()) && "12".equals(pushInfoBean.getSubAlarmType())) {
                        Intent intent = new Intent(activity, BatteryPowerActivity.class);
                        intent.putExtra("push_info", pushInfoBean);
                        activity.startActivity(intent);
                    } else {
                        Intent intent = new Intent(activity, CloudPlayActivity.class);
                        intent.putExtra("push_info", pushInfoBean);
                        activity.startActivity(intent);
                    }
                }
                // This runs after every branch, including the ring hand-off, so the caller always
                // closes once routing is done. If any earlier step throws, this is skipped and the
                // activity stays open.
                activity.finish();
            }catch (Exception e){
                e.printStackTrace();
            }


        }
    }

    /**
     * Uses the same routing as fcmPushInBackgroud, with two differences: fields come from
     * umengMessage.extra, and the ring path passes the message's own title and text. It returns
     * true only after routing finished and the activity was closed. It returns false for a null
     * message or any exception, so the caller can go on with normal startup. Unlike the Intent
     * path, there is no empty-alarmId check, so a message without alarm keys still goes through
     * the branches.
     */
    public static boolean initUmengNotNull(Activity activity, UMessage umengMessage){
        if (umengMessage != null) {
            LogUtil.i(TAG, "goNextTip UMConfigure umengMessage != null");

            try {
                // A null extra map throws NullPointerException on the first get; the catch below
                // turns that into a false return. A missing key only leaves that field null.
                Map<String, String> extra = umengMessage.extra;
                String deviceType = extra.get("deviceType");
                String alarmType = extra.get("alarmType");
                String subAlarmType = extra.get("subAlarmType");
                String alarmId = extra.get("alarmId");
                String deviceSn = extra.get("deviceSn");
                String alarmTime = extra.get("alarmTime");
                PushInfoBean pushInfoBean = new PushInfoBean();
                pushInfoBean.setDeviceSn(deviceSn);
                pushInfoBean.setDeviceType(deviceType);
                if (alarmTime != null) {
                    if (!"".equals(alarmTime)) {
                        if (PatternVerify.isNumeric(alarmTime)) {
                            pushInfoBean.setAlarmTime(Long.valueOf(alarmTime));
                        }
                    }
                }
                pushInfoBean.setAlarmId(alarmId);
                pushInfoBean.setAlarmType(alarmType);
                pushInfoBean.setSubAlarmType(subAlarmType);
                if ("1000".equals(alarmType) && "1".equals(subAlarmType)) {//反馈
                    Intent intent = new Intent(activity, HomeActivity.class);
                    intent.putExtra("feedback", true);
                    activity.startActivity(intent);

                } else if ("1000".equals(pushInfoBean.getAlarmType()) && "2".equals(pushInfoBean.getSubAlarmType())) {
                    activity.startActivity(new Intent(activity, HomeActivity.class));
                } else if ("2".equals(alarmType) && "10".equals(subAlarmType)) {//没有内存卡
                    DevicesBean deviceInfo = new DevicesBean();
                    deviceInfo.setSn(deviceSn);
                    try {
                        deviceInfo.setType(Integer.valueOf(deviceType));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    boolean isScan = true;
                    boolean isNewProtocol = AbilityTools.isNewProtocol(deviceInfo, isScan);
                    if (isNewProtocol) {
                        Intent intent = new Intent(activity, DevSetTFActivity.class);
                        intent.putExtra("device", deviceInfo);
                        intent.putExtra("push_click", true);
                        activity.startActivity(intent);
                    } else {
                        Intent intent = new Intent(activity, Old_DevSetTFActivity.class);
                        intent.putExtra("device", deviceInfo);
                        intent.putExtra("push_click", true);
                        activity.startActivity(intent);
                    }
                } else if ("2".equals(deviceType) && alarmTime != null && !"".equals(alarmTime)
                        && PatternVerify.isNumeric(alarmTime) && HomeActivity.getInstance() == null) {
                    PushReceiverTools.onRingPushArrived(activity, umengMessage.title, umengMessage.text, deviceSn, alarmId, alarmTime);
                } else {
                    LogUtil.i(TAG, "== push == CloudPlayActivity.class ==dev2020.3.6");
                    //电量预警推送
                    if ("2".equals(pushInfoBean.getAlarmType()) && "12".equals(pushInfoBean.getSubAlarmType())) {
                        Intent intent = new Intent(activity, BatteryPowerActivity.class);
                        intent.putExtra("push_info", pushInfoBean);
                        activity.startActivity(intent);
                    } else {
                        Intent intent = new Intent(activity, CloudPlayActivity.class);
                        intent.putExtra("push_info", pushInfoBean);
                        activity.startActivity(intent);
                    }
                }
                activity.finish();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.i(TAG, "UMConfigure umengMessage != null  exce:::: "+e.getMessage() );
            }
        } else {
            LogUtil.i(TAG, "goNextTip     UMConfigure null");
        }
        // Reached only for a null message or after a caught exception.
        return  false;
    }
}

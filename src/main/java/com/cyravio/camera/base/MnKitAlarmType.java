/*
 * Converts between three forms of a device's alarm settings: an int bit mask of the constants
 * below, a list of push entries with numeric alarm types and subtypes, and device abilities.
 * getAllAlarmOptionByDevice builds a mask from what the device supports. getAlarmPushconfig turns
 * a mask into push entries, and getAlarmOptionByPushList reads entries back into a mask. The two
 * conversions are not exact inverses, because the face bits are grouped into one entry and read
 * back together.
 */
package com.cyravio.camera.base;

import android.util.Log;

import com.prilalix.player.tools.AbilityTools;
import com.cyravio.camera.bean.DevpushConfigBean;

import java.util.ArrayList;
import java.util.List;

//布防类型
public class MnKitAlarmType {

    /**
     * Flags start at bit 1, so bit 0 (value 1) is never used and Motion_Detection is 2. Each
     * constant is a distinct single bit, up to IO_detection at 2048.
     */
    public static final int Motion_Detection = 1 << 1;            //移动侦测

    public static final int Humanoid_Detection = 1 << 2;          //人形检测

    public static final int Occlusion_Detection = 1 << 3;         //遮挡报警

    public static final int Face_Family_Detection = 1 << 4;       //亲人识别

    public static final int Face_Stranger_Detection = 1 << 5;     //陌生人识别

    public static final int IO_Attendance_detection = 1 << 6;     //考勤打卡

    public static final int Call_Incoming_detection = 1 << 7;    //可视对讲

    public static final int Cry_Detection = 1 << 8;

    /**
     * Value 512, unlike the push alarm type 256 that getAlarmPushconfig writes for it.
     */
    public static final int Box_Detection = 1 << 9;

    public static final int Infrared_detection = 1 << 10;

    public static final int IO_detection = 1 << 11;

    /**
     * Evaluated once at class load from the eleven flags above, which sets bits 1 through 11 and
     * gives 4094.
     */
    public static final int AllAlarm_Detection = getAllAlarm_Detection();

    public static int getAllAlarm_Detection() {

        return  Motion_Detection | Humanoid_Detection | Occlusion_Detection |
                Face_Family_Detection | Face_Stranger_Detection | IO_Attendance_detection |
                Call_Incoming_detection | Cry_Detection | Box_Detection | Infrared_detection |
                IO_detection;

    }

    /**
     * Starts from 0 and ORs in one or two bits for each supported ability; a device with no
     * matching abilities yields 0.
     */
    public static int getAllAlarmOptionByDevice(DevicesBean devicesBean) {
        int aloptions = 0;
        if (AbilityTools.isSupportMotionDetection(devicesBean)) {
            aloptions = aloptions | MnKitAlarmType.Motion_Detection;
        }

        if (AbilityTools.isSupportIncomingCall(devicesBean)) {
            aloptions = aloptions | MnKitAlarmType.Call_Incoming_detection;
        }
        if (AbilityTools.isSupportHumanDetection(devicesBean)) {
            aloptions = aloptions | MnKitAlarmType.Humanoid_Detection;
        }

        if (AbilityTools.isSupportBlineDetect(devicesBean)) {
            aloptions = aloptions | MnKitAlarmType.Occlusion_Detection;
        }

        // Face recognition support turns on both face bits together.
        if (AbilityTools.isSupportFaceRecognition(devicesBean)) {
            aloptions = aloptions | MnKitAlarmType.Face_Stranger_Detection;
            aloptions = aloptions | MnKitAlarmType.Face_Family_Detection;
        }

        // Cry_Detection is keyed to the same human-detection check as Humanoid_Detection above, so
        // the two bits are set or cleared together.
        if (AbilityTools.isSupportHumanDetection(devicesBean)) {
            aloptions = aloptions | MnKitAlarmType.Cry_Detection;
        }

        if (AbilityTools.isSupportBoxAlarm(devicesBean)) {
            aloptions = aloptions | MnKitAlarmType.Box_Detection;
        }

        if (AbilityTools.isSupportAttendance(devicesBean)) {
            aloptions = aloptions | MnKitAlarmType.IO_Attendance_detection;
        }

        if (AbilityTools.isSupportIoAlarm(devicesBean)) {
            aloptions = aloptions | MnKitAlarmType.IO_detection;
        }

        if (AbilityTools.isSupportPIRAlarm(devicesBean)) {// 人体检测
            aloptions = aloptions | MnKitAlarmType.Infrared_detection;
        }


        return aloptions;

    }

    /**
     * Emits entries in a fixed order: the face group first, then motion, call, humanoid,
     * occlusion, cry, box, PIR and IO, with one entry for each set flag outside the face group.
     * For example, options 6 (Motion 2 plus Humanoid 4) gives alarm type 8 with subtypes [0], then
     * alarm type 11 with subtypes [1]. Options 0 gives an empty list.
     */
    public static List<DevpushConfigBean.PushconfigBean.PushListBean> getAlarmPushconfig(int options) {
        List<DevpushConfigBean.PushconfigBean.PushListBean> pushList = new ArrayList<>();
        // Family, stranger and attendance bits share one entry of alarm type 3. Its subtype list
        // holds 3, 4 and 5 for whichever of those bits are set, so family alone gives [3].
        if ((options & MnKitAlarmType.Face_Family_Detection) == MnKitAlarmType.Face_Family_Detection || (options & MnKitAlarmType.Face_Stranger_Detection) == MnKitAlarmType.Face_Stranger_Detection ||
                (options & MnKitAlarmType.IO_Attendance_detection) == MnKitAlarmType.IO_Attendance_detection) {
            Log.i("setPushConfig", "人脸识别");
            DevpushConfigBean.PushconfigBean.PushListBean motionPushBean = new DevpushConfigBean.PushconfigBean.PushListBean();
            List<Integer> subMotionPushBeanList = new ArrayList<>();
            if ((options & MnKitAlarmType.Face_Family_Detection) == MnKitAlarmType.Face_Family_Detection) {//亲人识别
                subMotionPushBeanList.add(Integer.valueOf(3));
            }
            if ((options & MnKitAlarmType.Face_Stranger_Detection) == MnKitAlarmType.Face_Stranger_Detection) {//陌生人
                subMotionPushBeanList.add(Integer.valueOf(4));
            }
            if ((options & MnKitAlarmType.IO_Attendance_detection) == MnKitAlarmType.IO_Attendance_detection) {//考勤打卡
                subMotionPushBeanList.add(Integer.valueOf(5));
            }
            motionPushBean.setAlarmType(3);
            motionPushBean.setSubAlarmType(subMotionPushBeanList);
            pushList.add(motionPushBean);
        }
        if ((options & MnKitAlarmType.Motion_Detection) == MnKitAlarmType.Motion_Detection) {//移动侦测
            Log.i("setPushConfig", "移动侦测");
            List<Integer> subPushBeanList = new ArrayList<>();
            DevpushConfigBean.PushconfigBean.PushListBean pushBean = new DevpushConfigBean.PushconfigBean.PushListBean();
            pushBean.setAlarmType(8);
            subPushBeanList.add(Integer.valueOf(0));
            pushBean.setSubAlarmType(subPushBeanList);
            pushList.add(pushBean);
        }
        if ((options & MnKitAlarmType.Call_Incoming_detection) == MnKitAlarmType.Call_Incoming_detection) {//门铃来电提醒
            Log.i("setPushConfig", "门铃来电提醒");
            List<Integer> subPushBeanList = new ArrayList<>();
            DevpushConfigBean.PushconfigBean.PushListBean pushBean = new DevpushConfigBean.PushconfigBean.PushListBean();
            pushBean.setAlarmType(10);
            subPushBeanList.add(Integer.valueOf(1));
            subPushBeanList.add(Integer.valueOf(2));
            subPushBeanList.add(Integer.valueOf(3));
            pushBean.setSubAlarmType(subPushBeanList);
            pushList.add(pushBean);
        }
        if ((options & MnKitAlarmType.Humanoid_Detection) == MnKitAlarmType.Humanoid_Detection) {//人形检测
            Log.i("setPushConfig", "人形检测");
            List<Integer> subPushBeanList = new ArrayList<>();
            DevpushConfigBean.PushconfigBean.PushListBean pushBean = new DevpushConfigBean.PushconfigBean.PushListBean();
            pushBean.setAlarmType(11);
            subPushBeanList.add(Integer.valueOf(1));
            pushBean.setSubAlarmType(subPushBeanList);
            pushList.add(pushBean);
        }
        if ((options & MnKitAlarmType.Occlusion_Detection) == MnKitAlarmType.Occlusion_Detection) {//遮挡报警
            Log.i("setPushConfig", "遮挡报警");
            List<Integer> subPushBeanList = new ArrayList<>();
            DevpushConfigBean.PushconfigBean.PushListBean pushBean = new DevpushConfigBean.PushconfigBean.PushListBean();
            pushBean.setAlarmType(13);
            subPushBeanList.add(Integer.valueOf(1));
            pushBean.setSubAlarmType(subPushBeanList);
            pushList.add(pushBean);
        }
        if ((options & MnKitAlarmType.Cry_Detection) == MnKitAlarmType.Cry_Detection) {//哭声报警
            Log.i("setPushConfig", "哭声报警");
            List<Integer> subPushBeanList = new ArrayList<>();
            DevpushConfigBean.PushconfigBean.PushListBean pushBean = new DevpushConfigBean.PushconfigBean.PushListBean();
            pushBean.setAlarmType(12);
            subPushBeanList.add(Integer.valueOf(1));
            pushBean.setSubAlarmType(subPushBeanList);
            pushList.add(pushBean);
        }
        if ((options & MnKitAlarmType.Box_Detection) == MnKitAlarmType.Box_Detection) {//箱体报警
            Log.i("setPushConfig", "箱体报警");
            List<Integer> subPushBeanList = new ArrayList<>();
            DevpushConfigBean.PushconfigBean.PushListBean pushBean = new DevpushConfigBean.PushconfigBean.PushListBean();
            subPushBeanList.add(Integer.valueOf(1));
            subPushBeanList.add(Integer.valueOf(2));
            subPushBeanList.add(Integer.valueOf(3));
            subPushBeanList.add(Integer.valueOf(4));
            subPushBeanList.add(Integer.valueOf(5));
            // Box_Detection writes alarm type 256, not its own flag value 512, with all five
            // subtypes 1 to 5.
            pushBean.setAlarmType(256);
            pushBean.setSubAlarmType(subPushBeanList);
            pushList.add(pushBean);
        }
        if ((options & MnKitAlarmType.Infrared_detection) == MnKitAlarmType.Infrared_detection) {//PIR 人体红外
            Log.i("setPushConfig", "PIR 人体红外报警");
            List<Integer> subPushBeanList = new ArrayList<>();
            DevpushConfigBean.PushconfigBean.PushListBean pushBean = new DevpushConfigBean.PushconfigBean.PushListBean();
            pushBean.setAlarmType(14);
            subPushBeanList.add(Integer.valueOf(1));
            pushBean.setSubAlarmType(subPushBeanList);
            pushList.add(pushBean);
        }
        if ((options & MnKitAlarmType.IO_detection) == MnKitAlarmType.IO_detection) {//外部IO报警
            Log.i("setPushConfig", "外部IO报警");
            List<Integer> subPushBeanList = new ArrayList<>();
            DevpushConfigBean.PushconfigBean.PushListBean pushBean = new DevpushConfigBean.PushconfigBean.PushListBean();
            subPushBeanList.add(Integer.valueOf(1));
            pushBean.setAlarmType(1);
            pushBean.setSubAlarmType(subPushBeanList);
            pushList.add(pushBean);
        }
        return pushList;
    }

    /**
     * Reads only the alarm type of each entry, except type 3, where the subtypes decide. A null or
     * empty list returns 0, and unknown types are skipped.
     */
    public static int getAlarmOptionByPushList(List<DevpushConfigBean.PushconfigBean.PushListBean> setPushList) {
        int options = 0;
        if (setPushList == null || setPushList.size() == 0) {
            return options;
        }

        for (DevpushConfigBean.PushconfigBean.PushListBean bean : setPushList) {
            if (bean.getAlarmType() == 1) {
                options = options | MnKitAlarmType.IO_detection;
                continue;
            }
            if (bean.getAlarmType() == 3) {
                // Either face subtype sets both face bits, so a mask with only
                // Face_Family_Detection (16) comes back as 48 after a round trip through
                // getAlarmPushconfig.
                if (bean.getSubAlarmType().contains(3) || bean.getSubAlarmType().contains(4)) {//人脸
                    options = options | MnKitAlarmType.Face_Family_Detection | MnKitAlarmType.Face_Stranger_Detection;
                }
                if (bean.getSubAlarmType().contains(5)) {
                    options = options | MnKitAlarmType.IO_Attendance_detection;//考勤
                }
                // An entry of type 3 with none of subtypes 3, 4 or 5 adds nothing.
                continue;
            }
            if (bean.getAlarmType() == 8) {//移动侦测
                options = options | MnKitAlarmType.Motion_Detection;
                continue;
            }
            // Subtypes are not checked here, so type 10 sets Call_Incoming_detection whatever its
            // subtype list holds.
            if (bean.getAlarmType() == 10) {
                options = options | MnKitAlarmType.Call_Incoming_detection;
                continue;
            }
            if (bean.getAlarmType() == 11) {
                options = options | MnKitAlarmType.Humanoid_Detection;
                continue;
            }
            if (bean.getAlarmType() == 12) {
                options = options | MnKitAlarmType.Cry_Detection;
                continue;
            }
            if (bean.getAlarmType() == 13) {
                options = options | MnKitAlarmType.Occlusion_Detection;
                continue;
            }
            if (bean.getAlarmType() == 14) {
                options = options | MnKitAlarmType.Infrared_detection;
                continue;
            }
            // Type 256 maps back to Box_Detection, matching what getAlarmPushconfig writes.
            if (bean.getAlarmType() == 256) {
                options = options | MnKitAlarmType.Box_Detection;
                continue;
            }

        }
        return options;
    }
}

/*
 * Builds the lists of filter types shown for alarm events from a bit mask of MnKitAlarmType flags.
 * Both public methods first reduce their input to one int mask: they ask MnKitAlarmType for one
 * device's options, or OR those options across a list. byOptions then walks the TYPES table in
 * order and adds a DynamicType for each flag fully present in the mask. Names come from string
 * resources through BaseApplication.getContext(), so the application context must be ready before
 * these methods are called.
 */
package com.cyravio.camera.bean;

import com.cyravio.camera.BaseApplication;
import com.cyravio.camera.R;
import com.cyravio.camera.base.DevicesBean;
import com.cyravio.camera.base.MnKitAlarmType;

import java.util.ArrayList;
import java.util.List;

/**
 * Alarm ("dynamic") filter types a device or a device list can report. The first entry (id 0) means
 * all types and is left out of server filters; the others carry their MnKitAlarmType flag as id.
 */
public class DynamicTypeBean {

    /**
     * One filter choice: its id, the text to show, and the alarmType and subAlarmType values a
     * server filter matches.
     */
    public static class DynamicType {
        private int id;
        private String name;
        private int alarmType;
        /** Null matches every sub type. */
        private String subAlarmType;

        public DynamicType(int id, String name, int alarmType, String subAlarmType) {
            this.id = id;
            this.name = name;
            this.alarmType = alarmType;
            this.subAlarmType = subAlarmType;
        }

        public int getId() { return id; }
        public void setId(int id) { this.id = id; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public int getAlarmType() { return alarmType; }
        public void setAlarmType(int alarmType) { this.alarmType = alarmType; }
        public String getSubAlarmType() { return subAlarmType; }
        public void setSubAlarmType(String subAlarmType) { this.subAlarmType = subAlarmType; }
    }

    /** {flag, string id, alarmType, subAlarmType (-1 = any)} in display order. */
    private static final int[][] TYPES = {
            {MnKitAlarmType.Motion_Detection, R.string.dy_type_motion, 8, -1},
            {MnKitAlarmType.Humanoid_Detection, R.string.dy_type_humanoid, 11, -1},
            {MnKitAlarmType.Call_Incoming_detection, R.string.dy_type_call, 10, -1},
            {MnKitAlarmType.Face_Family_Detection, R.string.dy_type_family, 3, 3},
            {MnKitAlarmType.Face_Stranger_Detection, R.string.dy_type_stranger, 3, 4},
            {MnKitAlarmType.IO_Attendance_detection, R.string.dy_type_attendance, 3, 5},
            {MnKitAlarmType.Occlusion_Detection, R.string.dy_type_occlusion, 13, -1},
            {MnKitAlarmType.Cry_Detection, R.string.dy_type_cry, 12, -1},
            {MnKitAlarmType.Box_Detection, R.string.dy_type_box, 256, -1},
            {MnKitAlarmType.Infrared_detection, R.string.dy_type_pir, 14, -1},
            {MnKitAlarmType.IO_detection, R.string.dy_type_io, 1, -1},
    };

    /**
     * Always starts with the "all" entry, so the result is never empty, and an options value of 0
     * yields only that entry.
     */
    private static List<DynamicType> byOptions(int options) {
        List<DynamicType> list = new ArrayList<>();
        list.add(new DynamicType(0, BaseApplication.getContext().getString(R.string.dy_type_all), 0, null));
        for (int[] t : TYPES) {
            // Requires every bit of the flag, so a multi-bit flag counts only when all its bits
            // are set in options.
            if ((options & t[0]) == t[0]) {
                // A negative sub type becomes null, meaning any: the family row's 3 becomes the
                // string "3", while the motion row's -1 gives null.
                list.add(new DynamicType(t[0], BaseApplication.getContext().getString(t[1]), t[2], t[3] < 0 ? null : String.valueOf(t[3])));
            }
        }
        return list;
    }

    /** Types of one device; null gives only the "all" entry. */
    public static List<DynamicType> getDynamicListByDevice(DevicesBean device) {
        return byOptions(device == null ? 0 : MnKitAlarmType.getAllAlarmOptionByDevice(device));
    }

    /** Union of the types of all listed devices. */
    public static List<DynamicType> getDynamicTypeByDev(List<DevicesBean> devices) {
        // Starts at 0, so an empty or null list yields only the "all" entry.
        int options = 0;
        if (devices != null) {
            for (DevicesBean d : devices) {
                // OR merges the masks, so a type two devices share appears once, and null entries
                // are skipped instead of passed on.
                if (d != null) options |= MnKitAlarmType.getAllAlarmOptionByDevice(d);
            }
        }
        return byOptions(options);
    }
}

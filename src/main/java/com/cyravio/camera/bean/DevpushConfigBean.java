/*
 * Reply bean holding a device's push configuration in one pushconfig object: which alarm types
 * push, the sensitivity level, whether sleep is on, the sleep periods, and a per-type push list.
 * PushListBean pairs an alarm type with the sub types it covers.
 */
package com.cyravio.camera.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Device push configuration (v3): alarm type mask, sensitivity level, sleep switch and periods.
 */
public class DevpushConfigBean extends BaseBean {
    private static final long serialVersionUID = 1L;
    /**
     * Null when the reply lacks pushconfig, so readers check it before reading any setting.
     */
    private PushconfigBean pushconfig;

    public PushconfigBean getPushconfig() { return pushconfig; }
    public void setPushconfig(PushconfigBean pushconfig) { this.pushconfig = pushconfig; }

    public static class PushconfigBean {
        /** MnKitAlarmType bit mask. */
        private int alarmTypeOptions;
        private int level;
        /**
         * An int rather than a boolean, so callers test it against a value instead of true or
         * false.
         */
        private int sleepenable;
        /**
         * Null or empty when no sleep period is set; each entry is one start and end pair.
         */
        private List<SleepTimeRangeBean> sleep_time_range;
        private List<PushListBean> push_list;

        /**
         * Test a type with (alarmTypeOptions & flag) == flag, the same bit test DynamicTypeBean
         * applies to device options.
         */
        public int getAlarmTypeOptions() { return alarmTypeOptions; }
        public void setAlarmTypeOptions(int alarmTypeOptions) { this.alarmTypeOptions = alarmTypeOptions; }
        public int getLevel() { return level; }
        public void setLevel(int level) { this.level = level; }
        public int getSleepenable() { return sleepenable; }
        public void setSleepenable(int sleepenable) { this.sleepenable = sleepenable; }
        public List<SleepTimeRangeBean> getSleep_time_range() { return sleep_time_range; }
        public void setSleep_time_range(List<SleepTimeRangeBean> sleep_time_range) { this.sleep_time_range = sleep_time_range; }
        public List<PushListBean> getPush_list() { return push_list; }
        public void setPush_list(List<PushListBean> push_list) { this.push_list = push_list; }

        /** One sleep (no push) period, passed between activities as an ArrayList extra. */
        public static class SleepTimeRangeBean implements Serializable {
            private static final long serialVersionUID = 1L;
            /**
             * Times are kept as text in whatever form the reply holds, so comparing or ordering
             * periods needs parsing first.
             */
            private String start_time;
            private String end_time;

            public String getStart_time() { return start_time; }
            public void setStart_time(String start_time) { this.start_time = start_time; }
            public String getEnd_time() { return end_time; }
            public void setEnd_time(String end_time) { this.end_time = end_time; }
        }

        /** One pushed alarm type with its sub types. */
        public static class PushListBean {
            private int alarmType;
            /**
             * A boxed Integer list, so the list itself and its entries may be null; check both
             * before unboxing.
             */
            private List<Integer> subAlarmType;

            public int getAlarmType() { return alarmType; }
            public void setAlarmType(int alarmType) { this.alarmType = alarmType; }
            public List<Integer> getSubAlarmType() { return subAlarmType; }
            public void setSubAlarmType(List<Integer> subAlarmType) { this.subAlarmType = subAlarmType; }
        }
    }
}

/*
 * Models a list of dates, each with integer flags for whether alarms and unread alarms exist on
 * that date. Values pass through setters with no checks. The list stays null until set.
 */
package com.cyravio.camera.bean;

import java.util.List;

/**
 * 获取有告警的日期列表
 */
public class AlarmExistBean extends BaseBean {


    /**
     * alarmsForDates : [{"date":1489564800000,"alarmExist":0,"unreadAlarmExist":0},{"date":1489651200000,"alarmExist":1,"unreadAlarmExist":1}]
     */
    private List<AlarmsForDatesBean> alarmsForDates;

    public List<AlarmsForDatesBean> getAlarmsForDates() {
        return alarmsForDates;
    }

    public void setAlarmsForDates(List<AlarmsForDatesBean> alarmsForDates) {
        this.alarmsForDates = alarmsForDates;
    }

    public static class AlarmsForDatesBean {
        /**
         * date : 1489564800000
         * alarmExist : 0
         * unreadAlarmExist : 0
         */
        private long date;
        /**
         * The flags are ints, not booleans. The sample above uses 0 and 1, and the code accepts
         * any other value. Both default to 0 when absent.
         */
        private int alarmExist;
        private int unreadAlarmExist;

        public long getDate() {
            return date;
        }

        public void setDate(long date) {
            this.date = date;
        }

        public int getAlarmExist() {
            return alarmExist;
        }

        public void setAlarmExist(int alarmExist) {
            this.alarmExist = alarmExist;
        }

        public int getUnreadAlarmExist() {
            return unreadAlarmExist;
        }

        public void setUnreadAlarmExist(int unreadAlarmExist) {
            this.unreadAlarmExist = unreadAlarmExist;
        }
    }
}

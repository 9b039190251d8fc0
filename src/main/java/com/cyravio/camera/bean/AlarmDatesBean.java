/*
 * Holds alarms grouped in three levels: a list of per-date groups, each with per-type groups, each
 * with a type key and its alarm records. Data moves only through getters and setters. No method
 * filters, sorts or checks the nesting. Each list is null until a setter fills it.
 */
package com.cyravio.camera.bean;

import com.github.library.entity.MultiItemEntity;

import java.util.List;

/**
 * 根据日期获取告警列表
 */
public class AlarmDatesBean extends BaseBean {
    private static final long serialVersionUID = 7814359284711237557L;
    /**
     * Per-date groups. No default list is created, so this is null until set.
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
         * Day key of the group, stored as a long with no conversion or range check.
         */
        private long date;
        private List<AlarmsForTypesBean> alarmsForTypes;

        public long getDate() {
            return date;
        }

        public void setDate(long date) {
            this.date = date;
        }

        public List<AlarmsForTypesBean> getAlarmsForTypes() {
            return alarmsForTypes;
        }

        public void setAlarmsForTypes(List<AlarmsForTypesBean> alarmsForTypes) {
            this.alarmsForTypes = alarmsForTypes;
        }

        /**
         * Groups alarms under one TypeBean key. It extends MultiItemEntity, so instances can be
         * passed where that library type is expected.
         */
        public static class AlarmsForTypesBean extends MultiItemEntity {
            /**
             * type : {"alarmType":5,"subAlarmType":11}
             * alarms : [{"alarmTime":1489651280000,"alarmType":5,"subAlarmType":11,"isRead":false,"isStored":true}]
             */
            private TypeBean type;
            /**
             * Alarm records for this group's type. In the sample above, each record also repeats
             * alarmType and subAlarmType.
             */
            private List<AlarmsBean> alarms;

            public TypeBean getType() {
                return type;
            }

            public void setType(TypeBean type) {
                this.type = type;
            }

            public List<AlarmsBean> getAlarms() {
                return alarms;
            }

            public void setAlarms(List<AlarmsBean> alarms) {
                this.alarms = alarms;
            }

            /**
             * A pair of integer codes that identifies a group. Both default to 0 when absent.
             */
            public static class TypeBean {
                /**
                 * alarmType : 5
                 * subAlarmType : 11
                 */
                private int alarmType;
                private int subAlarmType;

                public int getAlarmType() {
                    return alarmType;
                }

                public void setAlarmType(int alarmType) {
                    this.alarmType = alarmType;
                }

                public int getSubAlarmType() {
                    return subAlarmType;
                }

                public void setSubAlarmType(int subAlarmType) {
                    this.subAlarmType = subAlarmType;
                }
            }


        }
    }
}

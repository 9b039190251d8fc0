/*
 * Cloud recording reply for one channel; params stays null when the reply has no "params" key, so
 * check it before reading.
 */
package com.dev.config.bean;

/**
 * Whether alarm videos go to the cloud and how long they are. Keys as AlarmCloudRecordNvrSetBean sends them.
 */
public class AlarmCloudRecordBean extends DevSetBaseBean {

    private ParamsBean params;

    public ParamsBean getParams() {
        return params;
    }

    public static class ParamsBean {
        /**
         * Field names are the wire keys; renaming one breaks parsing.
         */
        private boolean MNAlarmCloudRecord;
        private int RecordTime;

        public boolean isMNAlarmCloudRecord() {
            return MNAlarmCloudRecord;
        }

        public int getRecordTime() {
            return RecordTime;
        }
    }
}

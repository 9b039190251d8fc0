/*
 * Models the cloud storage state of several devices as a list of DataBean entries, one per device,
 * identified by sn. Each entry holds integer state fields, day counts, a long time value and a few
 * fields missing from the sample above. All are set and read without checks. Some defaults differ
 * from zero, which changes what an absent value reads as.
 */
package com.cyravio.camera.bean;

import java.util.List;

/**
 * 多个设备云存开通状态查询
 */
public class CoverStoreBean extends BaseBean {

    /**
     * data : [{"stateForTrail":0,"stateForNormal":0,"remainDays":16,"sn":"MBJPC001230OYVS77","signOutTime":-1,"cloudStoreDays":-1}]
     * code : 0
     * msg : 成功
     */

    private static final long serialVersionUID = -6050557743679001592L;
    /**
     * Null until set. The sample has one entry per device.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * stateForTrail : 0
         * stateForNormal : 0
         * remainDays : 16
         * sn : MBJPC001230OYVS77
         * signOutTime : -1
         * cloudStoreDays : -1
         */
        private String cardPackageName;
        /**
         * The name stateForTrail is kept as spelled, so a name-based mapper needs exactly that
         * key.
         */
        private int stateForTrail;
        private int stateForNormal;
        private int remainDays;
        private String sn;
        /**
         * A long. The sample sends -1, but the default when absent is 0, unlike cloudStoreDays.
         */
        private long signOutTime;
        /**
         * Defaults to -1, the same as the sample value, so an entry without cloudStoreDays reads
         * the same as one sent as -1.
         */
        private int cloudStoreDays = -1;
        /**
         * storageServiceState and haveUnreadAlarm are absent from the sample. They default to 0
         * and false.
         */
        private int storageServiceState;
        private boolean haveUnreadAlarm;


        public String getCardPackageName() {
            return cardPackageName;
        }

        public void setCardPackageName(String cardPackageName) {
            this.cardPackageName = cardPackageName;
        }

        public int getStateForTrail() {
            return stateForTrail;
        }

        public void setStateForTrail(int stateForTrail) {
            this.stateForTrail = stateForTrail;
        }

        public int getStateForNormal() {
            return stateForNormal;
        }

        public void setStateForNormal(int stateForNormal) {
            this.stateForNormal = stateForNormal;
        }

        public int getRemainDays() {
            return remainDays;
        }

        public void setRemainDays(int remainDays) {
            this.remainDays = remainDays;
        }

        public String getSn() {
            return sn;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public long getSignOutTime() {
            return signOutTime;
        }

        public void setSignOutTime(long signOutTime) {
            this.signOutTime = signOutTime;
        }

        public int getCloudStoreDays() {
            return cloudStoreDays;
        }

        public void setCloudStoreDays(int cloudStoreDays) {
            this.cloudStoreDays = cloudStoreDays;
        }


        public void setStorageServiceState(int storageServiceState) {
            this.storageServiceState = storageServiceState;
        }

        public int getStorageServiceState() {
            return storageServiceState;
        }

        public void setHaveUnreadAlarm(boolean haveUnreadAlarm) {
            this.haveUnreadAlarm = haveUnreadAlarm;
        }

        /**
         * Uses the is prefix, so bean tools see a boolean property named haveUnreadAlarm.
         */
        public boolean isHaveUnreadAlarm() {
            return haveUnreadAlarm;
        }
    }
}

/*
 * Keeps one upgrade record per device serial in a process-wide map and turns the device's tunnel
 * replies into a single finished report. The screen calls addDevFirmPointBean, reads the record
 * back with getSnToDevFirmPoint to fill it, then wraps it with getUpdateStatusUser and calls
 * getOldUpdateStatusData to register on the tunnel processor. Each reply for that serial may stamp
 * the download time. The first success or failure unregisters the listener, stamps the total time,
 * sets the result, drops the record from the map and hands it to PointFirmHelper. Map access is
 * synchronized on the manager.
 */
package com.cyravio.camera.utils;

import com.cyravio.camera.bean.UpFirmCallbackBean;
import com.cyravio.camera.presenter.PointFirmHelper;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import MNSDK.MNEtsTtunelProcessor;
import MNSDK.inface.IMNEtsTunnelFace;

/**
 * Usage record of one firmware upgrade per device. The upgrade screen fills the record; once the
 * upgrade runs, UpdateStatusUser follows the device's upgrade state (tunnel id 192) and sends the
 * record (PointFirmHelper, upload_type 1) when it ends, also after the screen has closed.
 */
public class PointDevUpFirmManager {
    /**
     * Created eagerly and held statically, so records and running listeners outlive any one
     * screen.
     */
    private static final PointDevUpFirmManager instance = new PointDevUpFirmManager();
    /**
     * Keyed by device serial. An entry lives from addDevFirmPointBean until the listener reports
     * and calls remove.
     */
    private final Map<String, DetailBean> detailMap = new HashMap<>();

    public static PointDevUpFirmManager getInstance() {
        return instance;
    }

    /**
     * A fresh record for sn, unless an upgrade of sn is already being followed.
     */
    public synchronized void addDevFirmPointBean(String sn) {
        // An existing entry keeps the fields and times already filled in, so a second call does
        // not reset them.
        if (!detailMap.containsKey(sn)) {
            detailMap.put(sn, new DetailBean());
        }
    }

    /**
     * Null when no record exists for sn, for example after the listener has reported and removed
     * it.
     */
    public synchronized DetailBean getSnToDevFirmPoint(String sn) {
        return detailMap.get(sn);
    }

    public UpdateStatusUser getUpdateStatusUser(String sn, DetailBean bean) {
        // A null bean gives null, so the caller must check for null before calling
        // getOldUpdateStatusData.
        return bean == null ? null : new UpdateStatusUser(sn, bean);
    }

    private synchronized void remove(String sn) {
        // Called by the listener once it reports, so a later addDevFirmPointBean starts a fresh
        // record.
        detailMap.remove(sn);
    }

    public class UpdateStatusUser implements IMNEtsTunnelFace {
        private final String sn;
        private final DetailBean bean;
        /**
         * Set on the first final state, so this listener reports once even if more replies reach
         * it.
         */
        private boolean sent;

        UpdateStatusUser(String sn, DetailBean bean) {
            this.sn = sn;
            this.bean = bean;
        }

        /**
         * Starts following the upgrade state replies of the device.
         */
        public void getOldUpdateStatusData() {
            MNEtsTtunelProcessor.getInstance().register(this);
        }

        @Override
        public void OnEtsTunnel(String devSn, String msg, int len) {
            // All devices share the tunnel, so replies for other serials are skipped, and so is
            // everything after the report.
            if (!sn.equals(devSn) || sent) {
                return;
            }
            UpFirmCallbackBean cb;
            // A reply that is not valid JSON is dropped without a report; the next reply is parsed
            // in the same way.
            try {
                cb = new Gson().fromJson(msg, UpFirmCallbackBean.class);
            } catch (Exception e) {
                return;
            }
            // Only messages with tunnel id 192, params and a state string count. Other tunnel
            // traffic passes by.
            if (cb == null || cb.getId() != 192 || cb.getParams() == null || cb.getParams().getState() == null) {
                return;
            }
            String state = cb.getParams().getState();
            // A progress of 100 while the state is still "Upgrading" already counts as success.
            boolean ok = "Succeeded".equals(state) || ("Upgrading".equals(state) && cb.getParams().getProgress() == 100);
            // A reply with result false fails whatever its state. Example: "Upgrading" at progress
            // 40 with result false is failed.
            boolean failed = !cb.isResult() || "Invalid".equals(state) || "Failed".equals(state)
                    || "Cancelled".equals(state) || "NotEnoughMemory".equals(state) || "FileUnmatch".equals(state);
            // Only the first "Upgrading" reply is stamped. Zero means not yet stamped, so later
            // replies keep the first time.
            if ("Upgrading".equals(state) && bean.getDownload_firmware_time() == 0) {
                bean.setDownload_firmware_time(System.currentTimeMillis());
            }
            // Intermediate replies, such as "Upgrading" below 100 with result true, keep the
            // listener registered.
            if (!ok && !failed) {
                return;
            }
            // The flag is set before unregistering and reporting, so this listener never sends
            // twice.
            sent = true;
            MNEtsTtunelProcessor.getInstance().unregister(this);
            // A time already set is kept; otherwise the end moment is now. Both stamps are
            // wall-clock moments, not durations.
            if (bean.getUpgrade_total_time() == 0) {
                bean.setUpgrade_total_time(System.currentTimeMillis());
            }
            // Only ok is stored. A reply that is both ok and failed, such as "Succeeded" with
            // result false, is reported as a success.
            bean.setResult(ok);
            // The entry is removed before sending, so a new upgrade of the same serial gets a
            // fresh record.
            remove(sn);
            new PointFirmHelper().setPointFirmData(sn, bean);
        }
    }

    /**
     * Sent as JSON under "detail"; times are ms.
     */
    public static class DetailBean {
        private String click_upgrade_position;
        private long click_upgrade_time;
        private long click_upgrade_now_time;
        /**
         * Zero means no "Upgrading" reply has been stamped yet; the listener tests for this.
         */
        private long download_firmware_time;
        private long upgrade_total_time;
        private String old_version;
        private String target_version;
        private String after_upgrade_version;
        private boolean result;

        public void setClick_upgrade_position(String click_upgrade_position) {
            this.click_upgrade_position = click_upgrade_position;
        }

        public void setClick_upgrade_time(long click_upgrade_time) {
            this.click_upgrade_time = click_upgrade_time;
        }

        public void setClick_upgrade_now_time(long click_upgrade_now_time) {
            this.click_upgrade_now_time = click_upgrade_now_time;
        }

        public long getDownload_firmware_time() {
            return download_firmware_time;
        }

        public void setDownload_firmware_time(long download_firmware_time) {
            this.download_firmware_time = download_firmware_time;
        }

        public long getUpgrade_total_time() {
            return upgrade_total_time;
        }

        public void setUpgrade_total_time(long upgrade_total_time) {
            this.upgrade_total_time = upgrade_total_time;
        }

        public void setOld_version(String old_version) {
            this.old_version = old_version;
        }

        public void setTarget_version(String target_version) {
            this.target_version = target_version;
        }

        public void setAfter_upgrade_version(String after_upgrade_version) {
            this.after_upgrade_version = after_upgrade_version;
        }

        public void setResult(boolean result) {
            this.result = result;
        }
    }
}

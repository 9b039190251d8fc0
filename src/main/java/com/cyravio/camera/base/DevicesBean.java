package com.cyravio.camera.base;

import com.cyravio.camera.bean.devices.SupportAbilityBean;
import com.cyravio.camera.utils.SharedPreferUtils;

import java.io.File;
import java.io.Serializable;
import java.util.List;

/**
 * One device of the user's device list, as the cloud sends it (field names are the JSON keys), plus
 * the link state the app sets while it runs.
 */
public class DevicesBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String sn;
    private String dev_name;
    /**
     * Product type, e.g. 4 NVR, 7 door device, 11 sensor hub.
     */
    private int type;
    /**
     * 0 for the owner, else the AuthorityManager bits of a share.
     */
    private int authority;
    private int online;
    private String logo;
    private int logo_type;
    /**
     * 1 when the video is encrypted.
     */
    private int encryption;
    private String from;
    private int channels;
    private String model_alias;
    private int storage_received;
    private int remain_time;
    private SupportAbilityBean support_ability;
    private List<BatteryBean> battery;
    private List<ChannelImagesBean> channel_images;
    private List<IotPointsBean> iot_points;
    private List<Object> users;
    // from the signal report of 4G devices
    private int signalModel;
    private int wifiSignal;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getDev_name() {
        return dev_name;
    }

    public void setDev_name(String dev_name) {
        this.dev_name = dev_name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getAuthority() {
        return authority;
    }

    public int getOnline() {
        return online;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public String getLogo() {
        return logo;
    }

    public int getLogo_type() {
        return logo_type;
    }

    public void setLogo_type(int logo_type) {
        this.logo_type = logo_type;
    }

    /**
     * The cover taken or chosen on this phone ("cutoPic"/sn), when its file is still there; else null.
     */
    public String getLocalLogo() {
        try {
            String path = SharedPreferUtils.read("cutoPic", sn, "");
            return path.isEmpty() || !new File(path).exists() ? null : path;
        } catch (RuntimeException e) {
            return null;
        }
    }

    public int getEncryption() {
        return encryption;
    }

    public String getFrom() {
        return from;
    }

    public int getChannels() {
        return channels;
    }

    public String getModel_alias() {
        return model_alias;
    }

    public int getStorage_received() {
        return storage_received;
    }

    public void setStorage_received(int storage_received) {
        this.storage_received = storage_received;
    }

    public int getRemain_time() {
        return remain_time;
    }

    public SupportAbilityBean getSupport_ability() {
        return support_ability;
    }

    public List<BatteryBean> getBattery() {
        return battery;
    }

    public List<ChannelImagesBean> getChannel_images() {
        return channel_images;
    }

    public List<IotPointsBean> getIot_points() {
        return iot_points;
    }

    public List<Object> getUsers() {
        return users;
    }

    /**
     * Link mode from the device's last signal report (4G devices).
     */
    public int getSignalModel() {
        return signalModel;
    }

    public void setSignalModel(int signalModel) {
        this.signalModel = signalModel;
    }

    public void setWifiSignal(int wifiSignal) {
        this.wifiSignal = wifiSignal;
    }

    public static class BatteryBean implements Serializable {
        private int percent;
        private boolean charging;

        public int getPercent() {
            return percent;
        }

        public void setPercent(int percent) {
            this.percent = percent;
        }

        public boolean isCharging() {
            return charging;
        }
    }

    public static class ChannelImagesBean implements Serializable {
        private int channel_no;
        private String image_url;

        public int getChannel_no() {
            return channel_no;
        }

        public String getImage_url() {
            return image_url;
        }
    }

    /**
     * A sensor reading: value scaled by 10^multiple; type 1 is PM2.5.
     */
    public static class IotPointsBean implements Serializable {
        private int type;
        private String value;
        private int multiple;

        public int getType() {
            return type;
        }

        public String getValue() {
            return value;
        }

        public int getMultiple() {
            return multiple;
        }
    }
}

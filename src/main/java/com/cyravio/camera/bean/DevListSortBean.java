/*
 * Reply bean for the sorted device list that can also save itself to preferences as JSON and load
 * itself back. writeSerializableObject stores the whole bean under a file name built from the
 * class name plus Constants.USER_ID, and readSerializableObject parses that text back for the same
 * user. Because the file name includes the user id, each user keeps a separate cache.
 */
package com.cyravio.camera.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.cyravio.camera.base.DevicesBean;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.SharedPreferUtils;

import java.util.List;

/**
 * Sorted device list; the last one is cached per user in preferences (same scheme as CloudDeviceBean).
 */
public class DevListSortBean extends BaseBean {
    private static final long serialVersionUID = 1L;
    /**
     * The simple class name serves both as the preference key and as the prefix of the per-user
     * file name.
     */
    private static final String CACHE_FILE = DevListSortBean.class.getSimpleName();
    private List<DevicesBean> devices;

    public List<DevicesBean> getDevices() { return devices; }
    public void setDevices(List<DevicesBean> devices) { this.devices = devices; }

    public static void writeSerializableObject(DevListSortBean bean) {
        // Overwrites any earlier cache stored for the same user.
        SharedPreferUtils.write(CACHE_FILE + Constants.USER_ID, CACHE_FILE, JSON.toJSONString(bean));
    }

    /** Null when nothing is cached for the current user. Most device keys have no setter: their fields are read. */
    public synchronized static DevListSortBean readSerializableObject() {
        // The empty default lets a missing entry fall through to the null return below.
        String s = SharedPreferUtils.read(CACHE_FILE + Constants.USER_ID, CACHE_FILE, "");
        if (s == null || s.equals("")) return null;
        // The method is synchronized on the class, so two reads never overlap, while writes carry
        // no such lock.
        return JSON.parseObject(s, DevListSortBean.class, Feature.SupportNonPublicField);
    }
}

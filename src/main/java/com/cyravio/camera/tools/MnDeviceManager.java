/*
 * Keeps one shared device list plus a serial-number index over it; setDevices rebuilds both, and
 * hadPackage checks a device's remaining time by serial.
 */
package com.cyravio.camera.tools;

import com.cyravio.camera.base.DevicesBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MnDeviceManager {
    List<DevicesBean> mDevList = new ArrayList<>();
    Map<String, DevicesBean> mDevMap = new HashMap<>();

    private static class Factory {
        private static MnDeviceManager INSTANCE = new MnDeviceManager();
    }

    public static MnDeviceManager getInstance() {
        return MnDeviceManager.Factory.INSTANCE;
    }

    public void setDevices(List<DevicesBean> list) {
        mDevList.clear();
        mDevMap.clear();
        if (list != null && list.size() != 0) {
            mDevList.addAll(list);
        }
        for (DevicesBean bean : mDevList) {
            // A repeated serial number leaves the later bean in the map while the list keeps both.
            mDevMap.put(bean.getSn(), bean);
        }
    }


    public boolean hadPackage(String sn) {
        // Unknown serials give false; remaining time must exceed zero.
        return mDevMap.containsKey(sn) && mDevMap.get(sn).getRemain_time() > 0;
    }
}

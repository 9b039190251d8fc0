/*
 * Fills the name list and selection index inherited from FilterListPopWindow from a device list,
 * with an all-devices entry built at index 0. It maps the selection back to serials or ids for the
 * alarm query. mDevices and mNames are kept index-aligned, so a row position indexes both. Row
 * taps and dismissal reach the listener through the onItemSelected and onPopDismiss hooks.
 */
package com.cyravio.camera.views;

import android.content.Context;

import com.cyravio.camera.R;
import com.cyravio.camera.base.DevicesBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Device filter of the alarm list: "all devices" (serial COUNTERFEIT_SN) followed by the
 * devices given to setData.
 */
public class AlarmsDevFilterPopWindow extends FilterListPopWindow {
    /**
     * Callers can compare a reported device's serial with this to tell the all entry from a real
     * device.
     */
    public static final String ALL_DEVICES_SN = "COUNTERFEIT_SN";
    private final List<DevicesBean> mDevices = new ArrayList<>();
    private OnDevFilterClickListener mListener;

    public AlarmsDevFilterPopWindow(Context context) {
        super(context);
    }

    public void setDevFilterClickListener(OnDevFilterClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Rebuilds the list; the selected device stays selected while it is still listed, otherwise
     * the selection goes back to all devices.
     */
    public void setData(List<DevicesBean> devices) {
        // The old choice is read before clearing, so it can be found again by serial in the new
        // list.
        String selectedSn = mDevices.isEmpty() ? ALL_DEVICES_SN : mDevices.get(mSelected).getSn();
        mDevices.clear();
        mNames.clear();
        // Rebuilt on every call, with its name read from resources each time.
        DevicesBean all = new DevicesBean();
        all.setSn(ALL_DEVICES_SN);
        all.setDev_name(mContext.getString(R.string.ui_all_devices));
        mDevices.add(all);
        mDevices.addAll(devices);
        mSelected = 0;
        // If the old serial is gone, selection stays at 0 (all). Example: the old choice at index
        // 3 now sits at index 1, so mSelected becomes 1. With duplicates the last match wins.
        for (int i = 0; i < mDevices.size(); i++) {
            mNames.add(mDevices.get(i).getDev_name());
            if (mDevices.get(i).getSn().equals(selectedSn)) {
                mSelected = i;
            }
        }
        refreshList();
    }

    /**
     * Serials of the chosen device, or of every listed device when all are chosen.
     */
    public ArrayList<String> getSelectSn() {
        ArrayList<String> sns = new ArrayList<>();
        for (DevicesBean dev : selectedDevices()) {
            sns.add(dev.getSn());
        }
        return sns;
    }

    /**
     * Ids of the chosen device(s), in the same order as getSelectSn.
     */
    public ArrayList<String> getSelectIds() {
        ArrayList<String> ids = new ArrayList<>();
        for (DevicesBean dev : selectedDevices()) {
            ids.add(String.valueOf(dev.getId()));
        }
        return ids;
    }

    private List<DevicesBean> selectedDevices() {
        if (mDevices.isEmpty()) {
            return new ArrayList<>();
        }
        if (mSelected == 0) {
            // Index 0 is the all entry, so "all" yields every real device from index 1 on. subList
            // is a view of mDevices; both getters copy from it at once.
            return mDevices.subList(1, mDevices.size());
        }
        // One-element view holding only the chosen device.
        return mDevices.subList(mSelected, mSelected + 1);
    }

    @Override
    protected void onItemSelected(int position, boolean changed) {
        if (mListener != null) {
            // position indexes mDevices directly, because the names were added in the same order.
            mListener.onDevFilterClick(mDevices.get(position), changed);
        }
    }

    @Override
    protected void onPopDismiss() {
        if (mListener != null) {
            mListener.onDevFilterDismiss();
        }
    }

    public interface OnDevFilterClickListener {
        /**
         * canRefresh: the choice differs from the previous one.
         */
        void onDevFilterClick(DevicesBean dev, boolean canRefresh);

        void onDevFilterDismiss();
    }
}

/*
 * Alarm type filter built on the name list and selection index of FilterListPopWindow. setData
 * supplies the types, and the choice survives a rebuild by matching id, alarm type and sub type.
 * getAlarms turns the choice into query beans. There is no built-in entry: the id-0 "all" row must
 * be in the supplied list.
 */
package com.cyravio.camera.views;

import android.content.Context;
import android.text.TextUtils;

import com.cyravio.camera.bean.AlarmTypeBean;
import com.cyravio.camera.bean.DynamicTypeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Alarm-type filter of the alarm list. A type with id 0 stands for all types.
 */
public class AlarmsFilterPopWindow extends FilterListPopWindow {
    private final List<DynamicTypeBean.DynamicType> mTypes = new ArrayList<>();
    private OnAlarmFilterClickListener mListener;

    public AlarmsFilterPopWindow(Context context) {
        super(context);
    }

    public void setDevFilterClickListener(OnAlarmFilterClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Rebuilds the list. The chosen type stays chosen while it is still listed; otherwise the
     * first type is chosen and reported with canRefresh false, so the label follows.
     */
    public void setData(List<DynamicTypeBean.DynamicType> types) {
        // Taken before clearing and compared by value, since the new list holds new objects.
        DynamicTypeBean.DynamicType old = mTypes.isEmpty() ? null : mTypes.get(mSelected);
        mTypes.clear();
        mTypes.addAll(types);
        mNames.clear();
        int selected = -1;
        for (int i = 0; i < mTypes.size(); i++) {
            DynamicTypeBean.DynamicType type = mTypes.get(i);
            mNames.add(type.getName());
            // The selected < 0 test keeps the first match when equal types repeat.
            if (old != null && selected < 0 && sameType(old, type)) {
                selected = i;
            }
        }
        // No match gives index 0. An empty list also leaves 0, and getAlarms checks for emptiness
        // before using it.
        mSelected = Math.max(selected, 0);
        refreshList();
        // Example: the old choice is no longer listed, so index 0 is chosen and reported with
        // false. A choice that is kept reports nothing.
        if (selected < 0 && !mTypes.isEmpty() && mListener != null) {
            mListener.onAlarmFilterClick(mTypes.get(0), false);
        }
    }

    private static boolean sameType(DynamicTypeBean.DynamicType a, DynamicTypeBean.DynamicType b) {
        // TextUtils.equals treats two null sub types as equal.
        return a.getId() == b.getId() && a.getAlarmType() == b.getAlarmType()
                && TextUtils.equals(a.getSubAlarmType(), b.getSubAlarmType());
    }

    /**
     * The chosen alarm type, or every listed type when "all" (id 0) is chosen.
     */
    public ArrayList<AlarmTypeBean> getAlarms() {
        ArrayList<AlarmTypeBean> alarms = new ArrayList<>();
        if (mTypes.isEmpty()) {
            return alarms;
        }
        DynamicTypeBean.DynamicType selected = mTypes.get(mSelected);
        // Example: [all (id 0), motion, sound] with all chosen gives motion and sound; with sound
        // chosen it gives only sound. The id-0 row itself is never sent.
        for (DynamicTypeBean.DynamicType type : mTypes) {
            // type == selected compares identity, which holds because selected was taken from this
            // same list.
            if (type.getId() != 0 && (selected.getId() == 0 || type == selected)) {
                AlarmTypeBean bean = new AlarmTypeBean();
                bean.setAlarmType(type.getAlarmType());
                bean.setSubAlarmType(type.getSubAlarmType());
                alarms.add(bean);
            }
        }
        return alarms;
    }

    @Override
    protected void onItemSelected(int position, boolean changed) {
        if (mListener != null) {
            mListener.onAlarmFilterClick(mTypes.get(position), changed);
        }
    }

    @Override
    protected void onPopDismiss() {
        if (mListener != null) {
            mListener.onAlarmFilterDismiss();
        }
    }

    public interface OnAlarmFilterClickListener {
        /**
         * canRefresh: the choice differs from the previous one.
         */
        void onAlarmFilterClick(DynamicTypeBean.DynamicType alarmType, boolean canRefresh);

        void onAlarmFilterDismiss();
    }
}

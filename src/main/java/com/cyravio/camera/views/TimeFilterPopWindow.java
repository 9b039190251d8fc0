/*
 * Wraps an MCalendarView that offers an all-time choice in a full-width pop-up that is focusable
 * and closes on outside touches. The calendar's day and all-time choices are passed on to the
 * listener set with setTimeFilterChangedLinstener. setAlarmsDates turns the per-day alarm flags
 * into a map keyed by CalendarUtil.getTimeKey so the calendar can mark those days. Dismissal
 * reaches the listener through the pop-up's own dismiss listener, whatever caused it.
 */
package com.cyravio.camera.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.cyravio.camera.bean.AlarmExistBean;
import com.cyravio.camera.widget.calendar.CalendarUtil;
import com.cyravio.camera.widget.calendar.MCalendarView;
import com.cyravio.camera.widget.calendar.OnDayClickLinstener;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Drop-down calendar of the alarm filter: a day, or all time, is reported to the listener;
 * closing reports onDayViewDismiss.
 */
public class TimeFilterPopWindow extends PopupWindow implements OnDayClickLinstener {
    private final MCalendarView calendarView;
    private OnDayClickLinstener mListener;

    public TimeFilterPopWindow(Context context) {
        super(context);
        calendarView = new MCalendarView(context);
        calendarView.setBackgroundColor(Color.WHITE);
        calendarView.setAllTimeVisibity(true);
        calendarView.setOnDayClickLinstener(this);
        setContentView(calendarView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A semi-transparent black backdrop; PopupWindow needs a background drawable to handle
        // outside touches on older Android versions.
        setBackgroundDrawable(new ColorDrawable(0x66000000));
        setOnDismissListener(() -> {
            // Without a listener, dismissal is silent.
            if (mListener != null) {
                mListener.onDayViewDismiss();
            }
        });
    }

    public void setTimeFilterChangedLinstener(OnDayClickLinstener listener) {
        this.mListener = listener;
    }

    /**
     * Marks the days that hold alarms.
     */
    public void setAlarmsDates(List<AlarmExistBean.AlarmsForDatesBean> dates) {
        Map<String, AlarmExistBean.AlarmsForDatesBean> map = new HashMap<>();
        Calendar calendar = Calendar.getInstance();
        for (AlarmExistBean.AlarmsForDatesBean bean : dates) {
            // A day with neither alarms nor unread alarms gets no entry, so it is not marked.
            if (bean.getAlarmExist() == 0 && bean.getUnreadAlarmExist() == 0) {
                continue;
            }
            // The date is read as epoch milliseconds and split into fields in the device's default
            // time zone.
            calendar.setTimeInMillis(bean.getDate());
            // Calendar.MONTH counts from 0, hence the +1: a date in March gives 2 and is keyed as
            // month 3. Two beans on the same day share a key, and the later one wins.
            map.put(CalendarUtil.getTimeKey(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                    calendar.get(Calendar.DAY_OF_MONTH)), bean);
        }
        calendarView.setHadAlarm(map);
    }

    @Override
    public void onDayClick(int year, int month, int day) {
        // Both choices are passed on only when a listener is set and are otherwise dropped.
        if (mListener != null) {
            mListener.onDayClick(year, month, day);
        }
    }

    @Override
    public void onAllDayClick() {
        if (mListener != null) {
            mListener.onAllDayClick();
        }
    }

    /**
     * The calendar never reports this; the pop's own dismiss listener does.
     */
    @Override
    public void onDayViewDismiss() {
    }
}

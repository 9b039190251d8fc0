/*
 * Date and time picker screen that returns the chosen moment to its caller. The caller passes a
 * current_time string whose first space-separated part is a year-month-day date, optional ymd_keys
 * marking days that have alarms, and a cloud_video flag. The calendar is preselected from that
 * date and marked from those keys. Two wheel pickers set the hour and minute, and their listeners
 * store the selected index directly. OK sends year, month, day, hour, minute and the cloud flag
 * back with result code 200, while cancel and the back key finish without setting a result.
 * onAlarmExistSuc can replace the alarm markers from a server response.
 */
package com.cyravio.camera.activity.alarm;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyravio.camera.BaseApplication;
import com.cyravio.camera.R;
import com.cyravio.camera.base.DevicesBean;
import com.cyravio.camera.bean.AlarmExistBean;
import com.cyravio.camera.presenter.AlarmExistByTimeHelper;
import com.cyravio.camera.presenter.viewinface.AlarmExistByTimeView;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.DateUtil;
import com.cyravio.camera.utils.LogUtil;
import com.cyravio.camera.utils.StatusBarUtil;
import com.cyravio.camera.utils.StatusUtils;
import com.cyravio.camera.views.LoadingDialog;
import com.cyravio.camera.widget.calendar.CalendarBean;
import com.cyravio.camera.widget.calendar.MCalendarView;
import com.weigan.loopview.LoopView;
import com.weigan.loopview.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class TimeSelectActivity extends AppCompatActivity implements AlarmExistByTimeView {
    private String TAG = TimeSelectActivity.class.getSimpleName();
    @BindView(R.id.rl_title_lay)
    RelativeLayout rlTitleLay;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.calendarView)
    MCalendarView calendarView;
    @BindView(R.id.picker_start_hour)
    LoopView pickerStartHour;
    @BindView(R.id.picker_start_minute)
    LoopView pickerStartMinute;

    private boolean isCloudVideo = false;
    private String currentTime = null;
    private ArrayList<String> mSns = new ArrayList<>();
    private ArrayList<String> hourS = new ArrayList<>();
    private ArrayList<String> minuteS = new ArrayList<>();

    private int hour = 0;
    private int minute = 0;
    /**
     * Keyed by date string and handed to the calendar to mark days. Entries built from the intent
     * hold empty beans; entries from onAlarmExistSuc hold the response's data.
     */
    private ConcurrentMap<String, AlarmExistBean.AlarmsForDatesBean> hadAlarmMap = new ConcurrentHashMap<>();
    private DevicesBean mDevice;
    private AlarmExistByTimeHelper alarmExistHelper;
    private LoadingDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_select);
        ButterKnife.bind(this);
        StatusUtils.setFullScreenStatur(this);
        StatusUtils.setLightStatusBarIcon(this, true);
        StatusBarUtil.setPaddingSmart(this,rlTitleLay);
        BaseApplication.getInstance().mCropActivityStack.addActivity(this);

        calendarView.setAllTimeVisibity(false);

        dialog = new LoadingDialog(this);
        dialog.setTimeOut(10000);
        initData();
        initLoopData();
    }

    private void initData() {
        mDevice = (DevicesBean) getIntent().getSerializableExtra("device_info");
        isCloudVideo = getIntent().getBooleanExtra("cloud_video", false);
        currentTime = getIntent().getStringExtra("current_time");
        List<String> ymd_keys = getIntent().getStringArrayListExtra("ymd_keys");
        // When ymd_keys is absent, the calendar gets no alarm markers here.
        if (ymd_keys != null) {
            hadAlarmMap.clear();
            for (String key : ymd_keys) {
                AlarmExistBean.AlarmsForDatesBean alarmsForDatesBean = new AlarmExistBean.AlarmsForDatesBean();
                hadAlarmMap.put(key, alarmsForDatesBean);
            }
            calendarView.setHadAlarm(hadAlarmMap);
        }

        CalendarBean bean = new CalendarBean();
        // The date part is split on '-' and each piece is parsed as an integer, so a leading zero
        // is dropped: "07" becomes 7.
        String[] time = currentTime.split(" ");
        String[] ymdS = time[0].split("-");
        bean.year = Integer.valueOf(ymdS[0]);
        bean.month = Integer.valueOf(ymdS[1]);
        bean.day = Integer.valueOf(ymdS[2]);
        calendarView.setSelectDay(bean);
    }

    private void initLoopData() {
        String text;
        hourS.clear();
        minuteS.clear();
        // One loop from 0 to 59 fills both lists with two-digit labels, so 7 becomes "07". Only
        // the first 24 labels go into the hour list, giving hours 00–23 and minutes 00–59.
        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                text = "0" + i;
            } else {
                text = "" + i;
            }
            if (i < 24) {
                hourS.add(text);
            }
            minuteS.add(text);
        }

        pickerStartHour.setTextSize(18);
        pickerStartMinute.setTextSize(18);
        pickerStartHour.setItems(hourS);
        pickerStartMinute.setItems(minuteS);
        // Both wheels start at index 0, matching the initial hour and minute of 0, so pressing OK
        // without scrolling gives 00:00.
        pickerStartHour.setInitPosition(0);
        pickerStartMinute.setInitPosition(0);
        // Each label's index equals its value, so the listeners can store the position directly as
        // the hour or minute.
        pickerStartHour.setListener(new MHourLoopListener());
        pickerStartMinute.setListener(new MMinuteLoopListener());
    }

    @Override
    public void onAlarmExistSuc(AlarmExistBean response) {
        if (dialog != null) {
            dialog.dismiss();
        }
        // A response without a date list leaves the current markers untouched; otherwise the map
        // is rebuilt from scratch.
        if (response.getAlarmsForDates() == null) {
            return;
        }
        hadAlarmMap.clear();
        LogUtil.i("TimeFilterPopWindow", "setAlarmsDates : " + response.getAlarmsForDates().size());
        for (AlarmExistBean.AlarmsForDatesBean alarmsForDatesBean : response.getAlarmsForDates()) {
            // Each entry's long date is formatted with DEFAULT_DATE_FORMAT to form its key; if a
            // date appears twice, the later bean replaces the earlier one.
            String myDate = DateUtil.getStringDateByLong(alarmsForDatesBean.getDate(), DateUtil.DEFAULT_DATE_FORMAT);
            LogUtil.i("TimeFilterPopWindow", "=== TimeFilterPopWindow ==" + myDate);
            hadAlarmMap.put(myDate, alarmsForDatesBean);
        }
        calendarView.setHadAlarm(hadAlarmMap);
    }

    @Override
    public void onAlarmExistFailed(String str) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @OnClick({R.id.tv_cancel, R.id.tv_ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                finish();
                overridePendingTransition(0, R.anim.activity_from_top_close);
                break;
            case R.id.tv_ok:
                // getTime is read as year, month and day at indexes 0 to 2; the time of day comes
                // from the wheel fields, not from the calendar.
                int[] time = calendarView.getTime();
                // The formatted text is only logged; the caller receives the separate integer
                // extras.
                String isSelectedTime = String.format("%4d年%2d月%2d日 %2d时%2d分",
                        time[0], time[1], time[2], hour, minute);
                LogUtil.i(TAG, isSelectedTime);

                Intent i = new Intent();
                i.putExtra("year", time[0]);
                i.putExtra("month", time[1]);
                i.putExtra("day", time[2]);
                i.putExtra("hour", hour);
                i.putExtra("minute", minute);
                i.putExtra("isCloudVideo", isCloudVideo);
                // The caller has to check for result code 200 to read these extras.
                setResult(200, i);
                finish();
                overridePendingTransition(0, R.anim.activity_from_top_close);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }

        BaseApplication.getInstance().mCropActivityStack.removeActivity(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handling the back key here gives it the same closing animation as cancel; returning true
        // stops further handling of the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(0, R.anim.activity_from_top_close);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onResume() {
        super.onResume();
        Constants.ISCLICK = true;
    }
    @Override
    protected void onStop() {
        Constants.ISCLICK = true;
        super.onStop();
    }

    private class MHourLoopListener implements OnItemSelectedListener {
        @Override
        public void onItemSelected(int position) {
            hour = position;
        }
    }

    private class MMinuteLoopListener implements OnItemSelectedListener {
        @Override
        public void onItemSelected(int position) {
            minute = position;
        }
    }
}

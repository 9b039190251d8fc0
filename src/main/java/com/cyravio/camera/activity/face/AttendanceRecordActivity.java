/*
 * Shows a device's attendance punch records by day. A calendar selection builds a one-day time
 * window and asks a lazily created FaceGroupManager for matching records, whose callback hands
 * them to the PunchRecordAdapter shown in the grouped list. Tapping a record opens
 * RecordDetailsActivity with the device and record, guarded by the shared Constants.ISCLICK flag
 * that onStop sets back to true. The activity registers itself in the application's crop activity
 * stack on create and removes itself on destroy.
 */
package com.cyravio.camera.activity.face;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.haibin.calendarviewproject.group.GroupItemDecoration;
import com.haibin.calendarviewproject.group.GroupRecyclerView;
import com.cyravio.camera.BaseApplication;
import com.cyravio.camera.R;
import com.cyravio.camera.adapter.PunchRecordAdapter;
import com.cyravio.camera.base.DevicesBean;
import com.cyravio.camera.bean.attendance.AdBaseBean;
import com.cyravio.camera.bean.attendance.AdCreatePerson;
import com.cyravio.camera.bean.attendance.AdPersonsBean;
import com.cyravio.camera.bean.attendance.PunchRecordBean;
import com.cyravio.camera.tools.FaceGroupManager;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.StatusBarUtil;
import com.cyravio.camera.utils.StatusUtils;

import java.util.List;

public class AttendanceRecordActivity extends AppCompatActivity implements CalendarView.OnDateSelectedListener, PunchRecordAdapter.OnItemClickLinstener {


    @BindView(R.id.tv_month_day)
    TextView tvMonthDay;
    @BindView(R.id.rl_tool)
    RelativeLayout rlTool;
    @BindView(R.id.calendarView)
    CalendarView mCalendarView;
    @BindView(R.id.recyclerView)
    GroupRecyclerView mRecyclerView;
    @BindView(R.id.calendarLayout)
    CalendarLayout calendarLayout;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.activity_base_title_rl)
    RelativeLayout activityBaseTitleRl;

    private PunchRecordAdapter mAdapter;
    /**
     * Last chosen date, first set to the calendar's current day in onCreate and updated on each
     * selection.
     */
    private int mYear, mMonth, mDay;
    private DevicesBean mDevicesBean;
    private FaceGroupManager faceGroupManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance_record);
        ButterKnife.bind(this);

        StatusUtils.setFullScreenStatur(this);
        StatusUtils.setLightStatusBarIcon(this, true);
        StatusBarUtil.setPaddingSmart(this, activityBaseTitleRl);
        BaseApplication.getInstance().mCropActivityStack.addActivity(this);
        // The "device_info" extra must be present; its serial number is needed when the manager is
        // first created.
        mDevicesBean = (DevicesBean)getIntent().getSerializableExtra("device_info");

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new GroupItemDecoration());
        mRecyclerView.setAdapter(mAdapter = new PunchRecordAdapter(this));
        mAdapter.setOnItemClickLinstener(this);
        // The adapter starts with no records; they are filled in by onPunchRecordBack after a date
        // query.
        mRecyclerView.notifyDataSetChanged();

        mCalendarView.setOnDateSelectedListener(this);
        mYear = mCalendarView.getCurYear();
        mMonth = mCalendarView.getCurMonth();
        mDay = mCalendarView.getCurDay();
        // %04d and %02d zero-pad each part, so month 3 and day 7 show as 03 and 07.
        String monthDay = String.format("%04d-%02d-%02d", mYear, mMonth, mDay);
        tvMonthDay.setText(monthDay);
    }

    /**
     * Creates the manager on the first date selection and reuses it afterwards; only the
     * punch-record callback does any work, and errors are ignored.
     */
    private void initFaceManager(){
        if (faceGroupManager == null) {
            faceGroupManager =
                    new FaceGroupManager(mDevicesBean.getSn(), new FaceGroupManager.OnFaceGroupInterface() {
                        @Override
                        public void onCreatePersonBack(AdCreatePerson personInfo) {

                        }

                        @Override
                        public void onDelFaceBack(AdBaseBean baseBean) {

                        }

                        @Override
                        public void onDelPersonBack(AdBaseBean baseBean) {

                        }

                        @Override
                        public void onError(FaceGroupManager.ACTION action) {

                        }

                        @Override
                        public void onGetPersonBack(AdPersonsBean personsBean) {

                        }

                        @Override
                        public void onGroupId(String groupId) {

                        }

                        @Override
                        public void onGroupPersonsBack(AdPersonsBean personsBean) {

                        }

                        @Override
                        public void onModifyPerson(AdBaseBean baseBean) {

                        }

                        @Override
                        public void onPunchRecordBack(List<PunchRecordBean> records) {
                            // Replaces the adapter's records with the result for the chosen day.
                            mAdapter.setRecords(records);
                        }
                    });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (faceGroupManager != null) {
            faceGroupManager.release();
        }
        // Pairs with addActivity in onCreate so the stack does not keep a finished screen.
        BaseApplication.getInstance().mCropActivityStack.removeActivity(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving this screen, including when RecordDetailsActivity covers it, resets the shared
        // click gate to true.
        Constants.ISCLICK = true;

    }

    @OnClick({R.id.iv_back, R.id.tv_month_day})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_month_day:
                // Tapping the date label has no action.
                break;
        }
    }

    @Override
    public void OnItemClick(PunchRecordBean bean) {
        // Clearing the flag first means a second tap before this activity stops opens no second
        // detail screen.
        if(Constants.ISCLICK){
            Constants.ISCLICK = false;
            Intent mIntent = new Intent(this, RecordDetailsActivity.class);
            mIntent.putExtra("device_info", mDevicesBean);
            mIntent.putExtra("punch_record", bean);
            startActivity(mIntent);
        }
    }

    @Override
    public void onDateSelected(Calendar calendar, boolean isClick) {
        mYear = calendar.getYear();
        mMonth = calendar.getMonth();
        mDay = calendar.getDay();
        String monthDay = String.format("%04d-%02d-%02d", mYear, mMonth, mDay);
        tvMonthDay.setText(monthDay);
        // The window runs from 00:00:01 to 23:59:59 of the chosen day, in the same zero-padded
        // format as the label.
        String startTime = String.format("%04d-%02d-%02d %02d:%02d:%02d", mYear, mMonth, mDay, 0, 0, 1);
        String endTime = String.format("%04d-%02d-%02d %02d:%02d:%02d", mYear, mMonth, mDay, 23, 59, 59);
        // The manager must exist before the search, so it is created here on first use.
        initFaceManager();
        faceGroupManager.searchPunchRecord(startTime, endTime);
    }
}

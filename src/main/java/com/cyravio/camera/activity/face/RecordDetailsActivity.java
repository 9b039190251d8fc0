/*
 * Reads the record and device from intent extras and fills three text rows and the snapshot once;
 * nothing updates after onCreate.
 */
package com.cyravio.camera.activity.face;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyravio.camera.R;
import com.cyravio.camera.base.BaseActivity;
import com.cyravio.camera.base.DevicesBean;
import com.cyravio.camera.bean.attendance.PunchRecordBean;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.GlideUtil;

/**
 * One attendance record ("punch_record") of the device "device_info": the person's snapshot, name and
 * clock-in / clock-out times.
 */
public class RecordDetailsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_record_details);
        PunchRecordBean record = (PunchRecordBean) getIntent().getSerializableExtra("punch_record");
        DevicesBean device = (DevicesBean) getIntent().getSerializableExtra("device_info");
        // With no device passed, the title falls back to the generic record label. The record
        // itself must be present, because its getters are called without a null check.
        setTvTitle(device != null ? device.getDev_name() : getString(R.string.tv_record_normal));
        ((TextView) findViewById(R.id.tv_record_name)).setText(getString(R.string.tv_record_name) + record.getName());
        ((TextView) findViewById(R.id.tv_record_in)).setText(getString(R.string.tv_record_clock_in) + time(record.getStartTime()));
        ((TextView) findViewById(R.id.tv_record_out)).setText(getString(R.string.tv_record_clock_out) + time(record.getEndTime()));
        // The image loads only for a non-empty URL; otherwise the layout's default image stays.
        if (!TextUtils.isEmpty(record.getImgUrl())) {
            GlideUtil.getInstance().load(this, (ImageView) findViewById(R.id.iv_record_img), record.getImgUrl());
        }
    }

    /**
     * A null or empty time shows the "unchecked" text. For example, a missing clock-out reads as
     * the clock-out label followed by that text.
     */
    private String time(String value) {
        return TextUtils.isEmpty(value) ? getString(R.string.tv_record_unchecked) : value;
    }

    @Override
    protected void onStop() {
        super.onStop();
        Constants.ISCLICK = true;
    }
}

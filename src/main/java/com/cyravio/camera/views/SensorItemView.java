/*
 * Builds one text line for each shown measuring point, skipping points of type 1 and points with
 * no value. The tap is rebound to the listener's settings action on every refresh.
 */
package com.cyravio.camera.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cyravio.camera.R;
import com.cyravio.camera.adapter.CameraFrgAdapter;
import com.cyravio.camera.base.DevicesBean;

/**
 * Readings of a sensor device in the device list, one line per measuring point other than the
 * PM2.5 point (type 1, shown by the gauge); a reading is scaled down by 10^multiple. A tap opens
 * the device's settings.
 */
public class SensorItemView extends LinearLayout {

    public SensorItemView(Context context) {
        this(context, null);
    }

    public SensorItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Lines are removed and recreated on every call, so a recycled list row never keeps stale
     * readings. A null point list gives an empty view that still opens settings when tapped.
     */
    public void refreshDate(DevicesBean device, CameraFrgAdapter.OnItemClickLinstener listener) {
        removeAllViews();
        if (device.getIot_points() != null) {
            for (DevicesBean.IotPointsBean point : device.getIot_points()) {
                if (point.getType() == 1 || point.getValue() == null || point.getValue().isEmpty()) {
                    continue;
                }
                TextView line = new TextView(getContext());
                line.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                line.setTextColor(ContextCompat.getColor(getContext(), R.color.style_dark_text_color));
                try {
                    // The value is divided by 10 to the power multiple: "235" with multiple 1
                    // gives 23.5.
                    double value = Double.parseDouble(point.getValue()) / Math.pow(10, point.getMultiple());
                    line.setText(getContext().getString(R.string.ui_sensor_reading, point.getType(), value));
                } catch (NumberFormatException e) {
                    line.setText(point.getValue());
                }
                addView(line);
            }
        }
        setOnClickListener(v -> {
            if (listener != null) {
                listener.onMoreSetAction(device);
            }
        });
    }
}

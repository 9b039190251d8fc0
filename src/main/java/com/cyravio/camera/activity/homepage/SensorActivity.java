/*
 * Fills the screen once, in onCreate, from the DevicesBean passed in the intent, and hands that
 * same object to the settings screen on request.
 */
package com.cyravio.camera.activity.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.cyravio.camera.R;
import com.cyravio.camera.activity.devconfiguration.DevSetMainActivity;
import com.cyravio.camera.base.BaseActivity;
import com.cyravio.camera.base.DevicesBean;
import com.cyravio.camera.views.ArcProgressBar;
import com.cyravio.camera.views.SensorItemView;

/**
 * Readings of a sensor gateway (type 11, "device"): the PM2.5 point (type 1) on the gauge and the
 * other points as lines, each scaled down by 10^multiple. The title bar's icon opens its settings.
 */
public class SensorActivity extends BaseActivity implements BaseActivity.OnRightTitleItemClickListener {
    private DevicesBean device;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_sensor);
        // The caller must put a Serializable DevicesBean under "device". Without it, device is
        // null and the next line throws.
        device = (DevicesBean) getIntent().getSerializableExtra("device");
        setTvTitle(device.getDev_name());
        setRight(R.mipmap.home_list_btn_set);
        // This activity receives onRightTitleItemClock when the right title icon is tapped.
        setRightClickListener(this);
        ((TextView) findViewById(R.id.tv_sensor_state)).setText(getString(device.getOnline() == 0 ? R.string.tv_dev_is_offline : R.string.tv_dev_is_online));
        ((SensorItemView) findViewById(R.id.sensor_points)).refreshDate(device, null);
        // The points list may be null, in which case the gauge is not set.
        if (device.getIot_points() != null) {
            for (DevicesBean.IotPointsBean point : device.getIot_points()) {
                // Only the first type-1 point with non-empty text is used. For example, value
                // "355" with multiple 1 gives 355 / 10^1 = 35.5 on the gauge.
                if (point.getType() == 1 && point.getValue() != null && !point.getValue().isEmpty()) {
                    try {
                        ((ArcProgressBar) findViewById(R.id.arc_pm25))
                                .setCurrentValues((float) (Double.parseDouble(point.getValue()) / Math.pow(10, point.getMultiple())));
                    } catch (NumberFormatException e) {
                        // Unparsable text is logged and the gauge is left unset. The break below
                        // still ends the search at this point.
                        e.printStackTrace();
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void onRightTitleItemClock() {
        // Passes the same device object under the key "newDevice".
        startActivity(new Intent(this, DevSetMainActivity.class).putExtra("newDevice", device));
    }
}

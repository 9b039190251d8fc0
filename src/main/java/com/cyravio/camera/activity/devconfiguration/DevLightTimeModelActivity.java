/*
 * Lets the user pick the white light's timer schedule and writes it to the device over the message
 * tunnel. onCreate shows the slots passed in the intent. A list tap, or the two chained time
 * pickers, builds a four-entry start/end array. send() turns that array into a
 * configManager.setConfig request and keeps it in pending. OnEtsTunnel, registered for all tunnel
 * messages, matches the reply by serial and request id before showing the result and returning it.
 * The registration made in onCreate is undone in onDestroy.
 */
package com.cyravio.camera.activity.devconfiguration;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cyravio.camera.BaseApplication;
import com.cyravio.camera.R;
import com.cyravio.camera.base.BaseActivity;
import com.cyravio.camera.utils.ToastUtils;
import com.cyravio.camera.views.LoadingDialog;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Locale;

import MNSDK.MNEtsTtunelProcessor;
import MNSDK.MNJni;
import MNSDK.inface.IMNEtsTunnelFace;

/**
 * When the white light's timer mode is on ("DevSn"): all day, daytime, night, or a custom period
 * (over midnight it becomes two slots). The slots ("HH:mm:ss", at most two) are written to
 * AcoustoopticMode.TimerModel.TimeSchedule and, once the device confirms, returned as
 * startTime1/endTime1/startTime2/endTime2 with result code 10.
 */
public class DevLightTimeModelActivity extends BaseActivity implements IMNEtsTunnelFace {
    /**
     * Request id expected back in the reply; OnEtsTunnel drops any message with another id, so a
     * reply to a different request using this id would be taken as this one's.
     */
    private static final int ID_SET_TIME = 3339;
    private String devSn;
    /**
     * Slots as received from the caller, in the order start1, end1, start2, end2; the second pair
     * is empty when the schedule has one period.
     */
    private final String[] slots = new String[4];
    /**
     * Schedule last sent, held until the device answers, so that the confirmed values are the ones
     * shown and returned; null before the first send.
     */
    private String[] pending;
    private TextView tvTip;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_choice_list);
        setTvTitle(getString(R.string.dev_time_model));
        Intent intent = getIntent();
        devSn = intent.getStringExtra("DevSn");
        String[] keys = {"startTime1", "endTime1", "startTime2", "endTime2"};
        for (int i = 0; i < 4; i++) {
            slots[i] = intent.getStringExtra(keys[i]);
        }
        tvTip = findViewById(R.id.tv_choice_tip);
        tvTip.setVisibility(View.VISIBLE);
        showSlots(slots);
        ListView listView = findViewById(R.id.lv_choice);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new String[]{
                getString(R.string.dev_time_day24), getString(R.string.dev_time_day),
                getString(R.string.dev_time_daynight), getString(R.string.dev_time_custom)}));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (position == 0) {
                send(new String[]{"00:00:00", "23:59:59", null, null});
            } else if (position == 1) {
                send(new String[]{"08:00:00", "19:59:59", null, null});
            } else if (position == 2) {
                send(new String[]{"20:00:00", "23:59:59", "00:00:00", "07:59:59"});
            } else {
                pickCustom();
            }
        });
        loadingDialog = new LoadingDialog(this).setLoadingAVColor(R.color.style_blue_2_color).setTimeOut(15 * 1000);
        MNEtsTtunelProcessor.getInstance().register(this);
    }

    private void showSlots(String[] s) {
        // With no first start the tip is empty. A second line appears only when a second start
        // exists, e.g. "20:00:00 - 23:59:59" then "00:00:00 - 07:59:59".
        String text = TextUtils.isEmpty(s[0]) ? "" : s[0] + " - " + s[1];
        if (!TextUtils.isEmpty(s[2])) {
            text += "\n" + s[2] + " - " + s[3];
        }
        tvTip.setText(text);
    }

    private void pickCustom() {
        // Start picker first (preset 20:00), then end picker (preset 07:59), both 24-hour; the end
        // picker opens only after a start is chosen.
        new TimePickerDialog(this, (v, h1, m1) -> new TimePickerDialog(this, (v2, h2, m2) -> {
            String start = String.format(Locale.US, "%02d:%02d:00", h1, m1);
            String end = String.format(Locale.US, "%02d:%02d:59", h2, m2);
            // Start gets seconds 00 and end gets 59, and zero-padded strings compare like times.
            // 22:00 to 06:00 gives end "06:00:59" before start "22:00:00", so the period is split
            // at midnight into 22:00:00-23:59:59 and 00:00:00-06:00:59. A same-minute pick such as
            // 09:30 to 09:30 stays one slot, 09:30:00-09:30:59.
            if (end.compareTo(start) >= 0) {
                send(new String[]{start, end, null, null});
            } else {
                send(new String[]{start, "23:59:59", "00:00:00", end});
            }
        }, 7, 59, true).show(), 20, 0, true).show();
    }

    private void send(String[] s) {
        try {
            JSONArray schedule = new JSONArray();
            // Steps over start/end pairs and stops at the first null start, so {a, b, null, null}
            // yields one schedule entry and a full array yields two.
            for (int i = 0; i < 4 && s[i] != null; i += 2) {
                schedule.put(new JSONObject().put("StartTime", s[i]).put("EndTime", s[i + 1]));
            }
            JSONObject params = new JSONObject().put("name", "AcoustoopticMode.TimerModel.TimeSchedule").put("table", schedule);
            String request = new JSONObject().put("id", ID_SET_TIME).put("method", "configManager.setConfig").put("params", params).toString();
            // Stored before the request goes out, so a reply arriving on another thread already
            // sees it.
            pending = s;
            loadingDialog.show();
            // The native tunnel call runs on the shared pool, off the UI thread. The answer comes
            // through OnEtsTunnel; otherwise the loading dialog set up with a 15 s timeout ends
            // the wait.
            BaseApplication.threadPool.execute(() -> MNJni.RequestWithMsgTunnel(devSn, request));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void OnEtsTunnel(String sn, String msg, int msgLen) {
        // Every registered listener gets tunnel messages for every device and request, so only
        // this device's answer to ID_SET_TIME is handled.
        if (!sn.equals(devSn)) {
            return;
        }
        try {
            JSONObject reply = new JSONObject(msg);
            if (reply.optInt("id") != ID_SET_TIME) {
                return;
            }
            // A missing result reads as false and is treated as failure.
            boolean ok = reply.optBoolean("result");
            // The tunnel callback is not assumed to run on the UI thread, so the dialog, toasts
            // and finish are posted there.
            runOnUiThread(() -> {
                loadingDialog.dismiss();
                if (!ok || pending == null) {
                    ToastUtils.MyToastBottom(getString(R.string.settings_failed));
                    return;
                }
                showSlots(pending);
                ToastUtils.MyToastBottom(getString(R.string.settings_suc));
                // Result code 10 carries all four extras; the second pair is null for a
                // single-period schedule.
                setResult(10, new Intent().putExtra("startTime1", pending[0]).putExtra("endTime1", pending[1])
                        .putExtra("startTime2", pending[2]).putExtra("endTime2", pending[3]));
                finish();
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Reopens the shared click gate that other screens close before launching one, so their
        // taps work again once this screen is left.
        com.cyravio.camera.utils.Constants.ISCLICK = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops tunnel messages from reaching this finished screen.
        MNEtsTtunelProcessor.getInstance().unregister(this);
        loadingDialog.dismiss();
    }
}

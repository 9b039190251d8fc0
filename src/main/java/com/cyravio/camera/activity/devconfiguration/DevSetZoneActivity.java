/*
 * Lists the names from timezones_array, marks the current zone, and sends the chosen index to the
 * device over the message tunnel. The click handler stores the choice in chosen and sends the
 * request built by setZoneRequest on the thread pool. OnEtsTunnel matches replies by serial number
 * and id, then handles them on the UI thread. setZoneRequest and onOtherReply are the points a
 * subclass overrides to change the request and to read other replies.
 */
package com.cyravio.camera.activity.devconfiguration;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.cyravio.camera.BaseApplication;
import com.cyravio.camera.R;
import com.cyravio.camera.base.BaseActivity;
import com.cyravio.camera.bean.ZoneTimeEvent;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.ToastUtils;
import com.cyravio.camera.views.LoadingDialog;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import MNSDK.MNEtsTtunelProcessor;
import MNSDK.MNJni;
import MNSDK.inface.IMNEtsTunnelFace;

/**
 * Picks the device's time zone ("devSn"; "zoneIndex" the current index into timezones_array). The
 * choice is sent through the message tunnel; once the device confirms, a ZoneTimeEvent carries the new
 * zone text to the settings screen and this screen closes.
 */
public class DevSetZoneActivity extends BaseActivity implements IMNEtsTunnelFace {
    /**
     * Only a reply with this id dismisses the loading dialog and decides success or failure.
     */
    protected static final int ID_SET_ZONE = 15600;
    protected String devSn;
    protected ListView listView;
    protected String[] zones;
    /**
     * Stays -1 until an item is tapped; a success reply is acted on only after a choice has been
     * made.
     */
    private int chosen = -1;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_choice_list);
        setTvTitle("Time zone");
        devSn = getIntent().getStringExtra("devSn");
        zones = getResources().getStringArray(R.array.timezones_array);
        String[] names = new String[zones.length];
        for (int i = 0; i < zones.length; i++) {
            // Only the text before the first '|' is shown; an entry with no '|' is shown whole.
            names[i] = zones[i].split("\\|")[0];
        }
        listView = findViewById(R.id.lv_choice);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, names));
        // A missing or out-of-range index leaves no item checked.
        showZone(getIntent().getIntExtra("zoneIndex", -1));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            chosen = position;
            // Each tap sends a request at once; a second tap before the reply overwrites chosen,
            // so the event carries the last tap.
            loadingDialog.show();
            String request = setZoneRequest(position);
            BaseApplication.threadPool.execute(() -> MNJni.RequestWithMsgTunnel(devSn, request));
        });
        loadingDialog = new LoadingDialog(this).setLoadingAVColor(R.color.style_blue_2_color).setTimeOut(15 * 1000);
        // Registered only after the list and dialog exist, since any reply touches both.
        MNEtsTtunelProcessor.getInstance().register(this);
    }

    protected void showZone(int index) {
        if (index >= 0 && index < zones.length) {
            listView.setItemChecked(index, true);
            listView.setSelection(index);
        }
    }

    /**
     * New protocol: the time zone config takes the index as it is.
     */
    protected String setZoneRequest(int index) {
        return "{\"id\":" + ID_SET_ZONE + ",\"method\":\"setTimeZoneConfig\",\"params\":{\"TimeZone\":" + index + "}}";
    }

    /**
     * Other replies of this device; the old-protocol screen reads its zone query here.
     */
    protected void onOtherReply(int id, JSONObject reply) {
    }

    @Override
    public void OnEtsTunnel(String sn, String msg, int msgLen) {
        if (!sn.equals(devSn)) {
            return;
        }
        try {
            JSONObject reply = new JSONObject(msg);
            int id = reply.optInt("id");
            runOnUiThread(() -> {
                // Every other reply from this device goes to onOtherReply without touching the
                // dialog.
                if (id != ID_SET_ZONE) {
                    onOtherReply(id, reply);
                    return;
                }
                loadingDialog.dismiss();
                if (reply.optBoolean("result") && chosen >= 0) {
                    ToastUtils.MyToastBottom(getString(R.string.settings_suc));
                    // Posts the same text the list shows, so the settings screen receives the part
                    // of the entry before '|'.
                    EventBus.getDefault().post(new ZoneTimeEvent(zones[chosen].split("\\|")[0]));
                    finish();
                } else {
                    ToastUtils.MyToastBottom(getString(R.string.settings_failed));
                }
            });
        } catch (Exception e) {
            // An unparseable message is logged and ignored, and the dialog waits for its timeout.
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        Constants.ISCLICK = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MNEtsTtunelProcessor.getInstance().unregister(this);
        loadingDialog.dismiss();
    }
}

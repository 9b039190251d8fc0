/*
 * Shows three alarm-action switches for one device and keeps them in step with the device through
 * the message tunnel. onCreate registers for tunnel replies and sends the read request.
 * OnEtsTunnel matches each reply by its id: a read reply fills all three switches, and a write
 * reply applies that switch's pending value when the device reports success. Switch state changes
 * only on a confirmed reply.
 */
package com.cyravio.camera.activity.devconfig_old;

import android.os.Bundle;

import com.cyravio.camera.BaseApplication;
import com.cyravio.camera.DevApi;
import com.cyravio.camera.R;
import com.cyravio.camera.base.BaseActivity;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.ToastUtils;
import com.cyravio.camera.views.LoadingDialog;
import com.cyravio.camera.views.SettingItemSwitch;

import org.json.JSONObject;

import MNSDK.MNEtsTtunelProcessor;
import MNSDK.MNJni;
import MNSDK.inface.IMNEtsTunnelFace;

/**
 * What an old-protocol device ("devSn") does when an alarm goes off: siren, white light flashing and
 * police light, the AlertLink part of its AcoustoopticMode config (read with 3333, each switch written
 * with 3336-3338 and changed once the device confirms).
 */
public class Old_DevAlertActionActivity extends BaseActivity implements IMNEtsTunnelFace {
    /**
     * KEYS, IDS, switches, states and pending are parallel arrays: index 0 is the siren, 1 the
     * white light and 2 the police light. Each write uses IDS[i] as its request id so the reply
     * can be matched back to its switch.
     */
    private static final String[] KEYS = {"Siren", "WhiteLightFlash", "PoliceLight"};
    private static final int[] IDS = {3338, 3336, 3337};
    private String devSn;
    private final SettingItemSwitch[] switches = new SettingItemSwitch[3];
    private final int[] states = new int[3];
    private final int[] pending = new int[3];
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_old_alert_action);
        setTvTitle(getString(R.string.dev_alarm_mode));
        devSn = getIntent().getStringExtra("devSn");
        int[] ids = {R.id.sw_alert_siren, R.id.sw_alert_white_light, R.id.sw_alert_police_light};
        for (int i = 0; i < 3; i++) {
            final int k = i;
            switches[i] = findViewById(ids[i]);
            switches[i].setOnClickListener(v -> {
                // Flips from the confirmed state, not the image: with states[0] at 1, a siren tap
                // sends name AcoustoopticMode.AlertLink.Siren with table 0 and id 3338.
                pending[k] = states[k] == 1 ? 0 : 1;
                send("{\"method\":\"configManager.setConfig\",\"params\":{\"name\":\"AcoustoopticMode.AlertLink." + KEYS[k]
                        + "\",\"table\":" + pending[k] + "},\"id\":" + IDS[k] + "}");
            });
        }
        loadingDialog = new LoadingDialog(this).setLoadingAVColor(R.color.style_blue_2_color).setTimeOut(15 * 1000);
        MNEtsTtunelProcessor.getInstance().register(this);
        send(DevApi.getVw);
    }

    private void send(String json) {
        loadingDialog.show();
        // The tunnel request runs on the shared thread pool, off the main thread; the loading
        // dialog stays up until a matching reply dismisses it.
        BaseApplication.threadPool.execute(() -> MNJni.RequestWithMsgTunnel(devSn, json));
    }

    private void show(int i, int state) {
        states[i] = state;
        switches[i].setRightImg(state == 1 ? R.mipmap.st_switch_on : R.mipmap.st_switch_off);
    }

    @Override
    public void OnEtsTunnel(String sn, String msg, int msgLen) {
        // Replies for every device arrive through the same processor, so any other serial is
        // ignored.
        if (!sn.equals(devSn)) {
            return;
        }
        try {
            JSONObject reply = new JSONObject(msg);
            int id = reply.optInt("id");
            boolean ok = reply.optBoolean("result");
            // Views may only be touched on the main thread, so all reply handling is posted there.
            runOnUiThread(() -> {
                try {
                    if (id == 3333) {
                        loadingDialog.dismiss();
                        // params and table are read as text and parsed again, which works whether
                        // the device sends them as nested objects or as JSON strings. A missing
                        // key throws and is caught below, leaving the switches unchanged.
                        JSONObject table = new JSONObject(new JSONObject(reply.getString("params")).getString("table"));
                        JSONObject link = new JSONObject(table.getString("AlertLink"));
                        for (int i = 0; i < 3; i++) {
                            show(i, link.optInt(KEYS[i]));
                        }
                    }
                    for (int i = 0; i < 3; i++) {
                        if (id == IDS[i]) {
                            loadingDialog.dismiss();
                            if (ok) {
                                // On failure states[i] keeps its old value, so the switch image
                                // stays as it was.
                                show(i, pending[i]);
                            }
                            ToastUtils.MyToastBottom(getString(ok ? R.string.set_camera_succ : R.string.set_camera_fied));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        } catch (Exception e) {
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

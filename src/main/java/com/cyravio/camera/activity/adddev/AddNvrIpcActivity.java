/*
 * Lists the NVR's channels with their online state and lets the user pair a camera to one of them.
 * NvrInfoManager loads the channel states. A pairing request goes out over the shared message
 * tunnel, and its reply arrives in OnEtsTunnel. After a successful reply, the MTimerTask polls the
 * channel states until onNVRIPCInfoCallBack sees the chosen channel online or the timer runs out.
 * pairChannel is the shared state: pair sets it, and the success check, the failure callback and
 * the timer's end each clear it.
 */
package com.cyravio.camera.activity.adddev;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cyravio.camera.R;
import com.cyravio.camera.base.BaseActivity;
import com.cyravio.camera.base.DevicesBean;
import com.cyravio.camera.event.NvrIpcChangedEvent;
import com.cyravio.camera.utils.ToastUtils;
import com.cyravio.camera.views.LoadingDialog;
import com.cyravio.camera.widget.MTimerTask;
import com.dev.config.DevSetInterface;
import com.dev.config.NvrInfoManager;
import com.dev.config.bean.NVRIPCInfoBean;
import com.dev.config.bean.NVRIPCResultBean;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import MNSDK.MNEtsTtunelProcessor;
import MNSDK.MNJni;
import MNSDK.inface.IMNEtsTunnelFace;

/**
 * Adds cameras to the channels of an NVR ("device"). The channel list shows each channel's camera;
 * tapping one puts the NVR in pairing mode for it (tunnel setNVRIPCInfo), after which the channels are
 * polled every 5 s for a minute until the new camera is online.
 */
public class AddNvrIpcActivity extends BaseActivity implements DevSetInterface.NVRIPCInfoCallBack, IMNEtsTunnelFace {
    /**
     * Request id put into the tunnel JSON, so that OnEtsTunnel can pick this request's reply out
     * of all tunnel traffic for the device.
     */
    private static final int ID_PAIR = 5100;
    private DevicesBean device;
    private NvrInfoManager nvrInfoManager;
    private ArrayAdapter<String> adapter;
    private final List<String> rows = new ArrayList<>();
    private int[] channels;
    private LoadingDialog loadingDialog;
    private MTimerTask pollTask;
    /**
     * Index of the channel being paired, or -1 when no pairing is pending; it is what the timer's
     * finish and the online check test.
     */
    private int pairChannel = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_choice_list);
        setTvTitle(getString(R.string.tv_nvr_settings));
        device = (DevicesBean) getIntent().getSerializableExtra("device");
        // A device reporting 0 or fewer channels falls back to 4. Entries hold indexes 0..n-1
        // while rows show i+1, so 8 channels give {0..7} and rows "1".."8".
        channels = new int[device.getChannels() > 0 ? device.getChannels() : 4];
        for (int i = 0; i < channels.length; i++) {
            channels[i] = i;
            rows.add(getString(R.string.set_channel_no_name, String.valueOf(i + 1)));
        }
        TextView tip = findViewById(R.id.tv_choice_tip);
        tip.setText("Tap a channel, then reset the camera to pair it with the NVR.");
        tip.setVisibility(android.view.View.VISIBLE);
        ListView listView = findViewById(R.id.lv_choice);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> pair(position));
        loadingDialog = new LoadingDialog(this).setLoadingAVColor(R.color.style_blue_2_color);
        // Registered before any request is sent so that pair replies reach OnEtsTunnel; onDestroy
        // unregisters it.
        MNEtsTtunelProcessor.getInstance().register(this);
        nvrInfoManager = new NvrInfoManager(this);
        // Each tick queries every channel. When the runs end with pairChannel still set, the
        // camera never showed up online, so the user is told no camera connected.
        pollTask = new MTimerTask(new MTimerTask.OnTimerListener() {
            @Override
            public void OnTimerRun() {
                nvrInfoManager.getNVRIPCInfo(device.getSn(), channels);
            }

            @Override
            public void OnTimerFinished() {
                if (pairChannel >= 0) {
                    pairChannel = -1;
                    ToastUtils.MyToast(getString(R.string.task_no_ipc_connected));
                }
            }
        });
        loadingDialog.show();
        // First load of channel states; either info callback dismisses the dialog.
        nvrInfoManager.getNVRIPCInfo(device.getSn(), channels);
    }

    /**
     * The list position is used as the channel index, which holds because rows were filled in
     * channel order. Tapping another channel while one is pending replaces pairChannel.
     */
    private void pair(int channel) {
        pairChannel = channel;
        loadingDialog.show();
        String json = "{\"id\":" + ID_PAIR + ",\"method\":\"setNVRIPCInfo\",\"params\":{\"Channel\":" + channel + ",\"Pair\":true}}";
        // The tunnel request runs off the main thread; its answer comes back through OnEtsTunnel,
        // not through a return value.
        new Thread(() -> MNJni.RequestWithMsgTunnel(device.getSn(), json)).start();
    }

    @Override
    public void OnEtsTunnel(String sn, String msg, int msgLen) {
        // The tunnel processor delivers messages for all devices, so anything not from this NVR is
        // ignored.
        if (!device.getSn().equals(sn)) {
            return;
        }
        try {
            JSONObject reply = new JSONObject(msg);
            if (reply.optInt("id") != ID_PAIR) {
                return;
            }
            // optBoolean yields false when "result" is missing, so such a reply counts as failure.
            // The branch hops to the UI thread because both callbacks touch views.
            boolean ok = reply.optBoolean("result");
            runOnUiThread(() -> {
                if (ok) {
                    // Reuses the set-info success path; that method never reads its bean, so null
                    // is accepted.
                    onSetNVRIPCInfoCallBack(null);
                } else {
                    onSetNVRIPCInfoCallBackErr();
                }
            });
        } catch (Exception e) {
            // A message that is not JSON is dropped here, so a malformed pair reply triggers
            // neither callback.
            e.printStackTrace();
        }
    }

    @Override
    public void onNVRIPCInfoCallBack(NVRIPCInfoBean bean) {
        loadingDialog.dismiss();
        // With no params the rows stay as they were, but the dialog is already dismissed.
        if (bean.getParams() == null) {
            return;
        }
        for (NVRIPCInfoBean.ChannelBean ch : bean.getParams()) {
            int i = ch.getChannel();
            // Channel numbers outside the list are ignored rather than growing it.
            if (i >= 0 && i < rows.size()) {
                rows.set(i, getString(R.string.set_channel_no_name, String.valueOf(i + 1)) + "  "
                        + getString(ch.isOnline() ? R.string.tv_dev_is_online : R.string.tv_dev_is_offline));
                if (i == pairChannel && ch.isOnline()) {
                    // The paired camera came online: stop polling and let the lists refresh.
                    pairChannel = -1;
                    pollTask.stopPostDelay();
                    ToastUtils.MyToast(getString(R.string.bing_dev));
                    EventBus.getDefault().post(new NvrIpcChangedEvent());
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onNVRIPCInfoCallBackErr() {
        loadingDialog.dismiss();
        ToastUtils.MyToastBottom(getString(R.string.net_err_and_try));
    }

    @Override
    public void onSetNVRIPCInfoCallBack(NVRIPCResultBean bean) {
        loadingDialog.dismiss();
        ToastUtils.MyToast(getString(R.string.wait_w));
        // Starts polling: 12 runs 5000 ms apart give the one-minute window, e.g. a camera online
        // at 20 s is caught on the 4th run.
        pollTask.postDelayed(5000, 12);
    }

    @Override
    public void onSetNVRIPCInfoCallBackErr() {
        loadingDialog.dismiss();
        // Cleared so that later polling results or the timer's end do not act on a failed pairing.
        pairChannel = -1;
        ToastUtils.MyToastBottom(getString(R.string.settings_failed));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MNEtsTtunelProcessor.getInstance().unregister(this);
        // Stops the polling before the manager is released, so no tick queries a released manager.
        pollTask.stopPostDelay();
        nvrInfoManager.onRelease();
        loadingDialog.dismiss();
    }
}

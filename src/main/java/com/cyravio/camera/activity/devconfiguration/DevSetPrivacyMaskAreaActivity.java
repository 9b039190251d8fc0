/*
 * Builds a 3 x 3 grid of tappable cells over the device's cover image, loads the current mask from
 * the device, and writes the edited mask back. Both requests go through send, which shows the
 * loading dialog and runs the native tunnel call on the shared thread pool. Replies arrive later
 * in OnEtsTunnel, which filters them by serial number and request id and applies them on the UI
 * thread. Each grid cell's selected flag is both what the cell shows and what save reads. The
 * switch state lives in enable. The screen registers with the tunnel processor before the first
 * send and unregisters in onDestroy.
 */
package com.cyravio.camera.activity.devconfiguration;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;

import com.cyravio.camera.BaseApplication;
import com.cyravio.camera.R;
import com.cyravio.camera.base.BaseActivity;
import com.cyravio.camera.base.DevicesBean;
import com.cyravio.camera.utils.GlideUtil;
import com.cyravio.camera.utils.ToastUtils;
import com.cyravio.camera.views.LoadingDialog;
import com.cyravio.camera.views.SettingItemSwitch;

import org.json.JSONArray;
import org.json.JSONObject;

import MNSDK.MNEtsTtunelProcessor;
import MNSDK.MNJni;
import MNSDK.inface.IMNEtsTunnelFace;

/**
 * Privacy mask of "device_info": the picture is cut into 3 x 3 parts, and the chosen parts (numbered
 * 0-8 row by row) are blacked out by the camera while the mask is on. Read and written as the
 * device's PrivacyMask config ({"Enable":bool,"Area":[parts]}) through the message tunnel.
 */
public class DevSetPrivacyMaskAreaActivity extends BaseActivity implements IMNEtsTunnelFace {
    /**
     * Every outgoing JSON carries one of these ids, and a tunnel reply is handled only when its id
     * matches one, so replies to other requests on the same device are ignored.
     */
    private static final int ID_GET = 5200, ID_SET = 5201;
    private DevicesBean device;
    private SettingItemSwitch swMask;
    /**
     * Index i is part i, placed at row i / 3 and column i % 3; for example, part 5 sits in row 1,
     * column 2.
     */
    private final View[] cells = new View[9];
    /**
     * The switch state that save sends; it is changed only through showEnable, so the switch image
     * always matches it.
     */
    private boolean enable;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_dev_privacy_mask);
        setTvTitle("Privacy mask");
        device = (DevicesBean) getIntent().getSerializableExtra("device_info");
        ImageView ivCover = findViewById(R.id.iv_mask_cover);
        // The locally stored cover is used unless its path is null or empty, in which case the
        // logo is loaded instead.
        GlideUtil.getInstance().load(this, ivCover, TextUtils.isEmpty(device.getLocalLogo()) ? device.getLogo() : device.getLocalLogo());
        GridLayout grid = findViewById(R.id.gl_mask_area);
        for (int i = 0; i < 9; i++) {
            View cell = new View(this);
            // Weight 1 on both specs, together with zero width and height, makes the grid share
            // its space equally among the three rows and three columns.
            GridLayout.LayoutParams lp = new GridLayout.LayoutParams(GridLayout.spec(i / 3, 1f), GridLayout.spec(i % 3, 1f));
            lp.width = 0;
            lp.height = 0;
            lp.setMargins(1, 1, 1, 1);
            // A tap only toggles the cell locally; nothing reaches the device until save runs.
            cell.setOnClickListener(v -> showCell(v, !v.isSelected()));
            // Every cell starts clear, so after the get reply the only marked cells are the parts
            // the device reported.
            showCell(cell, false);
            grid.addView(cell, lp);
            cells[i] = cell;
        }
        swMask = findViewById(R.id.sw_privacy_mask);
        swMask.setOnClickListener(v -> showEnable(!enable));
        findViewById(R.id.btn_mask_save).setOnClickListener(v -> save());
        loadingDialog = new LoadingDialog(this).setLoadingAVColor(R.color.style_blue_2_color).setTimeOut(15 * 1000);
        // Registering before the get request goes out means its reply cannot arrive before this
        // screen is listening.
        MNEtsTtunelProcessor.getInstance().register(this);
        send("{\"id\":" + ID_GET + ",\"method\":\"getPrivacyMaskConfig\"}");
    }

    private void showCell(View cell, boolean masked) {
        cell.setSelected(masked);
        cell.setBackgroundColor(masked ? 0xCC000000 : 0x22FFFFFF);
    }

    private void showEnable(boolean on) {
        enable = on;
        swMask.setRightImg(on ? R.mipmap.st_switch_on : R.mipmap.st_switch_off);
    }

    private void save() {
        try {
            JSONArray area = new JSONArray();
            // Parts are added in ascending order: cells 0, 4 and 8 selected give Area [0,4,8], and
            // no selected cells give an empty Area.
            for (int i = 0; i < 9; i++) {
                if (cells[i].isSelected()) {
                    area.put(i);
                }
            }
            JSONObject params = new JSONObject().put("Enable", enable).put("Area", area);
            // Enable and Area are always written together as one whole config.
            send(new JSONObject().put("id", ID_SET).put("method", "setPrivacyMaskConfig").put("params", params).toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void send(String json) {
        // Shown before each request and dismissed by the matching reply, or by the dialog's
        // 15-second timeout if no reply comes.
        loadingDialog.show();
        // The native call runs off the UI thread, and its answer comes back through OnEtsTunnel
        // rather than as a return value.
        BaseApplication.threadPool.execute(() -> MNJni.RequestWithMsgTunnel(device.getSn(), json));
    }

    @Override
    public void OnEtsTunnel(String sn, String msg, int msgLen) {
        // The tunnel delivers messages for every device, so any other serial number is dropped
        // before parsing.
        if (!sn.equals(device.getSn())) {
            return;
        }
        try {
            JSONObject reply = new JSONObject(msg);
            int id = reply.optInt("id");
            // A reply with no id reads as 0 through optInt, which matches neither request, so it
            // is dropped as well.
            if (id != ID_GET && id != ID_SET) {
                return;
            }
            // A missing result counts as failure, because optBoolean defaults to false.
            boolean ok = reply.optBoolean("result");
            JSONObject params = reply.optJSONObject("params");
            // Parsing happens on the tunnel's thread, and only the view updates are posted to the
            // UI thread.
            runOnUiThread(() -> {
                loadingDialog.dismiss();
                if (id == ID_SET) {
                    ToastUtils.MyToastBottom(getString(ok ? R.string.settings_suc : R.string.settings_failed));
                    if (ok) {
                        finish();
                    }
                } else if (ok && params != null) {
                    showEnable(params.optBoolean("Enable"));
                    JSONArray area = params.optJSONArray("Area");
                    for (int i = 0; area != null && i < area.length(); i++) {
                        // Non-numeric entries become -1 and are skipped, as are numbers outside
                        // 0-8; a part listed twice is simply marked twice.
                        int part = area.optInt(i, -1);
                        if (part >= 0 && part < 9) {
                            showCell(cells[part], true);
                        }
                    }
                }
            });
        } catch (Exception e) {
            // An unparseable message is logged and otherwise ignored, so the dialog stays up until
            // its timeout.
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the processor from calling into a destroyed screen, and dismissing
        // the dialog keeps it from outliving the window.
        MNEtsTtunelProcessor.getInstance().unregister(this);
        loadingDialog.dismiss();
    }
}

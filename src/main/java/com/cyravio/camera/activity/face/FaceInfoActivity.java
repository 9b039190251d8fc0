/*
 * Sends requests shaped as {"id","method","params"} over the device message tunnel through MNJni,
 * on a pool thread. Replies come back through the MNEtsTtunelProcessor registration and are
 * matched by device serial and request id. A find reply replaces `persons` and `names`, which are
 * kept in step. A delete reply shows a toast and triggers a new find. Registering in onCreate and
 * unregistering in onDestroy limit callbacks to this screen's lifetime.
 */
package com.cyravio.camera.activity.face;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.cyravio.camera.BaseApplication;
import com.cyravio.camera.R;
import com.cyravio.camera.base.BaseActivity;
import com.cyravio.camera.base.DevicesBean;
import com.cyravio.camera.bean.attendance.AdPersonBean;
import com.cyravio.camera.bean.attendance.AdPersonsBean;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.ToastUtils;
import com.cyravio.camera.views.LoadingDialog;
import com.cyravio.camera.widget.RuleAlertDialog;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import MNSDK.MNEtsTtunelProcessor;
import MNSDK.MNJni;
import MNSDK.inface.IMNEtsTunnelFace;

/**
 * The face library kept on a face clock device (type 14, "device"): its persons, read through the
 * message tunnel. A tap renames the person (AdSetNameActivity, result 200), a long press deletes it.
 */
public class FaceInfoActivity extends BaseActivity implements IMNEtsTunnelFace {
    /**
     * Each request's id comes back in the reply's "id". Tunnel messages with any other id are
     * ignored here.
     */
    private static final int ID_FIND = 7110, ID_DELETE = 7111;
    private DevicesBean device;
    /**
     * `persons` and `names` are parallel lists: names[i] labels persons[i], so a list position
     * taken from a click indexes `persons` directly.
     */
    private final List<AdPersonBean> persons = new ArrayList<>();
    private final List<String> names = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_choice_list);
        setTvTitle(getString(R.string.welcome_use_face_recognition_library));
        device = (DevicesBean) getIntent().getSerializableExtra("device");
        ListView listView = findViewById(R.id.lv_choice);
        // The adapter wraps `names` itself, so refilling that list and calling
        // notifyDataSetChanged updates the view.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names);
        listView.setAdapter(adapter);
        listView.setEmptyView(findViewById(R.id.tv_choice_tip));
        ((android.widget.TextView) findViewById(R.id.tv_choice_tip)).setText(R.string.no_family_members_added);
        listView.setOnItemClickListener((parent, view, position, id) -> startActivityForResult(new Intent(this, AdSetNameActivity.class)
                .putExtra("personsBean", persons.get(position)).putExtra("device", device), 1));
        listView.setOnItemLongClickListener((parent, view, position, id) -> {
            AdPersonBean person = persons.get(position);
            new RuleAlertDialog(this).builder().setTitle(getString(R.string.tv_delete_prompt)).setMsg(person.getName())
                    .setPositiveButton(getString(R.string.delete), v -> send(ID_DELETE, "faceManager.deletePerson",
                            "{\"GroupID\":\"" + person.getGroupID() + "\",\"PersonID\":\"" + person.getPersonID() + "\"}"))
                    .setNegativeButton(getString(R.string.cancel_text), null).show();
            return true;
        });
        loadingDialog = new LoadingDialog(this).setLoadingAVColor(R.color.style_blue_2_color).setTimeOut(15 * 1000);
        MNEtsTtunelProcessor.getInstance().register(this);
        load();
    }

    private void load() {
        send(ID_FIND, "faceManager.findPerson", "{}");
    }

    private void send(int id, String method, String params) {
        loadingDialog.show();
        // For example, load() builds {"id":7110,"method":"faceManager.findPerson","params":{}}.
        // Params are inserted as raw JSON text, so they must already be valid JSON.
        String json = "{\"id\":" + id + ",\"method\":\"" + method + "\",\"params\":" + params + "}";
        // The native tunnel call runs on the shared thread pool, not on the UI thread.
        BaseApplication.threadPool.execute(() -> MNJni.RequestWithMsgTunnel(device.getSn(), json));
    }

    @Override
    public void OnEtsTunnel(String sn, String msg, int msgLen) {
        // Messages from every device arrive here; only this device's serial is handled.
        if (!sn.equals(device.getSn())) {
            return;
        }
        try {
            // When "id" is missing, optInt gives 0, so such messages are dropped.
            int id = new JSONObject(msg).optInt("id");
            if (id != ID_FIND && id != ID_DELETE) {
                return;
            }
            AdPersonsBean parsed = null;
            try {
                // Only find replies are parsed into AdPersonsBean. If Gson fails, bean stays null
                // and the reply ends in the error toast.
                parsed = id == ID_FIND ? new Gson().fromJson(msg, AdPersonsBean.class) : null;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Copied into an effectively final local so the UI lambda can use it.
            AdPersonsBean bean = parsed;
            // optBoolean gives false when "result" is missing, so a missing result counts as
            // failure.
            boolean ok = new JSONObject(msg).optBoolean("result");
            // Dialog and list changes are posted to the UI thread, since this callback is not
            // assumed to run there.
            runOnUiThread(() -> {
                loadingDialog.dismiss();
                if (id == ID_DELETE) {
                    ToastUtils.MyToastBottom(getString(ok ? R.string.deleted_successfully : R.string.delete_dynamic_failed));
                    // The list reloads after a delete whether or not it succeeded, so it shows
                    // what the device really holds.
                    load();
                } else if (ok && bean != null) {
                    persons.clear();
                    names.clear();
                    // A successful reply with null params leaves both lists empty, so the
                    // empty-view tip appears.
                    if (bean.getParams() != null) {
                        persons.addAll(bean.getParams());
                        for (AdPersonBean p : persons) {
                            names.add(p.getName());
                        }
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtils.MyToastBottom(getString(R.string.net_err_and_try));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == 200) {
            load();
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

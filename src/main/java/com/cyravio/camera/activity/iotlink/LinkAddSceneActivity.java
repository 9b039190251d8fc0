/*
 * Builds a linkage scene through a chain of server lookups and dialogs, then submits it. Tapping
 * the if or then row fetches a device list, which pickDevice shows. The chosen device's point list
 * is then fetched and shown by pickPoint, and setPoint stores the chosen point in condition or
 * action and labels the row. Every request goes through call, which shows the loading dialog,
 * keeps the subscription in disposables and forwards only code 2000 replies. needPoints and save
 * are the hooks the edit screen overrides.
 */
package com.cyravio.camera.activity.iotlink;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.cyravio.camera.R;
import com.cyravio.camera.ServerApi;
import com.cyravio.camera.activity.iotlink.mvp.entity.LinkConditionBean;
import com.cyravio.camera.activity.iotlink.mvp.entity.LinkDoDevPointBean;
import com.cyravio.camera.activity.iotlink.mvp.entity.LinkExecutionBean;
import com.cyravio.camera.activity.iotlink.mvp.entity.LinkIfDevPointBean;
import com.cyravio.camera.activity.iotlink.netrequestbean.RequestBean;
import com.cyravio.camera.base.BaseActivity;
import com.cyravio.camera.bean.BaseBean;
import com.cyravio.camera.network.NetWorkManager;
import com.cyravio.camera.network.request.PrilaLixAPI;
import com.cyravio.camera.network.retrofiturlmanager.RetrofitUrlManager;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.ToastUtils;
import com.cyravio.camera.views.LoadingDialog;
import com.cyravio.camera.views.SettingItemView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import okhttp3.HttpUrl;

/**
 * New linkage scene: a name, one "if" (a device and the condition point it reports) and one "then"
 * (a device and the action point it performs), picked from the devices and points the server offers
 * (/api/v3/scenes/...). Saved switched on.
 */
public class LinkAddSceneActivity extends BaseActivity {
    protected EditText etName;
    protected SettingItemView sivIf, sivDo;
    /**
     * Each stays null until the user finishes the matching point dialog; a later pick replaces the
     * earlier one.
     */
    protected RequestBean.PointBean condition, action;
    protected LoadingDialog loadingDialog;
    /**
     * Holds every request subscription so onDestroy can drop replies that arrive after the screen
     * is gone.
     */
    protected final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_link_add_scene);
        setTvTitle(getString(R.string.intelligent_linkage));
        etName = findViewById(R.id.et_scene_name);
        sivIf = findViewById(R.id.siv_scene_if);
        sivDo = findViewById(R.id.siv_scene_do);
        // One dialog serves every request and is dismissed on every reply or error. It gives up
        // after 15 seconds.
        loadingDialog = new LoadingDialog(this).setLoadingAVColor(R.color.style_blue_2_color).setTimeOut(15 * 1000);
        // Each data entry becomes a {device_id, dev_name} pair. A null data list leaves the list
        // empty, which pickDevice turns into a toast.
        sivIf.setOnClickListener(v -> call(api().getLinkScenesConditionList(header()), bean -> {
            List<String[]> devices = new ArrayList<>();
            if (bean.getData() != null) {
                for (LinkConditionBean.DataBean d : bean.getData()) {
                    devices.add(new String[]{d.getDevice_id(), d.getDev_name()});
                }
            }
            pickDevice(devices, true);
        }));
        // Works like the if row but reads the action device list, so pickDevice is told it is
        // filling the then part.
        sivDo.setOnClickListener(v -> call(api().getLinkScenesActionList(header()), bean -> {
            List<String[]> devices = new ArrayList<>();
            if (bean.getData() != null) {
                for (LinkExecutionBean.DataBean d : bean.getData()) {
                    devices.add(new String[]{d.getDevice_id(), d.getDev_name()});
                }
            }
            pickDevice(devices, false);
        }));
        findViewById(R.id.btn_scene_save).setOnClickListener(v -> {
            String name = etName.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                ToastUtils.MyToast(getString(R.string.name_can_not_be_empty));
            } else if (needPoints() && (condition == null || action == null)) {
                ToastUtils.MyToast(getString(R.string.add_emptynot));
            } else {
                RequestBean body = new RequestBean();
                body.setName(name);
                // A new scene is always saved switched on; the edit screen's save replaces this
                // with the scene's current state.
                body.setState(1);
                // At most one condition and one action are sent, each wrapped in a one-element
                // list.
                body.setConditions(condition == null ? null : Collections.singletonList(condition));
                body.setActions(action == null ? null : Collections.singletonList(action));
                save(body);
            }
        });
    }

    /**
     * A new scene needs both points; an edited one keeps those not picked again.
     */
    protected boolean needPoints() {
        return true;
    }

    protected void save(RequestBean body) {
        call(api().setLinkScenesAdd(header(), body), this::onSaved);
    }

    protected void onSaved(BaseBean bean) {
        ToastUtils.MyToast(getString(R.string.settings_suc));
        finish();
    }

    private void pickDevice(List<String[]> devices, boolean isIf) {
        if (devices.isEmpty()) {
            ToastUtils.MyToast(getString(R.string._you_has_no_dev));
            return;
        }
        String[] names = new String[devices.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = devices.get(i)[1];
        }
        // The dialog lists names in the same order as devices, so the tapped index selects that
        // entry's id. With [{"a","Door"},{"b","Lamp"}], tapping Lamp (which = 1) requests the
        // points of device "b".
        new AlertDialog.Builder(this).setItems(names, (dialog, which) -> {
            String deviceId = devices.get(which)[0];
            String devName = names[which];
            if (isIf) {
                call(api().getLinkSingleConditionList(header(), deviceId), bean -> {
                    // A null point list counts as empty, which pickPoint reports with a no-data
                    // toast.
                    List<LinkIfDevPointBean.DataBean> points = bean.getData() == null ? new ArrayList<>() : bean.getData();
                    List<Object[]> list = new ArrayList<>();
                    for (LinkIfDevPointBean.DataBean p : points) {
                        list.add(new Object[]{p.getPoint_id(), p.getName(), p.getValue()});
                    }
                    pickPoint(deviceId, devName, list, true);
                });
            } else {
                call(api().getLinkSingleActionList(header(), deviceId), bean -> {
                    List<LinkDoDevPointBean.DataBean> points = bean.getData() == null ? new ArrayList<>() : bean.getData();
                    List<Object[]> list = new ArrayList<>();
                    for (LinkDoDevPointBean.DataBean p : points) {
                        list.add(new Object[]{p.getPoint_id(), p.getName(), p.getValue()});
                    }
                    pickPoint(deviceId, devName, list, false);
                });
            }
        }).show();
    }

    /**
     * points: {point_id, name, value}.
     */
    private void pickPoint(String deviceId, String devName, List<Object[]> points, boolean isIf) {
        if (points.isEmpty()) {
            ToastUtils.MyToast(getString(R.string.dy_no_data));
            return;
        }
        String[] names = new String[points.size()];
        for (int i = 0; i < names.length; i++) {
            // The name column is cast back to String; it is what the dialog lists and what later
            // labels the row.
            names[i] = (String) points.get(i)[1];
        }
        new AlertDialog.Builder(this).setTitle(devName).setItems(names, (dialog, which) -> {
            RequestBean.PointBean point = new RequestBean.PointBean();
            point.setDevice_id(deviceId);
            // The point id and value come from the same index as the tapped name. The label reads
            // "device name: point name", for example "Lamp: On".
            point.setPoint_id((Integer) points.get(which)[0]);
            point.setValue((String) points.get(which)[2]);
            setPoint(point, devName + ": " + names[which], isIf);
        }).show();
    }

    /**
     * Records the chosen point for the if or then part and shows its label on that row.
     */
    protected void setPoint(RequestBean.PointBean point, String text, boolean isIf) {
        if (isIf) {
            condition = point;
            sivIf.setRightText(text);
        } else {
            action = point;
            sivDo.setRightText(text);
        }
    }

    protected PrilaLixAPI api() {
        // Resets the global Retrofit domain to ServerApi.getBaseHOST() when it is unset or
        // differs, so scene requests go to that host whatever the domain was before.
        HttpUrl httpUrl = RetrofitUrlManager.getInstance().getGlobalDomain();
        if (httpUrl == null || !httpUrl.toString().equals(ServerApi.getBaseHOST())) {
            RetrofitUrlManager.getInstance().setGlobalDomain(ServerApi.getBaseHOST());
        }
        return NetWorkManager.getInstance().getRequestRetrofitService();
    }

    protected Map<String, String> header() {
        // Builds a new header map for each request, with the app credentials and the access token
        // read from Constants at call time.
        Map<String, String> header = new HashMap<>();
        header.put("app_key", "YOUR_APP_KEY");
        header.put("app_secret", "YOUR_APP_SECRET");
        header.put("access_token", Constants.access_token);
        return header;
    }

    /**
     * Runs a scene request with the loading dialog up; only code 2000 reaches onOk.
     */
    protected <T extends BaseBean> void call(Observable<T> request, Consumer<T> onOk) {
        // Shows the dialog before subscribing; both the reply branch and the error branch dismiss
        // it.
        loadingDialog.show();
        disposables.add(request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    loadingDialog.dismiss();
                    if (bean != null && bean.getCode() == 2000) {
                        onOk.accept(bean);
                    } else {
                        // A reply with any code other than 2000 shows the server's msg, or the
                        // generic failure text when the reply or msg is null; onOk is not called.
                        ToastUtils.MyToast(bean == null || bean.getMsg() == null ? getString(R.string.settings_failed) : bean.getMsg());
                    }
                }, throwable -> {
                    loadingDialog.dismiss();
                    ToastUtils.MyToast(getString(R.string.net_err));
                }));
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Sets the shared Constants.ISCLICK flag to true each time this screen stops.
        Constants.ISCLICK = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // clear() disposes the pending requests, so their callbacks never run against the
        // destroyed screen.
        disposables.clear();
        loadingDialog.dismiss();
    }
}

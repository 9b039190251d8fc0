/*
 * Fetches the account's phone list over Retrofit and shows one row per phone, marking the row
 * whose uuid equals this phone's id and hiding its delete button. Deleting asks for confirmation,
 * posts the uuid as JSON, and on any response reloads the list. Both requests use the header map
 * from headers(). They are held in one CompositeDisposable that is disposed with the activity.
 */
package com.cyravio.camera.activity.personal;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.github.library.BaseRecyclerAdapter;
import com.github.library.BaseViewHolder;
import com.cyravio.camera.R;
import com.cyravio.camera.ServerApi;
import com.cyravio.camera.base.BaseActivity;
import com.cyravio.camera.bean.MultiClientBean;
import com.cyravio.camera.network.NetWorkManager;
import com.cyravio.camera.network.retrofiturlmanager.RetrofitUrlManager;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.ToastUtils;
import com.cyravio.camera.utils.Utils;
import com.cyravio.camera.widget.RuleAlertDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * The phones this account signed in on (users_client_dev); any but this one can be removed.
 */
public class MultiPhoneActivity extends BaseActivity {
    private final CompositeDisposable disposables = new CompositeDisposable();
    private BaseRecyclerAdapter<MultiClientBean.DataBean> adapter;
    private View tvEmpty;
    /**
     * This phone's id, compared with each row's uuid to tell it apart.
     */
    private final String myUuid = Utils.getUniqueDeviceID();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_multi_phone);
        setTvTitle("Signed-in phones");
        tvEmpty = findViewById(R.id.tv_phone_empty);
        adapter = new BaseRecyclerAdapter<MultiClientBean.DataBean>(this, new ArrayList<>(), R.layout.item_multi_phone) {
            @Override
            protected void convert(BaseViewHolder holder, MultiClientBean.DataBean item) {
                boolean mine = myUuid.equals(item.getUuid());
                holder.setText(R.id.tv_phone_model, item.getModel() + (mine ? " (this phone)" : ""));
                holder.setVisible(R.id.tv_phone_del, !mine);
                // The dialog shows the phone's model; OK removes that uuid.
                holder.setOnClickListener(R.id.tv_phone_del, v -> new RuleAlertDialog(MultiPhoneActivity.this).builder()
                        .setMsg(item.getModel()).setPositiveButton(getString(R.string.label_ok), d -> delete(item.getUuid()))
                        .setNegativeButton(getString(R.string.label_cancel), null).show());
            }
        };
        adapter.openLoadAnimation(false);
        RecyclerView recycler = findViewById(R.id.phone_recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(adapter);
        // Retrofit requests go to the current server.
        RetrofitUrlManager.getInstance().setGlobalDomain(ServerApi.getBaseHOST());
        load();
    }

    /**
     * Built per request, so a refreshed Constants.access_token is picked up on the next call.
     */
    private static Map<String, String> headers() {
        Map<String, String> map = new HashMap<>();
        map.put("app_key", "YOUR_APP_KEY");
        map.put("app_secret", "YOUR_APP_SECRET");
        map.put("access_token", Constants.access_token);
        return map;
    }

    private void load() {
        disposables.add(NetWorkManager.getInstance().getRequestRetrofitService().getMultiPhoneList(headers())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    // Only code 2000 with data counts as success; any other reply clears the list
                    // and shows the empty label rather than keeping stale rows.
                    boolean ok = bean.getCode() == 2000 && bean.getData() != null;
                    adapter.setData(ok ? bean.getData() : new ArrayList<>());
                    // The empty label also shows for a successful but empty list.
                    tvEmpty.setVisibility(ok && !bean.getData().isEmpty() ? View.GONE : View.VISIBLE);
                }, e -> ToastUtils.MyToastBottom(getString(R.string.net_noperfect))));
    }

    private void delete(String uuid) {
        JSONObject body = new JSONObject();
        // The request body is a JSON object with the single field uuid.
        body.put("uuid", uuid);
        disposables.add(NetWorkManager.getInstance().getRequestRetrofitService()
                .setDeleteMultiClient(headers(), RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toJSONString()))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> load(), e -> ToastUtils.MyToastBottom(getString(R.string.net_noperfect))));
    }

    @Override
    protected void onDestroy() {
        // Disposing first stops callbacks from touching the adapter or views after the activity is
        // gone.
        disposables.dispose();
        super.onDestroy();
    }
}

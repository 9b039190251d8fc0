/*
 * Lists the account's cloud devices on one of two tabs, picked by the "type" argument.
 * CloudDevicesHelper fetches the whole device list and reports back through onSuccCloud or
 * onErrorCloudDevices. onSuccCloud keeps only the devices that belong to this tab and passes them
 * to the adapter. Loads start from initLoadDate, from every resume and from the swipe gesture. All
 * of them go through onRefresh, which needs the helper created in initListeners. The helper is
 * released in onDestroy.
 */
package com.cyravio.camera.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.library.BaseRecyclerAdapter;
import com.github.library.BaseViewHolder;
import com.cyravio.camera.R;
import com.cyravio.camera.activity.personal.ShareMeToFriendsActivity;
import com.cyravio.camera.activity.personal.ShareOtherToMeActivity;
import com.cyravio.camera.base.BaseFragment;
import com.cyravio.camera.base.DevicesBean;
import com.cyravio.camera.bean.CloudDeviceBean;
import com.cyravio.camera.presenter.CloudDevicesHelper;
import com.cyravio.camera.presenter.viewinface.CloudDevicesView;
import com.cyravio.camera.utils.GlideUtil;
import com.cyravio.camera.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of "my shares": type 0 lists this account's devices (a tap manages who they are shared
 * with), type 1 the devices other accounts shared with it (a tap shows the share).
 */
public class MyShareFragment extends BaseFragment implements CloudDevicesView, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.my_rv)
    RecyclerView myRv;
    @BindView(R.id.my_sr)
    SwipeRefreshLayout mySr;
    @BindView(R.id.rl_my_share_is_null)
    LinearLayout rlMyShareIsNull;
    @BindView(R.id.iv_share_null)
    ImageView ivShareNull;
    @BindView(R.id.tv_share_null_tip)
    TextView tvShareNullTip;
    private BaseRecyclerAdapter<DevicesBean> adapter;
    private CloudDevicesHelper devicesHelper;
    /**
     * True on the type-1 tab. It decides the empty tip, each row's second line, which screen a tap
     * opens and which devices onSuccCloud keeps.
     */
    private boolean sharedToMe;

    /**
     * Type 1 shows devices shared with this account. Any other value, and a missing argument,
     * shows the account's own devices.
     */
    public static MyShareFragment newInstance(int type) {
        MyShareFragment fragment = new MyShareFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.fragment_my_share;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this, thisView);
        sharedToMe = getArguments() != null && getArguments().getInt("type") == 1;
        tvShareNullTip.setText(sharedToMe ? "No device is shared with you" : "You have no devices to share");
        myRv.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    protected void initListeners() {
        mySr.setOnRefreshListener(this);
        // Created here rather than in the constructor, so nothing may call onRefresh before
        // initListeners has run.
        devicesHelper = new CloudDevicesHelper(this);
    }

    @Override
    protected void initData() {
        adapter = new BaseRecyclerAdapter<DevicesBean>(getContext(), new ArrayList<>(), R.layout.item_my_share) {
            @Override
            protected void convert(BaseViewHolder holder, DevicesBean dev) {
                holder.setText(R.id.tv_my_share_name, dev.getDev_name());
                // Own devices show how many users they are shared with, counting a null list as 0.
                // Devices shared with this account show getFrom instead.
                holder.setText(R.id.tv_my_share_info, sharedToMe ? dev.getFrom()
                        : (dev.getUsers() == null ? 0 : dev.getUsers().size()) + " shared");
                GlideUtil.getInstance().loadDevC(mContext, holder.getView(R.id.iv_my_share_dev), dev.getLogo());
            }
        };
        adapter.openLoadAnimation(false);
        adapter.setOnRecyclerItemClickListener((view, position) -> {
            // The device goes to the next screen under a key that depends on the tab: devicesBean
            // for shared devices, myDevicesBean for own ones.
            DevicesBean dev = adapter.getItem(position);
            startActivity(sharedToMe ? new Intent(getActivity(), ShareOtherToMeActivity.class).putExtra("devicesBean", dev)
                    : new Intent(getActivity(), ShareMeToFriendsActivity.class).putExtra("myDevicesBean", dev));
        });
        myRv.setAdapter(adapter);
    }

    @Override
    protected void initLoadDate() {
        // The spinner is turned on by hand for the first load, because only a swipe turns it on by
        // itself. onSuccCloud and onErrorCloudDevices both turn it off.
        mySr.setRefreshing(true);
        onRefresh();
    }

    @Override
    protected void onViewResume() {
        // Reloading on every resume means changes made in the screens that a tap opens show up on
        // return.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        devicesHelper.getCloudDeviceList();
    }

    @Override
    public void onSuccCloud(CloudDeviceBean bean) {
        mySr.setRefreshing(false);
        List<DevicesBean> list = new ArrayList<>();
        // A null device list is treated as empty, which shows the empty-state view.
        for (DevicesBean dev : bean.getDevices() == null ? new ArrayList<DevicesBean>() : bean.getDevices()) {
            // A device is kept when its side matches the tab: authority 0 counts as own and any
            // other value as shared. For example, a device with authority 2 appears only when
            // sharedToMe is true.
            if ((dev.getAuthority() != 0) == sharedToMe) list.add(dev);
        }
        adapter.setData(list);
        rlMyShareIsNull.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onErrorCloudDevices(String msg) {
        mySr.setRefreshing(false);
        // On failure the list already shown is left as it is, and only a toast reports the
        // message.
        ToastUtils.MyToastBottom(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The check covers a fragment that is destroyed before initListeners has created the
        // helper.
        if (devicesHelper != null) devicesHelper.onDestory();
    }
}

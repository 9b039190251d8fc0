/*
 * Shows, for each device in the device list the home page cached, which servers the SDK reports
 * that device is connected to. initView builds an adapter whose rows are String pairs of title and
 * detail. initLoadDate then reads the cache, queries the SDK once per serial on a background
 * thread, and hands the finished rows to the adapter on the UI thread. initView must therefore run
 * before initLoadDate, because the worker's result goes straight into adapter. The other lifecycle
 * hooks are empty.
 */
package com.cyravio.camera.modules.person.picture;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import MNSDK.MNJni;

import com.github.library.BaseRecyclerAdapter;
import com.github.library.BaseViewHolder;
import com.cyravio.camera.R;
import com.cyravio.camera.base.BaseFragment;
import com.cyravio.camera.base.DevicesBean;
import com.cyravio.camera.bean.CloudDeviceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The servers each device of the list is connected to, as the SDK reports them.
 */
public class DevSeverFragment extends BaseFragment {
    /**
     * Each row is a two-element array: index 0 is the device title and index 1 is the server text,
     * and convert reads both indices.
     */
    private BaseRecyclerAdapter<String[]> adapter;

    public static DevSeverFragment newInstance() {
        return new DevSeverFragment();
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.fragment_sever_list;
    }

    @Override
    protected void initView() {
        RecyclerView recycler = thisView.findViewById(R.id.sever_recycler);
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new BaseRecyclerAdapter<String[]>(getContext(), new ArrayList<>(), R.layout.item_sever_info) {
            @Override
            protected void convert(BaseViewHolder holder, String[] item) {
                holder.setText(R.id.tv_sever_title, item[0]);
                holder.setText(R.id.tv_sever_info, item[1]);
            }
        };
        adapter.openLoadAnimation(false);
        recycler.setAdapter(adapter);
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initLoadDate() {
        // The device list the home page saved last.
        CloudDeviceBean cached = CloudDeviceBean.readSerializableObject("devices");
        // If nothing is cached, or the cache holds no list, the adapter keeps its empty list and
        // no thread is started.
        if (cached == null || cached.getDevices() == null) return;
        List<DevicesBean> devices = cached.getDevices();
        // The string is resolved here on the calling thread, while the fragment is attached, so
        // the worker only uses the captured text.
        final String notGot = getString(R.string.net_not_get);
        new Thread(() -> {
            List<String[]> rows = new ArrayList<>();
            for (DevicesBean dev : devices) {
                // This is a blocking SDK call per device, which is why the loop runs off the UI
                // thread; a null result shows the not-got text instead of the server lines.
                MNJni.MNServerInfo info = MNJni.GetDeviceServerInfo(dev.getSn(), new MNJni.MNServerInfo());
                String text = info == null ? notGot
                        : info.EtsDomain + " " + AppSeverFragment.maskIp(info.EtsIP) + "\n"
                        + info.IdmDomain + " " + AppSeverFragment.maskIp(info.IdmIP) + "\nP2P " + info.P2pType;
                // The title is the name with the serial in brackets, e.g. "Door (ABC123)". The
                // detail has three lines: the ETS domain with its masked IP, the IDM domain with
                // its masked IP, then "P2P" and the type.
                rows.add(new String[]{dev.getDev_name() + " (" + dev.getSn() + ")", text});
            }
            // The fragment may be detached by the time the loop ends; getActivity is then null and
            // the rows are dropped.
            if (getActivity() != null) getActivity().runOnUiThread(() -> adapter.setData(rows));
        }).start();
    }

    @Override
    protected void onViewResume() {
    }
}

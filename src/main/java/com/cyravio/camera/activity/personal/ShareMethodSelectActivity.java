/*
 * Takes the device and rights from the intent and passes both on to whichever share screen the
 * user opens. That happens either through a method button or by tapping a recent account, which
 * also passes that account's user name. The recent list is read from local preferences per device
 * serial, and addHistory keeps it newest first. The activity listens for ShareDevSucEvent while
 * alive and closes when a share succeeds.
 */
package com.cyravio.camera.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.cyravio.camera.R;
import com.cyravio.camera.activity.homepage.ShareQrCodeActivity;
import com.cyravio.camera.adapter.RecentlySharedAdapter;
import com.cyravio.camera.base.BaseActivity;
import com.cyravio.camera.base.DevicesBean;
import com.cyravio.camera.bean.DevSharedHistoryBean;
import com.cyravio.camera.event.ShareDevSucEvent;
import com.cyravio.camera.utils.SharedPreferUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Chooses how to share "devicesBean" with the rights in "permission": with an account (phone or
 * email) or with a QR code. The accounts it was shared with lately (kept on this phone) are listed;
 * a tap shares with that account again.
 */
public class ShareMethodSelectActivity extends BaseActivity implements RecentlySharedAdapter.OnClickItemLinstener {
    /**
     * Preferences file for the history; inside it each device serial is a key holding a JSON
     * array.
     */
    private static final String HISTORY = "shareHistory";
    @BindView(R.id.line_view)
    View lineView;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.tv_noshare_history)
    TextView tvNoshareHistory;
    @BindView(R.id.rl_recycler_lay)
    RelativeLayout rlRecyclerLay;
    @BindView(R.id.ll_bottom_lay)
    LinearLayout llBottomLay;
    private DevicesBean device;
    private int permission;
    private RecentlySharedAdapter adapter;

    /** Shares of the device made from this phone, newest first. */
    public static List<DevSharedHistoryBean.ListBean> readHistory(String sn) {
        String json = SharedPreferUtils.read(HISTORY, sn, "");
        // A missing entry reads as the empty default and becomes an empty list.
        return json.isEmpty() ? new ArrayList<>() : JSON.parseArray(json, DevSharedHistoryBean.ListBean.class);
    }

    /** Records a share; the same account is kept once, ten at most. */
    public static void addHistory(String sn, DevSharedHistoryBean.ListBean share) {
        List<DevSharedHistoryBean.ListBean> list = readHistory(sn);
        // Walking backwards keeps the indices still to visit valid as matching entries are
        // removed.
        for (int i = list.size() - 1; i >= 0; i--) {
            if (share.getUser_name().equals(list.get(i).getUser_name())) list.remove(i);
        }
        // Example: [A, B, C] plus a new share for B becomes [A, C], then [B, A, C]. An eleventh
        // distinct account pushes the oldest one out, because only the first ten are written.
        list.add(0, share);
        SharedPreferUtils.write(HISTORY, sn, JSON.toJSONString(list.subList(0, Math.min(10, list.size()))));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_share_method_select);
        setTvTitle(getString(R.string.invite_your_family));
        device = (DevicesBean) getIntent().getSerializableExtra("devicesBean");
        // Without the extra the rights default to 1.
        permission = getIntent().getIntExtra("permission", 1);
        adapter = new RecentlySharedAdapter(this, new ArrayList<>());
        adapter.setOnClickItemLinstener(this);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(adapter);
        // Registered here and unregistered in onDestroy, so the share success event closes this
        // screen only while it exists.
        EventBus.getDefault().register(this);
        showHistory();
    }

    private void showHistory() {
        // Needs the "devicesBean" extra; the history is keyed by its serial.
        List<DevSharedHistoryBean.ListBean> list = readHistory(device.getSn());
        adapter.setData(list);
        tvNoshareHistory.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private Intent shareIntent(Class<?> target) {
        return new Intent(this, target).putExtra("devicesBean", device).putExtra("permission", permission);
    }

    @OnClick({R.id.ll_Account_sharing, R.id.ll_QR_code_sharing})
    public void onViewClicked(View view) {
        startActivity(shareIntent(view.getId() == R.id.ll_Account_sharing ? ShareWithUserNameActivity.class : ShareQrCodeActivity.class));
    }

    @Override
    public void onClickItem(DevSharedHistoryBean.ListBean share) {
        // The recent account's user name goes along so the account screen can start filled in.
        startActivity(shareIntent(ShareWithUserNameActivity.class).putExtra("userName", share.getUser_name()));
    }

    /** A share was made: the flow ends here and the history shows it. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareDevSucEvent(ShareDevSucEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}

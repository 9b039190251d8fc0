/*
 * Lists server push notices. After setup, a SeverNoticeHelper fetches the list and calls back
 * onSuccSeverNoticeData or onErrorSeveNoticeData, which either fill the RecyclerView adapter or
 * show the shared empty/error panel. onCreate and onNewIntent both go through processExtraData,
 * which first checks whether the launch came from a notification click and stops early when no
 * push info can be built. Tapping a notice opens SeverNoticeSubTIpActiviy with its title and alarm
 * types; the shared Constants.ISCLICK flag guards this and is reset in onStop. A static field
 * exposes the live activity through getInstance.
 */
package com.cyravio.camera.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.cyravio.camera.R;
import com.cyravio.camera.adapter.SeverNoticeAdapter;
import com.cyravio.camera.base.BaseActivity;
import com.cyravio.camera.bean.PushInfoBean;
import com.cyravio.camera.bean.SeverNoticeBean;
import com.cyravio.camera.presenter.SeverNoticeHelper;
import com.cyravio.camera.presenter.viewinface.SeverNoticeView;
import com.cyravio.camera.push.HuaWeiPushClickManager;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.LogUtil;
import com.cyravio.camera.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class SeverNoticeActivity extends BaseActivity implements SeverNoticeView , SeverNoticeAdapter.OnClickNoticeItemListener {

    /**
     * Set at the end of processExtraData's checks and cleared in onDestroy, so getInstance returns
     * null until setup has passed the push check.
     */
    private static SeverNoticeActivity instance;
    SeverNoticeHelper severNoticeHelper;
    @BindView(R.id.sever_notice_rv)
    RecyclerView severNoticeRv;
    SeverNoticeAdapter severNoticeAdapter;
    LinearLayoutManager mLayoutManager;
    @BindView(R.id.null_alarms_lay)
    RelativeLayout nullAlarmsLay;
    @BindView(R.id.iv_null_alarm)
    ImageView ivNullAlarm;
    @BindView(R.id.tv_err_msg)
    TextView tvErrMsg;
    private PushInfoBean mPushInfo;//华为推送点击的内容
    private String TAG = getClass().getSimpleName();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_severnotice);
        setTvTitle(getString(R.string.sever_push_notice));
        processExtraData();//华为推送点击处理
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new launch's intent, so anything reading it from
        // this activity afterwards sees the latest extras rather than the first ones.
        setIntent(intent);
        //华为推送点击处理
        processExtraData();
    }

    public static SeverNoticeActivity getInstance() {
        return instance;
    }


    private void processExtraData() {

        LogUtil.i(TAG, "HuaWei processExtraData start");
        //华为推送处理

        if (HuaWeiPushClickManager.getInstance().isHuaWeiClickNotification(this)) {
            // The lambda finishes this activity if the manager invokes it.
            mPushInfo = HuaWeiPushClickManager.getInstance().ConvertPushInfoBean(this, SeverNoticeActivity.class, () -> {
                finish();
            });
            LogUtil.i(TAG, "HuaWei mPushInfo " + mPushInfo);
            // Returning here skips all setup below, which leaves severNoticeHelper null and the
            // RecyclerView without an adapter.
            if (mPushInfo == null) {
                return;
            }

        }

        // mPushInfo is still null when the launch was not a notification click, and Gson writes a
        // null value as the text null.
        LogUtil.i(TAG, "HuaWei processExtraData " + new Gson().toJson(mPushInfo));

        // Each call builds a new adapter and helper, so a new intent replaces the list and starts
        // a fresh fetch.
        instance = this;
        severNoticeAdapter = new SeverNoticeAdapter(this, new ArrayList<>(), R.layout.adpter_severnotice);
        mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        severNoticeRv.setLayoutManager(mLayoutManager);
        severNoticeRv.setAdapter(severNoticeAdapter);
        severNoticeHelper = new SeverNoticeHelper(this);
        severNoticeHelper.getSeverNoticeData();
        severNoticeAdapter.setOnClickNoticeItemListener(this);


    }



    @Override
    public void onSuccSeverNoticeData(SeverNoticeBean body) {
        if (body != null) {
            try {
                // Only code 2000 counts as success. Any other code shows a toast made of the code
                // followed by the network error text, for example 5000 and then that message.
                if (body.getCode() == 2000) {
                    body.getCount();
                    List<SeverNoticeBean.SystemNewsBean> system_news = body.getSystem_news();
                    if (system_news != null) {
                        if (system_news.size() > 0) {
                            // The panel is hidden only while the list itself is visible; a null
                            // list leaves the screen unchanged.
                            if (severNoticeRv.getVisibility() == View.VISIBLE)
                                nullAlarmsLay.setVisibility(View.GONE);
                            severNoticeAdapter.setData(system_news);
                        } else {
                            // An empty list uses the same panel as network errors, but with the
                            // no-notice image and text.
                            nullAlarmsLay.setVisibility(View.VISIBLE);
                            ivNullAlarm.setImageResource(R.mipmap.blank_img_new);
                            tvErrMsg.setText(R.string.sever_no_notice);
                        }
                    }
                } else {
                    ToastUtils.MyToast(body.getCode() + getString(R.string.net_err));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onErrorSeveNoticeData(String err) {
        // This shows the same panel as the empty case but with the network image; tapping the
        // panel retries through onClick.
        try {
            ToastUtils.MyToast(getString(R.string.net_err));
            nullAlarmsLay.setVisibility(View.VISIBLE);
            ivNullAlarm.setImageResource(R.mipmap.blank_img_network);
            tvErrMsg.setText(R.string.net_err_and_try);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared before the helper is released, so getInstance no longer returns this activity.
        instance = null;
        if (severNoticeHelper != null) {
            severNoticeHelper.onDestory();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Re-enables notice taps once this screen is hidden, for example after the detail screen
        // has opened on top of it.
        Constants.ISCLICK = true;
    }

    //Item子项点击
    @Override
    public void onItemClick(SeverNoticeBean.SystemNewsBean item) {
        // Constants.ISCLICK is a shared flag: a second tap before onStop runs is ignored, so a
        // quick double tap opens only one detail screen.
        if (item == null || !Constants.ISCLICK) return;
        Constants.ISCLICK = false;
        int alarm_type = item.getAlarm_type();
        int sub_alarm_type = item.getSub_alarm_type();
        String title = item.getTitle();
        Intent intent = new Intent(this, SeverNoticeSubTIpActiviy.class);
        // These extra keys must match the ones read in SeverNoticeSubTIpActiviy.onCreate, which
        // are title, alarm_type and sub_alarm_type.
        intent.putExtra("title", title);
        intent.putExtra("alarm_type", alarm_type);
        intent.putExtra("sub_alarm_type", sub_alarm_type);
        startActivity(intent);
    }


    @OnClick(R.id.null_alarms_lay)
    public void onClick() {
        // Retries the fetch when the empty or error panel is tapped; it uses the helper created in
        // processExtraData.
        severNoticeHelper.getSeverNoticeData();
    }

    public void onPushClick(PushInfoBean mPushInfo) {

        // Creates the helper if processExtraData returned early, then fetches the list; the result
        // arrives through the same success and error callbacks.
        if (severNoticeHelper == null) {
            severNoticeHelper = new SeverNoticeHelper(this);
        }
        severNoticeHelper.getSeverNoticeData();

    }
}

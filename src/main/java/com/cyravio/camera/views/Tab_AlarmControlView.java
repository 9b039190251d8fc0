/*
 * A paged list of one device's cloud alarms. setDeviceInfo must be called first, because it stores
 * the device and the rights check that getCloudAlarm needs; getCloudAlarm then requests page 0,
 * and stopping at the end of the list requests the next page. Replies arrive through
 * EventAlarmView: success replaces or appends rows and sets the end flag, and failure moves the
 * page back. The scroll listener and these callbacks share mPage, mLoading and mNoMore.
 */
package com.cyravio.camera.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyravio.camera.R;
import com.cyravio.camera.adapter.AlarmsFrgAdapter;
import com.cyravio.camera.base.DevicesBean;
import com.cyravio.camera.bean.AlarmListAllBean;
import com.cyravio.camera.bean.AlarmTypeBean;
import com.cyravio.camera.bean.AlarmsBean;
import com.cyravio.camera.bean.DynamicTypeBean;
import com.cyravio.camera.presenter.EventAlarmHelper;
import com.cyravio.camera.presenter.viewinface.EventAlarmView;
import com.cyravio.camera.tools.AuthorityManager;
import com.cyravio.camera.utils.LocalVariable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

/**
 * Alarm tab of the live screen: the device's cloud alarms of the last 31 days, 20 a page, more
 * loaded at the end of the list. A tapped alarm counts as read.
 */
public class Tab_AlarmControlView extends LinearLayout implements EventAlarmView {
    private static final int PAGE_SIZE = 20;
    private final TextView tvTip;
    private final AlarmsFrgAdapter mAdapter;
    private EventAlarmHelper mAlarmHelper;
    private DevicesBean mDevice;
    private AlarmsFrgAdapter.OnClickAlarmItemListener mListener;
    /**
     * The page of the last request; on failure it moves back so that the same page is asked for
     * again.
     */
    private int mPage = 0;
    /**
     * Set while a request is out, so the scroll listener does not send a second one.
     */
    private boolean mLoading = false;
    /**
     * Set when a page comes back with fewer than PAGE_SIZE rows.
     */
    private boolean mNoMore = false;
    private boolean mAllowed = true;

    public Tab_AlarmControlView(Context context) {
        this(context, null);
    }

    public Tab_AlarmControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_tab_alarm_control, this);
        tvTip = findViewById(R.id.tv_tab_alarm_tip);
        RecyclerView rvAlarm = findViewById(R.id.rv_tab_alarm);
        rvAlarm.setLayoutManager(new LinearLayoutManager(context));
        mAdapter = new AlarmsFrgAdapter(context, new ArrayList<>());
        mAdapter.openLoadAnimation(false);
        mAdapter.setOnClickAlarmItemListener(new AlarmsFrgAdapter.OnClickAlarmItemListener() {
            @Override
            public void OnAlarmItemClick(AlarmsBean item, int pos) {
                // Marked read locally and redrawn at once, before the outer listener runs.
                item.setStatus(1);
                mAdapter.notifyItemChanged(pos);
                if (mListener != null) {
                    mListener.OnAlarmItemClick(item, pos);
                }
            }

            @Override
            public void OnNotAllowedClick() {
                if (mListener != null) {
                    mListener.OnNotAllowedClick();
                }
            }

            @Override
            public void OnAlarmItemSelectClick(AlarmsBean bean, int pos) {
                if (mListener != null) {
                    mListener.OnAlarmItemSelectClick(bean, pos);
                }
            }
        });
        rvAlarm.setAdapter(mAdapter);
        rvAlarm.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Loads more only when scrolling has stopped at the bottom, no request is in
                // flight, more pages may remain and the list is not empty, so an empty list never
                // asks for page 1.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1)
                        && !mLoading && !mNoMore && mAdapter.getItemCount() > 0) {
                    request(mPage + 1);
                }
            }
        });
    }

    public void setOnClickAlarmItemListener(AlarmsFrgAdapter.OnClickAlarmItemListener listener) {
        this.mListener = listener;
    }

    public void setDeviceInfo(DevicesBean device) {
        mDevice = device;
        // An authority of 0 is treated as allowed; otherwise the cloud alarm right decides.
        mAllowed = device.getAuthority() == 0 || AuthorityManager.hadCloudAlarmAuthority(device.getAuthority());
        if (!mAllowed) {
            tvTip.setText(R.string.no_viewing_permission_for_alarm_messages);
        }
    }

    public boolean hadAlarms() {
        return mAdapter.getItemCount() > 0;
    }

    /**
     * Loads the first page again.
     */
    public void getCloudAlarm() {
        // Does nothing before setDeviceInfo has been called or when the right is missing.
        if (mDevice == null || !mAllowed) {
            return;
        }
        // Reloading the first page clears the end flag, so scrolling can load more again.
        mNoMore = false;
        request(0);
    }

    /**
     * Redraws the rows (pictures decrypted, alarms read elsewhere).
     */
    public void setRfresh() {
        mAdapter.notifyDataSetChanged();
    }

    private void request(int page) {
        if (mAlarmHelper == null) {
            mAlarmHelper = new EventAlarmHelper(this);
        }
        ArrayList<AlarmTypeBean> types = new ArrayList<>();
        // Asks for every alarm type listed for the device except the one with id 0.
        for (DynamicTypeBean.DynamicType type : DynamicTypeBean.getDynamicListByDevice(mDevice)) {
            if (type.getId() != 0) {
                AlarmTypeBean bean = new AlarmTypeBean();
                bean.setAlarmType(type.getAlarmType());
                bean.setSubAlarmType(type.getSubAlarmType());
                types.add(bean);
            }
        }
        mLoading = true;
        // mPage is set before the reply arrives, so the callbacks know whether to replace or
        // append rows.
        mPage = page;
        if (page == 0) {
            tvTip.setText(R.string.loadding);
        }
        // The time window runs from 31 days before now to the end returned by
        // getDateBeforeNight(now, 0).
        mAlarmHelper.getNewAlarmData(new ArrayList<>(Collections.singletonList(mDevice.getSn())),
                LocalVariable.getDateBefore(new Date(), 31).getTime(),
                LocalVariable.getDateBeforeNight(new Date(), 0).getTime(), types, null, null, page, PAGE_SIZE);
    }

    @Override
    public void onGetAlarmsSuc(AlarmListAllBean bean) {
        mLoading = false;
        // A 5005 reply empties the list and shows the no-permission tip instead of results.
        if (bean.getCode() == 5005) {
            mAdapter.refreshData(new ArrayList<>());
            tvTip.setText(R.string.no_viewing_permission_for_alarm_messages);
            tvTip.setVisibility(VISIBLE);
            return;
        }
        ArrayList<AlarmsBean> alarms = bean.getAlarms() == null ? new ArrayList<>() : new ArrayList<>(bean.getAlarms());
        // A short page ends paging. A page of 20 rows may be followed by more, while 19 or fewer
        // means there are none; an exact final page of 20 costs one extra request that comes back
        // empty.
        mNoMore = alarms.size() < PAGE_SIZE;
        if (mPage == 0) {
            mAdapter.refreshData(alarms);
        } else {
            mAdapter.loadMoreData(alarms);
        }
        tvTip.setText(R.string.no_alarm_message);
        // The tip becomes the no-alarms text and is visible only when the list is still empty
        // after this page.
        tvTip.setVisibility(mAdapter.getItemCount() == 0 ? VISIBLE : GONE);
    }

    @Override
    public void onGetAlarmsFailed(String error) {
        mLoading = false;
        // The error text appears only when nothing is shown, so a failed refresh keeps the old
        // rows.
        if (mPage == 0 && mAdapter.getItemCount() == 0) {
            tvTip.setText(R.string.net_err_and_try);
            tvTip.setVisibility(VISIBLE);
        }
        // Moves the page back so the next scroll tries it again: a failed page 3 leaves mPage at
        // 2, and the next request is page 3 again.
        if (mPage > 0) {
            mPage--;
        }
    }
}

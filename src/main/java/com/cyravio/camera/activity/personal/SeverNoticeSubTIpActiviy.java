/*
 * Shows the items of one notice category in pages of 10, keyed by the alarm_type, sub_alarm_type
 * and title passed from SeverNoticeActivity. onCreate fetches page 0. A scroll listener asks for
 * the next page when a downward scroll ends with the last item fully visible, and shows loadTip
 * while that request runs. The helper calls back onSuccSeverNoticeSub or onErrorSeverNoticeSub,
 * and load_data_type tells them whether to replace the list or append to it. A failed load-more
 * steps indexPage back, and an empty page sets noMoreLoad, which stops further requests until
 * onRefresh.
 */
package com.cyravio.camera.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.cyravio.camera.R;
import com.cyravio.camera.adapter.ServerNoticeSubAdapter;
import com.cyravio.camera.base.BaseActivity;
import com.cyravio.camera.bean.SeverNoticeSubBean;
import com.cyravio.camera.presenter.SeverNoticeSubHelper;
import com.cyravio.camera.presenter.viewinface.SeverNoticeSubView;
import com.cyravio.camera.utils.LogUtil;
import com.cyravio.camera.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class SeverNoticeSubTIpActiviy extends BaseActivity implements
        SwipeRefreshLayout.OnRefreshListener,
        SeverNoticeSubView {

    private static final String TAG = SeverNoticeSubTIpActiviy.class.getSimpleName();
    @BindView(R.id.sever_XRecycer)
    RecyclerView severXRecycer;
    @BindView(R.id.load_tip)
    LinearLayout loadTip;
    int alarm_type, sub_alarm_type;
    LinearLayoutManager mLayoutManager;
    ServerNoticeSubAdapter serverNoticeSubAdapter;
    SeverNoticeSubHelper severNoticeSubHelper;
    String title;
    /**
     * Set when a load-more returns an empty page; only onRefresh clears it.
     */
    private boolean noMoreLoad = false;
    /**
     * Zero-based page number: onLoadMore increments it before fetching, and endFailedLoadMore
     * takes it back.
     */
    int indexPage = 0;
    // 0: refresh, 1: load more
    private int load_data_type = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_severnotice_suntip);
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        // Both alarm values default to 0 when the extras are missing.
        alarm_type = intent.getIntExtra("alarm_type", 0);
        sub_alarm_type = intent.getIntExtra("sub_alarm_type", 0);
        // Keeps the layout's default title when the extra is null or empty.
        if (!TextUtils.isEmpty(title)) {
            setTvTitle(title);
        }
        serverNoticeSubAdapter = new ServerNoticeSubAdapter(this, new ArrayList<>(), R.layout.adapter_server_sub);
        mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        severXRecycer.setLayoutManager(mLayoutManager);
        severXRecycer.setAdapter(serverNoticeSubAdapter);
        serverNoticeSubAdapter.openLoadAnimation(false);
        severNoticeSubHelper = new SeverNoticeSubHelper(this);
        // Fetches the first page, index 0 with 10 items; load_data_type is still 0 here, so the
        // result replaces the list.
        severNoticeSubHelper.getNoticeSubData(alarm_type, sub_alarm_type, indexPage, 10);
        severXRecycer.setOnScrollListener(new RecyclerView.OnScrollListener() {
            // Remembers whether the most recent scroll moved down, so reaching the bottom after
            // scrolling up does not load a page.
            boolean isSlidingToLast = false;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int lastVisibleItemPosition = manager.findLastCompletelyVisibleItemPosition();
                    int itemCount = manager.getItemCount();
                    // For example, with 10 items the last completely visible position must be 9,
                    // and the last scroll must have been downward.
                    if (lastVisibleItemPosition == (itemCount - 1) && isSlidingToLast) {
                        if (!noMoreLoad) {
                            // A visible loadTip marks a request in flight, so a second trigger
                            // only shows a toast instead of asking for another page.
                            if (loadTip.getVisibility() == View.VISIBLE) {
                                ToastUtils.MyToast(getString(R.string.tv_getting_cloud_alarm_data));
                            } else {
                                loadTip.setVisibility(View.VISIBLE);
                                onLoadMore();
                            }
                        } else {
                            ToastUtils.MyToast(getString(R.string.dy_no_data));
                        }
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A positive dy means the list moved toward later items.
                if (dy > 0) {
                    //大于0表示，正在向下滚动
                    isSlidingToLast = true;
                } else {
                    //小于等于0 表示停止或向上滚动
                    isSlidingToLast = false;
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Resets all paging state, so page 0 is fetched again, replaces the list and allows
        // further load-more after an earlier end.
        load_data_type = 0;
        indexPage = 0;
        noMoreLoad = false;
        initgetSubNoticesData();
    }

    private void initgetSubNoticesData() {
        if (severNoticeSubHelper != null) {
            severNoticeSubHelper.getNoticeSubData(alarm_type, sub_alarm_type, indexPage, 10);
        }
    }

    public void onLoadMore() {
        LogUtil.i(TAG, "-- 上拉加载 --");
        load_data_type = 1;
        // For example, after the first page indexPage is 0; the first load-more asks for page 1
        // and the next for page 2.
        indexPage++;
        initgetSubNoticesData();
    }

    @Override
    public void onSuccSeverNoticeSub(SeverNoticeSubBean body) {
        // Only code 2000 with a non-null list changes the list.
        if (body == null || body.getCode() != 2000 || body.getSystem_news() == null) {
            // endFailedLoadMore only acts during a load-more, so a bad refresh response leaves the
            // current list untouched.
            endFailedLoadMore();
            return;
        }
        List<SeverNoticeSubBean.SystemNewsBean> system_news = body.getSystem_news();
        if (system_news.size() > 0) {
            // load_data_type is not reset after a load-more, so it stays 1 until onRefresh sets it
            // back to 0.
            if (load_data_type == 1) {
                loadTip.setVisibility(View.GONE);
                serverNoticeSubAdapter.addData(system_news);
            } else {
                serverNoticeSubAdapter.setData(system_news);
            }
        } else {
            // An empty refresh result leaves the old list on screen; only an empty load-more marks
            // the end of the data.
            if (load_data_type == 1) {
                noMoreLoad = true;
                loadTip.setVisibility(View.GONE);
                ToastUtils.MyToastBottom(getString(R.string.dy_no_data));

            }
        }
    }

    @Override
    public void onErrorSeverNoticeSub(String err) {
        endFailedLoadMore();
    }

    private void endFailedLoadMore() {
        // This undoes only a load-more that is still shown as in flight. For example, a failed
        // request for page 3 returns indexPage to 2, so the next bottom scroll asks for page 3
        // again.
        if (load_data_type == 1 && loadTip.getVisibility() == View.VISIBLE) {
            loadTip.setVisibility(View.GONE);
            indexPage--;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The helper is released only if onCreate created it.
        if (severNoticeSubHelper != null) {
            severNoticeSubHelper.onDestory();
        }
    }
}

/*
 * Lists a device's cloud packages and offers a migration entry when one qualifies. onCreate
 * fetches the list through CloudPagesHelper with the device id and page type, and pull-to-refresh
 * repeats the same fetch. getCloudPagesSuc splits the packages by state, sorts two of the groups,
 * merges everything into one list for PendingEffectAdapter and shows the right title item if a
 * package qualifies. Both result callbacks close the loading dialog and the refresh spinner.
 */
package com.cyravio.camera.activity.devconfiguration;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyravio.camera.R;
import com.cyravio.camera.activity.personal.ShopWebActivity;
import com.cyravio.camera.adapter.PendingEffectAdapter;
import com.cyravio.camera.base.BaseActivity;
import com.cyravio.camera.base.DevicesBean;
import com.cyravio.camera.bean.PageNameBean;
import com.cyravio.camera.presenter.CloudPagesHelper;
import com.cyravio.camera.presenter.viewinface.CloudPagesView;
import com.cyravio.camera.utils.ToastUtils;
import com.cyravio.camera.views.LoadingDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MyPagesActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,CloudPagesView,BaseActivity.OnRightTitleItemClickListener{
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;
    private PendingEffectAdapter mAdapter;
    CloudPagesHelper cloudPagesHelper;
    /**
     * Buckets for package states 0, 1 and 2; packageType1 also becomes the merged list handed to
     * the adapter.
     */
    private List<PageNameBean.PackageListBean> packageType0 = new ArrayList<>();
    private List<PageNameBean.PackageListBean> packageType1 = new ArrayList<>();
    private List<PageNameBean.PackageListBean> packageType2 = new ArrayList<>();
    private DevicesBean mDevice;
    private LoadingDialog loadingDialog;
    /**
     * Defaults to 1 when the intent has no "pageType"; every fetch passes it.
     */
    private int mPageType;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_pending_effect);
        setTvTitle(getString(R.string.my_pending_effect_page));
        ButterKnife.bind(this);
        setRightClickListener(this);
        mDevice = (DevicesBean) getIntent().getSerializableExtra("deviceData");
        mPageType = getIntent().getIntExtra("pageType",1);
        initView();
        loadingDialog = new LoadingDialog(this);
        // The dialog covers only the first load; later refreshes show the SwipeRefreshLayout
        // spinner instead.
        loadingDialog.show();
        cloudPagesHelper = new CloudPagesHelper(this);
        cloudPagesHelper.getCloudPagesData(mDevice.getId(),mPageType);
    }

    private void initView() {
        swipeRefresh.setColorSchemeResources(R.color.style_blue_2_color, R.color.style_blue_1_color);
        swipeRefresh.setOnRefreshListener(this);
        // The adapter starts on the empty packageType0 list; setData replaces it with the merged
        // list after each successful load.
        mAdapter = new PendingEffectAdapter(this, packageType0);
        mAdapter.openLoadAnimation(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onRefresh() {
        if (cloudPagesHelper!=null){
            cloudPagesHelper.getCloudPagesData(mDevice.getId(),mPageType);
        }
    }

    @Override
    public void getCloudPagesSuc(PageNameBean pageNameBean) {
        // A null bean or list skips the list update but still closes the dialog and spinner below.
        if (pageNameBean!=null && pageNameBean.getPackage_list()!=null){
            packageType0.clear();//未开始
            packageType1.clear();//使用中
            packageType2.clear();//已过期
            List<PageNameBean.PackageListBean> packageList = pageNameBean.getPackage_list();
            for (PageNameBean.PackageListBean packageListBean : packageList){
                // Packages with a state other than 0, 1 or 2 fall through the switch and are not
                // shown.
                switch (packageListBean.getState()){
                    case 0:
                        packageType0.add(packageListBean);
                        break;
                    case 1:
                        packageType1.add(packageListBean);
                        break;
                    case 2:
                        packageType2.add(packageListBean);
                        break;
                }
            }
            // State 0 is sorted by start time ascending and state 2 descending, e.g. start times
            // 300, 100, 200 become 100, 200, 300 and 300, 200, 100.
            Collections.sort(packageType0,new PageTimeComparator());
            Collections.sort(packageType2,new ExpiredTimeComparator());

            // Final order: state 1 in server order, then the sorted state 0 packages, then the
            // sorted state 2 packages.
            packageType1.addAll(packageType0);
            packageType1.addAll(packageType2);
            //筛选我购买的哪些包是可以迁移的
            if (packageType1.size()>0){
                // Stops at the first package with charge_type 1 in state 0 or 1; the title item is
                // only ever set here, never cleared.
                for (int i = 0 ; i < packageType1.size(); i++){
                    PageNameBean.PackageListBean packageListBean = packageType1.get(i);
                    if (packageListBean.getCharge_type() == 1 &&( packageListBean.getState() ==0 || packageListBean.getState() ==1 )){
                        setRight(getString(R.string.h_migration));
                        break;
                    }
                }
            }
            mAdapter.setData(packageType1);
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (swipeRefresh.isRefreshing()){
            swipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public void getCloudPagesFailed(String errorInfo) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (swipeRefresh.isRefreshing()){
            swipeRefresh.setRefreshing(false);
        }
        ToastUtils.MyToastBottom(getString(R.string.net_err_and_try));
    }

    /**
     * Orders by start time ascending; it returns -1, 0 or 1 from comparisons rather than
     * subtracting, so large times cannot overflow the result.
     */
    public class PageTimeComparator implements Comparator<PageNameBean.PackageListBean> {
        @Override
        public int compare(PageNameBean.PackageListBean o1, PageNameBean.PackageListBean o2) {
            if (o2.getStart_time() > o1.getStart_time()) {
                return -1;
            }
            if (o2.getStart_time() == o1.getStart_time()) {
                return 0;
            }
            return 1;
        }
    }

    /**
     * The same comparison with the order reversed, giving a descending order; despite the name it
     * also keys on start time.
     */
    public class ExpiredTimeComparator implements Comparator<PageNameBean.PackageListBean> {
        @Override
        public int compare(PageNameBean.PackageListBean o1, PageNameBean.PackageListBean o2) {
            if (o2.getStart_time() < o1.getStart_time()) {
                return -1;
            }
            if (o2.getStart_time() == o1.getStart_time()) {
                return 0;
            }
            return 1;
        }
    }

    @Override
    public void onRightTitleItemClock() {
        Intent intent = new Intent(this, ShopWebActivity.class);
        intent.putExtra("isCloudTro", true);
        intent.putExtra("deviceId", mDevice.getId());
        startActivity(intent);
        // Finishing means returning from the shop page does not land back on this list.
        finish();
    }
}

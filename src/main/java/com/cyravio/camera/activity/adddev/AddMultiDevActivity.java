/*
 * Shows a three-column grid of products fetched through a presenter, and routes a tap on a product
 * to the matching binding screen. onCreate sets up the swipe-refresh spinner and the adapter, then
 * asks the presenter for the list. The presenter answers through onAddProductSuccess or
 * onAddProductFail, which either fill the grid or show an empty view whose image requests the list
 * again. onItemClick copies the chosen product into AddDeviceTypeManager and, by product type or
 * the bind code it returns, does one of three things: asks for camera permission before the QR
 * scanner, goes to network-checked smart binding, or opens attendance setup. A static instance
 * field lets other screens reach the live activity.
 */
package com.cyravio.camera.activity.adddev;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.library.BaseRecyclerAdapter;
import com.github.library.BaseViewHolder;
import com.github.library.listener.OnRecyclerItemClickListener;
import com.cyravio.camera.R;
import com.cyravio.camera.activity.adddev.mvp.AddDeviceBean;
import com.cyravio.camera.activity.adddev.mvp.AddProductPresenter;
import com.cyravio.camera.activity.adddev.mvp.AddProductPresenterImpl;
import com.cyravio.camera.activity.adddev.mvp.AddProductView;
import com.cyravio.camera.activity.adddev.mvp.DataBean;
import com.cyravio.camera.base.BaseActivity;
import com.cyravio.camera.bean.BindDevTypeBen;
import com.cyravio.camera.modules.attendance.AttendanceCfgMainActivity;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.GlideUtil;
import com.cyravio.camera.utils.LogUtil;
import com.cyravio.camera.utils.ToastUtils;
import com.cyravio.camera.utils.Utils;
import com.cyravio.camera.widget.PermissionUtil;
import com.cyravio.camera.widget.RuleAlertDialog;
import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AddMultiDevActivity extends BaseActivity implements OnRecyclerItemClickListener, AddProductView, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.add_swipe)
    SwipeRefreshLayout addSwipe;

    private AddProductPresenter mAddProductPresenter;
    /**
     * Adapter for the product grid; it starts with an empty list that onAddProductSuccess replaces
     * through setData.
     */
    BaseRecyclerAdapter<DataBean> mAdapder;
    List<BindDevTypeBen> devTypes = new ArrayList<>();
    /**
     * Bind code from AddDeviceTypeManager for the last tapped product; onItemClick acts on 2, 5
     * and 4, and any other value does nothing unless the product type is 0.
     */
    private int bindTypeTip;
    /**
     * Device language code, read once in onCreate.
     */
    String language = "";
    ImageView emptyImage;
    TextView emptyContent;
    /**
     * Empty-state layout inflated in onCreate and handed to the adapter when the list is empty or
     * the request fails; emptyImage and emptyContent are its image and text, which each callback
     * sets for its case.
     */
    private View notDataView;

    /**
     * Set in onCreate and cleared in onDestroy, so getInstance returns null once the activity is
     * destroyed.
     */
    static AddMultiDevActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_addmulti_dev);
        setTvTitle(getString(R.string.qr_tt));

        instance = this;

        language = Locale.getDefault().getLanguage();

        //refresh
        addSwipe.setRefreshing(true);
        addSwipe.setColorSchemeResources(R.color.style_blue_2_color, R.color.style_blue_1_color);
        addSwipe.setProgressBackgroundColorSchemeColor(ContextCompat.getColor(this, R.color.style_dark_background_color_dark));
        addSwipe.setOnRefreshListener(this);

        // The adapter must exist before the request starts, because the presenter's callbacks call
        // mAdapder.
        initRecycler();
        //请求服务器数据
        mAddProductPresenter = new AddProductPresenterImpl(this);
        // Starts the first load; the spinner turned on above keeps running until one of the
        // callbacks stops it.
        mAddProductPresenter.getProductListAction();

        // Records when this add flow was entered and sets add_type to 2 in the shared static
        // Constants.
        Constants.click_add_time = System.currentTimeMillis();
        Constants.add_type = 2;

        // Inflated without attaching (false) and with the recycler's parent supplying layout
        // params, so it lives only in the adapter's empty slot and not in the activity layout.
        notDataView = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) recycler.getParent(), false);
        emptyImage = notDataView.findViewById(R.id.empty_image);
        emptyContent = notDataView.findViewById(R.id.empty_content);
        // Tapping the empty-state image calls onClick(View), which reloads the list.
        emptyImage.setOnClickListener(this);
    }

    public static AddMultiDevActivity getInstance() {
        return instance;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Resets the shared ISCLICK flag whenever the screen stops.
        Constants.ISCLICK = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAddProductPresenter != null) {
            // Detaches this view from the presenter before the static instance reference is
            // cleared.
            mAddProductPresenter.unAttachView();
        }

        instance = null;
    }

    private void initRecycler() {
        // Three items per row.
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        recycler.setLayoutManager(manager);
        mAdapder = new BaseRecyclerAdapter<DataBean>(this, new ArrayList<>(),
                R.layout.add_dev_types_item) {
            @Override
            protected void convert(BaseViewHolder holder, DataBean dataBean) {
                String name = dataBean.getDev_name();
                holder.setText(R.id.tv_name, name);
                ImageView iv_pic = (ImageView) holder.getView(R.id.iv_image);
                // GlideUtil loads the product's image into the cell's image view.
                GlideUtil.getInstance().loadAdd(AddMultiDevActivity.this, iv_pic, dataBean.getProduct_image());
            }
        };
        recycler.setAdapter(mAdapder);
        mAdapder.openLoadAnimation(false);
        mAdapder.setOnRecyclerItemClickListener(this); // 设置点击监听
    }

    @Override
    public void onItemClick(View view, int position) {
        try {
            // Drops taps that Utils.isFastClick reports as too soon after the previous one, so a
            // double tap does not open two screens.
            if (Utils.isFastClick()) {
                return;
            }
            DataBean dataBean = mAdapder.getItem(position);
            if (dataBean != null) {
                DataBean.ProductConfigBean productConfig = dataBean.getProduct_config();
                if (productConfig != null) {
                    // Stores the tapped product in the manager first; the bind code below and the
                    // isSensorDev and getDeviceType calls in initGo are all read from that
                    // manager.
                    AddDeviceTypeManager.getInstance().copyObject(dataBean);
                    bindTypeTip = AddDeviceTypeManager.getInstance().thoughProductAbilityToBind();

                    LogUtil.i("AddMultiDevActivity", "bindTypeTip==>" + bindTypeTip);
                    // Product type 0 goes to QR scanning whatever bindTypeTip is; other types
                    // branch on the bind code, so 2 leads to goSmartBind, 5 to scanning and 4 to
                    // attendance setup, while any other code leaves the screen as it is.
                    if (productConfig.getProduct_type() == 0) {
                        // Below API 23 camera permission is granted at install time, so the
                        // scanner opens directly; from 23 on it is requested at runtime through
                        // getPermission.
                        if (Build.VERSION.SDK_INT < 23) {
                            Intent intent = new Intent(AddMultiDevActivity.this, AddQRcodeActivity.class);
                            intent.putExtra("isScanBind", true); //此标识告诉二维码Acitity, 现在是扫码绑定功能。
                            startActivity(intent);
                        } else {
                            getPermission();
                        }
                    } else if (bindTypeTip == 2) {
                        goSmartBind();
                    } else if (bindTypeTip == 5) {
                        if (Build.VERSION.SDK_INT < 23) {
                            Intent intent = new Intent(AddMultiDevActivity.this, AddQRcodeActivity.class);
                            intent.putExtra("isScanBind", true); //此标识告诉二维码Acitity, 现在是扫码绑定功能。
                            startActivity(intent);
                        } else {
                            getPermission();
                        }
                    } else if (bindTypeTip == 4) {
                        Intent intent = new Intent(AddMultiDevActivity.this, AttendanceCfgMainActivity.class);
                        startActivity(intent);
                        // Finishes so that going back from attendance setup does not return to
                        // this grid.
                        finish();
                    }

                } else {
                    // A product without a config cannot be routed, so a centered toast is shown
                    // instead.
                    ToastUtils.MyToastCenter("\u4ea7\u54c1\u8fd0\u7ef4\u6709\u95ee\u9898\uff0c\u8bf7\u8054\u7cfb\u8fd0\u7ef4\u4eba\u5458");
                }
            } else {
                LogUtil.i("AddMultiDevActivity", "bindTypeTip==>" + "dataBean ==NULL");
            }
        } catch (Exception e) {
            // Any exception during routing is printed and the tap is otherwise ignored.
            e.printStackTrace();
        }
    }

    /**
     * Requests CAMERA at runtime; when granted it opens the scanner, and when denied it sorts the
     * denied permissions and shows a dialog.
     */
    public void getPermission() {
        AndPermission.with(this)
                .runtime()
                .permission("android.permission.CAMERA")
                .onGranted(data -> {
                    // The isClickScan flag in Constants stops the scanner from opening twice; once
                    // it is set, this callback opens nothing until the flag is cleared.
                    if (Constants.isClickScan) {
                        return;
                    }
                    Constants.isClickScan = true;
                    Intent intent = new Intent(AddMultiDevActivity.this, AddQRcodeActivity.class);
                    intent.putExtra("isScanBind", true); //此标识告诉二维码Acitity, 现在是扫码绑定功能。
                    startActivity(intent);
                })
                .onDenied(data -> {
                    // The shared lists are cleared first so that entries from an earlier denial do
                    // not mix with this one.
                    if (PermissionUtil.refusedPers.size() > 0) {
                        PermissionUtil.refusedPers.clear();
                    }
                    if (PermissionUtil.caterPers.size() > 0) {
                        PermissionUtil.caterPers.clear();
                    }

                    for (String permission : data) {
                        // Permissions denied with "don't ask again" go to refusedPers, and all
                        // others go to caterPers.
                        if (AndPermission.hasAlwaysDeniedPermission(AddMultiDevActivity.this, permission)) {
                            PermissionUtil.refusedPers.add(permission);
                        } else {
                            PermissionUtil.caterPers.add(permission);
                        }
                    }
                    // A denial that can be asked again takes priority: its dialog's positive
                    // button calls getPermission again. Only when every denial is permanent does
                    // the dialog point to the app settings instead.
                    if (PermissionUtil.caterPers.size() > 0) {
                        new RuleAlertDialog(this).builder().setCancelable(false).setTitle(null).setMsg(
                                        "[" + getString(R.string.app_name) + "] " + getString(R.string.permission_tip) + "\r\n"
                                                + PermissionUtil.transformText(this, PermissionUtil.caterPers))
                                .setPositiveButton(getString(R.string.authorize_now), view -> getPermission())
                                .setNegativeButton(getString(R.string.next_time_say), null).show();
                    } else if (PermissionUtil.refusedPers.size() > 0) {
                        //权限被拒绝并且勾选了不再询问：
                        new RuleAlertDialog(this).builder().setCancelable(false).setTitle(null).setMsg(getString(R.string.permission_refused_tip1) + getString(R.string.app_name) +
                                        getString(R.string.permission_refused_tip2) + "\r\n" + PermissionUtil.transformText(this, PermissionUtil.refusedPers))
                                .setPositiveButton(getString(R.string.go_to_settings), view -> PermissionUtil.toPermissionSetting(this))
                                .setNegativeButton(getString(R.string.next_time_say), null).show();
                    }

                }).start();
    }

    /**
     * Smart binding needs a network; without one, a toast is shown and the system Wi-Fi picker
     * opens.
     */
    private void goSmartBind() {
        try {
            if (isNetworkAvailable()) {
                initGo();
            } else {
                ToastUtils.MyToast(getResources().getString(R.string.add_nonetwifi));
                goWifiSet();
            }
        } catch (Exception e) {
            // If the offline path throws, for example when no activity handles the Wi-Fi picker
            // intent, binding goes ahead anyway.
            initGo();
        }
    }

    private void initGo() {
        // A new attempt from the grid: no serial until this attempt learns one.
        Constants.sn = null;
        // Sensor products go to AddSensorStep1Activity with the device type as the "devtype"
        // extra; every other product goes to AddCheckDevActivity.
        if (AddDeviceTypeManager.getInstance().isSensorDev()) {
            Intent intent = new Intent(AddMultiDevActivity.this, AddSensorStep1Activity.class);
            intent.putExtra("devtype", AddDeviceTypeManager.getInstance().getDeviceType());
            startActivity(intent);
        } else {
            startActivity(new Intent(AddMultiDevActivity.this, AddCheckDevActivity.class));
        }
        // Closes a scanner screen left open from an earlier attempt, then this grid, so that
        // neither stays under the new screen.
        if (AddQRcodeActivity.getInstance() != null) {
            AddQRcodeActivity.getInstance().finish();
        }
        finish();
    }

    private void goWifiSet() {
        Intent intent = new Intent();
        // Action string for the system Wi-Fi network picker.
        intent.setAction("android.net.wifi.PICK_WIFI_NETWORK");
        startActivity(intent);
    }

    /**
     * 返回当前网络是否可用
     */
    private boolean isNetworkAvailable() {
        try {
            ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager == null) {
                return false;
            }
            // Returns true only for a connected Wi-Fi or mobile network, storing 1 or 0 in
            // Constants.netWakeType; any other connection type, no connection, or an exception
            // gives false.
            NetworkInfo networkinfo = manager.getActiveNetworkInfo();
            if (networkinfo != null && networkinfo.isConnected()) {
                if (networkinfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    Constants.netWakeType = 1;
                    return true;
                } else if (networkinfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    Constants.netWakeType = 0;
                    return true;
                }
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    @OnClick(R.id.iv_back)
    public void onClick() {
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onAddProductSuccess(AddDeviceBean addDeviceBean) {
        try {
            // task successed, stop loading icon
            addSwipe.setRefreshing(false);
            if (addDeviceBean != null) {
                // Only code 2000 fills the grid or shows an empty view; any other code shows the
                // server's message as a toast. A null response only stops the spinner.
                if (addDeviceBean.getCode() == 2000) {
                    List<DataBean> results = addDeviceBean.getData();
                    // Null data shows the network-error text, while an empty list shows the
                    // no-device text; both use the equipment image.
                    if (results != null) {
                        if (results.size() > 0) {
                            mAdapder.setData(results);
                        } else {
                            emptyImage.setImageResource(R.mipmap.blank_img_equipment);
                            emptyContent.setText(getText(R.string.sensor_no_text));
                            mAdapder.addEmptyView(notDataView);
                        }
                    } else {
                        emptyImage.setImageResource(R.mipmap.blank_img_equipment);
                        emptyContent.setText(getText(R.string.net_err));
                        mAdapder.addEmptyView(notDataView);
                    }
                } else {
                    ToastUtils.MyToast(addDeviceBean.getMsg());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAddProductFail(String tip) {
        try {
            addSwipe.setRefreshing(false);
            // Failure uses the network image, unlike the empty cases on success, and also shows
            // the error as a toast; the tip argument is not displayed.
            emptyImage.setImageResource(R.mipmap.blank_img_network);
            emptyContent.setText(getText(R.string.net_err));
            mAdapder.addEmptyView(notDataView);
            ToastUtils.MyToast(getString(R.string.net_err));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRefresh() {
        // Called by the swipe gesture and by the empty-state image, and uses the same presenter
        // call as onCreate.
        if (mAddProductPresenter != null) {
            mAddProductPresenter.getProductListAction();
        }
    }

    @Override
    public void onClick(View v) {
        // This overload serves the empty-state image; the no-argument onClick serves the back
        // icon.
        onRefresh();
    }

}

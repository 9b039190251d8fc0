/*
 * Shows the account's quick-call contacts in a pull-to-refresh list, lets the user add, edit and
 * delete them, and dials a contact when its row is tapped. Every server request goes through
 * ContactCallHelper, which answers through the ContactCallView callbacks below. Each request first
 * shows loadingDialog, and each callback dismisses it. A successful add, edit or delete reloads
 * the whole list through initData rather than patching the adapter, so the adapter's data is set
 * only in onGetAllListSuc. Swiping a row opens an edit/delete menu. The title bar's right icon and
 * the edit item both open the shared ContactPersonDialog, whose submit callbacks start the add or
 * update request.
 */
package com.cyravio.camera.activity.personal;

import android.Manifest;
import android.app.ActionBar;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.github.library.BaseRecyclerAdapter;
import com.github.library.BaseViewHolder;
import com.github.library.listener.OnRecyclerItemClickListener;
import com.cyravio.camera.R;
import com.cyravio.camera.base.BaseActivity;
import com.cyravio.camera.bean.BaseBean;
import com.cyravio.camera.bean.ContactAddBean;
import com.cyravio.camera.bean.ContactPersonBean;
import com.cyravio.camera.bean.ContactPersonsBean;
import com.cyravio.camera.presenter.ContactCallHelper;
import com.cyravio.camera.presenter.viewinface.ContactCallView;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.LogUtil;
import com.cyravio.camera.utils.ToastUtils;
import com.cyravio.camera.views.ContactPersonDialog;
import com.cyravio.camera.views.LoadingDialog;
import com.cyravio.camera.widget.PermissionUtil;
import com.cyravio.camera.widget.RuleAlertDialog;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public class QuickCallActivity extends BaseActivity implements BaseActivity.OnRightTitleItemClickListener, ContactPersonDialog.OnContactPersonSumitListener, SwipeRefreshLayout.OnRefreshListener, ContactCallView {

    @BindView(R.id.recyclerView)
    SwipeMenuRecyclerView recyclerView;
    @BindView(R.id.refreshLay)
    SwipeRefreshLayout refreshLay;
    @BindView(R.id.no_contact_lay)
    TextView noContactLay;

    /**
     * Request code passed to requestPermissions for CALL_PHONE; onRequestPermissionsResult matches
     * on it to pick out its own result.
     */
    private final int CALL_PHONE_CODE = 1000;
    private LoadingDialog loadingDialog;
    private ContactCallHelper contactHelper;
    private BaseRecyclerAdapter<ContactPersonBean> mAdapter;
    private ContactPersonDialog personDialog;
    /**
     * Backing list handed to the adapter when it is built; later lists arrive through
     * mAdapter.setData in onGetAllListSuc.
     */
    private CopyOnWriteArrayList<ContactPersonBean> personBeans = new CopyOnWriteArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_quick_call);
        setTvTitle(getString(R.string.one_touch_call));
        setRight(R.mipmap.nav_btn_add);
        setRightClickListener(this);
        loadingDialog = new LoadingDialog(this);
        contactHelper = new ContactCallHelper(this);

        // initData sends the list request before initListView builds mAdapter. onGetAllListSuc
        // writes into mAdapter, so it relies on the response arriving after onCreate has returned.
        initData();
        initListView();
    }

    private void initData() {
        loadingDialog.show();
        contactHelper.getContactList();
    }

    private void initListView() {
        personDialog = new ContactPersonDialog(this);
        personDialog.setOnContactPersonSumitListener(this);
        refreshLay.setColorSchemeResources(R.color.style_blue_2_color, R.color.style_blue_1_color);
        refreshLay.setProgressBackgroundColorSchemeColor(ContextCompat.getColor(this, R.color.style_dark_background_color_dark));
        refreshLay.setOnRefreshListener(this);
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);//设置滑动创建器
        recyclerView.setSwipeMenuItemClickListener(mMenuItemClickListener);//设置滑动创建器点击监听器
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Each row binds only the linkman name and the phone. Positions from a tap or a swipe
        // index this adapter, so getItem returns the bean shown in that row.
        mAdapter = new BaseRecyclerAdapter<ContactPersonBean>(this, personBeans, R.layout.item_quick_call) {
            @Override
            protected void convert(BaseViewHolder holder, ContactPersonBean item) {
                holder.setText(R.id.tv_name_text, item.getLinkman());
                holder.setText(R.id.tv_phone_text, item.getPhone());
            }
        };
        mAdapter.openLoadAnimation(false);
        recyclerView.setAdapter(mAdapter);
        //普通的监听回调
        mAdapter.setOnRecyclerItemClickListener(new OnRecyclerItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A tap goes through the permission check in callThePhone before anything is
                // dialed.
                ContactPersonBean bean = mAdapter.getItem(position);
                callThePhone(bean.getPhone());
            }
        });
    }

    /**
     * 打电话
     *
     * @param phone
     */
    private void callThePhone(String phone) {
        // Without CALL_PHONE, the system request is shown and this tap dials nothing. The number
        // is not stored, so after granting the user has to tap the row again.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE},
                    CALL_PHONE_CODE);
        } else {
            diallPhone(phone);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only a denial is acted on. When the first result is not granted, a non-cancelable dialog
        // opens; its positive button leads to the app's permission settings and its negative
        // button just closes it.
        if (requestCode == CALL_PHONE_CODE) {
            if (grantResults != null && grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                new RuleAlertDialog(this).builder().setCancelable(false).setTitle(getString(R.string.apply_for_permission_to_call)).setTitleAlignStyle(
                        Gravity.LEFT).setMsg(getString(R.string.call_phone_per)).setMsgAlignStyle(Gravity.LEFT).setPositiveButton(getString(R.string.go_to_settings), view -> {
                    PermissionUtil.toPermissionSetting(QuickCallActivity.this);
                }).setNegativeButton(getString(R.string.next_time_say), null).show();
            }
        }
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in and leaves placing the call to the
     * user. A null phoneNum becomes the text tel:null through string concatenation.
     */
    public void diallPhone(String phoneNum) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        startActivity(intent);
    }

    /**
     * 打电话
     *
     * @param phoneNum
     */
    public void callPhone(String phoneNum) {
        // ACTION_CALL starts the call at once, which Android permits only while CALL_PHONE is
        // granted.
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        startActivity(intent);
    }

    /**
     * RightIv点击事件
     */
    @Override
    public void onRightTitleItemClock() {
        // A null bean opens the dialog empty for a new contact, while actionEditView passes the
        // row's bean for editing.
        personDialog.showDialog(null);
    }

    /**
     * 创建菜单
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        // Every row gets the same two right-side items, each 160 wide and full row height. Their
        // order here fixes menu positions 0 (edit) and 1 (delete), which mMenuItemClickListener
        // switches on, so reordering them means changing that listener too.
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            /**右边菜单*/
            SwipeMenuItem rightCancelItem = new SwipeMenuItem(QuickCallActivity.this)
                    .setBackgroundColor(getResources().getColor(R.color.style_bright_color))
                    .setText(getString(R.string.tv_edit))
                    .setTextColor(Color.WHITE)
                    .setTextSize(16)
                    .setWidth(160)
                    .setHeight(ActionBar.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(rightCancelItem);

            SwipeMenuItem rightCheckItem = new SwipeMenuItem(QuickCallActivity.this)
                    .setBackgroundColor(getResources().getColor(R.color.style_red_2_color))
                    .setText(getString(R.string.delete))
                    .setTextColor(Color.WHITE)
                    .setTextSize(16)
                    .setWidth(160)
                    .setHeight(ActionBar.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(rightCheckItem);
        }
    };

    /**
     * 菜单点击监听
     */
    private SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // The menu is closed first, so the row slides back whichever item was hit.
            menuBridge.closeMenu();
            // getAdapterPosition is the row in the list, while getPosition is the item's index
            // within the swipe menu.
            ContactPersonBean data = mAdapter.getItem(menuBridge.getAdapterPosition());
            LogUtil.i("QuickCallActivity", "menuBridge.getPosition() = " + data.getLinkman());
            if (menuBridge.getPosition() == 0) { //点击了编辑
                actionEditView(data);
            } else if (menuBridge.getPosition() == 1) { //点击了删除
                actionDelView(data, menuBridge.getAdapterPosition());
            }
        }
    };

    private void actionEditView(ContactPersonBean data) {
        personDialog.showDialog(data);
    }

    /**
     * Reused for every delete. It is cleared and refilled with a single id just before each
     * delContact call, so each request carries exactly one contact.
     */
    ArrayList<String> delContacts = new ArrayList<>();

    private void actionDelView(final ContactPersonBean data, int position) {
        // The delete request is sent only from the confirm button, and the negative button only
        // closes the dialog. No row is removed locally; the list changes only when the reload
        // after success arrives.
        new RuleAlertDialog(this).builder()
                .setTitle(getString(R.string.add_wifi_tip))
                .setMsg(getString(R.string.tv_delete_this_contact))
                .setPositiveButton(getString(R.string.label_ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadingDialog.show();
                        delContacts.clear();
                        delContacts.add(data.getId());
                        contactHelper.delContact(delContacts);
                    }
                })
                .setNegativeButton(getString(R.string.cancel_text), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .show();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reuses initData, so loadingDialog shows alongside the swipe spinner.
        // onGetAllListSuc or onGetAllListErr stops both.
        initData();
    }

    /**
     * 添加联系人 确定回调
     *
     * @param name
     * @param phone
     */
    @Override
    public void onAddSumit(String name, String phone) {
        loadingDialog.show();
        // The third argument is always sent as an empty string.
        contactHelper.addCall(name, phone, "");
    }

    /**
     * 修改联系人 确定回调
     *
     * @param bean
     */
    @Override
    public void onEditSumit(ContactPersonBean bean) {
        loadingDialog.show();
        // The update sends the bean's id with its linkman, phone and desc, exactly as the dialog
        // handed them back.
        contactHelper.contactUpdate(bean.getId(), bean.getLinkman(), bean.getPhone(), bean.getDesc());
    }

    /**
     * 添加联系人成功回调
     *
     * @param bean
     */
    @Override
    public void onAddContactSuc(ContactAddBean bean) {
        // A code of 5001 shows the contact-already-exists message and skips the reload. Any other
        // code counts as success and reloads the list, and the reload's callback dismisses
        // loadingDialog.
        if (bean.getCode() == 5001) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            ToastUtils.MyToastBottom(getString(R.string.contact_already_exists));
        } else {
            initData();
        }
    }

    /**
     * 添加联系人失败回调
     *
     * @param ex
     */
    @Override
    public void onAddContactFailed(String ex) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        ToastUtils.MyToastBottom(getString(R.string.net_err_and_try));
    }

    /**
     * 删除联系人成功回调
     *
     * @param bean
     */
    @Override
    public void onDelContactSuc(BaseBean bean) {
        // The reload brings back the list without the deleted contact, and its callback dismisses
        // loadingDialog.
        initData();
    }

    /**
     * 删除联系人失败回调
     *
     * @param ex
     */
    @Override
    public void onDelContactFailed(String ex) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        ToastUtils.MyToastBottom(getString(R.string.net_err_and_try));
    }

    /**
     * 修改联系人成功回调
     *
     * @param bean
     */
    @Override
    public void onUpdateContactSuc(BaseBean bean) {
        // The edited values appear only after the reload has finished.
        initData();
    }

    /**
     * 修改联系人失败回调
     *
     * @param ex
     */
    @Override
    public void onUpdateContactFailed(String ex) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        ToastUtils.MyToastBottom(getString(R.string.net_err_and_try));
    }

    /**
     * 获取数据异常回调
     *
     * @param ex
     */
    @Override
    public void onGetAllListErr(String ex) {
        // Both progress indicators are cleared, so a failed pull-to-refresh does not leave the
        // spinner running. The list already shown stays as it was.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (refreshLay.isRefreshing()) {
            refreshLay.setRefreshing(false);
        }
        ToastUtils.MyToastBottom(getString(R.string.net_err_and_try));
    }

    /**
     * 获取联系人列表成功回调
     *
     * @param bean
     */
    @Override
    public void onGetAllListSuc(ContactPersonsBean bean) {
        // The empty view and the list swap visibility based on the adapter's count after setData,
        // so an empty result shows only noContactLay.
        mAdapter.setData(bean.getList());
        if (mAdapter.getItemCount() == 0) {
            noContactLay.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            noContactLay.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (refreshLay.isRefreshing()) {
            refreshLay.setRefreshing(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(contactHelper != null){
            // Null-checked because contactHelper is assigned in onCreate.
            contactHelper.onDestory();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Sets the shared Constants.ISCLICK flag to true every time the activity leaves the
        // screen.
        Constants.ISCLICK = true;
    }
}

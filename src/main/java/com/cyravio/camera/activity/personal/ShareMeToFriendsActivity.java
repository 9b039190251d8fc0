/*
 * Shows the people a camera device is shared with as a four-column grid, padded with "add" and
 * "buy" tiles, and routes taps to invite, purchase, unshare or detail screens. onResume, swipe
 * refresh, the error-image tap, a share-success event and both unbind results all call the list
 * helper with the device id. Its success callback rebuilds mShareUserBeen and hands it to the
 * adapter, and its failure callback swaps to the error layout. Result code 100 from a started
 * screen sets isDelete, which both back paths pass on as result 100 together with a home refresh.
 * The EventBus registration in onCreate is paired with unregistering in onDestroy.
 */
package com.cyravio.camera.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.cyravio.camera.GlideApp;
import com.cyravio.camera.HomeActivity;
import com.cyravio.camera.R;
import com.cyravio.camera.base.BaseActivity;
import com.cyravio.camera.base.DevicesBean;
import com.cyravio.camera.bean.ShareUserListBean;
import com.cyravio.camera.event.ShareDevSucEvent;
import com.cyravio.camera.presenter.ShareInviteUnBindHelper;
import com.cyravio.camera.presenter.ShareInviteUserListHelper;
import com.cyravio.camera.presenter.viewinface.ShareInviteUnBindView;
import com.cyravio.camera.presenter.viewinface.ShareInviteUserListView;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.views.LoadingDialog;
import com.cyravio.camera.views.SharePermissionSetDlg;
import com.cyravio.camera.widget.RuleAlertDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShareMeToFriendsActivity extends BaseActivity implements ShareInviteUserListView, OnRecyclerItemClickListener,SharePermissionSetDlg.OnSetPermissionLinstener, SwipeRefreshLayout.OnRefreshListener, BaseActivity.OnBackClickListener, ShareInviteUnBindView {
    @BindView(R.id.me_friend_tip)
    TextView meFriendTip;
    @BindView(R.id.refreshLay)
    SwipeRefreshLayout refreshLay;
    @BindView(R.id.rl_had_data_lay)
    LinearLayout rlHadDataLay;
    @BindView(R.id.iv_net_err)
    ImageView ivNetErr;
    @BindView(R.id.rl_net_err_lay)
    RelativeLayout rlNetErrLay;
    @BindView(R.id.me_friend_rv)
    RecyclerView meFriendRv;
    /**
     * Backing list for the grid, rebuilt on each successful fetch: server entries first, then the
     * placeholder tiles from getDefaultStanding.
     */
    private List<ShareUserListBean.ShareUserBean> mShareUserBeen = new ArrayList<>();
    /**
     * Device whose sharing is managed here; most methods dereference it without a null check.
     */
    DevicesBean devicesBean;
    BaseRecyclerAdapter<ShareUserListBean.ShareUserBean> adapter;
    private ShareInviteUserListHelper InvateUserHelper;
    private LoadingDialog loadingDialog;
    private SharePermissionSetDlg permissionSetDlg;
    /**
     * Minimum number of slots shown; when fewer people are listed, the gap is filled with "Enable"
     * tiles.
     */
    private int defaultLimit = 3;
    /**
     * Server-side limit, used to decide whether one more add tile appears past defaultLimit, and
     * shown in the tip text.
     */
    private int limit;
    private long remainTime = 0;                  //分享剩余时间
    private long currentTime = System.currentTimeMillis();
    /**
     * Set to the latest created instance in onCreate.
     */
    public static ShareMeToFriendsActivity instance;
    /**
     * Set when a started screen returns result code 100; read by both onKeyDown and onBackClick.
     */
    boolean isDelete = false;
    private ShareInviteUnBindHelper unBindHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_metofriend);
        setTvTitle(getString(R.string.invite_your_family));
        // Must be registered before a ShareDevSucEvent can reach onShareDevSucEvent; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
        instance = this;
        loadingDialog = new LoadingDialog(this).setLoadingAVColor(R.color.style_blue_2_color).setTimeOut(15000);
        permissionSetDlg = new SharePermissionSetDlg(this);
        permissionSetDlg.setOnSetPermissionLinstener(this);
        this.setBackClickListener(this);

        devicesBean = (DevicesBean) getIntent().getSerializableExtra("devicesBean");

        DevicesBean myDevicesBean = (DevicesBean) getIntent().getSerializableExtra("myDevicesBean");

        // Falls back to the "myDevicesBean" extra when "devicesBean" is absent.
        if(devicesBean == null){
            devicesBean = myDevicesBean;
        }
        // Dismissed by either list callback; the first fetch starts in onResume, which runs after
        // onCreate.
        loadingDialog.show();

        InvateUserHelper = new ShareInviteUserListHelper(ShareMeToFriendsActivity.this);
        unBindHelper = new ShareInviteUnBindHelper(this);
        // Starts with an empty list and is filled by setData in onGetInviteUserListSuc.
        adapter = new BaseRecyclerAdapter<ShareUserListBean.ShareUserBean>(this, new ArrayList<>(), R.layout.share_user_list_items) {
            @Override
            protected void convert(BaseViewHolder holder, ShareUserListBean.ShareUserBean data) {
                CircleImageView civ_head = (CircleImageView) holder.getViewById(R.id.civ_head_image);
                // The label prefers the phone, then the email, and stays blank when both are null
                // or empty.
                String contack = "";
                if(data.getPhone() != null && !"".equals(data.getPhone())){
                    contack = data.getPhone();
                }else if(data.getEmail() != null && !"".equals(data.getEmail())){
                    contack = data.getEmail();
                }
                holder.setText(R.id.tv_user_name,contack);
                String avatar_path = data.getAvatar();
                // use_state 2 shows the disabled text with the waiting icon, and the avatar is
                // loaded without a null check.
                if (data.getUse_state() == 2){
                    holder.setVisible(R.id.tv_exp,false);
                    holder.setVisible(R.id.tv_waiting,true);
                    holder.setVisible(R.id.civ_waiting,true);
                    String waiting_str =ShareMeToFriendsActivity.this.getString(R.string.tv_disabled);
                    holder.setText(R.id.tv_waiting,waiting_str);
                    // The avatar URL is extended with a query carrying app credentials and the
                    // current Constants.access_token.
                    String imageUrl = data.getAvatar() +"?app_key=YOUR_APP_KEY&app_secret=YOUR_APP_SECRET&access_token=" + Constants.access_token;
                    GlideApp.with(ShareMeToFriendsActivity.this).load(imageUrl).dontAnimate().placeholder(R.mipmap.defult_face_head).into(civ_head);
                }else{
                    holder.setVisible(R.id.tv_exp,false);
                    holder.setVisible(R.id.civ_waiting,false);
                    holder.setText(R.id.tv_waiting, ShareMeToFriendsActivity.this.getString(R.string.tv_waiting_accept));
                    if(avatar_path != null){
                        String imageUrl = data.getAvatar() +"?app_key=YOUR_APP_KEY&app_secret=YOUR_APP_SECRET&access_token=" + Constants.access_token;
                        GlideApp.with(ShareMeToFriendsActivity.this).load(imageUrl).dontAnimate().placeholder(R.mipmap.defult_face_head).into(civ_head);
                        // The waiting icon and label stay visible only while state is 0; otherwise
                        // both are hidden.
                        boolean isSharing = data.getState() == 0 ? true : false;             //是否分享期
                        if(isSharing){
                            holder.setVisible(R.id.civ_waiting,true);
                            holder.setVisible(R.id.tv_waiting,true);
                        }else{
                            holder.setVisible(R.id.civ_waiting,false);
                            holder.setVisible(R.id.tv_waiting,false);
                        }
                    }else if("Enable".equals(data.getEnableAdd())){
                        GlideApp.with(ShareMeToFriendsActivity.this).load(R.mipmap.person_btn_add).dontAnimate().into(civ_head);
                        holder.setVisible(R.id.civ_waiting,false);
                        holder.setVisible(R.id.tv_waiting,false);
                        holder.setVisible(R.id.tv_exp,false);
                    }else if("Buy".equals(data.getEnableAdd())){
                        GlideApp.with(mContext).load(R.mipmap.enjoy_btn_add_frame).dontAnimate().centerCrop().into(civ_head);
                        holder.setVisible(R.id.tv_exp,true);
                        holder.setVisible(R.id.civ_waiting,false);
                        holder.setVisible(R.id.tv_waiting,false);
                    } else{
                        GlideApp.with(ShareMeToFriendsActivity.this).load(R.mipmap.defult_face_head).dontAnimate().into(civ_head);
                        boolean isSharing = data.getState() == 0 ? true : false;             //是否分享期
                        if(isSharing){
                            holder.setVisible(R.id.civ_waiting,true);
                            holder.setVisible(R.id.tv_waiting,true);
                            holder.setVisible(R.id.tv_exp,false);
                        }else{
                            holder.setVisible(R.id.civ_waiting,false);
                            holder.setVisible(R.id.tv_waiting,false);
                            holder.setVisible(R.id.tv_exp,false);
                        }

                    }
                }
            }
        };
        // Taps go to onItemClick, which dispatches on enableAdd and state.
        adapter.setOnRecyclerItemClickListener(this);
        adapter.openLoadAnimation(false);
        refreshLay.setOnRefreshListener(this);
        refreshLay.setColorSchemeColors(ContextCompat.getColor(this,R.color.style_blue_2_color),ContextCompat.getColor(this,R.color.style_blue_1_color));
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        meFriendRv.setLayoutManager(layoutManager);
        meFriendRv.setAdapter(adapter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Constants.ISCLICK = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching on every resume keeps the grid current after returning from
        // ShareUserInfoActivity or ShareMethodSelectActivity.
        if(InvateUserHelper != null && devicesBean != null){
            InvateUserHelper.getShareInviteUserList(devicesBean.getId());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if(loadingDialog != null)
            loadingDialog.dismiss();
        if(permissionSetDlg != null && permissionSetDlg.isShowing()){
            permissionSetDlg.dismiss();
        }
        if(InvateUserHelper != null){
            InvateUserHelper.onDestory();
        }
    }

    @Override
    public void onGetInviteUserListSuc(ShareUserListBean bean) {
        rlNetErrLay.setVisibility(View.GONE);
        rlHadDataLay.setVisibility(View.VISIBLE);
        // When bean or its list is null, the grid keeps its old data, but the dialog and refresh
        // indicator are still cleared below.
        if(bean != null && bean.getShareUserBeen() != null){
            mShareUserBeen.clear();
            mShareUserBeen.addAll(bean.getShareUserBeen());
            int inviteSize = bean.getShareUserBeen().size();
            limit = bean.getLimit();
            remainTime = bean.getRemain_time();
            // With defaultLimit 3: one entry adds two add tiles plus buy; three entries with limit
            // 5 add one add tile plus buy; three entries with limit 3 add only buy.
            if(inviteSize>= defaultLimit){
                if(limit > inviteSize){
                    mShareUserBeen.addAll(getDefaultStanding(1));
                }else{
                    mShareUserBeen.addAll(getDefaultStanding(0));
                }
            }else{
                mShareUserBeen.addAll(getDefaultStanding(defaultLimit -inviteSize));
            }
            setClickText(limit);
            adapter.setData(mShareUserBeen);
        }
        if(loadingDialog != null)
            loadingDialog.dismiss();
        if(refreshLay.isRefreshing()){
            refreshLay.setRefreshing(false);
        }
    }

    public void setClickText(final int limit){
        // The arguments go in this order, defaultLimit then the server limit, to fill the string's
        // two placeholders.
        String shareCraw = String.format(getString(R.string.package_supports_sharing_people),defaultLimit,limit);
        meFriendTip.setText(shareCraw);
    }

    /**
     * Returns count "Enable" tiles followed by exactly one "Buy" tile, so a count of 0 yields only
     * the buy tile.
     */
    public List<ShareUserListBean.ShareUserBean> getDefaultStanding(int count){
        List<ShareUserListBean.ShareUserBean> userBeen = new ArrayList<>();
        for(int i = 0; i<count;i++){
            ShareUserListBean.ShareUserBean userBean = new ShareUserListBean.ShareUserBean();
            userBean.setEnableAdd("Enable");
            userBeen.add(userBean);
        }
        ShareUserListBean.ShareUserBean userBean = new ShareUserListBean.ShareUserBean();
        userBean.setEnableAdd("Buy");
        userBeen.add(userBean);
        return userBeen;
    }
    @Override
    public void onGetInviteUserListFailed(String msg) {
        rlHadDataLay.setVisibility(View.GONE);
        rlNetErrLay.setVisibility(View.VISIBLE);
        if(loadingDialog != null)
            loadingDialog.dismiss();
        if(refreshLay.isRefreshing()){
            refreshLay.setRefreshing(false);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // position indexes the adapter data, which includes the placeholder tiles after the real
        // entries.
        ShareUserListBean.ShareUserBean client = adapter.getItem(position);
        if ("Enable".equals(client.getEnableAdd())){
            permissionSetDlg.showDlg(devicesBean);
        }else if ("Buy".equals(client.getEnableAdd())){
            Intent intent = new Intent(this,ShopWebActivity.class);
            intent.putExtra("deviceId", devicesBean.getId());
            intent.putExtra("serviceType", 6);
            startActivityForResult(intent,2000);
        }else{
            // A user still in the sharing period (state 0) gets a confirmation; OK shows loading
            // and calls cancelSharing, whose callbacks refetch either way.
            if(client.getState() == 0){
                new RuleAlertDialog(ShareMeToFriendsActivity.this).builder().setCancelable(false).setTitle(getString(R.string.hint)).
                        setMsg(getString(R.string.relieving_sharing_1)).setPositiveButton(getString(R.string.label_ok),v -> {
                    if(loadingDialog != null)
                        loadingDialog.show();
                    unBindHelper.cancelSharing(client.getDevice_id(),client.getId(),client.getPhone(),client.getEmail());
                }).setNegativeButton(getString(R.string.label_cancel),null) .show();
            }else{
                // Other users open the detail screen; onResume refetches on return.
                Intent intent = new Intent(this,ShareUserInfoActivity.class);
                intent.putExtra("userBean",client);
                intent.putExtra("shareDev",devicesBean);
                startActivity(intent);
            }
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
       // Result 100 from any request sets isDelete; request 2000 refreshes regardless of the
       // result code.
       if(resultCode == 100){
           isDelete = true;
       }
       if(requestCode == 2000){
           onRefresh();
       }
    }

    @Override
    public void onSetPermission(int permissionType) {
        Intent intent = new Intent(ShareMeToFriendsActivity.this, ShareMethodSelectActivity.class);
        intent.putExtra("devicesBean", devicesBean);
        intent.putExtra("permission", permissionType);
        startActivity(intent);
    }

    @Override
    public void onRefresh() {
        if(InvateUserHelper != null){
            InvateUserHelper.getShareInviteUserList(devicesBean.getId());
        }
    }

    @OnClick(R.id.iv_net_err)
    public void onClick() {
        loadingDialog.show();
        InvateUserHelper.getShareInviteUserList(devicesBean.getId());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Mirrors onBackClick: when isDelete is set, returns 100 and refreshes home tab 0 before
        // finishing; super still runs afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) { //监控/拦截/屏蔽返回键
            if(isDelete == true){
                setResult(100);
                HomeActivity.getInstance().refresh(0);
            }
            finish();
        }
        return  super.onKeyDown(keyCode, event);
    }
    /**
     * 分享设备成功消息回调处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareDevSucEvent(ShareDevSucEvent shareDevSucEvent) {
        //刷新分享用户列表
        onRefresh();
    }
    @Override
    public void onBackClick() {
        if(isDelete == true){
            setResult(100);
            HomeActivity.getInstance().refresh(0);
        }
        finish();
    }

    @Override
    public void onGetShareInviteUnBindSuc() {
        onRefresh();
    }

    @Override
    public void onGetShareInviteUnBindFailed(String msg) {
        onRefresh();
    }
}

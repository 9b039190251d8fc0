/*
 * Shows the user's linkage scenes in a pull-to-refresh list and lets them open, add or switch a
 * scene on and off. The base fragment's hooks build the views and adapter, attach listeners to
 * them, create the list and modify-state presenters, and start the first load; initListeners and
 * initLoadDate depend on what initView and initData set up. List results come back through
 * linkScenesSuccess or linkScenesFail, which stop the spinner and either replace the adapter data
 * or show the empty placeholder. A switch tap flips the scene's state locally, updates its icon
 * and sends the id and new state as JSON to the modify-state presenter. The shared
 * Constants.ISCLICK flag blocks repeated activity launches until onStop sets it back.
 */
package com.cyravio.camera.fragment;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.cyravio.camera.R;
import com.cyravio.camera.activity.iotlink.LinkAddSceneActivity;
import com.cyravio.camera.activity.iotlink.adapter.LinkScenesAdapter;
import com.cyravio.camera.activity.iotlink.edit.LinkAddEditSceneActivity;
import com.cyravio.camera.activity.iotlink.mvp.modifystate.ModifyStatePresenter;
import com.cyravio.camera.activity.iotlink.mvp.modifystate.ModifyStatePresenterImpl;
import com.cyravio.camera.activity.iotlink.mvp.modifystate.ModifyStateView;
import com.cyravio.camera.activity.iotlink.scenes.IotGetLinkScenesListPresenter;
import com.cyravio.camera.activity.iotlink.scenes.LinkScenesListBean;
import com.cyravio.camera.activity.iotlink.scenes.LinkScenesView;
import com.cyravio.camera.base.BaseFragment;
import com.cyravio.camera.bean.BaseBean;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.LogUtil;
import com.cyravio.camera.utils.ToastUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class DeviceLinkageFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, LinkScenesView, ModifyStateView {
    private String TAG = DeviceLinkageFragment.class.getSimpleName();
    private RecyclerView recyclerView;
    private LinkScenesAdapter linkScenesAdapter;
    private ImageView ivAdd;
    private IotGetLinkScenesListPresenter iotGetLinkScenesListPresenter;
    private CopyOnWriteArrayList<LinkScenesListBean.ScenesBean> mList = new CopyOnWriteArrayList<>();
    private View emptyView;
    private CardView cardViewEmpty;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ModifyStatePresenter modifyStatePresenter;

    public static DeviceLinkageFragment newInstance() {
        return new DeviceLinkageFragment();
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.fragment_device_linkage;
    }

    @Override
    protected void initView() {
        LogUtil.i(TAG, "== DeviceLinkageFragment initView ==");
        recyclerView = thisView.findViewById(R.id.link_rv);
        ivAdd = thisView.findViewById(R.id.link_home_add);
        swipeRefreshLayout = thisView.findViewById(R.id.link_sr);
        swipeRefreshLayout.setColorSchemeResources(R.color.style_blue_2_color, R.color.style_blue_1_color);
        swipeRefreshLayout.setProgressBackgroundColorSchemeColor(ContextCompat.getColor(getContext(), R.color.style_dark_background_color_dark));
        // Inflated with the RecyclerView's parent only to get layout params (attachToRoot is
        // false); it is attached later through setEmptyView when a load returns no scenes, and
        // tapping it opens the add-scene screen via onClick.
        emptyView = getLayoutInflater().inflate(R.layout.item_link_fragment_adapter, (ViewGroup) recyclerView.getParent(), false);
        linkScenesAdapter = new LinkScenesAdapter(getActivity(), mList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(linkScenesAdapter);
    }

    /**
     * Lets the first onResume skip the request, because initLoadDate already starts the initial
     * load; later resumes, such as returning from the add or edit screens, fetch the list again.
     */
    boolean isFirst = true;

    @Override
    public void onResume() {
        super.onResume();
        // The null check covers a resume that happens before initData has created the presenter.
        if (iotGetLinkScenesListPresenter != null && !isFirst)
            iotGetLinkScenesListPresenter.GetLinkScenesList();
        isFirst = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Launching another activity stops this fragment, so resetting the flag here lets taps
        // work again once the user comes back.
        Constants.ISCLICK = true;
    }

    @Override
    protected void initListeners() {
        LogUtil.i(TAG, "== DeviceLinkageFragment initListeners ==");
        swipeRefreshLayout.setOnRefreshListener(this);
        ivAdd.setOnClickListener(this);
        emptyView.setOnClickListener(this);
        linkScenesAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The first tap clears the flag and launches the editor, and any later taps are
            // ignored until onStop sets the flag back, so one tap sequence opens the editor only
            // once.
            if (Constants.ISCLICK) {
                Constants.ISCLICK = false;

                LinkScenesListBean.ScenesBean scenesBean = (LinkScenesListBean.ScenesBean) adapter.getItem(position);
                Intent intent = new Intent(getActivity(), LinkAddEditSceneActivity.class);
                intent.putExtra("scenesBean", scenesBean);
                startActivity(intent);
            }
        });
        linkScenesAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.link_swith:
                    LinkScenesListBean.ScenesBean scenesBean = (LinkScenesListBean.ScenesBean) adapter.getItem(position);
                    // Only state 1 counts as on. For example, 1 becomes 0 with the off icon, and 0
                    // or any other value becomes 1 with the on icon; the model changes before the
                    // request is sent.
                    if (scenesBean.getState() == 1) {
                        scenesBean.setState(0);
                        ((ImageView) view).setImageResource(R.mipmap.enjoy_card_switch_off);
                    } else {
                        scenesBean.setState(1);
                        ((ImageView) view).setImageResource(R.mipmap.enjoy_card_switch_on);
                    }
                    // Gson serializes the fastjson object as a Map, so the body looks like
                    // {"id":..., "state":0}.
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("id", scenesBean.getId());
                    jsonObject.put("state", scenesBean.getState());
                    String jsonData = new Gson().toJson(jsonObject);
                    LogUtil.i("DEV-CAMERA-IOT", "setStateAction==》" + jsonData);
                    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonData);
                    modifyStatePresenter.setStateAction(body);
                    break;
            }
        });
    }

    @Override
    protected void initData() {
        LogUtil.i(TAG, "== DeviceLinkageFragment initData ==");
        iotGetLinkScenesListPresenter = new IotGetLinkScenesListPresenter(this);
        modifyStatePresenter = new ModifyStatePresenterImpl(this);
    }

    @Override
    protected void initLoadDate() {
        LogUtil.i(TAG, "== DeviceLinkageFragment initLoadDate ==");
        swipeRefreshLayout.setRefreshing(true);
        iotGetLinkScenesListPresenter.GetLinkScenesList();
    }

    @Override
    protected void onViewResume() {
        LogUtil.i(TAG, "== DeviceLinkageFragment onViewResume ==");
    }

    @Override
    public void onRefresh() {
        iotGetLinkScenesListPresenter.GetLinkScenesList();
    }

    @Override
    public void onClick(View view) {
        if (Constants.ISCLICK) {
            Constants.ISCLICK = false;
            startActivity(new Intent(getActivity(), LinkAddSceneActivity.class));
        }
    }

    @Override
    public void linkScenesSuccess(LinkScenesListBean bean) {
        try {
            swipeRefreshLayout.setRefreshing(false);
            // Only code 2000 updates the list; a null bean or any other code leaves the current
            // rows in place, and the spinner is already stopped.
            if (bean != null && bean.getCode() == 2000) {
                List<LinkScenesListBean.ScenesBean> scenes = bean.getScenes();
                if (scenes == null || scenes.size() == 0) {
                    // Clearing the data and installing the empty view together shows the
                    // placeholder in place of stale rows.
                    linkScenesAdapter.setNewData(null);
                    linkScenesAdapter.setEmptyView(emptyView);
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    linkScenesAdapter.setNewData(scenes);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void linkScenesFail(String errorMsg) {
        try {
            swipeRefreshLayout.setRefreshing(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onModifyStateSuccess(BaseBean bean) {
        // The success callback shows the server message only when the code is not 2000; a failure
        // reports its error text the same way.
        if (bean != null && bean.getCode() != 2000)
            ToastUtils.MyToastCenter(bean.getMsg());
    }

    @Override
    public void onModifyStateFail(String errorMsg) {
        ToastUtils.MyToastCenter(errorMsg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both presenters release their reference to this view when the fragment is destroyed.
        if (modifyStatePresenter != null) {
            modifyStatePresenter.unAttachView();
        }
        if (iotGetLinkScenesListPresenter != null)
            iotGetLinkScenesListPresenter.onDestory();
    }
}

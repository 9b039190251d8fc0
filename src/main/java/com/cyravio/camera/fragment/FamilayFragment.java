/*
 * Manages the face-recognition family library: it shows the persons of the first face group in a
 * four-column grid and lets the user create that group and then add or edit persons. Loading is a
 * chain. initLoadDate and pull-to-refresh first request the usable face quantity, and either
 * result of that request then calls getFaceGroupList(null, 3). The group-list callbacks stop all
 * three progress indicators (refresh spinner, indicator view, loading dialog) and refill
 * personList. EventBus events reload the group list after a face upload and switch between the
 * face layout and the unsupported-device layout based on Constants.Face_Recognition_Support_State.
 * newInstance caches one static instance, which onDestroy clears, and Constants.ISCLICK blocks
 * repeated launches until onStop.
 */
package com.cyravio.camera.fragment;

import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cyravio.camera.R;
import com.cyravio.camera.activity.family.FamilayEditPersonActivity;
import com.cyravio.camera.activity.family.RegisterPersonActivity;
import com.cyravio.camera.activity.personal.ShopWebActivity;
import com.cyravio.camera.adapter.FamilayFrgAdapter;
import com.cyravio.camera.base.BaseFragment;
import com.cyravio.camera.bean.face.CreateFaceBean;
import com.cyravio.camera.bean.face.FaceGroupsBean;
import com.cyravio.camera.bean.face.PersonsBean;
import com.cyravio.camera.event.FaceRecognitionStateEvent;
import com.cyravio.camera.event.FaceUploadEvent;
import com.cyravio.camera.presenter.FaceCreateGroupHelper;
import com.cyravio.camera.presenter.FaceGetGroupHelper;
import com.cyravio.camera.presenter.FaceGetQuantityHelper;
import com.cyravio.camera.presenter.viewinface.FaceCreateGroupView;
import com.cyravio.camera.presenter.viewinface.FaceGetGroupView;
import com.cyravio.camera.presenter.viewinface.FaceGetQuantityView;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.LogUtil;
import com.cyravio.camera.utils.ToastUtils;
import com.cyravio.camera.views.LoadingDialog;
import com.cyravio.camera.views.SuppertFaceDevDlg;
import com.cyravio.camera.widget.RuleAlertDialog;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FamilayFragment extends BaseFragment implements FaceGetGroupView, SwipeRefreshLayout.OnRefreshListener, FamilayFrgAdapter.OnClickPersonListener, FaceCreateGroupView, FaceGetQuantityView, View.OnClickListener {
    private String TAG = FamilayFragment.class.getSimpleName();
    private FaceGetGroupHelper faceHelper;
    private RecyclerView recycler;
    private TextView tvFamilyNum;
    private List<PersonsBean> personList = new ArrayList<>();
    FamilayFrgAdapter mAdapter;
    private SwipeRefreshLayout refreshLay;
    private LoadingDialog loadingDialog;
    private FaceCreateGroupHelper groupHelper;

    private TextView tvWhatSuupert;
    private SuppertFaceDevDlg suppertFaceDevDlg;
    /**
     * Cached instance that newInstance returns; onDestroy sets it to null so the next call creates
     * a new fragment.
     */
    private static FamilayFragment INSTANCE;
    private AVLoadingIndicatorView aloadView;

    private LinearLayout llFaceLay;
    private RelativeLayout rlEnjiyLay;
    private ImageView ivEnjiyClose;
    private RelativeLayout rlNoSuppertFace;

    public static FamilayFragment newInstance() {
        if (INSTANCE == null) {
            INSTANCE = new FamilayFragment();
        }
        return INSTANCE;
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.frament_familay;
    }

    @Override
    protected void initView() {
        LogUtil.i(TAG, "==initView FamilayFragment==");
        tvFamilyNum = thisView.findViewById(R.id.tv_family_num);
        refreshLay = thisView.findViewById(R.id.refreshLay);
        rlNoSuppertFace = thisView.findViewById(R.id.rl_no_suppert_face);
        tvWhatSuupert = thisView.findViewById(R.id.tv_what_suupert);
        rlEnjiyLay = thisView.findViewById(R.id.rl_enjiy_lay);
        ivEnjiyClose = thisView.findViewById(R.id.iv_enjiy_close);
        llFaceLay = thisView.findViewById(R.id.ll_face_lay);
        refreshLay.setColorSchemeResources(R.color.style_blue_2_color, R.color.style_blue_1_color);
        refreshLay.setProgressBackgroundColorSchemeColor(ContextCompat.getColor(getContext(), R.color.style_dark_background_color_dark));
        refreshLay.setOnRefreshListener(this);
        recycler = thisView.findViewById(R.id.recycler);

        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        recycler.setLayoutManager(layoutManager);
        // personList is the same list object handed to upData later, so it is cleared and refilled
        // in place rather than replaced.
        mAdapter = new FamilayFrgAdapter(getContext(), personList, R.layout.familay_person_item);
        mAdapter.setOnClickPersonListener(this);
        recycler.setAdapter(mAdapter);
        mAdapter.openLoadAnimation(false);
        loadingDialog = new LoadingDialog(getContext()).setLoadingAVColor(R.color.style_blue_2_color).setTimeOut(15 * 1000);
        tvFamilyNum.setText(getClickableSpan());
        // Without LinkMovementMethod the ClickableSpan built by getClickableSpan would never
        // receive taps.
        tvFamilyNum.setMovementMethod(LinkMovementMethod.getInstance());
        aloadView = thisView.findViewById(R.id.av_load);
        aloadView.setIndicator("BallBeatIndicator");
        aloadView.setIndicatorColor(ContextCompat.getColor(getActivity(), R.color.style_blue_2_color));
        suppertFaceDevDlg = new SuppertFaceDevDlg(getContext());
        ivEnjiyClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rlEnjiyLay.setVisibility(View.GONE);
            }
        });
        // 1 shows the face layout and -1 shows the unsupported-device notice; any other value
        // leaves both layouts as inflated. FaceRecognitionStateChanged applies the same rule when
        // the state changes later.
        if (Constants.Face_Recognition_Support_State == 1) {
            rlNoSuppertFace.setVisibility(View.GONE);
            llFaceLay.setVisibility(View.VISIBLE);
        } else if (Constants.Face_Recognition_Support_State == -1) {
            rlNoSuppertFace.setVisibility(View.VISIBLE);
            llFaceLay.setVisibility(View.GONE);
        }
    }

    /**
     * The text is the "free add" string formatted with Constants.MaxFamilaySize, followed by the
     * "which devices support face" string. The span range runs from where that suffix is found to
     * the end, so only the suffix is underlined, coloured blue and opens the supported-device
     * dialog.
     */
    private SpannableString getClickableSpan() {

        String s = String.format(getString(R.string.free_add_3_familay), Constants.MaxFamilaySize) + getString(R.string.what_device_supports_face);

        int start = s.indexOf(getString(R.string.what_device_supports_face));
        int end = s.length();
        SpannableString spannableString3 = new SpannableString(s);
        spannableString3.setSpan(new UnderlineSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString3.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (suppertFaceDevDlg != null && !suppertFaceDevDlg.isShowing()) {
                    suppertFaceDevDlg.show();
                }
            }
        }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString3.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.style_blue_2_color)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString3;
    }


    @Override
    protected void initListeners() {
        LogUtil.i(TAG, "== Fragment initListeners ==");
        faceHelper = new FaceGetGroupHelper(this);
        groupHelper = new FaceCreateGroupHelper(this);
        // Registered here and unregistered in onDestroy, so the two subscriber methods below
        // receive events for the fragment's whole lifetime.
        EventBus.getDefault().register(this);
        tvWhatSuupert.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        LogUtil.i(TAG, "== Fragment initData ==");
    }

    @Override
    protected void initLoadDate() {

        LogUtil.i(TAG, "== Fragment initLoadDate ==");
        aloadView.show();
        // Only the quantity request starts here; its success or failure callback fetches the group
        // list, which is what hides aloadView.
        FaceGetQuantityHelper.getUsableFaceQuantity(this);
    }

    @Override
    public void onRefresh() {
        FaceGetQuantityHelper.getUsableFaceQuantity(this);
    }


    @Override
    protected void onViewResume() {
        LogUtil.i(TAG, "== Fragment onViewResume ==");

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the cache before releasing the helpers keeps a destroyed fragment from being
        // handed out again.
        INSTANCE = null;
        if (faceHelper != null) {
            faceHelper.onDestory();
        }
        if (groupHelper != null) {
            groupHelper.onDestory();
        }
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void faceInfoAlreadyUpdated(FaceUploadEvent event) {
        // The null check skips the reload if an upload event arrives before initListeners has
        // created the helper.
        if (faceHelper != null) {
            loadingDialog.show();
            faceHelper.getFaceGroupList(null, 3);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void FaceRecognitionStateChanged(FaceRecognitionStateEvent event) {
        if (Constants.Face_Recognition_Support_State == 1) {
            rlNoSuppertFace.setVisibility(View.GONE);
            llFaceLay.setVisibility(View.VISIBLE);
        } else if (Constants.Face_Recognition_Support_State == -1) {
            rlNoSuppertFace.setVisibility(View.VISIBLE);
            llFaceLay.setVisibility(View.GONE);
        }
    }

    @Override
    public void onGetFaceGroupSuc(FaceGroupsBean bean) {
        if (refreshLay.isRefreshing()) {
            refreshLay.setRefreshing(false);
        }
        if (aloadView != null) {
            aloadView.hide();
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

        // Only the first group's persons are shown. When there are no groups, the adapter gets a
        // null group id and an empty list.
        personList.clear();
        if (bean.getGroups() == null || bean.getGroups().size() == 0) {
            mAdapter.upData(null, personList);
        } else {
            personList.addAll(bean.getGroups().get(0).getPersons());
            mAdapter.upData(bean.getGroups().get(0).getGroup_id(), personList);
        }

    }

    @Override
    public void onGetFaceGroupFailed(String errorMsg) {
        if (refreshLay.isRefreshing()) {
            refreshLay.setRefreshing(false);
        }
        if (aloadView != null) {
            aloadView.hide();
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void OnAddGroupClick() {
        // The dialog cannot be dismissed by back or an outside tap. OK shows the loading dialog
        // and creates the group, passing the my_family string for both arguments, and the result
        // arrives in onnCreateFaceSuc or onCreateFaceGroupFailed.
        RuleAlertDialog dialog = new RuleAlertDialog(getContext()).builder()
                .setCancelable(false)
                .setTitle(getString(R.string.tip_title))
                .setMsg(getString(R.string.welcome_use_face_recognition_library))
                .setPositiveButton(getString(R.string.label_ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        loadingDialog.show();
                        groupHelper.createFaceGroup(getString(R.string.my_family), getString(R.string.my_family));
                    }
                })
                .setNegativeButton(getString(R.string.label_cancel), null)
                .setNegativeBtnColor(ContextCompat.getColor(getContext(), R.color.style_gray_1_text_color));
        dialog.show();

    }

    @Override
    public void OnPersonClick(String groupId, PersonsBean bean) {
        Intent editIntent = new Intent(getContext(), FamilayEditPersonActivity.class);
        editIntent.putExtra("person", bean);
        editIntent.putExtra("groupId", groupId);
        // onActivityResult reacts only to 3000, so returning from the edit screen with request
        // code 2000 triggers nothing there.
        startActivityForResult(editIntent, 2000);
    }

    @Override
    public void OnAddPersonClick(String groupId) {
        // This follows the same one-launch-per-tap-sequence guard as the other launches; onStop
        // re-enables it.
        if (Constants.ISCLICK) {
            Constants.ISCLICK = false;
            Intent intent = new Intent(getContext(), RegisterPersonActivity.class);
            intent.putExtra("groupId", groupId);
            startActivity(intent);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Constants.ISCLICK = true;
    }

    @Override
    public void OnExpPersonClick() {
        Intent intent = new Intent(getContext(), ShopWebActivity.class);
        intent.putExtra("deviceId", "");
        intent.putExtra("serviceType", 3);
        // Request code 3000 makes onActivityResult refresh the quantity and the group list on
        // return, whatever the result code.
        startActivityForResult(intent, 3000);
    }

    @Override
    public void onCreateFaceGroupFailed(String errorCode) {
        loadingDialog.dismiss();

        // Error code "5002" means the user already has a face library; a null code or any other
        // code shows the generic network message.
        if (errorCode != null && "5002".equals(errorCode)) {
            ToastUtils.MyToastBottom(getString(R.string.tv_this_user_had_face_library));
        } else {
            ToastUtils.MyToastBottom(getString(R.string.net_err_and_try));

        }
    }

    @Override
    public void onnCreateFaceSuc(CreateFaceBean bean) {
        // When the flag is already false, nothing in this block runs, and that includes dismissing
        // the loading dialog.
        if (Constants.ISCLICK) {
            Constants.ISCLICK = false;
            personList.clear();
            // The adapter gets the new group id with an empty list before the registration screen
            // opens with request code 1000, which onActivityResult does not handle.
            mAdapter.upData(bean.getGroup_id(), personList);
            loadingDialog.dismiss();
            Intent intent = new Intent(getContext(), RegisterPersonActivity.class);
            intent.putExtra("groupId", bean.getGroup_id());
            startActivityForResult(intent, 1000);
        }
    }

    @Override
    public void onGetFaceQuantityFailed(String errorMsg) {
        // A failed quantity request still loads the group list, so the grid is filled and the
        // progress indicators stop.
        if (faceHelper != null) {
            faceHelper.getFaceGroupList(null, 3);
        }
    }

    @Override
    public void onGetFaceQuantitySuc(int data) {
        // getClickableSpan calls getString and getContext, which require the fragment to be
        // attached, so the text is rebuilt only while an activity is present.
        if (getActivity() != null) {
            tvFamilyNum.setText(getClickableSpan());
            tvFamilyNum.setMovementMethod(LinkMovementMethod.getInstance());

        }
        if (faceHelper != null) {
            faceHelper.getFaceGroupList(null, 3);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the return from the screen opened by OnExpPersonClick refreshes. Codes 1000 and
        // 2000 are ignored here.
        if (requestCode == 3000) {
            onRefresh();
        }
    }

    @Override
    public void onClick(View view) {
        // The only view with this listener is tvWhatSuupert; the isShowing check keeps a second
        // tap from showing the dialog again while it is already open.
        if (suppertFaceDevDlg != null && !suppertFaceDevDlg.isShowing()) {
            suppertFaceDevDlg.show();
        }
    }
}

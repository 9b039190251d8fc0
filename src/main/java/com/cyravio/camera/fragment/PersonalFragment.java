/*
 * Drives the personal-center screen: a swipe-to-refresh header with the user's avatar and
 * nickname, plus a set of entries that each open another activity. Profile data comes either from
 * cached values (Constants.infoImageUrl and SharedPreferences keys prefixed with
 * Constants.USER_ID) or from UserInfoHelper, which reports back through onSucc or onInfoError.
 * onSucc writes nickname, email and phone back to the same preferences so the cached path can
 * reuse them. Navigation is debounced by the shared static flag Constants.ISCLICK, which click
 * handlers clear before starting an activity and onStop sets again. Edits made in the profile
 * activity return through onActivityResult with request code 100.
 */
package com.cyravio.camera.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cyravio.camera.AppConfig;
import com.cyravio.camera.R;
import com.cyravio.camera.activity.adddev.DevHelpActivity;
import com.cyravio.camera.activity.personal.AboutActivity;
import com.cyravio.camera.activity.personal.AlbumActivity;
import com.cyravio.camera.activity.personal.GeneralSettingsActivity;
import com.cyravio.camera.activity.personal.InfoActivity;
import com.cyravio.camera.activity.personal.MyShareActivity;
import com.cyravio.camera.activity.personal.QuickCallActivity;
import com.cyravio.camera.activity.personal.SeverNoticeActivity;
import com.cyravio.camera.activity.personal.ShopWebActivity;
import com.cyravio.camera.activity.personal.TimeVideoActivity;
import com.cyravio.camera.activity.personal.ToolsActivity;
import com.cyravio.camera.base.BaseFragment;
import com.cyravio.camera.bean.UserInfoBean;
import com.cyravio.camera.presenter.PointFirmHelper;
import com.cyravio.camera.presenter.UserInfoHelper;
import com.cyravio.camera.presenter.viewinface.UserInfoView;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.GlideUtil;
import com.cyravio.camera.utils.LogUtil;
import com.cyravio.camera.utils.SharedPreferUtils;
import com.cyravio.camera.utils.ToastUtils;
import com.cyravio.camera.views.SettingItemViewPic;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 个人中心的页面
 */
public class PersonalFragment extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, UserInfoView {
    private String TAG = "PersonalFragment";

    /**
     * Single shared instance handed out by newInstance; onDestroy clears it so the next call
     * builds a fresh fragment.
     */
    private static PersonalFragment instance;
    private SwipeRefreshLayout swipeRefreshLayout;
    private CircleImageView headImage;
    private TextView infoname;
    private RelativeLayout rlTop;
    private TextView infoPic;
    private TextView infoTime;
    private TextView infoShare;
    private TextView infoHelp;
    private SettingItemViewPic stValue;
    private SettingItemViewPic seTool;
    private SettingItemViewPic seCall;
    private SettingItemViewPic seSeting;
    private SettingItemViewPic seAbout;
    private ImageView ivHelp;
    private SettingItemViewPic setNotice;
    /**
     * Created in initListeners; the shop click creates it again if it is still null.
     */
    PointFirmHelper pointFirmHelper;
    /**
     * Profile values passed to InfoActivity as extras; they stay empty until the cached branch of
     * initLoadDate or onSucc fills them.
     */
    String nickname = "", mEmail = "", ImageUrl = "";

    /**
     * 获取 update 用户接口的 用户信息
     */
    private UserInfoHelper userInfoHelper;

    /**
     * Lazily creates the fragment once and returns the same object on every later call until
     * onDestroy resets the static field.
     */
    public static PersonalFragment newInstance() {
        if (instance == null) {
            instance = new PersonalFragment();
        }
        return instance;
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.fragment_personal;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtil.i("NewInfoFragment", "onDestroyView");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.i("NewInfoFragment", "onDestroy");
        // Lets the helper release what it holds; skipped when initListeners never created it.
        if (userInfoHelper != null) {
            userInfoHelper.onDestory();
        }
        // Dropping the static reference makes newInstance create a new fragment instead of
        // returning a destroyed one.
        instance = null;
    }

    @Override
    protected void initView() {
        LogUtil.i("NewInfoFragment", "== initView PersonalFragment ==");
        swipeRefreshLayout = thisView.findViewById(R.id.me_swipe);
        headImage = thisView.findViewById(R.id.head_image);
        infoname = thisView.findViewById(R.id.infoname);
        rlTop = thisView.findViewById(R.id.me_rl);
        infoPic = thisView.findViewById(R.id.info_pic);
        infoTime = thisView.findViewById(R.id.me_time);
        infoShare = thisView.findViewById(R.id.me_share);
        infoHelp = thisView.findViewById(R.id.me_help);
        stValue = thisView.findViewById(R.id.shop_center);
        seTool = thisView.findViewById(R.id.me_tool);
        seCall = thisView.findViewById(R.id.me_call);
        seSeting = thisView.findViewById(R.id.info_set);
        seAbout = thisView.findViewById(R.id.info_about);
        ivHelp = thisView.findViewById(R.id.me_helps);
        setNotice = thisView.findViewById(R.id.info_notice);

        // The timed-video entry stays visible only when AppConfig.P2 or AppConfig.W1 is true;
        // otherwise it is removed from the layout.
        if (!AppConfig.P2 && !AppConfig.W1){
            infoTime.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListeners() {
        swipeRefreshLayout.setOnRefreshListener(this);
        rlTop.setOnClickListener(this);
        infoPic.setOnClickListener(this);
        infoTime.setOnClickListener(this);
        infoShare.setOnClickListener(this);
        infoHelp.setOnClickListener(this);
        stValue.setOnClickListener(this);
        seTool.setOnClickListener(this);
        seCall.setOnClickListener(this);
        seSeting.setOnClickListener(this);
        seAbout.setOnClickListener(this);
        ivHelp.setOnClickListener(this);
        setNotice.setOnClickListener(this);

        // The fragment itself is the UserInfoView, so fetch results arrive in onSucc or
        // onInfoError.
        userInfoHelper = new UserInfoHelper(PersonalFragment.this);

        pointFirmHelper = new PointFirmHelper();
    }

    @Override
    protected void initData() {
        LogUtil.i("NewInfoFragment", "== initData() PersonalFragment ==");
        swipeRefreshLayout.setColorSchemeResources(R.color.style_blue_2_color, R.color.style_blue_1_color);
        swipeRefreshLayout.setProgressBackgroundColorSchemeColor(ContextCompat.getColor(getContext(),
                R.color.style_dark_background_color_dark));
    }

    @Override
    protected void initLoadDate() {
        LogUtil.i("NewInfoFragment", "== initLoadDate() ==");
        // The avatar is shown from the cached URL first; whether that URL is empty decides if the
        // profile must be fetched.
        GlideUtil.getInstance().loadHeadView(getContext(), headImage, Constants.infoImageUrl);
        if (TextUtils.isEmpty(Constants.infoImageUrl)) {
            // Asynchronous fetch whose result is applied in onSucc; it uses userInfoHelper without
            // a null check, so initListeners must have run first.
            userInfoHelper.getUserInfo();
        } else {
            // Cached values are stored per user under USER_ID plus a suffix, e.g. a USER_ID of 42
            // reads key "42nickname", falling back to Constants.userName when absent.
            nickname = (String) SharedPreferUtils.read("Info_Login", Constants.USER_ID + "nickname", Constants.userName);
            ImageUrl = Constants.infoImageUrl;
            mEmail = (String) SharedPreferUtils.read("Info_Login", Constants.USER_ID + "email", "");
            infoname.setText(nickname);
        }
    }

    @Override
    protected void onViewResume() {
        LogUtil.i("NewInfoFragment", "== onViewResume() PersonalFragment ==");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.me_rl:
                // ISCLICK is a shared debounce flag: clearing it makes further taps on any entry
                // do nothing until onStop sets it back, so a double tap starts only one activity.
                if (Constants.ISCLICK) {
                    Constants.ISCLICK = false;
                    Intent intent = new Intent(getActivity(), InfoActivity.class);
                    intent.putExtra("imageurl", ImageUrl);
                    intent.putExtra("nickname", nickname);
                    intent.putExtra("email", mEmail);
                    // Request code 100 is matched in onActivityResult to pick up avatar or
                    // nickname edits.
                    startActivityForResult(intent, 100);
                }
                break;
            case R.id.info_pic:
                goNextActivity(AlbumActivity.class);
                break;
            case R.id.me_time: //定时视频
                goNextActivity(TimeVideoActivity.class);
                break;
            case R.id.shop_center://商城
                if (Constants.ISCLICK) {
                    Constants.ISCLICK = false;
                    Intent intents = new Intent(getActivity(), ShopWebActivity.class);
                    intents.putExtra("serviceType ", 0);
                    if (pointFirmHelper == null) {
                        pointFirmHelper = new PointFirmHelper();
                    }
                    // Records a point event through PointFirmHelper before opening the shop page.
                    pointFirmHelper.setPointSeverData(null, 3, 6, 7);
                    startActivity(intents);
                }
                break;

            case R.id.me_share:
                goNextActivity(MyShareActivity.class);
                break;
            case R.id.me_tool:
                goNextActivity(ToolsActivity.class);
                break;
            case R.id.me_help://使用帮助
            // Both help views open the same activity.
            case R.id.me_helps:
                goNextActivity(DevHelpActivity.class);
                break;
            case R.id.info_set: //设置
                goNextActivity(GeneralSettingsActivity.class);
                break;
            case R.id.me_call:
                goNextActivity(QuickCallActivity.class);
                break;
            case R.id.info_about:
                goNextActivity(AboutActivity.class);
                break;
            case R.id.info_notice:
                goNextActivity(SeverNoticeActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * Shared launcher for entries that need no extras; applies the same ISCLICK debounce as the
     * profile and shop cases.
     */
    private void goNextActivity(Class activityClass) {
        if (Constants.ISCLICK) {
            Constants.ISCLICK = false;
            startActivity(new Intent(getActivity(), activityClass));
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Re-arms the debounce once the launched activity covers this fragment, so taps work again
        // on return.
        Constants.ISCLICK = true;
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 2000 means the avatar changed and 20 means the nickname changed, both only for
        // request 100 started from the profile header.
        if (requestCode == 100 && resultCode == 2000) {//头像更改
            getHeadImg();
        }
        if (requestCode == 100 && resultCode == 20) {//昵称更改
            // The new nickname comes from the "updateName" extra of the returned intent.
            updateNickName(data.getStringExtra("updateName"));
        }
    }


    /**
     * 头像更改
     */
    public void getHeadImg() {
        // ImageUrl, later passed to InfoActivity, is read under the USER_ID-prefixed key, while
        // the displayed image is loaded from the URL stored under the userName-prefixed key.
        ImageUrl = (String) SharedPreferUtils.read("Info_Login", Constants.USER_ID + "head_image", "");
        LogUtil.i("InfoFragment", "本地获取" + ImageUrl);
        String url = (String) SharedPreferUtils.read("Info_Login", Constants.userName + "head_image", "");
        GlideUtil.getInstance().loadHeadView(getContext(), headImage, url);

    }

    /**
     * 昵称更改
     */
    public void updateNickName(String name) {
        infoname.setText(name);
        nickname = name;
        // Persisting under the USER_ID key lets the cached branch of initLoadDate show the new
        // name next time.
        SharedPreferUtils.write("Info_Login", Constants.USER_ID + "nickname", nickname);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRefresh() {
        // Covers a refresh arriving before initListeners created the helper.
        if (userInfoHelper == null) {
            userInfoHelper = new UserInfoHelper(this);
        }
        userInfoHelper.getUserInfo();
    }

    @Override
    public void onSucc(UserInfoBean userInfoBean) {
        // The callback may arrive after the fragment has left its activity; then every update is
        // skipped, including stopping the refresh spinner.
        if (userInfoBean != null && getActivity() != null) {
            UserInfoBean.UserBean userBean = userInfoBean.getUser();
            //用户昵称
            if (userBean != null && userBean.getNickname() != null) {
                nickname = userBean.getNickname();
                infoname.setText(nickname);
                SharedPreferUtils.write("Info_Login", Constants.USER_ID + "nickname", nickname);
            } else {
                // A missing nickname falls back to the login name, which is not written to
                // preferences.
                infoname.setText(Constants.userName);
            }
            //用户邮箱
            if (userBean != null && userBean.getEmail() != null) {
                mEmail = userBean.getEmail();
                SharedPreferUtils.write("Info_Login", Constants.USER_ID + "email", userBean.getEmail());
            }
            //电话
            if (userBean != null && userBean.getPhone() != null) {
                SharedPreferUtils.write("Info_Login", Constants.USER_ID + "phone", userBean.getPhone());
            }
            //用户头像
            if (userBean != null && userBean.getAvatar() != null) {
                // The avatar URL is kept only in memory here, while nickname, email and phone are
                // also persisted.
                ImageUrl = userBean.getAvatar();
                LogUtil.d("hjzhjz", "Constants.infoImageUrl  PersonalFragment .... ImageUrl ==>"+ImageUrl);
                GlideUtil.getInstance().loadHeadView(getContext(), headImage, ImageUrl);
            }
            // Stops the spinner only when a refresh gesture started it; a fetch started by
            // initLoadDate leaves it untouched.
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    @Override
    public void onInfoError(String code) {
        // Errors end the refresh animation and show a generic network toast.
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        ToastUtils.MyToast(getString(R.string.net_err));
    }
}

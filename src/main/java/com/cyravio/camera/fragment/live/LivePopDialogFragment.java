/*
 * Builds a bottom quick-settings dialog for one camera and shows each setting button only once the
 * device reports that setting. onCreateView reads the DevicesBean from the arguments. Based on the
 * device's abilities, it either sends raw JSON-RPC requests through MNJni on a worker pool or
 * starts a config manager. Replies come back through OnEtsTunnel/refreshUi and the static callback
 * classes, which store device state in this fragment's fields and reveal the buttons. Click
 * handlers then read those fields to build toggling set requests, mostly dismissing the dialog
 * first. Tunnel replies are received from registration in onCreate until onStop, and the managers
 * are released in onDestroy.
 */
package com.cyravio.camera.fragment.live;

import MNSDK.MNEtsTtunelProcessor;
import MNSDK.MNJni;
import MNSDK.inface.IMNEtsTunnelFace;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dev.config.AlartModeManager;
import com.dev.config.DevSetInterface;
import com.dev.config.HumenShapeBoxManager;
import com.dev.config.LightCompensationManager;
import com.dev.config.LightSwithManager;
import com.dev.config.VideoInfoManager;
import com.dev.config.bean.AlartBean;
import com.dev.config.bean.DevSetBaseBean;
import com.dev.config.bean.DevSetMoreBaseBean;
import com.dev.config.bean.HumenShapeBoxBean;
import com.dev.config.bean.LightCompensationBean;
import com.dev.config.bean.LightSwithBean;
import com.dev.config.bean.VideoOptionsBean;
import com.dev.config.bean.VideoOptionsNvrBean;
import com.google.gson.Gson;
import com.prilalix.player.tools.AbilityTools;
import com.prilalix.player.tools.AbilityToolsByType;
import com.cyravio.camera.R;
import com.cyravio.camera.activity.devconfiguration.DevAlartModeActivity;
import com.cyravio.camera.base.DevicesBean;
import com.cyravio.camera.bean.InstallNewSdkBean;
import com.cyravio.camera.bean.SetVideoInOptBean;
import com.cyravio.camera.dialog.EyeModelDialog;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.LogUtil;
import com.cyravio.camera.utils.ToastUtils;
import com.wang.avi.AVLoadingIndicatorView;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 直播间快捷弹窗
 */
public class LivePopDialogFragment extends DialogFragment implements IMNEtsTunnelFace, DevSetInterface.LightSwithConfigCallBack {
    /**
     * Buttons bound in onCreateView. In this code each is made VISIBLE only by a reply handler,
     * except devMoreSet, which the 4G check can also show.
     */
    TextView eye1, light, backlight, devInstallTip, devMoreSet, devHumenBox;
    /**
     * Copied from the arguments. Type 10 reads and writes image orientation and day/night mode
     * through VideoInfoManager instead of the raw setConfig strings used by other devices.
     */
    int devType;
    AVLoadingIndicatorView avLoadingIndicatorView;
    private LightSwithManager lightSwithManager;
    private AlartModeManager alartModeManager;
    private LightCompensationManager lightCompensationManager;
    private VideoInfoManager videoInfoManager;
    private HumenShapeBoxManager humenManager;
    private DevicesBean devicesBean;
    /**
     * DayNightColor from the VideoInOptions reply. The install button resends it unchanged when it
     * flips the image, so the day/night mode is kept.
     */
    private int dayNight;
    /**
     * lightType is forwarded to DevAlartModeActivity. lightSensitive is kept so the backlight
     * toggle resends the current sensitivity with only the enable flag changed.
     */
    int lightType, brightness, colorTemp, lightSensitive;
    /**
     * table1 holds the flip flag and mirror the mirror flag from VideoInfoCallBack. lightEnable is
     * the current backlight-compensation state. definitionAlert and tableChepai come from the 617
     * and 616 replies.
     */
    boolean lightEnable, forceLightEnable, table1, definitionAlert, tableChepai, mirror;
    /**
     * Request 300 reads only DayNightColor. The reply's params.table is copied into eyeTip by
     * OnEtsTunnel or refreshUi.
     */
    String getDayNightColor = "{\"id\":300,\"method\":\"configManager.getConfig\",\"params\":{\"channel\":0,\"name\":\"VideoInOptions[0].DayNightColor\"}}";
    EyeModelDialog eyeModelDialog;
    /**
     * Current night-vision mode, -1 until a reply sets 0, 1 or 3. While it is still -1,
     * onDialogEyeClick preselects no option.
     */
    int eyeTip = -1;
    /*判断是否设备是否具有白光能力*/
    private String getWState = "{\"id\":612,\"method\":\"magicBox.getProductDefinition\",\"params\":{\"name\":\"WhiteLight\"}}";
    /*是否支持车牌模式*/
    private String getWChePai = "{\"id\":616,\"method\":\"magicBox.getProductDefinition\",\"params\":{\"name\":\"SupportPlateMode\"}}";
    /*是否支持报警模式*/
    private String getAlertMode = "{\"id\":617,\"method\":\"magicBox.getProductDefinition\",\"params\":{\"name\":\"SupportAlertMode\"}}";
    /*获取新的安装方式*/
    private String getAddress = "{\"id\":410,\"method\":\"configManager.getConfig\",\"params\":{\"channel\":0,\"name\":\"VideoInOptions[0]\"}}";
    /**
     * Comma-joined request objects placed inside the params array of a system.multicall. For
     * example, 300 then 410 gives "[ {...id 300...},{...id 410...}]", and OnEtsTunnel splits the
     * reply array back by each element's id.
     */
    private String sdkCmds = "";
    /**
     * Runs MNJni tunnel requests off the main thread. Their replies arrive later through
     * OnEtsTunnel, not as return values.
     */
    ExecutorService cachedThreadPool = Executors.newCachedThreadPool();
    /**
     * Each callback holds the fragment only through a WeakReference, so a late reply does not keep
     * a finished fragment alive and is simply dropped once it has been collected.
     */
    AlartModeCallBack alartModeCallBack = new AlartModeCallBack(this);
    private VideoInfoCallBack videoInfoCallBack = new VideoInfoCallBack(this);
    private LightCompenCallBack lightCompenCallBack = new LightCompenCallBack(this);
    /**
     * Stays null when the host does not implement NoticeDialogListener; the more-settings button
     * then does nothing.
     */
    NoticeDialogListener mListener;
    private HumenShapeCallback humenShapeCallback = new HumenShapeCallback(this);
    /**
     * Set by HumenShapeCallback from the last read. The human-box button sends the opposite value.
     */
    boolean isHumenOpen = false;

    public LivePopDialogFragment() {
    }

    /**
     * Stores the bean together with its type and serial as separate extras. onCreateView reads all
     * three back, and devSn is then captured by the lambdas that send requests.
     */
    public static LivePopDialogFragment newInstance(DevicesBean devicesBean) {
        LivePopDialogFragment fragment = new LivePopDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("devicesBean", devicesBean);//对象
        args.putInt("devType", devicesBean.getType());
        args.putString("devSn", devicesBean.getSn());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // 宿主Activity实现了NoticeDialogListener接口时才会收到回调
        try {
            // The cast throws ClassCastException when the host does not implement the interface.
            // That exception is caught and only printed, leaving mListener null.
            mListener = (NoticeDialogListener) activity;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here, before onCreateView sends the 300/410 multicall, means the processor
        // already knows this fragment when that reply arrives. Unregistering happens in onStop, so
        // replies after the dialog stops are not handled.
        MNEtsTtunelProcessor.getInstance().register(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        //设置dialog显示底部，且全屏显示
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // Bottom gravity with MATCH_PARENT width and WRAP_CONTENT height lays the dialog out
            // as a full-width sheet on the bottom edge. This is applied in onStart, by which time
            // the dialog's window exists.
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//这句是为了消除dialog的白边
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //去掉标题栏
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_bottom, container, false);
        avLoadingIndicatorView = view.findViewById(R.id.av_load_view);
        eye1 = view.findViewById(R.id.dev_eye);
        light = view.findViewById(R.id.dev_light);
        backlight = view.findViewById(R.id.dev_backlight);
        TextView btnBack = view.findViewById(R.id.dev_dialog_cancel);
        devInstallTip = view.findViewById(R.id.dev_install_tip);
        devMoreSet = view.findViewById(R.id.dev_install_set);
        devHumenBox = view.findViewById(R.id.dev_install_humenbox);
        // The spinner runs until the first reply handler or the 4G check hides it. onStop also
        // hides it.
        avLoadingIndicatorView.setIndicator("BallBeatIndicator");
        avLoadingIndicatorView.setIndicatorColor(ContextCompat.getColor(getContext(), R.color.style_blue_2_color));
        avLoadingIndicatorView.show();
        Bundle bundle = getArguments();
        // Without arguments no request is sent, devicesBean stays null and the device-dependent
        // buttons keep their layout state.
        if (bundle != null) {
            devicesBean = (DevicesBean) bundle.getSerializable("devicesBean");
            devType = bundle.getInt("devType");
            String devSn = bundle.getString("devSn");

            // Night-vision devices hide the light and backlight buttons and read DayNightColor
            // (300) and VideoInOptions (410) in one system.multicall with id 20001. A later
            // ability check can still show light or backlight again when its callback fires.
            if (AbilityToolsByType.isSupportNightVisionMode(devicesBean)) {
                light.setVisibility(View.GONE);
                backlight.setVisibility(View.GONE);
                cachedThreadPool.execute(() -> {
                    sdkCmds = getDayNightColor + "," + getAddress;
                    MNJni.RequestWithMsgTunnel(devSn,
                            "{\"id\":20001,\"method\":\"system.multicall\",\"params\":[ " + sdkCmds + "]}");
                });

            }

            // Each supported feature gets its own manager, whose callback reveals the matching
            // button. Every manager created here is released in onDestroy.
            if (AbilityToolsByType.isSupportLightMode(devicesBean)) {
                alartModeManager = new AlartModeManager(alartModeCallBack);
                alartModeManager.getAlartModeConfig(devSn);
            }
            if (AbilityTools.isSupportBLC(devicesBean)) {
                lightCompensationManager = new LightCompensationManager(lightCompenCallBack);
                lightCompensationManager.getLightCompensationConfig(devSn);
            }
            if (AbilityTools.isSupportHumanShapeBox(devicesBean)) {
                humenManager = new HumenShapeBoxManager(humenShapeCallback);
                humenManager.getHumenConfig(devSn);
            }
            // Type 10 uses VideoInfoManager even without the new protocol. Its reply drives the
            // flip, mirror and day/night fields.
            if (AbilityTools.isNewProtocol(devicesBean) || devType == 10) {
                videoInfoManager = new VideoInfoManager(videoInfoCallBack);
                videoInfoManager.getVideoInOptions(devSn);

            }
            // 4G devices hide the spinner and show more settings at once, without waiting for any
            // reply.
            if (AbilityTools.isFourGEnable(devicesBean)) {
                avLoadingIndicatorView.hide();
                devMoreSet.setVisibility(View.VISIBLE);
            }
            // Sends the inverse of the last read state, then dismisses. humenManager exists only
            // when isSupportHumanShapeBox passed, and the button is made visible only by that
            // manager's callback.
            devHumenBox.setOnClickListener(v -> {
                if (isHumenOpen) {
                    humenManager.setHumenConfig(devSn, false);
                } else {
                    humenManager.setHumenConfig(devSn, true);
                }
                dismissAllowingStateLoss();
            });
        }
        //红外弹窗;
        eye1.setOnClickListener(v -> {
            // Passes the mode and orientation last read. eyeTip is still -1 and table1/mirror
            // false if no reply has arrived.
            LogUtil.i("LivePopDialogFragment", "setOnClickListener==>" + table1 + ",," + mirror);

            onDialogEyeClick(eyeTip, table1, mirror);
        });
        //灯
        light.setOnClickListener(v -> {
            // Dismisses before the checks, so the sheet closes even when the activity is not
            // opened. Constants.ISCLICK is a shared flag cleared here before startActivity, so a
            // repeated tap returns early while it stays false.
            dismissAllowingStateLoss();
            if (!Constants.ISCLICK || !(AbilityToolsByType.isSupportLightMode(devicesBean))) {
                return;
            }
            Constants.ISCLICK = false;
            Intent intent = new Intent(getContext(), DevAlartModeActivity.class);
            intent.putExtra("devSn", devicesBean.getSn());
            intent.putExtra("devLight", lightType);
            startActivity(intent);
        });
        //冲曝
        backlight.setOnClickListener(v -> {
            // Sends the inverse of lightEnable with the stored lightSensitive. A set reply with
            // null params then shows the success toast in LightCompenCallBack.
            dismissAllowingStateLoss();
            if (lightEnable) {
                lightCompensationManager.setLightCompensationConfig(devicesBean.getSn(), false, lightSensitive);
            } else {
                lightCompensationManager.setLightCompensationConfig(devicesBean.getSn(), true, lightSensitive);
            }
        });
        //关闭
        btnBack.setOnClickListener(v -> {
            dismissAllowingStateLoss();
        });
        devInstallTip.setOnClickListener(v -> {
            dismissAllowingStateLoss();
            // The old-protocol path sends a raw setConfig (id 411) that carries the whole
            // VideoInOptions table read by reply 410; type 10 reads it through VideoInfoManager
            // instead. Flip and mirror are always changed together: inverted means both true,
            // upright means both false.
            if (!AbilityTools.isNewProtocol(devicesBean, true) && devType != 10) {
                // installNewSdkBean is the cached table from the 410 reply; while it is null
                // neither branch runs and only the dismiss happens. Flip and mirror are changed on
                // that cached bean, so a second tap reverses the first even before a new 410
                // reply.
                if (installNewSdkBean != null && installNewSdkBean.getTable().isFlip()) {
                    LogUtil.i("ondownCall", "setTop::::说明是倒的,可以设置正");
                    installNewSdkBean.getTable().setFlip(false);
                    installNewSdkBean.getTable().setMirror(false);
                    String sdkTop = "{\"id\":411,\"method\":\"configManager.setConfig\",\"params\":" +
                            "{\"channel\":0,\"name\":\"VideoInOptions[0]\",\"table\":" + new Gson().toJson(installNewSdkBean.getTable()) + "," +
                            "\"options\":\"\"}}";
                    // sdkTop is built on the main thread and captured by the lambda. Only the JNI
                    // send runs on the pool.
                    cachedThreadPool.execute(() -> MNJni.RequestWithMsgTunnel(devicesBean.getSn(), sdkTop));
                } else if (installNewSdkBean != null) {
                    installNewSdkBean.getTable().setFlip(true);
                    installNewSdkBean.getTable().setMirror(true);
                    String sdkTop = "{\"id\":411,\"method\":\"configManager.setConfig\",\"params\":{\"channel\":0," +
                            "\"name\":\"VideoInOptions[0]\",\"table\":" + new Gson().toJson(installNewSdkBean.getTable())
                            + ",\"options\":\"\"}}";
                    LogUtil.i("ondownCall", "setDown::::" + sdkTop);
                    cachedThreadPool.execute(() -> MNJni.RequestWithMsgTunnel(devicesBean.getSn(), sdkTop));
                }

            } else {
                // table1 is the flip flag from VideoInfoCallBack.
                // getVideoInOptionsConfig(dayNight, x, x) writes the same x to mirror and flip,
                // and passing dayNight keeps the current day/night mode.
                if (table1) {
                    //flip = false
                    videoInfoManager.setVideoInOptionsConfig(devicesBean.getSn(),
                            getVideoInOptionsConfig(dayNight, false, false));
                } else {
                    //flip true
                    videoInfoManager.setVideoInOptionsConfig(devicesBean.getSn(),
                            getVideoInOptionsConfig(dayNight, true, true));
                }
            }
        });
        //更多设置
        devMoreSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dialog 点击按钮通知回传数据给Activity
                if (mListener != null) {
                    // Passes this fragment to the host and leaves dismissal to it. Nothing happens
                    // when mListener is null.
                    mListener.onDialogMoreSet(LivePopDialogFragment.this);
                }
            }
        });
        return view;
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtil.i("LivePopDialogFragment", "onStop");
        // After this point tunnel replies are no longer delivered to this fragment. onDestroy only
        // releases the managers.
        MNEtsTtunelProcessor.getInstance().unregister(this);
        if (avLoadingIndicatorView != null) {
            avLoadingIndicatorView.hide();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Each manager exists only if its ability check passed in onCreateView, which is why every
        // release is null-checked.
        if (alartModeManager != null) {
            alartModeManager.onRelease();
        }
        if (lightSwithManager != null) {
            lightSwithManager.onRelease();
        }
        if (humenManager != null) {
            humenManager.onRelease();
        }
        if (videoInfoManager != null) {
            videoInfoManager.onRelease();
        }
        if (lightCompensationManager != null) {
            lightCompensationManager.onRelease();
        }
    }

    /**
     * Receives VideoInOptions read and set results from VideoInfoManager. Only the read and
     * set-success methods act; the error and NVR methods are empty.
     */
    private static class VideoInfoCallBack implements DevSetInterface.VideoInOptionsCallBack {
        WeakReference<LivePopDialogFragment> weakReference;

        public VideoInfoCallBack(LivePopDialogFragment videoOptionsActivity) {
            this.weakReference = new WeakReference<>(videoOptionsActivity);
        }

        @Override
        public void onVideoOptionsBack(VideoOptionsBean bean) {
            if (weakReference == null || weakReference.get() == null) {
                return;
            }
            // dayNight and eyeTip both take the same DayNightColor value, and table1 takes the
            // flip flag, so the eye dialog and the install button start from the device's current
            // state.
            weakReference.get().dayNight = bean.getParams().getDayNightColor();
            weakReference.get().table1 = bean.getParams().isFlip();
            weakReference.get().mirror = bean.getParams().isMirror();
            weakReference.get().eyeTip = bean.getParams().getDayNightColor();
            if (weakReference.get().avLoadingIndicatorView != null) {
                weakReference.get().avLoadingIndicatorView.hide();
            }
            weakReference.get().eye1.setVisibility(View.VISIBLE);
            // Only type 10 sets the install icon here; other devices set it from the raw 410 reply
            // in refreshUi. For example, flip true shows the frames_down icon.
            if (weakReference.get().devType == 10) {
                if (weakReference.get().table1) {
                    weakReference.get().devInstallTip.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_shortcut_btn_frames_down, 0, 0);
                } else {
                    weakReference.get().devInstallTip.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_shortcut_btn_frames, 0, 0);
                }
                weakReference.get().devInstallTip.setVisibility(View.VISIBLE);
            }
            if (weakReference.get().devMoreSet.getVisibility() != View.VISIBLE) {
                weakReference.get().devMoreSet.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onVideoOptionsBackErr() {

        }

        @Override
        public void onSetVideoOptionsBack(DevSetBaseBean bean) {
            if (weakReference == null || weakReference.get() == null) {
                return;
            }
            // Every successful set shows the same toast. No state field is refreshed from a set
            // reply, so table1 and dayNight keep their values until another read.
            ToastUtils.MyToastBottom(weakReference.get().getString(R.string.settings_suc));
        }

        @Override
        public void onSetVideoOptionsBackErr() {

        }

        @Override
        public void onNvrVideoOptionsBack(VideoOptionsNvrBean bean) {

        }

        @Override
        public void onNvrVideoOptionsBackErr() {

        }

        @Override
        public void onSetNvrVideoOptionsBack(DevSetMoreBaseBean bean) {

        }

        @Override
        public void onSetNvrVideoOptionsBackErr() {

        }
    }

    /**
     * Reads the light mode, records lightType for the light button and reveals that button. The
     * error method is empty.
     */
    private static class AlartModeCallBack implements DevSetInterface.AlartConfigCallBack {
        WeakReference<LivePopDialogFragment> weakReference;

        public AlartModeCallBack(LivePopDialogFragment alartDevDialogFragment) {
            this.weakReference = new WeakReference<>(alartDevDialogFragment);
        }

        @Override
        public void onAlartConfigCallBack(AlartBean bean) {
            // A bean whose params is null throws inside the try, and the exception is logged
            // instead of propagating to the manager.
            if (bean == null || weakReference == null || weakReference.get() == null) {
                return;
            }
            try {

                if (weakReference.get().avLoadingIndicatorView != null) {
                    weakReference.get().avLoadingIndicatorView.hide();
                }
                weakReference.get().lightType = bean.getParams().getLightType();
                weakReference.get().light.setVisibility(View.VISIBLE);
                if (weakReference.get().devMoreSet.getVisibility() != View.VISIBLE) {
                    weakReference.get().devMoreSet.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.i("AlartModeManager", e.getMessage());
            }
        }

        @Override
        public void onAlartConfigBackErr() {

        }
    }

    @Override
    public void getLightSwithConfig(LightSwithBean bean) {

    }

    @Override
    public void setLightSwitchConfig(DevSetBaseBean bean) {

    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Adds the fragment through its own transaction with commitAllowingStateLoss, so showing
        // after the host saved its state does not throw. The transaction is also put on the back
        // stack, so Back pops it. Any IllegalStateException raised here is swallowed and the
        // dialog is not shown.
        try {
            // 关键在下面的两行,使用fragment的提交状态丢失错误
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.addToBackStack(null);
            ft.commitAllowingStateLoss();
        } catch (IllegalStateException ignored) {
        }
    }

    /**
     * 滑动到屏幕上面
     */
    public static void slideToUp(View view) {
        // Moves the view from one own height below (Y 1.0 of its height) to its place (Y 0.0) in
        // 400 ms. Fill-after keeps the end position, and the listener methods are empty.
        Animation slide = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        slide.setDuration(400);
        slide.setFillAfter(true);
        slide.setFillEnabled(true);
        view.startAnimation(slide);
        slide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void slideToDown(View view) {

        // Moves the view from its place down by its own height in 400 ms. The listener is attached
        // before startAnimation, so onAnimationEnd runs and dismisses the dialog once the view is
        // off.
        Animation slide = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f);
        slide.setDuration(400);
        slide.setFillAfter(true);
        slide.setFillEnabled(true);
        slide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(slide);
    }

    /**
     * the callback from sdk
     *
     * @param sn
     * @param msg
     * @param msglen
     */
    @Override
    public void OnEtsTunnel(String sn, String msg, int msglen) {
        // Handles tunnel messages by reply id alone; the sn argument is not consulted. A message
        // that is not JSON or has no id is caught and printed.
        try {
            LogUtil.i("LivePopDialogFragment", "直播间快捷弹窗透传回调 ----》" + msg);
            JSONObject object = new JSONObject(msg);
            int Id = object.getInt("id");
            // A standalone 300 reply does the same UI work as refreshUi's 300 branch, posted to
            // the main thread. It is ignored when the fragment has no activity.
            if (Id == 300) {
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (avLoadingIndicatorView != null) {
                            avLoadingIndicatorView.hide();
                        }
                        eye1.setVisibility(View.VISIBLE);

                        if (devMoreSet.getVisibility() != View.VISIBLE) {
                            devMoreSet.setVisibility(View.VISIBLE);
                        }
                        try {
                            LogUtil.i("Old_DevCameraSetActivity", "300 红外");
                            String getInfo = object.getString("params");
                            JSONObject jsonObject = new JSONObject(getInfo);
                            int tables = jsonObject.getInt("table");

                            // Only 0, 1 and 3 are copied into eyeTip. Any other table value leaves
                            // the previous one, for example -1 before the first read.
                            if (tables == 0) {
                                eyeTip = 0;
                            } else if (tables == 1) {
                                eyeTip = 1;
                            } else if (tables == 3) {
                                eyeTip = 3;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            } else if (Id == 20000) {
                // Multicall replies carry an array whose elements are read as strings, re-parsed
                // and dispatched by their own id. If one element fails to parse, the outer catch
                // skips the remaining elements.
                JSONArray result = object.getJSONArray("params");
                for (int i = 0; i < result.length(); i++) {
                    String r = result.getString(i);
                    JSONObject obj = new JSONObject(r);
                    refreshUi(obj.getInt("id"), obj);
                }
            } else if (Id == 20001) {
                JSONArray result = object.getJSONArray("params");
                for (int i = 0; i < result.length(); i++) {
                    String r = result.getString(i);
                    JSONObject obj = new JSONObject(r);
                    refreshUi(obj.getInt("id"), obj);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Null until a 410 reply is parsed. The install button both reads and changes it.
     */
    InstallNewSdkBean.ParamsBean installNewSdkBean = null;

    /**
     * Posts to the main thread so every view update runs there, whatever thread the tunnel
     * callback used. Ids other than 612, 616, 617, 300 and 410 are ignored.
     */
    public void refreshUi(int id, JSONObject object1) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (id == 612) {
                        LogUtil.i("LivePopDialogFragment", "612白光灯能力" + String.valueOf(object1));
                        String params = object1.getString("params");
                        JSONObject jsonObject = new JSONObject(params);
                        try {
                            // definition true hides the night-vision button. A missing or
                            // non-boolean definition lands in the catch, which shows eye1 just
                            // like false.
                            boolean definition = jsonObject.getBoolean("definition");
                            if (avLoadingIndicatorView != null) {
                                avLoadingIndicatorView.hide();
                            }
                            if (definition) {
                                eye1.setVisibility(View.GONE);
                            } else {
                                eye1.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            if (avLoadingIndicatorView != null) {
                                avLoadingIndicatorView.hide();
                            }
                            eye1.setVisibility(View.VISIBLE);
                        }

                        if (devMoreSet.getVisibility() != View.VISIBLE) {
                            devMoreSet.setVisibility(View.VISIBLE);
                        }
                    } else if (id == 617) {
                        LogUtil.i("LivePopDialogFragment", "是否具有警戒模式617：" + String.valueOf(object1));
                        String params = object1.getString("params");
                        JSONObject jsonObject = new JSONObject(params);
                        try {
                            // The 617 and 616 replies only store flags and change no view. A
                            // missing definition leaves the previous value.
                            definitionAlert = jsonObject.getBoolean("definition");
                        } catch (Exception e) {
                        }

                    } else if (id == 616) {
                        LogUtil.i("DevCameraSetActivity", "車牌模式616：" + String.valueOf(object1));
                        String params = object1.getString("params");
                        JSONObject jsonObject = new JSONObject(params);
                        try {
                            tableChepai = jsonObject.getBoolean("definition");
                        } catch (Exception e) {

                        }
                    } else if (id == 300) {
                        if (avLoadingIndicatorView != null) {
                            avLoadingIndicatorView.hide();
                        }
                        eye1.setVisibility(View.VISIBLE);

                        if (devMoreSet.getVisibility() != View.VISIBLE) {
                            devMoreSet.setVisibility(View.VISIBLE);
                        }
                        try {
                            LogUtil.i("Old_DevCameraSetActivity", "300 红外");
                            String getInfo = object1.getString("params");
                            JSONObject jsonObject = new JSONObject(getInfo);
                            int tables = jsonObject.getInt("table");

                            if (tables == 0) {
                                eyeTip = 0;
                            } else if (tables == 1) {
                                eyeTip = 1;
                            } else if (tables == 3) {
                                eyeTip = 3;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else if (id == 410) {
                        try {
                            String params = object1.getString("params");
                            Gson gson = new Gson();
                            // The whole params is kept so the install button can later resend the
                            // complete table with only flip and mirror changed. A params without a
                            // table throws at isFlip, which is caught, so the button stays as it
                            // was.
                            installNewSdkBean = gson.fromJson(params, InstallNewSdkBean.ParamsBean.class);
                            //设置天花板的图片
                            if (installNewSdkBean.getTable().isFlip()) {
                                devInstallTip.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_shortcut_btn_frames_down, 0, 0);
                            } else {
                                devInstallTip.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_shortcut_btn_frames, 0, 0);
                            }
                            devInstallTip.setVisibility(View.VISIBLE);
                            if (devMoreSet.getVisibility() != View.VISIBLE) {
                                devMoreSet.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtil.i("LivePopDialogFragment", "410 摄像机画面isFlip:" + e.getMessage());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends setConfig id 301 writing i as DayNightColor on channel 0; for example, i = 3 gives
     * "...\"table\":3}}". OnEtsTunnel has no 301 branch, so no toast follows.
     */
    public void setDayNightColor(String devSn, int i) {
        cachedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                String setDayNight = "{\"id\":301,\"method\":\"configManager.setConfig\",\"params\":" +
                        "{\"channel\":0,\"name\":" + "\"VideoInOptions[0].DayNightColor\",\"" +
                        "table\":" + i + "}}";
                MNJni.RequestWithMsgTunnel(devSn, setDayNight);
            }
        });
    }

    /**
     * The second argument goes to mirror and the third to flip. For example, (1, true, false)
     * gives DayNightColor 1, mirror true and flip false.
     */
    public SetVideoInOptBean getVideoInOptionsConfig(int dayNightColor, boolean table, boolean tableChepai) {
        SetVideoInOptBean setVideoInOptBean = new SetVideoInOptBean();
        setVideoInOptBean.setChannel(0);
        setVideoInOptBean.setDayNightColor(dayNightColor);
        setVideoInOptBean.setMirror(table);
        /*是否倒装*/
        setVideoInOptBean.setFlip(tableChepai);
        return setVideoInOptBean;
    }

    /**
     * Dismisses this sheet and shows EyeModelDialog, which is created once and reused on later
     * clicks. Its callbacks write mode 1 (auto), 3 (open) or 0 (close): type 10 goes through
     * VideoInfoManager with the dialog's table1 and mirror, and other types use the raw 301
     * request with the mode only.
     */
    public void onDialogEyeClick(int dayNight, boolean tableFlip, boolean tableMiror) {

        LogUtil.i("LivePopDialogFragment", "onDialogEyeClick isFlip===>" + tableFlip + "," + tableMiror);
        dismissAllowingStateLoss();
        if (eyeModelDialog == null) {
            eyeModelDialog = new EyeModelDialog(getContext(),0,
                    new EyeModelDialog.OnCallback() {
                        @Override
                        public void onAutoCall() {
                            if (devicesBean.getType() == 10) {
                                LogUtil.i("LivePopDialogFragment", "onAutoCall isFlip" + eyeModelDialog.table1 + "," + eyeModelDialog.mirror);
                                videoInfoManager.setVideoInOptionsConfig(devicesBean.getSn(), getVideoInOptionsConfig(1, eyeModelDialog.table1, eyeModelDialog.mirror));
                            } else {
                                setDayNightColor(devicesBean.getSn(), 1);
                            }
                        }

                        @Override
                        public void onOpenCall() {
                            if (devicesBean.getType() == 10) {
                                LogUtil.i("LivePopDialogFragment", "onOpenCall isFlip" + eyeModelDialog.table1 + "," + eyeModelDialog.mirror);
                                videoInfoManager.setVideoInOptionsConfig(devicesBean.getSn(), getVideoInOptionsConfig(3, eyeModelDialog.table1, eyeModelDialog.mirror));
                            } else {
                                setDayNightColor(devicesBean.getSn(), 3);
                            }
                        }

                        @Override
                        public void onCloseCall() {
                            if (devicesBean.getType() == 10) {
                            LogUtil.i("LivePopDialogFragment", "onCloseCall isFlip" + eyeModelDialog.table1 + "," + eyeModelDialog.mirror);
                            videoInfoManager.setVideoInOptionsConfig(devicesBean.getSn(), getVideoInOptionsConfig(0, eyeModelDialog.table1, eyeModelDialog.mirror));
                        } else {
                            setDayNightColor(devicesBean.getSn(), 0);
                        }
                        }
                    });

        }
        // Orientation is handed to the dialog first. The option is then preselected by dayNight: 0
        // close, 1 auto, 3 open; any other value, such as -1, selects nothing.
        eyeModelDialog.showDialog(tableFlip, tableMiror);
        if (dayNight == 0) {
            eyeModelDialog.setViewClose();
        } else if (dayNight == 1) {
            eyeModelDialog.setViewAuto();
        } else if (dayNight == 3) {
            eyeModelDialog.setViewOpen();
        }
    }

    /**
     * Handles both read and set replies. A null or failed result shows the network-error toast;
     * present params means a read that sets isHumenOpen and the icon; null params is treated as a
     * successful set.
     */
    public static class HumenShapeCallback implements DevSetInterface.HumenShapeBoxConfigCallBack {
        WeakReference<LivePopDialogFragment> humenWeakReference;


        public HumenShapeCallback(LivePopDialogFragment alartDevDialogFragment) {
            this.humenWeakReference = new WeakReference<>(alartDevDialogFragment);
        }

        @Override
        public void onHumenShapeBoxConfigCallBack(HumenShapeBoxBean bean) {
            if (humenWeakReference == null || humenWeakReference.get() == null) {
                return;
            }
            if (bean == null || !bean.isResult()) {
                ToastUtils.MyToastBottom(humenWeakReference.get().getString(R.string.net_err_and_try));
                return;
            }
            HumenShapeBoxBean.ParamsBean paramsBean = bean.getParams();
            if (paramsBean != null) {
                humenWeakReference.get().devHumenBox.setVisibility(View.VISIBLE);
                if (paramsBean.isHumenShapeBox()) {
                    humenWeakReference.get().isHumenOpen = true;
                    humenWeakReference.get().devHumenBox.setCompoundDrawablesRelativeWithIntrinsicBounds(0,
                            R.mipmap.live_shortcut_btn_humanoid, 0, 0);

                } else {
                    humenWeakReference.get().isHumenOpen = false;
                    humenWeakReference.get().devHumenBox.setCompoundDrawablesRelativeWithIntrinsicBounds(0,
                            R.mipmap.live_shortcut_btn_humanoid_off, 0, 0);
                }
            } else {
                ToastUtils.MyToastBottom(humenWeakReference.get().getString(R.string.settings_suc));
            }
        }

        @Override
        public void onHumenShapeBoxConfigBackErr() {

        }
    }

    /**
     * Implemented by the host activity and picked up in onAttach. The more-settings button passes
     * this fragment as the argument.
     */
    public interface NoticeDialogListener {
        void onDialogMoreSet(DialogFragment dialog);
    }

    /**
     * Same weak-reference pattern. Present params means a read that stores lightEnable and
     * lightSensitive, sets the on/off icon and reveals the button. Null params shows the
     * set-success toast, and errors are only logged.
     */
    public static class LightCompenCallBack implements DevSetInterface.LightCompensationConfigCallBack {
        WeakReference<LivePopDialogFragment> activityWeakReference;


        public LightCompenCallBack(LivePopDialogFragment alartDevDialogFragment) {
            this.activityWeakReference = new WeakReference<>(alartDevDialogFragment);
        }

        @Override
        public void onLightCompensationConConfigCallBack(LightCompensationBean bean) {
            LogUtil.i("LivePopDialogFragment", "onLightCompensationConConfigCallBack ----》");
            // A null bean returns before the spinner is hidden, so the spinner keeps running
            // unless another reply hides it.
            if (bean == null) {
                return;
            }
            if (activityWeakReference.get() == null) {
                return;
            }
            if (activityWeakReference.get().avLoadingIndicatorView != null) {
                activityWeakReference.get().avLoadingIndicatorView.hide();
            }
            LightCompensationBean.ParamsBean paramsBean = bean.getParams();
            if (paramsBean == null) {
                ToastUtils.MyToastBottom(activityWeakReference.get().getString(R.string.settings_suc));
            } else {
                activityWeakReference.get().lightEnable = paramsBean.isLightEnable();
                activityWeakReference.get().lightSensitive = paramsBean.getLightSensitive();
                if (activityWeakReference.get().lightEnable) {
                    activityWeakReference.get().backlight.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_shortcut_btn_backlight, 0, 0);
                } else {
                    activityWeakReference.get().backlight.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_shortcut_btn_backlight_off, 0, 0);
                }
                activityWeakReference.get().backlight.setVisibility(View.VISIBLE);
                if (activityWeakReference.get().devMoreSet.getVisibility() != View.VISIBLE) {
                    activityWeakReference.get().devMoreSet.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onLightCompensationConfigBackErr() {
            LogUtil.i("LivePopDialogFragment", "onLightCompensationConfigBackErr ----》");
        }
    }
}

/*
 * Shows a device's detection settings (motion, face, occlusion and human shape) as switches and
 * turns each one on or off on the device through the com.dev.config managers. onCreate reads the
 * DevicesBean from the intent, creates a manager only for each feature the device supports, and
 * asks each manager for its current config. The results arrive in callbacks that set the switches.
 * A click sends the opposite of a switch's current state, and the switch is flipped only when the
 * set callback reports success, which also posts an AdvancedPushSettingsEvent on EventBus. All
 * callbacks share one loading dialog, and onDestroy releases whichever managers were created.
 */
package com.cyravio.camera.activity.devconfiguration;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.dev.config.BlineDetectManager;
import com.dev.config.DevSetInterface;
import com.dev.config.FaceDetectManager;
import com.dev.config.HumenShapeDetectManager;
import com.dev.config.MotionDetectManager;
import com.dev.config.bean.BlineDetectBean;
import com.dev.config.bean.DevSetBaseBean;
import com.dev.config.bean.DevSetMoreBaseBean;
import com.dev.config.bean.FaceDetectBean;
import com.dev.config.bean.FaceDetectNvrBean;
import com.dev.config.bean.HumenDetectBean;
import com.dev.config.bean.MotionDetectBean;
import com.dev.config.bean.MotionDetectNvrBean;
import com.prilalix.player.tools.AbilityTools;
import com.cyravio.camera.R;
import com.cyravio.camera.base.BaseActivity;
import com.cyravio.camera.base.DevicesBean;
import com.cyravio.camera.event.AdvancedPushSettingsEvent;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.LogUtil;
import com.cyravio.camera.utils.ToastUtils;
import com.cyravio.camera.views.CompoundSwitchView;
import com.cyravio.camera.views.LoadingDialog;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements the blind-detect callback itself, so the BlineDetectManager created in onCreate
 * reports straight back to onGetBlindDetectData and onSetBlindDetectData.
 */
public class AdvancedPushSettingsActivity extends BaseActivity implements DevSetInterface.BlindDetectDataCallBack {

    @BindView(R.id.csv_humanoid_view)
    CompoundSwitchView csvHumanoidView;
    @BindView(R.id.csv_occlusion_view)
    CompoundSwitchView csvOcclusionView;
    @BindView(R.id.csv_motion_view)
    CompoundSwitchView csvMotionView;
    @BindView(R.id.csv_face_view)
    CompoundSwitchView csvFaceView;

    private String TAG = AdvancedPushSettingsActivity.class.getSimpleName();
    private MotionDetectManager motionDetectManager;
    private BlineDetectManager blineDetectManager;
    private FaceDetectManager faceDetectManager;
    private HumenShapeDetectManager humenShapeDetectManager;
    /**
     * Both callbacks are static nested classes that hold only a weak reference to this activity,
     * so they can be built here at field-initialisation time.
     */
    private MDetectCallBack mDetectCallBack = new MDetectCallBack(this);
    private FaceCallBack faceCallBack = new FaceCallBack(this);
    private LoadingDialog loadingDialog;
    /**
     * Starts at 1 and is replaced by the device's own value in onMotionDetectBack. Every motion
     * toggle passes it back unchanged, so turning detection on or off keeps the device's
     * sensitivity; if that read never succeeded, 1 is sent.
     */
    private int    sensitivity = 1;
    private DevicesBean device;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_advanced_push_settings);
        setTvTitle(getString(R.string.tv_advanced_settings));
        // The device is dereferenced below without a null check, so the intent must carry a
        // DevicesBean under "deviceBean".
        device = (DevicesBean) getIntent().getSerializableExtra("deviceBean");
        AbilityTools.isNewProtocol(device, true);
        loadingDialog = new LoadingDialog(this) ;
        // One dialog covers all the initial reads. The first of the motion, face or occlusion get
        // callbacks to arrive dismisses it without waiting for the others, and the human-shape get
        // callback never dismisses it.
        loadingDialog.show();
        // Motion detection is queried for every device, unlike the other three features, so
        // motionDetectManager is the only manager that is never null here.
        motionDetectManager = new MotionDetectManager(mDetectCallBack);
        motionDetectManager.getMotionDetectConfig(device.getSn());
        // When face recognition is unsupported, faceDetectManager stays null and the face row is
        // hidden, which keeps its click case unreachable.
        if (AbilityTools.isSupportFaceRecognition(device)){
            faceDetectManager = new FaceDetectManager(faceCallBack);
            faceDetectManager.getFaceDetectConfig(device.getSn());
            csvFaceView.setVisibility(View.VISIBLE);
        }else {
            csvFaceView.setVisibility(View.GONE);
        }
        if (AbilityTools.isSupportBlineDetect(device)){
            blineDetectManager = new BlineDetectManager(this);
            blineDetectManager.getBlindDetectData(device.getSn());
        }else {
            csvOcclusionView.setVisibility(View.GONE);
        }
        // There is no else branch: the humanoid row's visibility is decided only in
        // onGetDataCallback.
        if (AbilityTools.isSupportHumanDetection(device)){
            initHumanDetectManager();
            humenShapeDetectManager.getHumenShapeDetect(device.getSn());

        }
    }

    /**
     * The callback must be registered before getHumenShapeDetect is called in onCreate, because
     * that request reports its answer to the callback set here.
     */
    private void initHumanDetectManager() {
        humenShapeDetectManager = new HumenShapeDetectManager();
        humenShapeDetectManager.setGetCallback(new DevSetInterface.BaseCallback<HumenDetectBean, DevSetBaseBean>() {
            @Override
            public void onSetDataCallback(DevSetBaseBean devSetBaseBean) {
                if (devSetBaseBean != null && devSetBaseBean.isResult()){//设置返回成功
                    // The click handler never changes the switch, so the new state is the inverse
                    // of what it still shows. For example, if it shows on, the click sends false,
                    // and on success getSwitchState() is true, so state becomes false.
                    boolean state = !csvHumanoidView.getSwitchState();
                    csvHumanoidView.setSwitch(state);
                    LogUtil.i(TAG,"高级配置人形： "+state);
                    // Posts event code 11 with the new state; codes 3, 8 and 13 below carry the
                    // face, motion and occlusion states the same way.
                    EventBus.getDefault().post(new AdvancedPushSettingsEvent(11,state));
                }else {
                    ToastUtils.MyToastBottom(getString(R.string.net_err_and_try));

                }
                if (loadingDialog != null)
                    loadingDialog.dismiss();

            }

            @Override
            public void onGetDataCallback(HumenDetectBean humenDetectBean) {
                LogUtil.i(TAG,"-=-=-=-=-= OnGetDataCallBack -=-=-=-=-=-=-"+humenDetectBean);
                // Any failed or empty reply hides the humanoid row completely rather than showing
                // it switched off.
                if (humenDetectBean != null && humenDetectBean.isResult() && humenDetectBean.getParams() != null){
                    csvHumanoidView.setVisibility(View.VISIBLE);
                    boolean humenShapeDetect = humenDetectBean.getParams().isHumenShapeDetect();
                    csvHumanoidView.setSwitch(humenShapeDetect);
                }else {
                    csvHumanoidView.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Each case shows the dialog and asks the device for the opposite of what the switch shows.
     * For example, motion showing on leads to setMotionDetectConfig(sn, sensitivity, false), and
     * onSetMotionDetectBack then flips the switch to off only if the device reports success.
     */
    @OnClick({R.id.csv_face_view, R.id.csv_humanoid_view, R.id.csv_motion_view, R.id.csv_occlusion_view})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.csv_face_view:
                if (loadingDialog != null)
                    loadingDialog.show();
                if (csvFaceView.getSwitchState()) {
                    faceDetectManager.setFaceDetectConfig(device.getSn(),false);

                } else {
                    faceDetectManager.setFaceDetectConfig(device.getSn(),true);
                }
                break;
            case R.id.csv_humanoid_view:
                if (loadingDialog != null)
                    loadingDialog.show();
                if (csvHumanoidView.getSwitchState()){
                    humenShapeDetectManager.setHumenShapeDetect(device.getSn(),false);
                }else {
                    humenShapeDetectManager.setHumenShapeDetect(device.getSn(),true);

                }
                break;
            case R.id.csv_occlusion_view:
                if (loadingDialog != null)
                    loadingDialog.show();
                if (csvOcclusionView.getSwitchState()) {
                    blineDetectManager.setBindDetectData(device.getSn(),false);
                } else {
                    blineDetectManager.setBindDetectData(device.getSn(),true);
                }
                break;
            case R.id.csv_motion_view:
                if (loadingDialog != null)
                    loadingDialog.show();
                if (csvMotionView.getSwitchState()) {
                    motionDetectManager.setMotionDetectConfig(device.getSn(),sensitivity,false);
                } else {
                    motionDetectManager.setMotionDetectConfig(device.getSn(),sensitivity,true);
                }
                break;
        }
    }

    @Override
    public void onGetBlindDetectData(BlineDetectBean data) {
        // A failed read leaves the occlusion row visible but switched off.
        if (data != null && data.isResult() && data.getParams() != null) {
            boolean bline_detect = data.getParams().isBlineDetect();
            csvOcclusionView.setSwitch(bline_detect);
        }else {
            csvOcclusionView.setSwitch(false);
        }

        //关闭等待动画
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }

    @Override
    public void onSetBlindDetectData(DevSetBaseBean data) {
        // Uses the same inversion as the other set callbacks: on success the switch is flipped and
        // event 13 is posted, and on failure a toast is shown and the switch keeps its old state.
        if (data != null && data.isResult()){
            if (csvOcclusionView.getSwitchState()) {
                csvOcclusionView.setSwitch(false);
                EventBus.getDefault().post(new AdvancedPushSettingsEvent(13,false));
            } else {
                csvOcclusionView.setSwitch(true);
                EventBus.getDefault().post(new AdvancedPushSettingsEvent(13,true));
            }
        }else {
            ToastUtils.MyToastBottom(getString(R.string.net_err_and_try));
        }

        //关闭等待动画
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Sets the shared Constants.ISCLICK flag to true whenever this screen leaves the
        // foreground.
        Constants.ISCLICK = true;
    }

    /**
     * A manager is null when its feature was unsupported, so each one is released only if it was
     * created.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (motionDetectManager != null){
            motionDetectManager.onRelease();
        }
        if (faceDetectManager != null){
            faceDetectManager.onRelease();
        }
        if (blineDetectManager != null){
            blineDetectManager.onRelease();
        }
        if (humenShapeDetectManager != null){
            humenShapeDetectManager.onRelease();
        }
    }

    /**
     * The weak reference lets a reply that arrives after the activity is gone be dropped instead
     * of keeping the activity alive. When get() is null, nothing happens, including dismissing the
     * dialog.
     */
    private static class FaceCallBack implements DevSetInterface.FaceDetectCallBack{
        WeakReference<AdvancedPushSettingsActivity> activity;

        public FaceCallBack(AdvancedPushSettingsActivity activity){
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void onSetFaceDetectBack(DevSetBaseBean data) {
            if (activity != null){
                if (null != activity.get()){
                    if (activity.get().loadingDialog != null){
                        activity.get().loadingDialog.dismiss();
                    }
                    // On success the face switch is flipped from its current state and event 3 is
                    // posted. Otherwise a toast is shown and the switch is left as it was.
                    if (data.isResult()){
                        if (activity.get().csvFaceView.getSwitchState()) {
                            //关闭成功
                            activity.get().csvFaceView.setSwitch(false);
                            EventBus.getDefault().post(new AdvancedPushSettingsEvent(3,false));
                        } else {
                            //开启成功
                            activity.get().csvFaceView.setSwitch(true);
                            EventBus.getDefault().post(new AdvancedPushSettingsEvent(3,true));
                        }
                    }else {
                        ToastUtils.MyToastBottom(activity.get().getString(R.string.net_err_and_try));
                    }
                }
            }

        }

        @Override
        public void onSetFaceDetectBackErr() {
            if (activity != null){
                if (null != activity.get()){
                    if (activity.get().loadingDialog != null){
                        activity.get().loadingDialog.dismiss();
                    }
                    ToastUtils.MyToastBottom(activity.get().getString(R.string.net_err_and_try));
                }
            }
        }

        @Override
        public void onFaceDetectBack(FaceDetectBean data) {
            if (activity != null){
                if (null != activity.get()){
                    if (activity.get().loadingDialog != null){
                        activity.get().loadingDialog.dismiss();
                    }
                    // Defaults to false, so a failed or empty reply shows the face switch as off.
                    boolean status = false;
                    if (data.isResult() && data.getParams() != null){
                        status = data.getParams().isFaceDetection();
                    }
                    activity.get().csvFaceView.setSwitch(status);
                }
            }
        }

        @Override
        public void onFaceDetectBackErr() {
            if (activity != null){
                if (null != activity.get()){
                    if (activity.get().loadingDialog != null){
                        activity.get().loadingDialog.dismiss();
                    }
                    ToastUtils.MyToastBottom(activity.get().getString(R.string.net_err_and_try));
                }
            }
        }

        @Override
        public void onSetNvrFaceDetectBack(DevSetMoreBaseBean data) {

        }

        @Override
        public void onSetNvrFaceDetectBackErr() {

        }

        @Override
        public void onNvrFaceDetectBack(FaceDetectNvrBean data) {

        }

        @Override
        public void onNvrFaceDetectBackErr() {

        }
    }

    /**
     * Mirrors FaceCallBack for motion detection: weak activity reference, dialog dismissal,
     * flipping the switch on success, and event code 8.
     */
    private static class MDetectCallBack implements DevSetInterface.MotionDetectCallBack{
        WeakReference<AdvancedPushSettingsActivity> activityWeakReference;
        public MDetectCallBack(AdvancedPushSettingsActivity activity) {
            this.activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void onSetMotionDetectBack(DevSetBaseBean data) {
            if (activityWeakReference != null){
                if (null != activityWeakReference.get()){
                    if (activityWeakReference.get().loadingDialog != null)
                        activityWeakReference.get().loadingDialog.dismiss();
                    if (data.isResult()){
                        if (activityWeakReference.get().csvMotionView.getSwitchState()) {
                            activityWeakReference.get().csvMotionView.setSwitch(false);
                            //发送通知
                            EventBus.getDefault().post(new AdvancedPushSettingsEvent(8,false));

                        } else {
                            activityWeakReference.get().csvMotionView.setSwitch(true);
                            //发送通知
                            EventBus.getDefault().post(new AdvancedPushSettingsEvent(8,true));
                        }
                    }else {
                        ToastUtils.MyToastBottom(activityWeakReference.get().getString(R.string.net_err_and_try));
                    }
                }
            }

        }

        @Override
        public void onSetMotionDetectBackErr() {
            if (activityWeakReference != null){
                if (null != activityWeakReference.get()){
                    if (activityWeakReference.get().loadingDialog != null)
                        activityWeakReference.get().loadingDialog.dismiss();
                    ToastUtils.MyToastBottom(activityWeakReference.get().getString(R.string.net_err_and_try));
                }
            }
        }

        @Override
        public void onSetNvrMotionDetectBack(DevSetMoreBaseBean data) {

        }

        @Override
        public void onSetNvrMotionDetectBackErr() {

        }

        @Override
        public void onMotionDetectBack(MotionDetectBean data) {

            if (activityWeakReference != null){
                if (null != activityWeakReference.get()){
                    if (activityWeakReference.get().loadingDialog != null){
                        activityWeakReference.get().loadingDialog.dismiss();
                    }
                    boolean status = false;
                    if (data.isResult() && data.getParams() != null){
                        // Keeps the device's sensitivity so that later set calls from
                        // onViewClicked send it back unchanged.
                        activityWeakReference.get().sensitivity = data.getParams().getSensitivity();
                        status = data.getParams().isMotionDetect();
                    }
                    activityWeakReference.get().csvMotionView.setSwitch(status);
                }
            }

        }

        @Override
        public void onMotionDetectBackErr() {
            if (activityWeakReference != null){
                if (null != activityWeakReference.get()){
                    if (activityWeakReference.get().loadingDialog != null){
                        activityWeakReference.get().loadingDialog.dismiss();
                    }
                    ToastUtils.MyToastBottom(activityWeakReference.get().getString(R.string.net_err_and_try));
                }
            }
        }

        @Override
        public void onNvrMotionDetectBack(MotionDetectNvrBean data) {

        }

        @Override
        public void onNvrMotionDetectBackErr() {

        }
    }


}

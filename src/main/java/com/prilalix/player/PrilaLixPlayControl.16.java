package com.prilalix.player;
import MNSDK.MNJni;
import MNSDK.inface.IMNDownloadFace;
import MNSDK.inface.IMNEncryptedFace;
import MNSDK.inface.IMNVideoFace;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.prilalix.decrypt.AlarmDownloader;
import com.prilalix.decrypt.DecryptDialog;
import com.prilalix.decrypt.EncryptedDeviceManager;
import com.prilalix.decrypt.EncryptedLinstener;
import com.prilalix.decrypt.EncryptedManager;
import com.prilalix.decrypt.SecretLayout;
import com.prilalix.player.audio.OnAudioObserver;
import com.prilalix.player.audio.OnVolumeListener;
import com.prilalix.player.video.OnVideoObserver;
import com.prilalix.player.video.VideoRunable;
import com.cyravio.camera.GlideApp;
import com.cyravio.camera.HomeActivity;
import com.cyravio.camera.R;
import com.cyravio.camera.activity.alarm.CloudPlayActivity;
import com.cyravio.camera.base.DevicesBean;
import com.cyravio.camera.bean.AlarmsBean;
import com.cyravio.camera.utils.FileUtil;
import com.cyravio.camera.utils.LocalStorageUtils;
import com.cyravio.camera.utils.LogUtil;
import com.cyravio.camera.utils.SharedPreferUtils;
import com.cyravio.camera.utils.ToastUtils;
import com.cyravio.camera.views.StartdevLive;
import com.cyravio.camera.views.StreamCodeSwitchPopH;
import com.cyravio.camera.widget.MTimer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Player view that also receives native SDK callbacks. Those callbacks can arrive off the main
 * thread, so every view change is posted to myHandler.
 */
public class PrilaLixPlayControl extends FrameLayout implements
        MNMediaInterface,
        View.OnClickListener,
        OnAudioObserver,
        View.OnTouchListener,
        OnVideoObserver,
        OnVolumeListener,
        CVideoAuthorizationInterface,
        IMNVideoFace,
        MTimer.OnMTimerListener ,
        StreamCodeSwitchPopH.OnStreamCodeChangedListener,
        IMNDownloadFace,
        PopupWindow.OnDismissListener,
        IMNEncryptedFace,
        SecretLayout.OnDecryptLinstener,
        EncryptedLinstener{

    @Override
    public void OnPicDownloadData(String deviceSn, int channelId, byte[] picData, int picType, String fileName) {
        // Runs on the SDK callback thread. The file write below happens here, and only the view
        // updates are posted.
        LogUtil.i("4gDev", "sdk返回：" + fileName + ",,,,OnPicData:::" + picData);
        if (picData == null) {
            return;
        }
        // Only the two cloud models keep and show the picture. In every other model the data is
        // dropped.
        if (VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_CLOUD ||
                VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_CLOUD_PROGRESS) {
            mPicData = picData;
            LocalStorageUtils.getUnencryptedImageDir();
            FileUtil.createFileWithByte(picData, fileName);
            myHandler.post(() -> {
                // The image is loaded from the path stored in preferences under fileName. An empty
                // result falls through to the error placeholder.
                LogUtil.i("4gDev","图片路径存储起来："+ SharedPreferUtils.read("ddeye",fileName,""));
                // Once the device's audio and video have been closed, the picture is no longer put
                // on screen, but the home and cloud pages are still refreshed.
                if (!isCloseDevPicVideoOpen){
                    if (ivLiveImage.getVisibility() != View.VISIBLE){
                        ivLiveImage.setVisibility(View.VISIBLE);
                    }
                    if (llPlayTip.getVisibility()!=View.GONE){
                        llPlayTip.setVisibility(View.GONE);
                    }
                    GlideApp.with(getContext()).load(SharedPreferUtils.read("ddeye",fileName,"")).error(R.mipmap.pl_img_home).into(ivLiveImage);
                }
                if (HomeActivity.getInstance() != null){
                    HomeActivity.getInstance().refreshDevImage();
                }
                if (CloudPlayActivity.getInstance() != null){
                    CloudPlayActivity.getInstance().setRefreshAlarmcuent();
                }

            });
        }

    }

    @Override
    public void OnDecryptStatus(long taskContext, String deviceSn, int channelId, long taskId, String password, int status) {
        LogUtil.i(TAG, "视频解密 ："+ "deviceSn :" + deviceSn + " , password : " + "" + " , status : " + status);
        // Everything after this runs on the main thread, because it touches views and the dialog.
        myHandler.post(() -> {
            //判断回调是否属于当前任务和设备
            if (lVideoTaskContext != taskContext || !deviceSn.equals(mDevSn)) {
                if (mnPlayControlLinstener != null) {
                    mnPlayControlLinstener.OnDecryptStatus(deviceSn, password, status);
                }
                return;
            }
            rlSecretLayout.setDevSn(deviceSn);
            // Status 0 means a password is needed, 2 clears the dialog's result text, and any
            // other value counts as success.
            if (status == 0) {//需要解密
                stopProgressTimer();
                rlSecretLayout.setVisibility(VISIBLE);//显示输入密码界面
                mainFrameToolLay.setVisibility(GONE);//隐藏回放控制区
                // If the dialog is already open when status 0 arrives again, the password just
                // tried was wrong, and the listener gets -1 instead of 0.
                if (decryptDialog != null && decryptDialog.isShowing()){//已经显示了 -》 密码错误
                    decryptDialog.loadFinished(false);
                    decryptDialog.setTvResultFailed(getContext().getString(R.string.tv_password_not_crect)).setResultVisibility(true);
                    ToastUtils.MyToastBottom(getContext().getString(R.string.tv_decrypt_password_failed));
                    if (mnPlayControlLinstener != null) {
                        mnPlayControlLinstener.OnDecryptStatus(deviceSn, password, -1);
                    }
                }else {
                    // On the first live entry the dialog opens by itself, with the serial number
                    // passed as the secret. Later live status-0 events only show the secret
                    // layout.
                    if (VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_LIVE && isFristPlayLive) {//第一次进入直播
                        isFristPlayLive = false;
                        onDecryptClick(deviceSn,deviceSn,null, SecretLayout.EncryptedType.Encrypted_LINE);
                    }else if (VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_CLOUD_PROGRESS) {
                        if (mCloudAlarm != null) {
                            // For cloud progress playback the secret is the alarm id followed by
                            // the password.
                            onDecryptClick(mCloudAlarm.getDeviceSn(), mCloudAlarm.getAlarmId() + password,null,SecretLayout.EncryptedType.Encrypted_CLOUD_VIDEO);
                        }

                    }
                }
                EncryptedDeviceManager.getInstance().notifyEncryption(deviceSn, true, 1);
                // Recording, talk and audio are stopped while the stream is locked.
                stopRecord(); stopPhoneTalk(); stopAudio();
            }else if (status == 2) {
                if (decryptDialog != null){
                    decryptDialog.setTvResultFailed("").setResultVisibility(false);
                }
                EncryptedDeviceManager.getInstance().notifyEncryption(deviceSn, false, 0);
            }else {//解密成功
                String currentPw = EncryptedDeviceManager.getInstance().getCurrentPassword(deviceSn);
                // The toast is skipped when the stored password already matches (a silent
                // re-apply), except in cloud progress mode. First live entry always toasts.
                if (!TextUtils.isEmpty(currentPw) && currentPw.equals(password) && !isFristPlayLive) {
                    if (VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_CLOUD_PROGRESS){
                        ToastUtils.MyToastBottom(getContext().getString(R.string.tv_decrypt_password_suc));
                    }
                }else {
                    ToastUtils.MyToastBottom(getContext().getString(R.string.tv_decrypt_password_suc));
                }
                if (VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_CLOUD_PROGRESS
                    || VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_CLOUD ||
                        VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_TF_CARD) {
                    if (toolPlay.getVisibility() != View.VISIBLE) {
                        toolPlay.setVisibility(VISIBLE);
                    }
                }
                if (isFristPlayLive){
                    isFristPlayLive = false;
                }
                rlSecretLayout.setVisibility(GONE);//隐藏输入密码界面
                mainFrameToolLay.setVisibility(VISIBLE);//显示回放控制区
                EncryptedDeviceManager.getInstance().notifyEncryption(deviceSn, false, 1);
                // The password is saved only after success, so later status events compare against
                // a working password.
                EncryptedDeviceManager.getInstance().setPassword(deviceSn, password);
                if (decryptDialog != null) {
                    decryptDialog.dismiss();
                }
            }
            if (mnPlayControlLinstener != null) {
                mnPlayControlLinstener.OnDecryptStatus(deviceSn, password, status);
            }
        });
    }

    @Override
    public void onDecryptClick(String sn, String secret,String downloadUrl,SecretLayout.EncryptedType encryptedType) {
        LogUtil.i(TAG,"视频解密 onDecryptClick（）："+ "ssid :" + sn + " , onlyId : " + secret+ " , mOnlyId : " + mOnlyId+ " , dowanloadUrl : " + downloadUrl);
        // onEncryptedDataNotify drops any notification whose id differs from this one.
        mOnlyId = secret;

        // The dialog and its click listener are built once and reused for every later call.
        if (decryptDialog == null) {
            decryptDialog = new DecryptDialog(getContext(), new DecryptDialog.OnClickLinstener() {
                @Override
                public void onDecryptClicked(String deviceSn, String password) {
                    // This runs off the main thread, because setting the native password or
                    // queuing downloads may block.
                    cachedThreadPool.execute(() -> {
                        if (SecretLayout.EncryptedType.Encrypted_CLOUD_IMAGE == encryptedType){
                            downloadBeanList.clear();
                            downloadBeanList.add(new AlarmDownloader.DownloadBean(sn,secret,downloadUrl));
                            EncryptedManager.getInstance().insertCurrents(downloadBeanList);
                        }else {
                            setTaskCryptorPassword(deviceSn, password);
                        }
                    });
                }

                @Override
                public void onDecryptCanceled(String sn) {
                    errRecordId = null;
                }

                @Override
                public void OnSelfDismiss(String devSN) {
                    errRecordId = null;
                }
            });
        }
        // type is 0 only in live mode when the device's getFrom() is empty. That case passes false
        // to setDeviceInfo; every other case, including a null mDevice, passes true.
        int type = 1;
        if (VIDEO_MODEL != MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_LIVE){
            type = 1;
        }else {
            if (TextUtils.isEmpty(mDevice.getFrom()) ){
                type = 0;
            }else {
                type = 1;
            }
        }
        // The same sn+secret twice in a row means the previous attempt failed, so the result text
        // is shown. Cancel and self-dismiss reset errRecordId to null.
        if (VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_CLOUD_PROGRESS) {
            String errRecord = sn + secret;
            if (errRecordId != null && errRecordId.equals(errRecord)) {
                decryptDialog.setResultVisibility(true);
            }else {
                decryptDialog.setResultVisibility(false);
            }
            errRecordId = errRecord;
        }
        decryptDialog.setDeviceInfo(sn,mDevice==null?true:type==0?false:true);
        if (!decryptDialog.isShowing()){
            decryptDialog.show();
        }
    }

    public void setTaskCryptorPassword(String sn,String password){
        // Applies to the current video task context. Before any task starts, that context is still
        // 0.
        MNJni.SetTaskCryptorPassword(lVideoTaskContext,sn, password);
    }
    @Override
    public void onEncryptedDataNotify(String onlyId, String url, int i) {
        myHandler.post(() -> {
            try {
                // Only the id last passed to onDecryptClick is handled. A null on either side is
                // ignored.
                if (mOnlyId == null || onlyId == null || !mOnlyId.equals(onlyId)) {
                    return;
                }
                String pwd = EncryptedDeviceManager.getInstance().getCurrentPassword(mDevSn);
                LogUtil.i(TAG,"=== onEncryptedDataNotify === : " + onlyId + " , " + url);
                LogUtil.i(TAG,"视频解密  图片解密 onEncryptedDataNotify（"+ onlyId + " , " + url + " , " + i + "）");
                // Alarms with a record or video URL are decrypted through the video path, so image
                // notifications for them are ignored here.
                if (mCloudAlarm != null && onlyId.equals(mCloudAlarm.getAlarmId()) &&
                        (!TextUtils.isEmpty(mCloudAlarm.getRecordUrl())|| !TextUtils.isEmpty(mCloudAlarm.getVideoUrl()))){
                    return;
                }
                // A non-empty url means the image was decrypted. i below -1 means it failed. Any
                // other case changes nothing.
                if (!TextUtils.isEmpty(url)) {
                    mShowUrl = url;
                    mainFrameToolLay.setVisibility(VISIBLE);//显示回放控制区
                    rlSecretLayout.setVisibility(GONE);//隐藏输入密码界面
                    if (toolPlay.getVisibility() != GONE) {
                        LogUtil.i(TAG,"=== toolPlay.setVisibility(GONE) 11 ===");
                        toolPlay.setVisibility(GONE);
                    }else {
                        LogUtil.i(TAG,"=== toolPlay.setVisibility(GONE) 22 ===");
                    }
                    try {
                        // Glide throws on an Activity that is finishing or destroyed. A
                        // non-Activity context fails the cast, which the catch below absorbs.
                        if (mContext == null || ((Activity)mContext).isFinishing() || ((Activity)mContext).isDestroyed()){
                            return;
                        }
                        GlideApp.with(mContext).load(mShowUrl).dontAnimate().placeholder(R.mipmap.pl_img_home).into(ivLiveImage);
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtil.d("hjzhjz","GlideApp====>"+e.getMessage());
                    }
                    if (mnPlayControlLinstener!=null) {
                        LogUtil.i(TAG, "视频解密 : " +"onEncryptedDataNotify()");
                        mnPlayControlLinstener.OnDecryptStatus(mDevSn, pwd, 1);
                    }
                    if (decryptDialog != null) {
                        decryptDialog.dismiss();
                    }
                }else if (i < -1) {
                    mainFrameToolLay.setVisibility(GONE);//隐藏回放控制区
                    rlSecretLayout.setVisibility(VISIBLE);//显示输入密码界面
                    if (mnPlayControlLinstener != null){
                        mnPlayControlLinstener.OnDecryptStatus(mDevSn, pwd, -1);
                    }
                    if (decryptDialog != null && decryptDialog.isShowing()){//已经显示了 -》 密码错误
                        decryptDialog.setTvResultFailed(getContext().getString(R.string.tv_password_not_crect))
                                .setResultVisibility(TextUtils.isEmpty(pwd)?false:true);
                        decryptDialog.loadFinished(false);
                    }
                    if (VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_CLOUD_PROGRESS && mCloudAlarm != null &&
                            TextUtils.isEmpty(mCloudAlarm.getVideoUrl()) && TextUtils.isEmpty(mCloudAlarm.getRecordUrl())){
                        // An alarm with only an image reopens the dialog in image mode, with the
                        // alarm id as secret and url as download source.
                        onDecryptClick(mDevSn, onlyId,url, SecretLayout.EncryptedType.Encrypted_CLOUD_IMAGE);
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        });
    }
    //视频播放工作状态
    private VideoRunable mVideoRunable;
    final String TAG = PrilaLixPlayControl.class.getSimpleName();
    /**
     * Starts in live mode. Most callbacks branch on this value.
     */
    private MNControlAction.MN_VIDEO VIDEO_MODEL = MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_LIVE;
    private Context mContext;
    DevicesBean mDevice;
    /**
     * Guards lVideoTaskContext and lVoiceTalkTaskContext while initCallout replaces them on a pool
     * thread.
     */
    private Lock mVideoTaskLock = new ReentrantLock();
    /**
     * 0 until a live task starts. Decrypt status callbacks are matched against this value.
     */
    private long lVideoTaskContext = 0;
    private long lVoiceTalkTaskContext = 0;
    private AlarmsBean mCloudAlarm = null;
    /**
     * Starts as "" rather than null so that deviceSn.equals(mDevSn) is always callable.
     */
    private String mDevSn="";
    private int mDevChannelId = 0;
    int mStream = 0;
    private Handler myHandler = new Handler(Looper.getMainLooper());
    private ExecutorService cachedThreadPool = Executors.newCachedThreadPool();//线程池
    private boolean isRecordPlayChange = false;
    boolean isCloseDevPicVideoOpen = false;//是否关闭过设备的声音和视频
    /**
     * Cleared after the first decrypt event in live mode, so the dialog auto-opens only once.
     */
    private boolean isFristPlayLive = true;
    private String mOnlyId = null;
    private String mShowUrl = null;
    byte[] mPicData;
    List<AlarmDownloader.DownloadBean> downloadBeanList = new ArrayList<>();
    DecryptDialog decryptDialog;
    private String errRecordId = null;
    MNPlayControlLinstener mnPlayControlLinstener;
    MNWakeUpControlLinstener mnWakeUpControlLinstener;

    public void setOnVideoComeLinstener(OnVideoComeLinstener onVideoComeLinstener) {
        this.videoComeLinstener = onVideoComeLinstener;
    }

    private OnVideoComeLinstener videoComeLinstener;
    public interface OnVideoComeLinstener{
        void onVideoComeTimeBack(long bestTimeLong);
    }

    boolean isRunningLOW = false;

    private FrameLayout mainFrameToolLay;
    private LinearLayout llPlayTip;
    private TextView tvTipMsg;
    private ImageView toolPlay;//回放未解密得时候的播放中按钮占位
    private ImageView ivLiveImage;
    private SecretLayout rlSecretLayout;
    private ImageView mn_videoTapeView;
    private ImageView tv_phoneTalkScreen;

    private MNgMoudleLinstener mNgMoudleLinstener;
    public void setMNgMoudleLinstener(MNgMoudleLinstener mNgMoudleLinstener) {
        this.mNgMoudleLinstener = mNgMoudleLinstener;
    }
    /**
     * 获得旋转的角度
     */
    public double getAngle(float fx, float fy, float sx, float sy) {
        // Example: first point (0,-1) and second point (0,0) give dx=0, c=1 and acos(0)=90°. fy<sy
        // makes it -90, which becomes 270. The result lies in 0..359.
        float dx = fx - sx;
        float dy = fy - sy;
        // If both points are equal, c is 0 and dx/c is NaN. Math.round(NaN) is 0, so the angle is
        // 0.
        float c = (float) Math.sqrt(dx * dx + dy * dy);
        int flag = -1;
        if (fy < sy) {
            flag = -1;
        } else {
            flag = 1;
        }
        double radien = Math.acos(dx / c);
        double angle = Math.round((radien * flag) / Math.PI * 180);
        if (!(angle >= 0.0D)) {
            angle += 360.0D;
        }
        return angle;
    }

    public void setMNWakeUpControlLinstener(MNWakeUpControlLinstener mnWakeUpControlLinstener) {
        this.mnWakeUpControlLinstener = mnWakeUpControlLinstener;
    }



    public String getTipTagTip(){
        // Returns an empty string while the tip is hidden, even if old text is still set.
        if (tvTipMsg.getVisibility() == VISIBLE){
            return tvTipMsg.getText().toString();
        }else {
            return "";
        }
    }
    public String getPhoneTagTip(){
        // The view's tag must be set, or toString() throws.
        return tv_phoneTalkScreen.getTag().toString()+"";
    }

    public String getRecordTagTip(){
        return mn_videoTapeView.getTag().toString()+"";
    }


    public void initCallout(){
        // Runs on the pool, because the link is destroyed and rebuilt before the tasks restart.
        cachedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                releaseTask();
                MNJni.DestroyLink(mDevice.getSn());
                StartdevLive.goLink(mDevice.getSn(),mDevice.getAuthority()!=0);
                mVideoTaskLock.lock();
                isRecordPlayChange = true;
                boolean support4g = false;
                // The device counts as 4G only when every nested ability object is present and the
                // enable value is exactly 1.
                if (mDevice.getSupport_ability()!=null && mDevice.getSupport_ability().getFourgAbility()!= null && mDevice.getSupport_ability().getFourgAbility().getFourgEnable() == 1){//4g设备
                    support4g = true;
                }
                // The previous context is passed in, and the returned one replaces it.
                lVideoTaskContext =LiveTaskManager.startLiveTask(mDevSn, mDevChannelId, mStream, mDevice.getType(), support4g, lVideoTaskContext);///直播
                // Starts the video runnable only if it is not already running, so a reconnect does
                // not start a second loop.
                if (!mVideoRunable.isRunning()){
                    mVideoRunable.startRun();
                }
                lVoiceTalkTaskContext = LiveTaskManager.startSpeakerTask(mDevSn, mDevChannelId, lVoiceTalkTaskContext);///对讲功能
                mVideoTaskLock.unlock();
            }
        });
    }



    public void setDesory(){
        isRunningLOW = true;
        // Removes the device from the shared online map, so it no longer counts as online.
        MNJni.devOnlinehashMap.remove(mDevSn);
    }

    public void setWakeUpTip(){
    }

    @Override
    public void stopLive() {

    }


}

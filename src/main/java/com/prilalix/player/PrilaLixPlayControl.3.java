package com.prilalix.player;

import MNSDK.MNJni;
import MNSDK.inface.IMNDownloadFace;
import MNSDK.inface.IMNEncryptedFace;
import MNSDK.inface.IMNVideoFace;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.prilalix.decrypt.AlarmDownloader;
import com.prilalix.decrypt.EncryptedLinstener;
import com.prilalix.decrypt.EncryptedManager;
import com.prilalix.decrypt.SecretLayout;
import com.prilalix.player.audio.OnAudioObserver;
import com.prilalix.player.audio.OnVolumeListener;
import com.prilalix.player.tools.AbilityTools;
import com.prilalix.player.video.OnVideoObserver;
import com.prilalix.player.video.VideoRunable;
import com.cyravio.camera.GlideApp;
import com.cyravio.camera.R;
import com.cyravio.camera.base.DevicesBean;
import com.cyravio.camera.bean.AlarmsBean;
import com.cyravio.camera.presenter.ShareWatchTimeHelper;
import com.cyravio.camera.presenter.viewinface.ShareWatchTimeView;
import com.cyravio.camera.tools.AuthorityManager;
import com.cyravio.camera.tools.TimeTools;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.LogUtil;
import com.cyravio.camera.utils.SharedPreferUtils;
import com.cyravio.camera.views.StreamCodeSwitchPopH;
import com.cyravio.camera.widget.MTimer;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class PrilaLixPlayControl extends android.widget.FrameLayout implements MNMediaInterface, View.OnClickListener, OnAudioObserver, View.OnTouchListener,
        OnVideoObserver, OnVolumeListener, CVideoAuthorizationInterface, IMNVideoFace, MTimer.OnMTimerListener,
        StreamCodeSwitchPopH.OnStreamCodeChangedListener, IMNDownloadFace, PopupWindow.OnDismissListener,
        SecretLayout.OnDecryptLinstener,
        IMNEncryptedFace, EncryptedLinstener {

    final String TAG = PrilaLixPlayControl.class.getSimpleName();

    /**
     * Values set in this class: 0 for live, 1 for cloud modes, 2 for alarm playback, 3 for the
     * quick-browse still image.
     */
    public int ACTION_STATE = 0;
    public int LIVE_STATE = 0;

    private MNControlAction.MN_VIDEO VIDEO_MODEL = MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_LIVE;

    private Context mContext;
    private Lock mVideoTaskLock = new ReentrantLock();

    private int mn_TaskStatus = 0;
    private boolean videoTaskIsSeted = false;
    private long lVideoTaskContext = 0;
    private long lVoiceTalkTaskContext = 0;

    // 消息云回放对象
    private AlarmsBean mCloudAlarm = null;
    private String mCloudVideoUrl = "";
    private String mCloudImageUrl = "";

    private String mDevSn = "";
    private long alarmVideoCountTimeSize = 0; // 消息云视频回放的时长

    private String mOnlyId = null; //消息id

    private boolean isRecordPlayChange = false;// 录像切换能用
    private boolean isReleased = false; // 释放后就不用走了

    private MNCVideoAuthorizationHelper authorizationHelper; // 云视频

    private boolean isDoubletalk = false; // 是否设备双干替换对讲功能
    private boolean isShareDev = false; // 是否是分享的

    DevicesBean mDevice;
    boolean isDownLoadCloudVideo = false;

    boolean isCloseDevPicVideoOpen = false; // 设备图片视频开关

    private VideoRunable mVideoRunable;
    private ShareWatchTimeHelper watchTimeHelper;

    private ImageView mn_HoldAndTalkView;
    private ImageView tv_phoneTalkScreen;
    FrameLayout rvRockerViewBg;

    /**
     * Binds the view to a device. For live viewing the unique id is the serial number. A non-zero
     * authority marks a shared device, which gets a watch-time helper and may have the rocker
     * hidden.
     */
    @Override
    public void setDeviceInfo(DevicesBean deviceInfo, int devChannelID) {
        mDevice = deviceInfo;
        mDevSn = deviceInfo.getSn();
        mOnlyId = mDevSn;
        rlSecretLayout.setDevSn(mDevSn);
        rlSecretLayout.setEncryptedData(mDevSn, mDevSn, deviceInfo.getLogo(),
                SecretLayout.EncryptedType.Encrypted_LINE_PER);
        mDevChannelId = devChannelID;

        isDoubletalk = SharedPreferUtils.getBoolean("isDoubletalk", mDevice.getSn(), false);
        if (deviceInfo.getAuthority() != 0) {
            isShareDev = true;
        }
        // Exactly one of the two talk views is visible, chosen by the per-device flag stored in
        // preferences.
        if (isDoubletalk) {// --！！！ 特殊设备
            mn_HoldAndTalkView.setVisibility(GONE);
            tv_phoneTalkScreen.setVisibility(VISIBLE);
        } else {
            mn_HoldAndTalkView.setVisibility(VISIBLE);
            tv_phoneTalkScreen.setVisibility(GONE);
        }

        // Type 4 devices keep both talk views but disable them.
        if (mDevice.getType() == 4) {// --！！！ 特殊设备
            mn_HoldAndTalkView.setEnabled(false);
            tv_phoneTalkScreen.setEnabled(false);
        } else {
            mn_HoldAndTalkView.setEnabled(true);
            tv_phoneTalkScreen.setEnabled(true);
        }

        if  (deviceInfo.getAuthority() != 0) {// 分享设备观看限时
            watchTimeHelper = new ShareWatchTimeHelper(new ShareWatchTimeView() {
                @Override
                public void onShareWatchTimeSuc() {

                }

                @Override
                public void onShareWatchTimeFailed(String errorMsg) {

                }
            });
            if (AuthorityManager.hadPTZControlAuthority(mDevice.getAuthority())) {
                // The tag is set alongside the visibility, so the hidden rocker can be recognised
                // from its tag as well.
                rvRockerViewBg.setTag("gone");
                rvRockerViewBg.setVisibility(GONE);
            }
        }
        setPTZlistener();
    }

    /**
     * Updates the flag at runtime and shows the matching talk view. Unlike setDeviceInfo, it does
     * not touch the enabled state.
     */
    public void setDoubletalk(boolean doubletalk) {
        this.isDoubletalk = doubletalk;

        if (isDoubletalk) {// --！！！ 特殊设备
            mn_HoldAndTalkView.setVisibility(GONE);
            tv_phoneTalkScreen.setVisibility(VISIBLE);
        } else {
            mn_HoldAndTalkView.setVisibility(VISIBLE);
            tv_phoneTalkScreen.setVisibility(GONE);
        }

    }

    private LinearLayout alarmVideoLay; // 消息浏览的播放的视频切换
    private FrameLayout framePasswordLoadingLay; // 外置的一个加载框
    private FrameLayout mainFrameToolLay; // 底部的视频进度
    private LinearLayout llPlayTip; // 显示的视频加载中
    private ProgressBar pbProgress;
    private ImageView ivLiveImage;
    private ImageView toolPlay;
    private TextView netdataflow, tvDataflow;
    private TextView tvTipMsg;
    private ImageView btnRego;
    private SecretLayout rlSecretLayout; // 加密和锁住的画面

    private String alarmVideoCountTime = "00:00"; // 消息浏览播放的时间

    @Override
    public void setCloudQuickBrowsePlay(Bitmap bitmap) {
        if(bitmap == null) {
            return;
        }

        ACTION_STATE = 3;
        LIVE_STATE = 3;
        if (alarmVideoLay.getVisibility() != GONE) {
            alarmVideoLay.setVisibility(GONE);
        }
        if (toolPlay.getVisibility() != GONE) {
            toolPlay.setVisibility(GONE);
        }
        if (pbProgress.getVisibility() != GONE) {
            pbProgress.setVisibility(GONE);
        }
        if (btnRego.getVisibility() != GONE) {
            btnRego.setVisibility(GONE);
        }
        if (tvTipMsg.getVisibility() != GONE) {
            tvTipMsg.setVisibility(GONE);
        }
        if (ivLiveImage.getVisibility() != VISIBLE) {
            ivLiveImage.setVisibility(VISIBLE);
        }

        ivLiveImage.setImageBitmap(bitmap);
    }

    @Override
    public void setCloudVideoUrlAndPlay(final AlarmsBean cloudAlarm) {
        LogUtil.i(TAG, " ======= setCloudVideoUrlAndPlay : " + cloudAlarm.getDevName() + " , " + cloudAlarm.getDeviceSn() + " , " + cloudAlarm.getAlarmId() + "=======");

        isDownLoadCloudVideo = false;

        ACTION_STATE = 2;

        {// 消息回放
            // In the two cloud modes both states become 1; otherwise ACTION_STATE stays 2 and
            // LIVE_STATE is left unchanged.
            if (VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_CLOUD
                    || VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_CLOUD_PROGRESS) {

                ACTION_STATE = 1;
                LIVE_STATE = 1;
            }
        }

        llPlayTip.setVisibility(VISIBLE);

        this.mCloudAlarm = cloudAlarm;
        mDevSn = cloudAlarm.getDeviceSn();
        rlSecretLayout.setDevSn(mDevSn);

        // For alarm playback the unique id is the alarm id, not the serial number.
        mOnlyId = cloudAlarm.getAlarmId();

        try {

            // Native link and task calls run on the pool thread, not the caller's thread; any
            // exception thrown by execute itself is only printed.
            cachedThreadPool.execute(() -> {

                // The video runnable is stopped and the connecting state shown only when the alarm
                // has a record or video URL. An alarm with neither shows only a picture.
                if (!TextUtils.isEmpty(cloudAlarm.getRecordUrl()) ||
                        !TextUtils.isEmpty(cloudAlarm.getVideoUrl())) {
                    mVideoRunable.stopRun();
                    mntsStateConnecting();
                }

                // Any previous video task is cleaned before this alarm's playback is set up. A
                // context of 0 means no task is held.
                if (lVideoTaskContext != 0) {
                    cleanTasks();
                }

                // The link status is read again for each branch. When no session exists, a link is
                // started and the serial number is added to DEVLIST once, with the contains check
                // keeping out duplicates.
                if (MNJni.GetDeviceLinkStatus(cloudAlarm.getDeviceSn()) == MNJni.MNDeviceLinkStatusCode.MNDEVICE_LINK_STATUS_CODE_t.MNP2P_SESSION_STATUS_UNEXIST.ordinal())//4G状态测试
                {
                    LogUtil.i("4gDev", "MNP2P_SESSION_STATUS_UNEXIST");
                    MNJni.LinkToDevice(cloudAlarm.getDeviceSn(), false);
                    if (!Constants.DEVLIST.contains(cloudAlarm.getDeviceSn())) {
                        Constants.DEVLIST.add(cloudAlarm.getDeviceSn());
                    }

                } else if (MNJni.GetDeviceLinkStatus(cloudAlarm.getDeviceSn()) == MNJni.MNDeviceLinkStatusCode.MNDEVICE_LINK_STATUS_CODE_t.MNP2P_SESSION_STATUS_LINKING.ordinal()) {
                    LogUtil.i("4gDev", "MNP2P_SESSION_STATUS_LINKING");
                }

                // Views may only be touched on the main thread, so the pool thread finishes the
                // native link calls first and then posts all view work to the main looper after a
                // 10 ms delay.
                myHandler.postDelayed(() -> {

                    if (TextUtils.isEmpty(cloudAlarm.getVideoUrl()) && TextUtils.isEmpty(cloudAlarm.getRecordUrl())) { // 设备没有上报云视频
                        toolPlay.setVisibility(GONE);
                        framePasswordLoadingLay.setVisibility(GONE);

                        if (rlSecretLayout.getVisibility() != GONE) {
                            rlSecretLayout.setVisibility(GONE);
                        }
                        if (ivLiveImage.getVisibility() != VISIBLE) {
                            ivLiveImage.setVisibility(VISIBLE);
                        }

                        stopProgressTimer();
                        // A null URL marks that this alarm has no cloud video to play.
                        mCloudVideoUrl = null;

                        if (cloudAlarm.getDevImagePath() != null) { // 图片存在设备上
                            isCloseDevPicVideoOpen = false;
                            // A device image path of exactly "/null" is logged as "no card", and
                            // the no-card placeholder is shown instead of downloading.
                            if ("/null".equals(cloudAlarm.getDevImagePath())) {
                                LogUtil.i("4gDev", "点击：没插卡");
                                GlideApp.with(getContext())
                                        .load(R.mipmap.pl_img_event_nocard_live)
                                        .into(ivLiveImage);
                            } else {

                                String aPicPath = SharedPreferUtils.read("ddeye", cloudAlarm.getAlarmId(), "");

                                // An empty stored path means no cached picture for this alarm, so
                                // the picture is fetched from the device. A result of -1 schedules
                                // a relink 3 seconds later.
                                if ("".equals(aPicPath)) {
                                    GlideApp.with(mContext)
                                            .load(R.mipmap.pl_img_home)
                                            .into(ivLiveImage);

                                    LogUtil.i("4gDev", "点击：去下载 111  设备拿" + cloudAlarm.getDeviceSn() + ",," + cloudAlarm.getDevImagePath() + ",,," + cloudAlarm.getAlarmId());
                                    long res = MNJni.DownloadAlarmPicData(cloudAlarm.getDeviceSn(), 0, cloudAlarm.getDevImagePath(), cloudAlarm.getAlarmId());
                                    if (res == -1) {
                                        LogUtil.i("4gDev", "点击：去下载 111  设备拿   失败了做重连");
                                        myHandler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                // 重新连接设备
                                                MNJni.LinkToDevice(cloudAlarm.getDeviceSn(), false);
                                            }
                                        }, 3 * 1000);
                                    }
                                } else {
                                    File aFile = new File(aPicPath);
                                    // A cached file is used only if it exists and is not empty;
                                    // otherwise it is downloaded again. A failed Glide decode
                                    // deletes the file so the next open downloads it fresh.
                                    // Returning false leaves Glide's normal failure and success
                                    // handling in place.
                                    if (aFile.exists() && aFile.length() > 0) {
                                        LogUtil.i("4gDev", "点击：缓存拿 : " + aFile.length());
                                        GlideApp.with(mContext)
                                                .load(aPicPath)
                                                .placeholder(R.mipmap.pl_img_home)
                                                .addListener(new RequestListener<Drawable>() {
                                                    @Override
                                                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                                        // 缓存图片损坏，删除后下次重新下载
                                                        aFile.delete();
                                                        return false;
                                                    }

                                                    @Override
                                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                                        return false;
                                                    }
                                                })
                                                .into(ivLiveImage);
                                    } else {
                                        GlideApp.with(mContext)
                                                .load(R.mipmap.pl_img_home)
                                                .into(ivLiveImage);
                                        LogUtil.i("4gDev", "点击：去下载 222");
                                        MNJni.DownloadAlarmPicData(cloudAlarm.getDeviceSn(), 0, cloudAlarm.getDevImagePath(), cloudAlarm.getAlarmId());
                                    }
                                }
                            }
                        } else { // 云端图片

                            // A cloud image URL of "/null" means no cloud picture, and the
                            // no-cloud placeholder is shown.
                            if ("/null".equals(cloudAlarm.getImageUrl()) ) {
                                GlideApp.with(mContext)
                                        .load(R.mipmap.pl_img_no_cloud)
                                        .error(R.mipmap.pl_img_home)
                                        .into(ivLiveImage);
                            } else {
                                // 图片解密
                                mCloudImageUrl = EncryptedManager.getInstance().getImageUrl(mCloudAlarm.getAlarmId());
                                if (!TextUtils.isEmpty(mCloudImageUrl)) {
                                    rlSecretLayout.setVisibility(GONE);
                                    mainFrameToolLay.setVisibility(VISIBLE);
                                    GlideApp.with(mContext)
                                            .load(mCloudImageUrl)
                                            .placeholder(R.mipmap.pl_img_home)
                                            .into(ivLiveImage);
                                } else {
                                    GlideApp.with(mContext)
                                            .load(R.mipmap.pl_img_home)
                                            .into(ivLiveImage);
                                    EncryptedManager.getInstance().insert(new AlarmDownloader.DownloadBean(
                                            mCloudAlarm.getDeviceSn(),
                                            mCloudAlarm.getAlarmId(),
                                            mCloudAlarm.getImageUrl()));

                                    rlSecretLayout.setEncryptedData(mCloudAlarm.getDeviceSn(),
                                            mCloudAlarm.getAlarmId(), mCloudAlarm.getImageUrl(),
                                            SecretLayout.EncryptedType.Encrypted_CLOUD_IMAGE);
                                }
                            }
                        }

                        if (alarmVideoLay.getVisibility() != GONE) {
                            alarmVideoLay.setVisibility(GONE);
                        }
                        if (toolPlay.getVisibility() != GONE) {
                            LogUtil.i(TAG, "隐藏暂停按钮。。。。。");
                            toolPlay.setVisibility(GONE);
                        }
                        if (pbProgress.getVisibility() != GONE) {
                            pbProgress.setVisibility(GONE);
                        }
                        if (btnRego.getVisibility() != GONE) {
                            btnRego.setVisibility(GONE);
                        }
                        if (tvTipMsg.getVisibility() != GONE) {
                            tvTipMsg.setVisibility(GONE);
                        }

                        netdataflow.setVisibility(GONE);
                        tvDataflow.setVisibility(GONE);

                    } else {

                        if (ivLiveImage.getVisibility() != GONE) {
                            ivLiveImage.setVisibility(GONE);
                        }

                        if (alarmVideoLay.getVisibility() != VISIBLE) {
                            alarmVideoLay.setVisibility(VISIBLE);
                        }
                        if (toolPlay.getVisibility() != VISIBLE) {
                            toolPlay.setVisibility(VISIBLE);
                        }

                        // A device record URL plays straight through the 24-hour record task with
                        // no authorization step. Only the cloud video URL path below goes through
                        // the authorization helper.
                        if (!TextUtils.isEmpty(cloudAlarm.getRecordUrl())) { // 设备有录像地址
                            alarmVideoCountTimeSize = 10;
                            LogUtil.i(TAG, "alarmVideoCountTimeSize : " + alarmVideoCountTimeSize);
                            // Duration is the alarm's end time minus its start time, for example
                            // 160 - 100 = 60. It is then formatted as mm:ss for the progress
                            // display.
                            alarmVideoCountTimeSize = mCloudAlarm.getVEndTime() - mCloudAlarm.getVStartTime();
                            alarmVideoCountTime = TimeTools.sTimeToString("mm:ss", alarmVideoCountTimeSize);
                            setProgressBar(0);

                            mntsStateConnecting();
                            setPlayType(ACTION_STATE);

                            start24HCloudRecordTask(mCloudAlarm);
                        } else {

                            // Only one cloud authorization runs at a time. The flag is cleared
                            // before the request, and while it is false a later call returns here,
                            // after the video layout has already been made visible above.
                            if (authorizaIsSuc == false) {
                                return;
                            } else {
                                authorizaIsSuc = false;
                            }

                            alarmVideoCountTimeSize = mCloudAlarm.getVEndTime() - mCloudAlarm.getVStartTime();
                            LogUtil.i(TAG, "alarmVideoCountTimeSize : " + alarmVideoCountTimeSize);
                            alarmVideoCountTime = TimeTools.sTimeToString("mm:ss", alarmVideoCountTimeSize);
                            setProgressBar(0);

                            mntsStateConnecting();
                            setPlayType(ACTION_STATE);

                            LogUtil.WriteLog(TAG, mDevSn, VIDEO_MODEL + "==== 消息云回放 ====  前往鉴权......");

                            // 消息云回放鉴权过程
                            authorizationHelper.getCVideoAuthorization(mCloudAlarm.getVideoUrl(), 0);
                        }
                    }
                }, 10);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Bound to the main looper, so everything posted here runs on the UI thread.
     */
    private Handler myHandler = new Handler(Looper.getMainLooper());

    private ExecutorService cachedThreadPool = Executors.newCachedThreadPool();

    private int mDevChannelId = 0;

    boolean authorizaIsSuc = true;// 消息云观看鉴权成功

    int mStream = 0;

    // 开始实时取流
    @Override
    public void startLive(final int stream) {
        isReleased = false;
        ACTION_STATE = 0;

        LogUtil.i(TAG, "startLive name:" + mDevice.getDev_name() + " mDevChannelId__" + mDevChannelId + "mn_TaskStatus : " + mn_TaskStatus);

        mainFrameToolLay.setVisibility(VISIBLE);
        rlSecretLayout.setVisibility(GONE);
            /*流的切换*/
        this.mStream = stream;
        setStreamView(mStream);

        llPlayTip.setVisibility(VISIBLE);
        mntsStateConnecting();
        videoTaskIsSeted = false;

        // A status of 404 is kept across restarts; any other status is reset to 0 for the new live
        // session.
        if (mn_TaskStatus != 404) {
            mn_TaskStatus = 0;
        }

        setPlayType(ACTION_STATE);

        try {

            cachedThreadPool.execute(() -> {

                if (lVideoTaskContext != 0) {
                    cleanTasks();
                }
                // The lock covers creating both the live and the speaker task, so the two contexts
                // are set together. The previous context values are passed in as the last
                // argument.
                mVideoTaskLock.lock();

                isRecordPlayChange = true;

                boolean isOpen4G = AbilityTools.isFourGEnable(mDevice);
                // 获取播放地址
                lVideoTaskContext = LiveTaskManager.startLiveTask(mDevSn, mDevChannelId,
                        this.mStream, mDevice.getType(), isOpen4G,lVideoTaskContext);

                // The video runnable is started only if it is not already running, so repeated
                // starts do not launch it twice.
                if (!mVideoRunable.isRunning()) {
                    mVideoRunable.startRun();
                }

                LogUtil.i(TAG, "startLive name:" + mDevice.getDev_name() + " |  " + lVideoTaskContext);

                lVoiceTalkTaskContext = LiveTaskManager.startSpeakerTask(mDevSn, mDevChannelId, lVoiceTalkTaskContext);
                mVideoTaskLock.unlock();

                // If isReleased is true once the tasks have been started, the contexts just
                // created are torn down at once rather than left running.
                if (isReleased) {
                    LogUtil.i(TAG, "-- startLive isReleased cleanTasks cleanTasks --");
                    if (lVideoTaskContext != 0) {
                        cleanTasks();
                    }
                } else {
                    LogUtil.i(TAG, "-- startLive startLive --");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

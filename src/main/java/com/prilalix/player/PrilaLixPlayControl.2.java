package com.prilalix.player;

import MNSDK.MNJni;
import MNSDK.inface.IMNDownloadFace;
import MNSDK.inface.IMNEncryptedFace;
import MNSDK.inface.IMNVideoFace;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.prilalix.decrypt.EncryptedDeviceManager;
import com.prilalix.decrypt.EncryptedLinstener;
import com.prilalix.decrypt.SecretLayout;
import com.prilalix.player.audio.OnAudioObserver;
import com.prilalix.player.audio.OnVolumeListener;
import com.prilalix.player.tools.AbilityTools;
import com.prilalix.player.video.OnVideoObserver;
import com.prilalix.player.video.VideoRunable;
import com.cyravio.camera.GlideApp;
import com.cyravio.camera.R;
import com.cyravio.camera.base.DevicesBean;
import com.cyravio.camera.presenter.ShareWatchTimeHelper;
import com.cyravio.camera.presenter.viewinface.ShareWatchTimeView;
import com.cyravio.camera.tools.AuthorityManager;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.GlideUtil;
import com.cyravio.camera.utils.LogUtil;
import com.cyravio.camera.utils.SharedPreferUtils;
import com.cyravio.camera.views.StreamCodeSwitchPopH;
import com.cyravio.camera.widget.MTimer;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Player view for one device channel. It links the device, starts the live and talk tasks on a
 * worker thread, and switches its toolbars by video mode.
 */
public class PrilaLixPlayControl extends FrameLayout implements  MNMediaInterface
        , View.OnClickListener, OnAudioObserver, View.OnTouchListener, OnVideoObserver, OnVolumeListener
        , CVideoAuthorizationInterface, IMNVideoFace, MTimer.OnMTimerListener
        , StreamCodeSwitchPopH.OnStreamCodeChangedListener , IMNDownloadFace, PopupWindow.OnDismissListener, IMNEncryptedFace
        , SecretLayout.OnDecryptLinstener, EncryptedLinstener{
    final String TAG = PrilaLixPlayControl.class.getSimpleName();
    private Context mContext;
    DevicesBean mDevice;
    //视频对应模式
    private MNControlAction.MN_VIDEO VIDEO_MODEL = MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_LIVE;
    /**
     * Held while the live and talk task contexts are replaced, so two starts do not swap them at
     * the same time.
     */
    private Lock mVideoTaskLock = new ReentrantLock();
    /**
     * 0 until the first live task starts. Each start passes the previous value back to
     * LiveTaskManager and stores the value it returns.
     */
    private long lVideoTaskContext = 0;
    private long lVoiceTalkTaskContext = 0;

    private String mDevSn = "";
    private int mDevChannelId = 0;
    int mStream = 0;
    private LinearLayout ltoolsLay;
    private LinearLayout llPlayTip;
    private TextView tvTipMsg;

    private ExecutorService cachedThreadPool = Executors.newCachedThreadPool();
    private FrameLayout framePasswordLoadingLay;
    private boolean isDoubletalk;//是否双向语音对讲
    private ImageView ivRealplayerFullScreen, ivRealplayerBackScreen, ivLiveImage;
    private RelativeLayout cloudTools;

    private SecretLayout rlSecretLayout;
    private VideoRunable mVideoRunable;
    FrameLayout rvRockerViewBg;
    private FrameLayout mainFrameToolLay;

    public int ACTION_STATE = 0;
    private boolean is24RecordPlay, isShareDev;
    private boolean isRecordPlayChange = false, isReleased = false;
    private int mn_TaskStatus = 0;
    private ImageView mn_HoldAndTalkView;
    private ImageView tv_phoneTalkScreen;

    /**
     * saas分享 观看时长统计
     */
    private ShareWatchTimeHelper watchTimeHelper;

    @Override
    public void setTalkModel(int talkModel) {
        // 80 shows the phone-style talk button and 81 the hold-to-talk button. Any other value
        // leaves both buttons as they are.
        if (talkModel == 80) {//电话
            tv_phoneTalkScreen.setVisibility(View.VISIBLE);
            mn_HoldAndTalkView.setVisibility(View.GONE);
        } else if (talkModel == 81) {
            tv_phoneTalkScreen.setVisibility(View.GONE);
            mn_HoldAndTalkView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setVideoModel(MNControlAction.MN_VIDEO mnRecordType) {
        this.VIDEO_MODEL = mnRecordType;
        if (mnRecordType == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_LIVE) {
            is24RecordPlay = false;
        } else if (VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_CLOUD
                || VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_CLOUD_PROGRESS) {
            cloudVideoModelScreen();
        } else if (VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_TF_CARD) {
            is24RecordPlay = false;
            tfCardVideoModelScreen();
        } else if (VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_NVR
                || VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_NVR_LIVE
                || VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_NVR_LIVE_FULL) {
            is24RecordPlay = false;
            nvrVideoModelScreen();
        } else if (VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_ALARM_AREA) {
            is24RecordPlay = false;
            setAlarmAraeModel();
        }
    }

    private void liveVideoModelScreen() {
        rvRockerViewBg.setVisibility(GONE);//设置摇杆是否显示
        ltoolsLay.setVisibility(VISIBLE);
    }

    private void ptzVideoModelScreen() {
        rvRockerViewBg.setVisibility(VISIBLE);//设置摇杆是否显示
        ltoolsLay.setVisibility(VISIBLE);
    }

    private void cloudVideoModelScreen() {
        rvRockerViewBg.setTag("gone");
        rvRockerViewBg.setVisibility(GONE);
        ltoolsLay.setVisibility(GONE);
        // Only the progress variant of cloud playback shows the cloud tools. It also hides the
        // full-screen button.
        if (VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_CLOUD_PROGRESS) {
            cloudTools.setVisibility(VISIBLE);
            ivRealplayerFullScreen.setVisibility(GONE);
        } else {
            cloudTools.setVisibility(GONE);
        }
    }

    private void setAlarmAraeModel() {
        rvRockerViewBg.setTag("gone");
        rvRockerViewBg.setVisibility(GONE);
        ltoolsLay.setVisibility(GONE);
        cloudTools.setVisibility(GONE);
        tvTipMsg.setVisibility(GONE);
        ivRealplayerFullScreen.setVisibility(GONE);
        ivRealplayerBackScreen.setVisibility(GONE);
        ivRealplayerFullScreen.setVisibility(GONE);
    }

    private void tfCardVideoModelScreen() {
        rvRockerViewBg.setTag("gone");
        rvRockerViewBg.setVisibility(GONE);
        ltoolsLay.setVisibility(GONE);
        cloudTools.setVisibility(GONE);
        tvTipMsg.setVisibility(GONE);
        // The full-screen button is hidden only in landscape. In portrait it keeps whatever
        // visibility it had.
        if (Configuration.ORIENTATION_PORTRAIT == getResources().getConfiguration().orientation) {
            //竖屏
            LogUtil.i(TAG, "tfCardVideoModelScreen == VISIBLE");
        } else {
            LogUtil.i(TAG, "tfCardVideoModelScreen == GONE");
            ivRealplayerFullScreen.setVisibility(GONE);
        }
    }

    private void nvrVideoModelScreen() {
        rvRockerViewBg.setTag("gone");
        rvRockerViewBg.setVisibility(GONE);
        ivRealplayerFullScreen.setVisibility(GONE);
        ltoolsLay.setVisibility(GONE);
        cloudTools.setVisibility(GONE);
        // Both NVR live modes keep the tip message visible. Plain NVR playback hides it.
        if (!(VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_NVR_LIVE
                || VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_NVR_LIVE_FULL)) {
            tvTipMsg.setVisibility(GONE);
        }

        ivRealplayerBackScreen.setVisibility(GONE);
        // Type 4 devices get the alternate voice icon. A null device gets the default icon.
        if (mDevice != null && mDevice.getType() == 4) {
            mn_HoldAndTalkView.setImageResource(R.mipmap.full_live_list_btn_voice_n);
        } else {
            mn_HoldAndTalkView.setImageResource(R.mipmap.full_live_list_btn_voice);
        }
        tv_phoneTalkScreen.setImageResource(R.mipmap.full_live_list_btn_call);
    }


    /**
     * mDevice must be set before this is called, because the encrypted branch reads its serial and
     * encryption state directly.
     */
    public void setYlPic(String localimagurl, String serverImg) {
        LogUtil.i(TAG, "加密状态 ：" + "localimagurl :" + localimagurl + " ， serverImg ：" + serverImg + " , Encryption : " + AbilityTools.isSupportVideoEncryption(mDevice));
        boolean isLocalIamge = false;
        if (!TextUtils.isEmpty(localimagurl)) {
            if (new File(localimagurl).exists()) {
                isLocalIamge = true;
            } else {
                // Clears the stored path once the file is gone, so later calls skip the dead path.
                // The key is mDevSn.
                SharedPreferUtils.write("cutoPic", mDevSn, "");
                isLocalIamge = false;
            }
        } else {
            isLocalIamge = false;
        }

        if (AbilityTools.isSupportVideoEncryption(mDevice)) {
            boolean encryptionStatus = EncryptedDeviceManager.getInstance().getEncryptionStatus(mDevice.getSn(),
                    mDevice.getEncryption());
            LogUtil.i(TAG, "加密状态 ：" + encryptionStatus);
            // While the stream is encrypted, no preview is loaded. The image and tools are hidden
            // and the decrypt layout is shown instead.
            if (encryptionStatus) {
                ivLiveImage.setVisibility(View.GONE);
                mainFrameToolLay.setVisibility(View.GONE);
                rlSecretLayout.setVisibility(View.VISIBLE);
                framePasswordLoadingLay.setVisibility(View.VISIBLE);
            } else {
                rlSecretLayout.setVisibility(View.GONE);
                mainFrameToolLay.setVisibility(View.VISIBLE);
                framePasswordLoadingLay.setVisibility(View.GONE);


                if (isLocalIamge) {
                    GlideUtil.getInstance().load(getContext(), ivLiveImage, localimagurl);
                } else {
                    GlideUtil.getInstance().load(getContext(), ivLiveImage, serverImg);
                }
            }
        } else {
            rlSecretLayout.setVisibility(View.GONE);
            mainFrameToolLay.setVisibility(View.VISIBLE);
            framePasswordLoadingLay.setVisibility(View.GONE);
            if (isLocalIamge) {

                GlideUtil.getInstance().load(getContext(), ivLiveImage, localimagurl);
            } else {
                GlideUtil.getInstance().load(getContext(), ivLiveImage, serverImg);
            }
        }

    }


    /**
     * 加载预览图
     *
     * @param pathUrl
     */
    public void setPreviewImage(String pathUrl) {
        LogUtil.i(TAG, "setPreviewImage : " + pathUrl);

        GlideUtil.getInstance().load(mContext, ivLiveImage, pathUrl);
    }

    /**
     * 显示 本地路径图片或者是网络URI
     *
     * @param item
     */
    public void showPerPic(DevicesBean item) {
        mDevice = item;
        String logoUrl = item.getLogo();
        String picPath;
        //获取当前图片的 存储路径
        if (item.getType() == 4) {
            LogUtil.i(TAG, "showPerPic item.getType() == 4 =====");
            picPath = SharedPreferUtils.read("cutoPic", (item.getSn() + item.getChannels()), "");
        } else {
            LogUtil.i(TAG, "showPerPic item.getType() != 4 =====");
            picPath = SharedPreferUtils.read("cutoPic", item.getSn(), "");
        }

        // An empty stored path goes straight to the logo URL, even when that URL is null. Only a
        // stale file path falls back to the placeholder.
        if (!"".equals(picPath)) {
            if (new File(picPath).exists()) {
                LogUtil.i(TAG, "showPerPic 文件存在 =====");
                //加载本地上传的图片
                if (mContext == null) {
                    return;
                }
                GlideUtil.getInstance().load(mContext, ivLiveImage, picPath);
            } else {
                if (logoUrl != null) {
                    LogUtil.i(TAG, "showPerPic logoUrl存在 =====" + logoUrl);

                    if (mContext == null) {
                        return;
                    }
                    GlideUtil.getInstance().load(mContext, ivLiveImage, logoUrl);
                } else {
                    LogUtil.i(TAG, "showPerPic 文件不存在 = logoUrl不存在 ====");
                    //直接加载我们准备的占位图
                    if (mContext == null) {
                        return;
                    }
                    GlideUtil.getInstance().load(mContext, ivLiveImage, R.mipmap.pl_img_home);
                }
            }
        } else {
            LogUtil.i(TAG, "showPerPic logoUr =====" + logoUrl);

            if (mContext == null) {
                return;
            }
            GlideUtil.getInstance().load(mContext, ivLiveImage, logoUrl);
        }


        // A type 4 channel whose task status is 404 keeps its image invisible.
        if (item.getType() == 4 && mn_TaskStatus == 404) {
            ivLiveImage.setVisibility(View.INVISIBLE);
        } else {
            ivLiveImage.setVisibility(View.VISIBLE);
        }
    }

    public void showMultiPerPic(DevicesBean item) {
        // The multi-screen snapshot takes priority. If it is empty or its file is gone, this falls
        // back to the single-view lookup.
        String mnPath = SharedPreferUtils.read("mutil_screem_local", "mutil_" + item.getSn() + item.getChannels(), "");
        if (TextUtils.isEmpty(mnPath)) {
            showPerPic(item);
        } else {
            if (new File(mnPath).exists()) {
                GlideUtil.getInstance().load(mContext, ivLiveImage, mnPath);
            } else {
                showPerPic(item);
            }
        }
    }

    public void showMultiPerPic(DevicesBean item, File file) {
        LogUtil.i(TAG, "showMultiPerPic devName : " + item.getDev_name() + " , channelId : " + item.getChannels() + " , file : " + file);
        ivLiveImage.setVisibility(View.VISIBLE);
        if (file != null) {
            LogUtil.i(TAG, "showMultiPerPic filePath : " + file.getPath());
            GlideApp.with(mContext).load(file).dontAnimate().fitCenter()
                    .error(R.mipmap.pl_img_home).placeholder(R.mipmap.pl_img_home).into(ivLiveImage);
        } else {
            showMultiPerPic(item);
        }
        // Set after loading. When file is null, the fallback has already set mDevice to the same
        // item.
        mDevice = item;
    }

    /**
     * 启动直播任务
     *
     * @param item
     * @param devChannelId
     */
    public void setLinkToStartTask(final DevicesBean item, final int devChannelId, int sream) {
        // Reset before the UI switches to connecting. It is reset again at the end after the other
        // UI setup.
        ACTION_STATE = 0;
        // Cleared here and checked again on the worker after the tasks start. A release that lands
        // during startup then triggers cleanup.
        isReleased = false;
        //设备正在请求数据过程中时 隐藏图像
        llPlayTip.setVisibility(VISIBLE);

        mntsStateConnecting();
        setPlayType(ACTION_STATE);
        mDevice = item;
        mDevSn = item.getSn();
        mDevChannelId = devChannelId;
        mStream = sream;
        // Any non-zero authority marks the device as shared. This affects how the link is opened.
        if (item.getAuthority() != 0) {
            isShareDev = true;
        }
        // execute throws if the pool rejects the task. The exception is only printed, so no tasks
        // start for that call.
        try {
            cachedThreadPool.execute(() -> {
                AbilityTools.isNewProtocol(mDevice, true);
                LogUtil.i(TAG, "-- setLinkToStartTask --");
                // A missing session is opened. A failed one is destroyed and reopened. Linking and
                // linked sessions are left alone so an attempt in progress is not interrupted.
                if (MNJni.GetDeviceLinkStatus(mDevSn) == MNJni.MNDeviceLinkStatusCode.MNDEVICE_LINK_STATUS_CODE_t.MNP2P_SESSION_STATUS_UNEXIST.ordinal()) {
                    LogUtil.WriteLog("StartdevLive", Constants.sn, item.getDev_name() + " , " + VIDEO_MODEL + " ， 连接状态：MNP2P_SESSION_STATUS_UNEXIST， isShareDev = ：" + isShareDev + ", 去连接设备..."
                    );
                    MNJni.LinkToDevice(mDevSn, isShareDev);
                    // The check keeps each serial in DEVLIST only once, however often the device
                    // is relinked.
                    if (!Constants.DEVLIST.contains(mDevSn)) {
                        Constants.DEVLIST.add(mDevSn);
                    }
                } else if (MNJni.GetDeviceLinkStatus(mDevSn) == MNJni.MNDeviceLinkStatusCode.MNDEVICE_LINK_STATUS_CODE_t.MNP2P_SESSION_STATUS_LINKING.ordinal()) {

                } else if (MNJni.GetDeviceLinkStatus(mDevSn) == MNJni.MNDeviceLinkStatusCode.MNDEVICE_LINK_STATUS_CODE_t.MNP2P_SESSION_STATUS_LINKED.ordinal()) {

                } else if (MNJni.GetDeviceLinkStatus(mDevSn) == MNJni.MNDeviceLinkStatusCode.MNDEVICE_LINK_STATUS_CODE_t.MNP2P_SESSION_STATUS_FAILED.ordinal()) {
                    LogUtil.WriteLog("StartdevLive", Constants.sn, item.getDev_name() + " , " + VIDEO_MODEL + " ， 连接状态 = MNP2P_SESSION_STATUS_FAILED，" + " isShareDev = ：" + isShareDev + ", 去连接设备..."
                    );
                    MNJni.DestroyLink(mDevSn);
                    MNJni.LinkToDevice(mDevSn, isShareDev);
                    if (!Constants.DEVLIST.contains(mDevSn)) {
                        Constants.DEVLIST.add(mDevSn);
                    }
                }
                mVideoTaskLock.lock();
                isRecordPlayChange = true;
                // True only when the ability object, the 4G ability and an enable value of exactly
                // 1 are all present.
                boolean fourgEnable = (this.mDevice.getSupport_ability() != null
                                && this.mDevice.getSupport_ability().getFourgAbility() != null
                                && this.mDevice.getSupport_ability().getFourgAbility().getFourgEnable() == 1)
                        ? true : false;
                lVideoTaskContext = LiveTaskManager.startLiveTask(mDevSn, mDevChannelId, mStream, this.mDevice.getType(),
                        fourgEnable, lVideoTaskContext);  //某个通道
                // The shared video runnable is started once. Later starts reuse it while it is
                // running.
                if (!mVideoRunable.isRunning()) {
                    mVideoRunable.startRun();
                }
                // The talk task starts together with the live task, under the same lock, and
                // reuses its previous context in the same way.
                lVoiceTalkTaskContext = LiveTaskManager.startSpeakerTask(mDevSn, mDevChannelId, lVoiceTalkTaskContext);
                mVideoTaskLock.unlock();
                // Checked after unlocking. If the view was released while the tasks were starting,
                // the new tasks are cleaned up at once.
                if (isReleased) {
                    LogUtil.i(TAG, "-- startLive isReleased cleanTasks --");
                    cleanTasks();
                } else {
                    LogUtil.i(TAG, "-- startLive --");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This runs on the calling thread right after the work is submitted. It does not wait for
        // the link or the tasks.
        setStreamView(mStream);

        // The talk mode is saved per serial and defaults to hold-to-talk.
        isDoubletalk = SharedPreferUtils.getBoolean("isDoubletalk", mDevice.getSn(), false);//获取对讲模式
        if (isDoubletalk) {
            mn_HoldAndTalkView.setVisibility(GONE);
            tv_phoneTalkScreen.setVisibility(VISIBLE);
        } else {
            mn_HoldAndTalkView.setVisibility(VISIBLE);
            tv_phoneTalkScreen.setVisibility(GONE);
        }

        //初始化设备 saas分享 时是否开启记录观看时长任务
        if (mDevice.getAuthority() != 0) {
            watchTimeHelper = new ShareWatchTimeHelper(new ShareWatchTimeView() {
                @Override
                public void onShareWatchTimeSuc() {

                }

                @Override
                public void onShareWatchTimeFailed(String msg) {

                }
            });
            // When hadPTZControlAuthority returns true for this authority, the rocker is tagged
            // "gone" and hidden, the same as the non-live modes.
            if (AuthorityManager.hadPTZControlAuthority(mDevice.getAuthority())) {
                rvRockerViewBg.setTag("gone");
                rvRockerViewBg.setVisibility(GONE);
            }
        }


        ACTION_STATE = 0;
    }

    /**
     * Only opens or repairs the device link. It starts no video or talk task, and the link uses
     * shareDev rather than the isShareDev field.
     */
    public void linkToStartTask(final String devSn, boolean shareDev) {
        LogUtil.i(TAG, "linkToStartTask : " + devSn + " , " + shareDev);
        try {
            cachedThreadPool.execute(() -> {
                if (MNJni.GetDeviceLinkStatus(devSn) == MNJni.MNDeviceLinkStatusCode.MNDEVICE_LINK_STATUS_CODE_t.MNP2P_SESSION_STATUS_UNEXIST.ordinal()) {
                    LogUtil.WriteLog("StartdevLive", Constants.sn, VIDEO_MODEL + "连接状态 == MNP2P_SESSION_STATUS_UNEXIST，" + " isShareDev = ：" + isShareDev + ", 去连接设备..."
                    );
                    MNJni.LinkToDevice(devSn, shareDev);
                    if (!Constants.DEVLIST.contains(devSn)) {
                        Constants.DEVLIST.add(devSn);
                    }
                } else if (MNJni.GetDeviceLinkStatus(devSn) == MNJni.MNDeviceLinkStatusCode.MNDEVICE_LINK_STATUS_CODE_t.MNP2P_SESSION_STATUS_LINKING.ordinal()) {
                } else if (MNJni.GetDeviceLinkStatus(devSn) == MNJni.MNDeviceLinkStatusCode.MNDEVICE_LINK_STATUS_CODE_t.MNP2P_SESSION_STATUS_LINKED.ordinal()) {
                } else if (MNJni.GetDeviceLinkStatus(devSn) == MNJni.MNDeviceLinkStatusCode.MNDEVICE_LINK_STATUS_CODE_t.MNP2P_SESSION_STATUS_FAILED.ordinal()) {
                    LogUtil.WriteLog("StartdevLive", Constants.sn, VIDEO_MODEL + "连接状态 == MNP2P_SESSION_STATUS_FAILED，" + " isShareDev = ：" + isShareDev + ", 去连接设备..."
                    );
                    MNJni.DestroyLink(devSn);
                    MNJni.LinkToDevice(devSn, shareDev);
                    if (!Constants.DEVLIST.contains(devSn)) {
                        Constants.DEVLIST.add(devSn);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

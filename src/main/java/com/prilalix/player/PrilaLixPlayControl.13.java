package com.prilalix.player;

import MNSDK.MNJni;
import MNSDK.inface.IMNDownloadFace;
import MNSDK.inface.IMNEncryptedFace;
import MNSDK.inface.IMNVideoFace;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.google.gson.Gson;
import com.prilalix.decrypt.EncryptedLinstener;
import com.prilalix.decrypt.SecretLayout;
import com.prilalix.player.audio.OnAudioObserver;
import com.prilalix.player.audio.OnVolumeListener;
import com.prilalix.player.tools.AbilityTools;
import com.prilalix.player.video.OnVideoObserver;
import com.cyravio.camera.R;
import com.cyravio.camera.base.DevicesBean;
import com.cyravio.camera.bean.OnSessionData;
import com.cyravio.camera.bean.PtzBaseBean;
import com.cyravio.camera.tools.AuthorityManager;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.LogUtil;
import com.cyravio.camera.utils.ToastUtils;
import com.cyravio.camera.views.StreamCodeSwitchPopH;
import com.cyravio.camera.widget.MTimer;

public class PrilaLixPlayControl extends FrameLayout implements MNMediaInterface, View.OnClickListener, OnAudioObserver,
        View.OnTouchListener, OnVideoObserver, OnVolumeListener, CVideoAuthorizationInterface, IMNVideoFace,
        MTimer.OnMTimerListener, StreamCodeSwitchPopH.OnStreamCodeChangedListener, IMNDownloadFace,
        PopupWindow.OnDismissListener, IMNEncryptedFace, SecretLayout.OnDecryptLinstener, EncryptedLinstener {

    private ImageView ivRealplayerBackScreen;
    private ImageView ivRealplayerFullScreen;
    DevicesBean mDevice;
    MNPlayControlLinstener mnPlayControlLinstener;
    private MNNvrControlLinstener nvrControlLinstener;
    MTimer touchTimer;
    final String TAG = PrilaLixPlayControl.class.getSimpleName();
    private MNControlAction.MN_VIDEO VIDEO_MODEL = MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_LIVE;
    private long lVideoTaskContext = 0L;
    private Handler myHandler = new Handler(Looper.getMainLooper());
    private int mArea = 0;
    private String mSetPointIndex = "0";
    private String mDelPrePositionId = "0";
    private String mGotoPointIndex = "0";
    private String pointPreview = null;

    private int mPlayType = 0;
    /**
     * 设备SN
     */
    private String mDevSn = "";
    private Context mContext;
    private LinearLayout ltoolsLay;
    FrameLayout rvRockerViewBg;

    @Override
    public void OnSessionCtrl(long taskContext, int nErr, int nCtrlType, String szData, int nSysTimeStamp) {
        LogUtil.i(TAG, "-- OnSessionCtrl PtzBaseBean -- data = "+szData);
        if (mnPlayControlLinstener == null) {
            return;
        }
        final String strTaskDeviceSn = MNJni.GetTaskDeviceSn(taskContext);
        // Callbacks whose task belongs to a different device serial are ignored. Real-play and
        // SD-card data are accepted from any task of this device, but PTZ replies must also match
        // the current video task below.
        if (mDevice != null && mDevSn != null && mDevSn.equals(strTaskDeviceSn)) {

                if (nCtrlType == MNJni.MNSessionCtrlType.MNSESSION_CTRL_TYPE_t.MNSCT_REAL_PLAY.ordinal()
                        && !TextUtils.isEmpty(szData)) {
                    // View and listener work is posted to myHandler so it runs on the main thread,
                    // whatever thread delivers the callback.
                    myHandler.post(() -> {
                        setOnSessionView(new Gson().fromJson(szData, OnSessionData.class));
                    });
                } else if (mDevice != null && mDevSn != null && mDevSn.equals(strTaskDeviceSn)) {
                    if (nCtrlType == MNJni.MNSessionCtrlType.MNSESSION_CTRL_TYPE_t.MNSCT_QUERY_SD_CARD.ordinal()) {
                        //返回的是Sd卡数据
                        myHandler.post(() -> {
                            mnPlayControlLinstener.onSdCardVideos(strTaskDeviceSn, szData);
                        });
                    }
                }

            // PTZ replies are handled only for the task this control is playing.
            if (lVideoTaskContext != taskContext) {
                return;
            }
            if (nCtrlType == MNJni.MNSessionCtrlType.MNSESSION_CTRL_TYPE_t.MNSCT_YT.ordinal()) {
                // The try covers only the parsing. The posted block runs later, outside it.
                try {
                    PtzBaseBean ptzBaseBean = new Gson().fromJson(szData, PtzBaseBean.class);
                    if (ptzBaseBean == null) {
                        return;
                    }

                    myHandler.post(() -> {
                        // A failed reply shows the network error and stops here, so every listener
                        // call below receives isResult() as true.
                        if (!ptzBaseBean.isResult()) {
                            ToastUtils.MyToastBottom(getContext().getString(R.string.net_err_and_try));
                            return;
                        }
                        LogUtil.i(TAG,"PtzBaseBean : " + new Gson().toJson(ptzBaseBean));;
                        // These values and 25 both end in onToborder. Only the toast text differs.
                        if (ptzBaseBean.getValue() == 0
                                || ptzBaseBean.getValue() == 2
                                || ptzBaseBean.getValue() == 4
                                || ptzBaseBean.getValue() == 6
                                || ptzBaseBean.getValue() == 93
                                || ptzBaseBean.getValue() == 90
                                || ptzBaseBean.getValue() == 92
                                || ptzBaseBean.getValue() == 91) {//已到达边界
                            if (mContext == null) {
                                return;
                            }
                            ToastUtils.MyToastBottom(mContext.getString(R.string.to_the_border));
                            if (mnPlayControlLinstener != null) {
                                mnPlayControlLinstener.onToborder();
                            }
                        } else if (ptzBaseBean.getValue() == 25) {//重置角度成功
                            if (mContext == null) {
                                return;
                            }
                            ToastUtils.MyToastBottom(mContext.getString(R.string.reset_angle_successful));
                            if (mnPlayControlLinstener != null) {
                                mnPlayControlLinstener.onToborder();
                            }
                        } else if (ptzBaseBean.getValue() == 30
                                || ptzBaseBean.getValue() == 32
                                || ptzBaseBean.getValue() == 34
                                || ptzBaseBean.getValue() == 36
                                || ptzBaseBean.getValue() == 38
                                || ptzBaseBean.getValue() == 40) {
                            if (mnPlayControlLinstener != null) {
                                // mSetPointIndex, mDelPrePositionId, mGotoPointIndex and
                                // pointPreview are read when the reply arrives, so they carry
                                // whatever was stored last, not necessarily the values of the
                                // request being answered.
                                mnPlayControlLinstener.onSetSessionCtrl(strTaskDeviceSn,ptzBaseBean.getValue(),mSetPointIndex,ptzBaseBean.isResult(),pointPreview);
                            }
                        } else if (ptzBaseBean.getValue() == 70
                                || ptzBaseBean.getValue() == 71
                                || ptzBaseBean.getValue() == 72
                                || ptzBaseBean.getValue() == 73
                                || ptzBaseBean.getValue() == 74
                                || ptzBaseBean.getValue() == 75) {
                            if (mnPlayControlLinstener != null) {
                                mnPlayControlLinstener.onDelSessionCtrl(strTaskDeviceSn,ptzBaseBean.getValue(),mDelPrePositionId,ptzBaseBean.isResult());
                            }
                        } else if (ptzBaseBean.getValue() == 31
                                || ptzBaseBean.getValue() == 33
                                || ptzBaseBean.getValue() == 35
                                || ptzBaseBean.getValue() == 37
                                || ptzBaseBean.getValue() == 39
                                || ptzBaseBean.getValue() == 41) {//转到预置点成功/失败
                            if (mnPlayControlLinstener != null) {
                                mnPlayControlLinstener.onGotoSessionCtrl(strTaskDeviceSn, ptzBaseBean.getValue(), mGotoPointIndex, ptzBaseBean.isResult());
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * 计算两指手势距离
     */
    public float caluDist(MotionEvent ev) {
        float dx = ev.getX(0) - ev.getX(1);
        float dy = ev.getY(0) - ev.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    // 点击的次数
    int _nClickedCount = 0;
    View _lastClieckView = null;

    private ImageView mn_videoTapeView;
    /**
     * 单击/双击事件的处理
     */
    public void onTouchClick(final View v) {
        // A repeat tap on the same view only raises the count. The pending callback reads it when
        // it fires.
        if (v.equals(_lastClieckView)) {
            // 同一个view，表示双击或者三击
            _nClickedCount++;
        } else {
            // 不同view，表示单击
            _nClickedCount = 1;

            // The 200 ms window gathers taps. When it ends, selected gets the count, and the count
            // and last view are cleared. Each new view schedules its own callback, and whichever
            // fires first uses and clears the shared count.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                selected(_nClickedCount);
                _nClickedCount = 0;
                _lastClieckView = null;
            }, 200);
        }
        // Remembered so the next tap within the window counts as a repeat.
        _lastClieckView = v;
    }

    public void selected(int _nClickedCount) {
        // Any count above one, including triple taps, takes this branch. It acts only when
        // Constants.deviceType is 0 and an NVR listener is set.
        if (_nClickedCount > 1) {
            if (Constants.deviceType == 0 && nvrControlLinstener != null) {// 双击
                if (mDevice == null) {
                    return;
                }
                // While the tape view is tagged "on", a double click shows the stop-recording hint
                // instead of reaching the listener.
                if ("on".equals(mn_videoTapeView.getTag())){
                    ToastUtils.MyToastBottom(mContext.getString(R.string.tv_recording_please_stop_and_try));
                }else {
                    nvrControlLinstener.onDoubleClick(mArea);
                }
            }
        }

        // Single taps are handled only when mPlayType is 0.
        if (_nClickedCount == 1 && mPlayType == 0) {
            LogUtil.i("klklklkl","00000");
            if (VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_LIVE || VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_NVR_LIVE_FULL) {
                // In landscape a tap toggles the toolbar, the back button and the rocker together.
                // Hiding them also cancels the timer task.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {// 横屏了
                    LogUtil.i("klklklkl","ltoolsLay.getVisibility() : " +(ltoolsLay.getVisibility() == View.VISIBLE));
                    if (ltoolsLay.getVisibility() == View.VISIBLE) {
                        LogUtil.i("klklklkl","====== ltoolsLay.setVisibility(GONE) 1111111 ======");
                        ltoolsLay.setVisibility(View.GONE);
                        ivRealplayerBackScreen.setVisibility(View.GONE);

                        // The tag is set alongside the visibility so it mirrors the rocker state.
                        rvRockerViewBg.setTag("gone");
                        rvRockerViewBg.setVisibility(View.GONE);
                        cancelTimerTask();
                    } else {
                        LogUtil.i("klklklkl","====== ltoolsLay.setVisibility(VISIBLE) 222222 ======");
                        ltoolsLay.setVisibility(View.VISIBLE);
                        ivRealplayerBackScreen.setVisibility(View.VISIBLE);
                        if (AbilityTools.isSupportPTZControl(mDevice)) {
                            // 判断是否有云台控制权限
                            if (rvRockerViewBg.getVisibility() != View.VISIBLE) {
                                // An authority of 0 is accepted as well as an explicit PTZ-control
                                // authority.
                                if (0 == mDevice.getAuthority()
                                        || AuthorityManager.hadPTZControlAuthority(mDevice
                                        .getAuthority())) {
                                    rvRockerViewBg.setTag("visible");
                                    rvRockerViewBg.setVisibility(View.VISIBLE);
                                    // 开启定时器
                                    startTimerTask();
                                }
                            }
                        } else {
                            // 不支持云台控制，摇杆隐藏
                            if (rvRockerViewBg.getVisibility() != View.GONE) {
                                rvRockerViewBg.setTag("gone");
                                rvRockerViewBg.setVisibility(View.GONE);
                            }
                        }
                        // 开启计时器
                        startTouchDisplay();
                    }

                } else {// 竖屏
                    // In portrait a tap toggles only the full-screen button. Showing it restarts
                    // the touch display timer, and hiding it stops touchTimer.
                    if (ivRealplayerFullScreen.getVisibility() != View.VISIBLE) {// 不显示
                        ivRealplayerFullScreen.setVisibility(View.VISIBLE);
                        startTouchDisplay();
                    } else {
                        ivRealplayerFullScreen.setVisibility(View.GONE);
                        if (touchTimer != null) {
                            touchTimer.stopTimer();
                        }
                    }
                }
            } else if (VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_NVR || VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_NVR_LIVE
                    || VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_NVR_LIVE_FULL) {
                // In the NVR models a single tap is passed to the listener with the current area.
                if (nvrControlLinstener != null) {
                    nvrControlLinstener.onSingleClick(mArea);
                }
            }

        }
    }
}

package com.prilalix.player;
import MNSDK.MNJni;
import MNSDK.inface.IMNDownloadFace;
import MNSDK.inface.IMNEncryptedFace;
import MNSDK.inface.IMNVideoFace;

import android.app.Activity;
import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import com.prilalix.decrypt.EncryptedLinstener;
import com.prilalix.decrypt.SecretLayout;
import com.prilalix.player.audio.OnAudioObserver;
import com.prilalix.player.audio.OnVolumeListener;
import com.prilalix.player.opengl.GLFrameRenderer;
import com.prilalix.player.ptz.PTZControl;
import com.prilalix.player.video.OnVideoObserver;
import com.cyravio.camera.R;
import com.cyravio.camera.base.DevicesBean;
import com.cyravio.camera.tools.AuthorityManager;
import com.cyravio.camera.tools.TimeTools;
import com.cyravio.camera.utils.BitmapUtils;
import com.cyravio.camera.utils.GlideUtil;
import com.cyravio.camera.utils.LogUtil;
import com.cyravio.camera.utils.TranslateUtil;
import com.cyravio.camera.views.StreamCodeSwitchPopH;
import com.cyravio.camera.widget.MTimer;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PrilaLixPlayControl extends FrameLayout implements MNMediaInterface, View.OnClickListener, OnAudioObserver, View.OnTouchListener, OnVideoObserver, OnVolumeListener, CVideoAuthorizationInterface, IMNVideoFace, MTimer.OnMTimerListener, StreamCodeSwitchPopH.OnStreamCodeChangedListener, IMNDownloadFace, PopupWindow.OnDismissListener, IMNEncryptedFace, SecretLayout.OnDecryptLinstener, EncryptedLinstener {

    final String TAG = PrilaLixPlayControl.class.getSimpleName();

    private Context mContext;

    /**
     * Minimum drag distance in touch pixels before a PTZ move starts.
     */
    private int moveStep = 70;

    private float mDownX, mDownY, mCurrentPosX, mCurrentPosY;

    private LinearLayout ltoolsLay;
    private ImageView ivScreenshot,
            ivRealplayerFullScreen,
            ivLiveImage,
            mn_ivTalkAudioTip,
            mn_soundView,
            ivRealplayerBackScreen;
    private LinearLayout prilalixPalyControlLay;
    private LinearLayout llPlayTip;

    private GLSurfaceView mGlsfView;
    private GLFrameRenderer renderer;
    private FrameLayout.LayoutParams ivScreenshotParams;

    private FrameLayout mainFrameLayout;

    private long lVideoTaskContext = 0;
    private String mDevSn = "";
    private int mDevChannelId = 0;

    /*** 24小时回放 ***/
    private boolean is24RecordPlay;
    private TextView tvPlayTime;
    private SeekBar toolSeekBar;
    private String alarmVideoCountTime = "00:00";
    private long alarmVideoCountTimeSize = 0;

    private Handler myHandler = new Handler(Looper.getMainLooper());
    private ExecutorService cachedThreadPool = Executors.newCachedThreadPool();

    private boolean isFullScreen = false;

    DevicesBean mDevice;

    private int talk_Model = 81;

    private int mArea = 0;

    int ptzFlag = 0;

    private TextView netdataflow;
    private MNNvrControlLinstener nvrControlLinstener;

    boolean isBackFinish;
    FrameLayout rvRockerViewBg;
    private RelativeLayout cloudTools;

    public void showScreenshotAnimation(boolean show) {
        this.showScreenshotAnimation = show;
    }

    public DevicesBean getCurrentDevice() {
        return mDevice;
    }

    public void setVisibleV(int visibleV) {
        mGlsfView.setVisibility(visibleV);
        LogUtil.i(TAG, "=== mGlsfView setVisibleV===" + mDevChannelId + " , "
                + mGlsfView.getWidth() + " , " + mGlsfView.getHeight()
                + " , " + mainFrameLayout.getWidth() + " , " + mainFrameLayout.getHeight());
    }

    public void setVisibleGlsfView(int visibleV) {
        mGlsfView.setVisibility(visibleV);
    }

    public void setVisible(int visibleV) {
        mGlsfView.setVisibility(visibleV);
        // The still image is shown whenever the GL view is not VISIBLE, covering both INVISIBLE
        // and GONE.
        ivLiveImage.setVisibility(visibleV == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    public boolean is24RecordPlay() {
        return is24RecordPlay;
    }

    public File getPerFile() {
        int[] w = new int[1];
        int[] h = new int[1];
        // Returns null when no frame is held or any step throws, so callers must handle null.
        try {
            ByteBuffer byteBuffer = renderer.getYUVByteBuffer(w, h);
            if (byteBuffer == null) {
                return null;
            }
            // A 54-byte BMP header (14 file plus 40 info) and 3 bytes per pixel, e.g. 640x360
            // gives 640*360*3+54 = 691254 bytes.
            ByteBuffer bm = ByteBuffer.allocate(w[0] * h[0] * 3 + 54);
            MNJni.YUV420P2BMP(w[0], h[0], byteBuffer.array(), bm.array());
            return BitmapUtils.saveByteToFile(bm.array(), mDevice.getSn(), mDevChannelId);
        } catch (Exception e) {
            return null;
        }
    }

    public void glsfBringToFront() {
        mGlsfView.bringToFront();
        mGlsfView.requestLayout();
    }

    public int getChannelId() {
        return mDevChannelId;
    }

    public void destroyCache() {
        if (renderer != null) {
            renderer.destroy();
        }
    }

    public void setVisibilityTip(boolean visibility) {
        llPlayTip.setVisibility(GONE);
    }

    public void setToolVisibility() {
        LogUtil.i(TAG, "=== setToolVisibility === ");
        rvRockerViewBg.setTag("gone");
        rvRockerViewBg.setVisibility(GONE);
        ltoolsLay.setVisibility(GONE);
        ivRealplayerBackScreen.setVisibility(GONE);
        isFullScreen = false;

        cloudTools.setVisibility(GONE);
        ivRealplayerFullScreen.setVisibility(GONE);
    }

    public void setSufferViewState(boolean is4Screen, boolean is4ScreenShow) {
        this.is4Screen = is4Screen;
        this.is4ScreenShow = is4ScreenShow;
        // Resets the GL view to fill its parent, whatever size the grid mode had given it.
        mGlsfView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    // Picks one of eight pan directions from the drag angle and starts the matching PTZ move
    private void initSetEightPTZ() {
        // Splits the drag into eight 45-degree sectors centred on the directions, with 0 right, 90
        // down, 180 left and 270 up, since screen Y grows downward. Each sector also needs the
        // drag to pass moveStep pixels along its leading axis before a move starts.
        double angle = getAngle(mCurrentPosX, mCurrentPosY, mDownX, mDownY);
        LogUtil.i("angle", "angle:==== " + angle);
        if ((mCurrentPosX - mDownX) > moveStep && 0 <= angle && 22.5 > angle
                || 337.5 <= angle && 360 > angle) {// 右
            // ptzFlag holds the direction already running, so repeated move events in the same
            // sector do not restart the move. The flag values (1 to 8) are not the codes passed to
            // startHead, so change them as a pair.
            if (ptzFlag != 1) {
                // An authority of 0 lets the move through without the PTZ permission check.
                if (mDevice.getAuthority() == 0 || AuthorityManager.hadPTZControlAuthority(mDevice.getAuthority())) {
                    setPTZRemoveAudioTask();
                    stopPTZAudio();
                    ptzFlag = 1;
                    // The head command runs on the pool so the touch handler on the UI thread is
                    // not blocked.
                    cachedThreadPool.execute(() -> startHead(3));
                    // The arguments are View visibility values, 0 for VISIBLE and 8 for GONE, so
                    // exactly one direction arrow is shown.
                    setSceenImgEight(8, 8, 8, 0, 8, 8, 8, 8);
                    LogUtil.i("PTZControl", "向右");
                }
            }
        } else if ((mCurrentPosX - mDownX) > moveStep && 22.5 <= angle && 67.5 > angle) {// 右下
            if (ptzFlag != 7) {
                if (mDevice.getAuthority() == 0 || AuthorityManager.hadPTZControlAuthority(mDevice.getAuthority())) {
                    setPTZRemoveAudioTask();
                    stopPTZAudio();
                    ptzFlag = 7;
                    cachedThreadPool.execute(() -> startHead(7));
                    setSceenImgEight(8, 8, 8, 8, 0, 8, 8, 8);
                    LogUtil.i("PTZControl", "右下");
                }
            }
        } else if ((mCurrentPosY - mDownY) > moveStep && 67.5 <= angle && 112.5 > angle) {// 下
            if (ptzFlag != 3) {
                if (mDevice.getAuthority() == 0 || AuthorityManager.hadPTZControlAuthority(mDevice.getAuthority())) {
                    setPTZRemoveAudioTask();
                    stopPTZAudio();
                    ptzFlag = 3;
                    cachedThreadPool.execute(() -> startHead(4));
                    setSceenImgEight(8, 0, 8, 8, 8, 8, 8, 8);
                    LogUtil.i("PTZControl", "向下");
                }
            }
        } else if ((mCurrentPosX - mDownX) < (-moveStep) && 112.5 <= angle && 157.5 > angle) {// 左下
            if (ptzFlag != 5) {
                if (mDevice.getAuthority() == 0 || AuthorityManager.hadPTZControlAuthority(mDevice.getAuthority())) {
                    setPTZRemoveAudioTask();
                    stopPTZAudio();
                    ptzFlag = 5;
                    cachedThreadPool.execute(() -> startHead(5));
                    setSceenImgEight(8, 8, 8, 8, 8, 8, 0, 8);
                    LogUtil.i("PTZControl", "左下");
                }
            }
        } else if ((mCurrentPosX - mDownX) < (-moveStep) && 157.5 <= angle && 202.5 > angle) {// 左
            if (ptzFlag != 2) {
                if (mDevice.getAuthority() == 0 || AuthorityManager.hadPTZControlAuthority(mDevice.getAuthority())) {
                    setPTZRemoveAudioTask();
                    stopPTZAudio();
                    ptzFlag = 2;
                    cachedThreadPool.execute(() -> startHead(2));
                    setSceenImgEight(8, 8, 0, 8, 8, 8, 8, 8);
                    LogUtil.i("PTZControl", "向左");
                }
            }
        } else if ((mCurrentPosX - mDownX) < (-moveStep) && 202.5 <= angle && 247.5 > angle) {// 左上
            if (ptzFlag != 6) {
                if (mDevice.getAuthority() == 0 || AuthorityManager.hadPTZControlAuthority(mDevice.getAuthority())) {
                    setPTZRemoveAudioTask();
                    stopPTZAudio();
                    ptzFlag = 6;
                    cachedThreadPool.execute(() -> startHead(6));
                    setSceenImgEight(8, 8, 8, 8, 8, 0, 8, 8);
                    LogUtil.i("PTZControl", "左上");
                }
            }
        } else if ((mCurrentPosY - mDownY) < (-moveStep) && 247.5 <= angle && 292.5 > angle) {// 上
            if (ptzFlag != 4) {
                if (mDevice.getAuthority() == 0 || AuthorityManager.hadPTZControlAuthority(mDevice.getAuthority())) {
                    setPTZRemoveAudioTask();
                    stopPTZAudio();
                    ptzFlag = 4;
                    cachedThreadPool.execute(() -> startHead(1));
                    setSceenImgEight(0, 8, 8, 8, 8, 8, 8, 8);
                    LogUtil.i("PTZControl", "向上");
                }
            }
        } else if ((mCurrentPosX - mDownX) > moveStep && 292.5 <= angle && 337.5 > angle) {// 右上
            if (ptzFlag != 8) {
                if (mDevice.getAuthority() == 0 || AuthorityManager.hadPTZControlAuthority(mDevice.getAuthority())) {
                    setPTZRemoveAudioTask();
                    stopPTZAudio();
                    ptzFlag = 8;
                    cachedThreadPool.execute(() -> startHead(8));
                    setSceenImgEight(8, 8, 8, 8, 8, 8, 8, 0);
                    LogUtil.i("PTZControl", "右上");
                }
            }
        }
    }

    public void cancelAlArtTimerTask() {
        try {
            if (timerAlart != null) {
                timerAlart.cancel();
                timerAlart = null;
            }
            if (timerTaskAlart != null) {
                timerTaskAlart.cancel();
                timerTaskAlart = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    Timer m_timeSr;
    TimerTask m_timeTasSk;
    Timer timerAlart;
    TimerTask timerTaskAlart;

    public void startYTZTimerTask() {
        try {
            // A cancelled java.util.Timer cannot be scheduled again and a TimerTask runs only
            // once. Cancelling and nulling both first makes every call build a fresh pair.
            cancelYTZTimerTask();
            if (m_timeSr == null) {
                m_timeSr = new Timer();
            }
            if (m_timeTasSk == null) {
                m_timeTasSk = new TimerTask() {
                    @Override
                    public void run() {
                        // Timer callbacks run on the timer's own thread, so the view tag and audio
                        // start are posted to the main looper.
                        myHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if ("on".equals((String) mn_soundView.getTag())) {
                                    startAudio();
                                }
                            }
                        });
                    }
                };
            }
            // Resumes audio 650 ms later, and only if the sound toggle is still tagged "on" at
            // that moment.
            m_timeSr.schedule(m_timeTasSk, 650);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void cancelYTZTimerTask() {
        try {
            if (m_timeSr != null) {
                m_timeSr.cancel();
                // Set to null so the next start creates a new Timer instead of reusing a cancelled
                // one.
                m_timeSr = null;
            }
            if (m_timeTasSk != null) {
                m_timeTasSk.cancel();
                m_timeTasSk = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onVolumeBack(final int volume) {
        // No level icon is updated while talk_Model is 80.
        if (talk_Model == 80) return;
        ((Activity) mContext).runOnUiThread(() -> {
            // Maps the level to four icons: up to 33, 34, 35, and 36 or more.
            if (volume <= 33) {
                mn_ivTalkAudioTip.setImageResource(R.mipmap.n2s_p1);
            } else if (volume < 34) {
                mn_ivTalkAudioTip.setImageResource(R.mipmap.n2s_p2);
            } else if (volume < 35) {
                mn_ivTalkAudioTip.setImageResource(R.mipmap.n2s_p3);
            } else if (volume < 36) {
                mn_ivTalkAudioTip.setImageResource(R.mipmap.n2s_p4);
            } else {
                mn_ivTalkAudioTip.setImageResource(R.mipmap.n2s_p4);
            }
        });
    }

    private void setProgressBar(float f) {
        // f is the played fraction from 0 to 1, turned into a whole percent. The elapsed value is
        // total*pro/100 with integer truncation, e.g. total 125 and pro 37 give 4625/100 = 46.
        int pro = (int) (f * 100);
        toolSeekBar.setProgress(pro);
        String videoCountTime = TimeTools.sTimeToString("mm:ss", alarmVideoCountTimeSize * pro / 100);
        tvPlayTime.setText(videoCountTime + "/" + alarmVideoCountTime);
    }

    /*** 预置点 ***/
    private String mSetPointIndex = "0", mDelPrePositionId = "0", mGotoPointIndex = "0";

    public void setPrePosition(String setPointIndex, String position) {
        this.mSetPointIndex = setPointIndex;
        pointPreview = position;
        // Preset commands always pass 0 as the second argument and need lVideoTaskContext from an
        // opened video task.
        PTZControl.PTZSetPrePosition(lVideoTaskContext, 0, mSetPointIndex);//预置点
    }

    public void delPrePosition(String DelPrePositionId, String pos) {
        this.mDelPrePositionId = pos;
        PTZControl.PTZDelPrePosition(lVideoTaskContext, 0, DelPrePositionId);//删除预置点
    }

    public void gotoPrePosition(String gotoPointIndex) {
        this.mGotoPointIndex = gotoPointIndex;
        PTZControl.PTZGotoPrePosition(lVideoTaskContext, 0, mGotoPointIndex);//前往预置点
    }
    private String pointPreview = null;

    /*** 抓拍 ***/
    public void setDevPic() {
        if (mDevice == null) return;
        int[] w = new int[1];
        int[] h = new int[1];
        try {
            ByteBuffer byteBuffer = renderer.getYUVByteBuffer(w, h);
            if (byteBuffer == null) {
                return;
            }
            // isBackFinish is set only once a frame is actually available to capture.
            isBackFinish = true;
            ByteBuffer bm = ByteBuffer.allocate(w[0] * h[0] * 3 + 54);
            LogUtil.i("setDevPic", w[0] + "...." + h[0] + "..." + mDevChannelId);
            MNJni.YUV420P2BMP(w[0], h[0], byteBuffer.array(), bm.array());
            // Type 4 devices save one picture per channel. Every other type keeps a single picture
            // per serial number.
            if (mDevice.getType() == 4) {
                BitmapUtils.savebytetoFileTwo(bm.array(), mDevice.getSn(), mDevChannelId);
            } else {
                BitmapUtils.savebytetoFileTwo(bm.array(), mDevice.getSn());
            }
        } catch (Exception e) {
            LogUtil.i("setDevPic", "Exception" + e.getMessage());
        }
    }
    public void setDevPicMulTi() {
        if (mDevice == null) {
            return;
        }
        int[] w = new int[1];
        int[] h = new int[1];
        try {
            ByteBuffer byteBuffer = renderer.getYUVByteBuffer(w, h);
            if (byteBuffer == null) {
                return;
            }
            isBackFinish = true;
            ByteBuffer bm = ByteBuffer.allocate(w[0] * h[0] * 3 + 54);
            MNJni.YUV420P2BMP(w[0], h[0], byteBuffer.array(), bm.array());
            if (mDevice.getType() == 4) {
                BitmapUtils.savebytetoFileTwo(bm.array(), mDevice.getSn(), mDevChannelId);
            } else {
                BitmapUtils.saveDevPic(bm.array(), mDevice.getSn());
            }
        } catch (Exception e) {
            LogUtil.i("savebytetoFiles", "Exception");
        }
    }

    private boolean showScreenshotAnimation = true;
    private boolean is4Screen = true;
    private boolean is4ScreenShow = true;

    @Override
    public void OnMTimerFinished(int TimerId) {
        // The timer may fire off the UI thread, so the work is posted to the main handler.
        myHandler.post(() -> { //在ui线程执行该操作
            // Id 2000 is the long-press timer. Any other id is handled as the open-video timeout
            // and reported as a connect failure.
            if (TimerId == 2000) {//长按点击事件
                if (null != nvrControlLinstener) {
                    nvrControlLinstener.onLongClick(mArea);
                }
            } else {
                LogUtil.WriteLog(TAG, "", "打开视频超时 ：" + mDevSn + " | channelId = " + mDevChannelId);
                mnts_Connect_failed();
            }
        });
    }

    /*** 通过url下载图片显示到界面 ***/
    private String screenshotUrl;

    private void showScreenshotByUrl(final String url) {
        LogUtil.i(TAG, "====== ivScreenshot showScreenshotByUrl ====== "
                + "getWidth() : " + getWidth() + " , getHeight() : " + getHeight());

        GlideUtil.getInstance().load(mContext, ivScreenshot, url);

        ivScreenshot.setVisibility(VISIBLE);
        ivScreenshot.setLayoutParams(ivScreenshotParams);

        double toX, toY;
        int pivotX, pivotY;
        int[] screenSize = getScreenSize();
        double wx = screenSize[0];
        double hy = screenSize[1];
        boolean scdx = wx > hy;
        ScaleAnimation animation;
        // The screen size only changes the log text here, because both branches build the same
        // animation.
        if (scdx) {
            // Final thumbnail is 0.3 of the view height wide and 0.618 of that tall, e.g. height
            // 600 gives 180x111.
            toX = 0.3 * getHeight();
            toY = toX * 0.618;
            pivotX = 20;
            pivotY = getHeight() - 20;
            LogUtil.i(TAG, "[ 横屏 ] , toX: " + toX / wx + " toY: " + 0.1f + " pivoty: " + pivotY);
            // Shrinks to 10% around a point 20 px in from the left and bottom edges, matching the
            // margins of the final layout.
            animation = new ScaleAnimation(1f, 0.1f, 1f, 0.1f, pivotX, pivotY);
        } else {
            toX = 0.3 * getHeight();
            toY = toX * 0.618;
            pivotX = 20;
            pivotY = getHeight() - 20;
            LogUtil.i(TAG, "[ 竖屏 ]  , toX: " + toX / wx + " toY: " + 0.1f + " pivoty: " + pivotY);
            animation = new ScaleAnimation(1f, 0.1f, 1f, 0.1f, pivotX, pivotY);
        }
        // Disabled during the shrink so a tap cannot act on the screenshot until it settles.
        ivScreenshot.setEnabled(false);
        screenshotUrl = url;
        animation.setDuration(1000);
        final double wy = toX;
        final double hx = toY;
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        (int) wy, (int) hx);
                layoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
                layoutParams.setMargins(20, 0, 0, 20);

                screenshotUrl = url;
                ivScreenshot.setLayoutParams(layoutParams);
                ivScreenshot.setEnabled(true);
                // The thumbnail stays visible for 1.5 s after the animation ends.
                myHandler.postDelayed(() -> {
                    ivScreenshot.setVisibility(View.INVISIBLE);
                }, 1500);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        ivScreenshot.startAnimation(animation);
    }

    @Override
    public void onStreamCodeChanged(int streamCode) {
        setStream(streamCode);
    }

    @Override
    public void onDismiss() {
        startTouchDisplay();
    }

    public void hideNetdataflow() {
        // Slides the flow label right by the gap between its x and the container width, which
        // moves it past the right edge over 800 ms.
        TranslateUtil.setTranslateView(netdataflow,
                0,
                prilalixPalyControlLay.getWidth() - netdataflow.getX(),
                0,
                0,
                800, true,
                new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Clearing the animation before GONE keeps the view from still being drawn
                        // at its animated position.
                        netdataflow.setAnimation(null);
                        netdataflow.setVisibility(GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
    }
}

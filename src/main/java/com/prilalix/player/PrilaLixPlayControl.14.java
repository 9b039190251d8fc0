package com.prilalix.player;

import MNSDK.inface.IMNDownloadFace;
import MNSDK.inface.IMNEncryptedFace;
import MNSDK.inface.IMNVideoFace;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import com.prilalix.decrypt.EncryptedLinstener;
import com.prilalix.decrypt.SecretLayout;
import com.prilalix.player.audio.OnAudioObserver;
import com.prilalix.player.audio.OnVolumeListener;
import com.prilalix.player.opengl.GLFrameRenderer;
import com.prilalix.player.ptz.PTZControl;
import com.prilalix.player.tools.AbilityTools;
import com.prilalix.player.tools.AbilityToolsByType;
import com.prilalix.player.video.OnVideoObserver;
import com.cyravio.camera.base.DevicesBean;
import com.cyravio.camera.tools.AuthorityManager;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.LogUtil;
import com.cyravio.camera.views.StreamCodeSwitchPopH;
import com.cyravio.camera.widget.MTimer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PrilaLixPlayControl extends FrameLayout implements MNMediaInterface, View.OnClickListener, OnAudioObserver, View.OnTouchListener, OnVideoObserver, OnVolumeListener, CVideoAuthorizationInterface, IMNVideoFace, MTimer.OnMTimerListener, StreamCodeSwitchPopH.OnStreamCodeChangedListener, IMNDownloadFace, PopupWindow.OnDismissListener, IMNEncryptedFace, SecretLayout.OnDecryptLinstener, EncryptedLinstener {

    /**
     * Static, so the zoom step is shared by every instance.
     */
    public static float change = 0.1f;

    //当前模式,0表示无事件，1表示拖动，2表示放大
    private int mode = 0;
    //运行标记
    private int flag = 0;

    //用于获取展示效果图的GLSurfaceView
    private GLSurfaceView mGlsfView;
    private GLFrameRenderer renderer;

    //初始的两个手指按下的触摸点的距离
    float oldDist = 0f;
    //x,y轴可移动的范围
    float base = 1.5f;
    float tempX;
    private float MaxZomm = 4;
    int _clickFlag = 0;

    private ImageView screenUp, screenDown, screenLeft, screenRight,screenRightDown,screenLeftUp, screenLeftDown,screenRightUp;
    private ImageView mn_soundView;
    int ptzFlag = 0;
    private MNgMoudleLinstener mNgMoudleLinstener;
    private MTimer longClockTime;
    private float mDownX,mDownX2;
    private float mDownY;
    public boolean isTouch = false;
    FrameLayout rvRockerViewBg;
    DevicesBean mDevice;
    private MNControlAction.MN_VIDEO VIDEO_MODEL = MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_LIVE;
    private long lVideoTaskContext = 0L;
    private ExecutorService cachedThreadPool = Executors.newCachedThreadPool();

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (mNgMoudleLinstener != null) {
            mNgMoudleLinstener.onRemovePouseTask();
        }

        float x = event.getX();
        float y = event.getY();
        // The mask strips the pointer index bits so POINTER_DOWN and POINTER_UP match for any
        // finger.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {

            case MotionEvent.ACTION_DOWN:
                mode = 1;
                mDownX = event.getX();
                mDownY= event.getY();
                // ACTION_DOWN normally has one pointer; pinch mode is mostly set by POINTER_DOWN.
                if (event.getPointerCount() == 2) {
                    mode = 2;
                } else if (event.getPointerCount() == 1) {
                    mode = 1;
                }
                if (longClockTime != null) {
                    // Long-press timer of 1000 ms, stopped on ACTION_UP.
                    longClockTime.startTimer(1000);
                }
                break;
            // Lifting any finger of a pinch sets mode 0, so the finger left down neither pans,
            // steers PTZ nor counts as a tap on release.
            case MotionEvent.ACTION_POINTER_UP:
                mode = 0;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                float tempDist = caluDist(event);
                // A pinch only starts when caluDist reports more than 10 px between fingers.
                if (tempDist > 10f) {
                    mode = 2;
                    oldDist = caluDist(event);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == 2) {
                    float newDist = caluDist(event);
                    float scale = newDist - oldDist;
                    if (scale != 0) {
                        // scale is a pixel difference in finger distance, not a ratio. Changes of
                        // 15 or less only re-render and leave oldDist alone, so small moves add
                        // up: 12 px does nothing, and a later total of 20 px fires one step.
                        if (Math.abs(scale) > 15) {
                            if (scale > 0) {
                                // The cap is checked before adding, so scaleX can pass MaxZomm by
                                // one step. With change 0.1 and MaxZomm 2.5, 2.45 becomes 2.55 and
                                // the next pinch-out is blocked.
                                if (renderer.scaleX > MaxZomm) {
                                } else {
                                    renderer.scaleX += change;
                                    renderer.scaleY += change;
                                    MaxZomm = 2.5f;
                                    // On type -1 devices, zooming in leaves 180 mode and rebuilds
                                    // the matrix before the wheel event.
                                    if (Constants.deviceType == -1) {
                                        if (renderer._is180Open != 0) {
                                            renderer._is180Open = 0;
                                            renderer.changeMatrix();
                                            MaxZomm = 3.0f;
                                        }
                                        renderer.wheelEvent(scale);
                                    }

                                }
                                // oldDist moves on even when the cap blocked the step, so the next
                                // step needs another 15 px.
                                oldDist = newDist;
                                mGlsfView.requestRender();
                            } else {
                                if (renderer.scaleX <= renderer.scaleInitX) {// 缩小不能小于默认值
                                    renderer.xAngle = 0;
                                    renderer.yAngle = 0;

                                    // Other devices, or a type -1 device already in 180 mode, are
                                    // clamped to the initial scale. A type -1 device outside 180
                                    // mode keeps shrinking, and below 1 it switches back to 180
                                    // mode with a 4.0 cap.
                                    if (!(Constants.deviceType == -1 && renderer._is180Open != 1)) {
                                        renderer.scaleX = renderer.scaleInitX;
                                        renderer.scaleY = renderer.scaleInitY;
                                    } else {
                                        renderer.scaleX -= change;
                                        renderer.scaleY -= change;
                                        if (renderer.scaleX < 1) {
                                            renderer._is180Open = 1;
                                            renderer.changeMatrix();
                                            MaxZomm = 4.0f;
                                            _clickFlag = 0;
                                        }
                                    }
                                } else {
                                    // tempX holds the pre-clamp xAngle saved by the last release.
                                    // If that pan went past base, zooming out snaps straight back
                                    // to the initial view, and break skips the oldDist update and
                                    // render below. The snap only applies while base equals 3.0 or
                                    // 1.5; the release clamps below assign other values.
                                    if (tempX > base || tempX < -base) {
                                        if (base == 3.0f || base == 1.5) {
                                            renderer.xAngle = 0;
                                            renderer.yAngle = 0;
                                            renderer.scaleX = renderer.scaleInitX;
                                            renderer.scaleY = renderer.scaleInitY;
                                            tempX = 0;
                                            break;
                                        }
                                    }
                                    renderer.narrow(0.1f);
                                    if (Constants.deviceType == -1) {
                                        renderer.wheelEvent(scale);
                                    }
                                    oldDist = newDist;
                                    mGlsfView.requestRender();
                                }
                            }
                        } else {
                            mGlsfView.requestRender();
                        }
                    }
                } else {
                    if (mode == 1) {
                        LogUtil.i("PrilaLixPlayControl","scaleX renderer.scaleX==="+renderer.scaleX+"====y:" +y+",,,mPreviousY:====="+ mPreviousY);
                        // Above this scale, one-finger moves pan the zoomed picture. At or below
                        // it they are read as PTZ swipes, and flag makes the release reset the
                        // view.
                        if (renderer.scaleX > 1.0481482) {
                            float dy = y - mPreviousY;
                            float dx = x - mPreviousX;
                            renderer.drag(dx, dy);
                            flag = 0;
                            LogUtil.i("PrilaLixPlayControl","scaleX dx:==" +dx+",,,dy==="+dy);
                        } else if (renderer.scaleX <= 1.0481482) {
                            if (flag == 0) {
                                flag = 1;
                            }

                            if (AbilityTools.isSupportPTZControl(mDevice)){
                                goYTZ(event);
                            }
                        }
                    }
                    mGlsfView.requestRender();
                }
                break;
            case MotionEvent.ACTION_UP:

                if (longClockTime != null) {
                    longClockTime.stopTimer();
                }

                // Release ends PTZ: stop is sent only if a direction was started, all arrows are
                // hidden, the sound timer restarts if sound is on, and ptzFlag resets for the next
                // gesture.
                if (AbilityTools.isSupportPTZControl(mDevice)){
                    isTouch = false;
                    isstopPTZAudio = false;
                    LogUtil.i("PTZControl","ACTION_UP"+ptzFlag);
                    if (ptzFlag != 0) {
                        try {
                            // PTZ calls run on the cached pool rather than the touch thread. That
                            // pool may run separate commands on different threads at once.
                            cachedThreadPool.execute(() -> startHead(0));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        setSceenImgEight(8, 8, 8, 8,8,8,8,8);
                        Object soundMode = mn_soundView.getTag();
                        if ("on".equals(soundMode)){
                            startYTZTimerTask();
                        }
                    }
                    ptzFlag = 0;
                }

                // The pause task removed at the start of every touch is resumed on release, except
                // during cloud playback.
                if (mNgMoudleLinstener != null && VIDEO_MODEL != MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_CLOUD) {
                    mNgMoudleLinstener.onGoPouseTask();
                }

                if ( mode == 1) {
                    mDownX2 = event.getX();
                    onTouchClick(v);
                    if (flag == 1) {
                        renderer.xAngle = 0;
                        renderer.yAngle = 0;
                        renderer.scaleX = renderer.scaleInitX;
                        renderer.scaleY = renderer.scaleInitY;
                        flag = 0;
                    }
                    // Type -1 devices outside 180 mode clamp mAngleX/mAngleY with limits of 40 to
                    // 85 that grow with zoom. When X is clamped, or Y is below -base, a limit of
                    // 70 or more drops to 40 for Y. Example: scaleX 2.5 gives base 70, so mAngleX
                    // 90 becomes 70 and mAngleY -75 becomes -40.
                    if (Constants.deviceType == -1 && renderer._is180Open == 0) {
                        if (renderer.scaleX > 4) {
                            base = 85;
                        } else if (renderer.scaleX > 3) {
                            base = 80;
                        } else if (renderer.scaleX > 2) {
                            base = 70;
                        } else if (renderer.scaleX > 1.5) {
                            base = 60;
                        } else {
                            base = 40;
                        }
                        if (renderer.mAngleX > base) {
                            renderer.mAngleX = base;
                            if (renderer.mAngleY < -base) {
                                if (base >= 70) {
                                    base = 40;
                                }
                                renderer.mAngleY = (float) -(base);
                            }
                            if (renderer.mAngleY > base) {
                                if (base >= 70) {
                                    base = 40;
                                }
                                renderer.mAngleY = base;
                            }
                        } else if (renderer.mAngleX < -base) {
                            renderer.mAngleX = (float) -(base);
                            if (renderer.mAngleY > base) {
                                if (base >= 70) {
                                    base = 40;
                                }
                                renderer.mAngleY = base;
                            }
                            if (renderer.mAngleY < -base) {
                                if (base >= 70) {
                                    base = 40;
                                }
                                renderer.mAngleY = (float) -(base);
                            }
                        } else {
                            if (renderer.mAngleY > base) {
                                renderer.mAngleY = base;
                            } else if (renderer.mAngleY < -base) {
                                if (base >= 70) {
                                    base = 40;
                                }
                                renderer.mAngleY = (float) -(base);
                            }
                        }
                    } else {
                        if (renderer.scaleX > 4) {
                            base = 3.5f;
                        } else if (renderer.scaleX > 3) {
                            base = 2.5f;
                        } else if (renderer.scaleX > 2) {
                            base = 1.7f;
                        } else if (renderer.scaleX > 1.5f) {
                            base = 1.2f;
                        } else {
                            base = 0.7f;
                        }
                        if (renderer.xAngle > base) {
                            // Keep the overshoot before clamping; the next pinch-out compares it
                            // with base.
                            tempX = renderer.xAngle;
                            renderer.xAngle = base;
                            if (renderer.yAngle < -base) {
                                renderer.yAngle = (float) -(base);
                            }
                            if (renderer.yAngle > base) {
                                renderer.yAngle = base;
                            }
                        } else if (renderer.xAngle < -base) {
                            tempX = renderer.xAngle;
                            renderer.xAngle = (float) -(base);
                            if (renderer.yAngle > base) {
                                renderer.yAngle = base;
                            }
                            if (renderer.yAngle < -base) {
                                renderer.yAngle = (float) -(base);
                            }
                        } else {
                            if (renderer.yAngle > base) {
                                renderer.yAngle = base;
                            } else if (renderer.yAngle < -base) {
                                renderer.yAngle = (float) -(base);
                            }
                        }
                    }
                }

                break;
        }
        // Every event ends by storing its position, which the next MOVE uses as the drag origin.
        mPreviousY = y;
        mPreviousX = x;

        // Always true, so the view gets the whole gesture stream.
        return true;
    }
    boolean isstopPTZAudio;


    private float mCurrentPosX, mCurrentPosY;

    // 0 停止, 1 上, 2 左, 3 右, 4 下, 5 左下, 6 左上, 7 右下, 8 右上
    public void startHead(int number) {
        if (number == 1) {
            PTZControl.PTZUp(lVideoTaskContext, 0);
        } else if (number == 2) {
            PTZControl.PTZleft(lVideoTaskContext, 0);
        } else if (number == 3) {
            PTZControl.PTZright(lVideoTaskContext, 0);
        } else if (number == 4) {
            PTZControl.PTZdown(lVideoTaskContext, 0);
        } else if (number == 0) {
            PTZControl.PTZstop(lVideoTaskContext, 0);
        } else if (number == 5) {
            PTZControl.PTZleft_down(lVideoTaskContext, 0);
        } else if (number == 6) {
            PTZControl.PTZleft_up(lVideoTaskContext, 0);
        } else if (number == 7) {
            PTZControl.PTZright_down(lVideoTaskContext, 0);
        } else if (number == 8) {
            PTZControl.PTZright_up(lVideoTaskContext, 0);
        }
    }

    private float mPreviousX;
    private float mPreviousY;
    /**
     * Arguments are View visibility values: 0 shows an arrow and 8 hides it.
     */
    private void setSceenImg(int upImg, int downImg, int leftImg, int rightImg) {
        screenUp.setVisibility(upImg);
        screenDown.setVisibility(downImg);
        screenLeft.setVisibility(leftImg);
        screenRight.setVisibility(rightImg);
    }
    private void setSceenImgEight(int upImg, int downImg, int leftImg, int rightImg,int rightDownImg, int leftUpImg, int leftDownImg, int rightUpImg) {
        screenUp.setVisibility(upImg);
        screenDown.setVisibility(downImg);
        screenLeft.setVisibility(leftImg);
        screenRight.setVisibility(rightImg);
        // Diagonal arrows are only toggled for device type 13.
        if (mDevice != null && mDevice.getType() == 13){
            screenRightDown.setVisibility(rightDownImg);
            screenLeftUp.setVisibility(leftUpImg);
            screenLeftDown.setVisibility(leftDownImg);
            screenRightUp.setVisibility(rightUpImg);
        }
    }

    /**
     * Swipe threshold in pixels from the down point.
     */
    private int moveStep = 70;

    private void goYTZ(MotionEvent event) {
        mCurrentPosX = event.getX();
        mCurrentPosY = event.getY();

        // Only live and NVR full-screen live views steer the camera; other models ignore the
        // swipe.
        if (VIDEO_MODEL != MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_LIVE && VIDEO_MODEL != MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_NVR_LIVE_FULL) {
            return;
        }

        if (AbilityToolsByType.isSupport8directions(mDevice)){
            initSetEightPTZ();
        }else{
            initSetFourPTZ();
        }
    }

    /**
     * isTouch latches so this runs once per gesture until ACTION_UP clears it. Authority 0 or PTZ
     * authority is required. The rocker round is shown unless the background tag is "gone".
     */
    private void setPTZRemoveAudioTask() {
        if (!isTouch) {
            isTouch = true;
            if (mDevice.getAuthority() == 0 || AuthorityManager.hadPTZControlAuthority(mDevice.getAuthority())) {
                LogUtil.i("PTZControl","开始触摸");
                String tag = (String) mn_soundView.getTag();
                String bound = (String) rvRockerViewBg.getTag();
                if (!"gone".equals(bound)){
                    setRound();
                }
                if ("on".equals(tag)) {
                    cancelYTZTimerTask();
                }
            }
        }
    }

    private void initSetFourPTZ() {
        // A swipe counts once it is more than moveStep px from the down point along the dominant
        // axis. Example: down at (100,100), now at (180,130): dx 80 > 70 and 30 < 80, so this is
        // right.
        if (mCurrentPosX - mDownX > moveStep && Math.abs(mCurrentPosY - mDownY) < (mCurrentPosX - mDownX)) {// 向右滑动

            // ptzFlag stops the same direction being re-sent on every MOVE. Its codes (1 right, 2
            // left, 3 down, 4 up) differ from the startHead numbers.
            if (ptzFlag != 1) {
                if (mDevice.getAuthority() == 0 || AuthorityManager.hadPTZControlAuthority(mDevice.getAuthority())) {
                    setPTZRemoveAudioTask();
                    stopPTZAudio();
                    ptzFlag = 1;
                    try {
                        cachedThreadPool.execute(() -> startHead(3));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    setSceenImg(8, 8, 8, 0);
                    LogUtil.i("PTZControl","向右");
                }
            }
        } else if (mCurrentPosX - mDownX < -moveStep && Math.abs(mCurrentPosY - mDownY) < Math.abs(mCurrentPosX - mDownX)) {// 向左滑动
            if (ptzFlag != 2) {
                if (mDevice.getAuthority() == 0 || AuthorityManager.hadPTZControlAuthority(mDevice.getAuthority())) {
                    setPTZRemoveAudioTask();
                    stopPTZAudio();
                    ptzFlag = 2;
                    try {
                        cachedThreadPool.execute(() -> startHead(2));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    setSceenImg(8, 8, 0, 8);
                    LogUtil.i("PTZControl","向左");
                }
            }

        } else if (mCurrentPosY - mDownY > moveStep && Math.abs(mCurrentPosX - mDownX) < (mCurrentPosY - mDownY)) {// 向下滑动
            if (ptzFlag != 3) {
                if (mDevice.getAuthority() == 0 || AuthorityManager.hadPTZControlAuthority(mDevice.getAuthority())) {
                    setPTZRemoveAudioTask();
                    stopPTZAudio();
                    ptzFlag = 3;
                    try {
                        cachedThreadPool.execute(() -> startHead(4));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    setSceenImg(8,0,8,8);
                    LogUtil.i("PTZControl","向下");
                }
            }

        } else if (mCurrentPosY - mDownY < -moveStep) {// 向上滑动
            if (Math.abs(mCurrentPosX - mDownX) < Math.abs(mCurrentPosY - mDownY)) {
                if (ptzFlag != 4) {
                    if (mDevice.getAuthority() == 0 || AuthorityManager.hadPTZControlAuthority(mDevice.getAuthority())) {
                        setPTZRemoveAudioTask();
                        stopPTZAudio();
                        ptzFlag = 4;
                        try {
                            cachedThreadPool.execute(() -> startHead(1));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        setSceenImg(0,8,8,8);
                        LogUtil.i("PTZControl","向上");
                    }
                }
            }
        }
    }

}

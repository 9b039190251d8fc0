/*
 * Shows one device's live stream in a list tile on a GL surface. setDevice binds a device and
 * drops any earlier task, then startPlayer opens a live task on a single-thread pool under a lock;
 * stopPlayer, release and setDevice destroy tasks on that same pool, so opens and destroys run in
 * call order. Frames from the shared processor are filtered by task handle and handed to
 * VideoRunable, and the observer callback onRunableVideoData draws them. The first frame drawn
 * while the tile is hidden makes it visible, reports PLAYING and saves a cover snapshot. Stopped,
 * offline or failed statuses call stopPlayer.
 */
package com.prilalix.player.list;

import MNSDK.MNJni;
import MNSDK.MNVideoProcessor;
import MNSDK.inface.IMNVideoFace;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.prilalix.player.LiveTaskManager;
import com.prilalix.player.opengl.GLFrameRenderer;
import com.prilalix.player.tools.AbilityTools;
import com.prilalix.player.video.OnVideoObserver;
import com.prilalix.player.video.VideoBean;
import com.prilalix.player.video.VideoRunable;
import com.cyravio.camera.R;
import com.cyravio.camera.base.DevicesBean;
import com.cyravio.camera.utils.BitmapUtils;
import com.cyravio.camera.utils.FileSizeUtil;
import com.cyravio.camera.utils.FileUtil;
import com.cyravio.camera.utils.LocalStorageUtils;
import com.cyravio.camera.utils.LogUtil;
import com.cyravio.camera.utils.SharedPreferUtils;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class MNListPlayer extends FrameLayout implements IMNVideoFace, OnVideoObserver, MNListPlayerAction {
    /**
     * Taken from the runtime class, so a subclass logs under its own name.
     */
    private String TAG = this.getClass().getSimpleName();
    private GLSurfaceView mGlsfView;
    /**
     * Shared by the GL thread, which draws, and by the cover thread, which reads back the current
     * YUV frame.
     */
    private GLFrameRenderer renderer;

    /**
     * Handle of the open live task; 0 means none. Every callback compares its tid against it, and
     * it is volatile so threads other than the one that wrote it see the latest handle.
     */
    private volatile long lVideoTaskContext = 0;
    /**
     * stopPlayer sets this at once and startPlayer clears it, so onRunableVideoData stops drawing
     * a stopped tile before the pool thread has destroyed its task.
     */
    private volatile boolean isReleaseTaskContext = false;//是否被主动释放掉任务
    private DevicesBean devicesBean;

    /**
     * Created once in the constructor and never replaced; start and stop only toggle its run
     * state.
     */
    private VideoRunable mVideoRunable;//当前接受视频数据的Runable执行者

    private ExecutorService threadPool = Executors.newSingleThreadExecutor();//子线程池: starts and stops run in call order
    private Lock mVideoTaskLock = new ReentrantLock();//视频线程锁

    /**
     * Every visibility change is posted here because views may only be touched on the main thread.
     */
    private Handler mainHander = new Handler(Looper.getMainLooper());//主线程

    public MNListPlayer(Context context) {
        this(context, null);
    }

    public MNListPlayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates the layout and sets up OpenGL ES 2 rendering. It then registers with the processor
     * singleton, so callbacks can arrive before any task exists; the tid checks ignore them until
     * a handle is set. Only release unregisters.
     */
    public MNListPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.mn_list_player, this);
        mGlsfView = (GLSurfaceView) findViewById(R.id.glsf_view);

        renderer = new GLFrameRenderer();

        mGlsfView.setEGLContextClientVersion(2);
        mGlsfView.setRenderer(renderer);
        // Frames are drawn only when onRunableVideoData calls requestRender, so nothing is redrawn
        // without new data.
        mGlsfView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);

        //视频数据监听
        MNVideoProcessor.getInstance().register(this);

        mVideoRunable = new VideoRunable(this);
    }

    @Override
    public void OnSessionCtrl(long tid, int chid, int pt, String message, int size) {

    }

    /**
     * Statuses whose tid is not the current handle are ignored, including late ones from a task
     * that setDevice replaced. STOPPED, DEVICE_OFFLINE and CONNECT_FAILED call stopPlayer; the
     * other statuses are only logged.
     */
    @Override
    public void OnTaskStatus(long tid, long chid, int iCode, float fSpeed) {
        if (tid != lVideoTaskContext) {
            return;
        }

        if (devicesBean == null) {
            return;
        }

        // iCode is matched against enum ordinals, so it relies on the native integer codes
        // following the declaration order of MNTASK_STATUS_CODE_t.
        if (iCode == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_READY.ordinal()) {
            LogUtil.i(TAG, "OnTaskStatus 准备就绪..." + devicesBean.getDev_name());

        } else if (iCode == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_CONNECTING.ordinal()) {
            LogUtil.i(TAG, "OnTaskStatus 正在获取视频..." + devicesBean.getDev_name());

        } else if (iCode == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_RUNNING.ordinal()) {
            LogUtil.i(TAG, "OnTaskStatus 准备播放视频..." + devicesBean.getDev_name());

        } else if (iCode == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_STOPPED.ordinal()) {
            LogUtil.i(TAG, "OnTaskStatus 视频播放结束啦" + devicesBean.getDev_name());
            stopPlayer();

        } else if (iCode == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_DESTROYED.ordinal()) {
            LogUtil.i(TAG, "OnTaskStatus 任务已销毁..." + devicesBean.getDev_name());

        } else if (iCode == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_DEVICE_OFFLINE.ordinal()) {
            LogUtil.i(TAG, "OnTaskStatus 设备不在线..." + devicesBean.getDev_name());
            stopPlayer();

        } else if (iCode == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_CONNECT_FAILED.ordinal()) {
            LogUtil.i(TAG, "OnTaskStatus 连接失败，请重试..." + devicesBean.getDev_name());
            stopPlayer();

        } else if (iCode == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_PAUSED.ordinal()) {
            LogUtil.i(TAG, "OnTaskStatus 暂停...." + devicesBean.getDev_name());

        }
    }

    /**
     * Drops frames from any other task and frames that arrive after the device has been cleared.
     * Everything else is forwarded unchanged to VideoRunable.
     */
    @Override
    public void OnVideoDataByte(long tid, int enc, long ts, int fps, byte[] encdata, int size, byte[] ydata, byte[] udata, byte[] vdata, int yrow, int urow, int vrow, int width, int height, int uvpitch, int iswriteyuv, int ydatalen, int udatalen, int vdatalen, int mn_cmd, int startsize, int componet, long reserve1, long reserve2) {
        if (tid != lVideoTaskContext) {
            return;
        }

        if (mVideoRunable == null) {
            return;
        }

        if (devicesBean == null) {
            return;
        }

        // ByteBuffer.wrap makes views over the same Y, U and V arrays; no copy is made here.
        mVideoRunable.writeVideo(tid, enc, ts, fps, encdata, size,
                ByteBuffer.wrap(ydata), ByteBuffer.wrap(udata), ByteBuffer.wrap(vdata),
                yrow, urow, vrow, width, height, uvpitch,
                iswriteyuv, ydatalen, udatalen, vdatalen, mn_cmd,
                startsize, componet, reserve1, reserve2);
    }

    @Override
    public void OnAudioDataByte(long tid, int enc, long ts, byte[] encdata, int size, int passengerNum) {
    }

    /**
     * Draws one frame by setting the renderer's size, then its planes, then requesting a render. A
     * null frame, a cleared device, a zero handle or a stop in progress skips the frame.
     */
    @Override
    public void onRunableVideoData(VideoBean videoBean) {
        if (renderer == null) return;

        if (videoBean == null) {
            return;
        }

        if (devicesBean == null) {
            return;
        }
        if (lVideoTaskContext == 0) {
            return;
        }

        try {
            if (isReleaseTaskContext) return;

            renderer.update(videoBean.getnWidth(), videoBean.getnHeight());
            renderer.update(videoBean.getY(), videoBean.getU(), videoBean.getV());
            mGlsfView.requestRender();
            // Visibility acts as the first-frame flag, because setDevice and stopPlayer leave the
            // tile GONE. setVisibleAlpha posts its change, so any frame that arrives before the
            // main thread runs that post also takes this branch.
            if (mGlsfView.getVisibility() != View.VISIBLE) {
                LogUtil.i(TAG, "=== onRunableVideoData ===" + devicesBean.getDev_name());
                MNListPlayerManager.getInstance().onPlayerStateChanged(devicesBean, MNListPlayerState.PLAYING, lVideoTaskContext);
                setVisibleAlpha(true);
                // Runs on the main thread after 100 ms; createLocalCoverPage then does its work on
                // a thread of its own.
                mainHander.postDelayed(() -> createLocalCoverPage(), 100);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 开始播放
     */
    @Override
    public void startPlayer() {
        // Without a bound device there is nothing to open.
        if (devicesBean == null) {
            return;
        }

        // Cleared on the caller's thread right away, so frames from the new task are drawn even
        // while the open still waits on the pool.
        isReleaseTaskContext = false;

        //开始任务
        threadPool.execute(() -> {
            // Waits for any start or stop that already holds the lock, so this start is queued.
            mVideoTaskLock.lock();
            try {
                // A tile whose task is still open keeps it; a repeated start opens no second one.
                if (lVideoTaskContext != 0) {
                    return;
                }
                // The two calls differ only in the third argument, 1 when isFourGEnable is true
                // and 0 otherwise; the fifth argument passes that same flag.
                if (AbilityTools.isFourGEnable(devicesBean)) {
                    lVideoTaskContext = LiveTaskManager.startLiveTask(devicesBean.getSn(), 0, 1, devicesBean.getType(), AbilityTools.isFourGEnable(devicesBean), 0L);
                } else {
                    lVideoTaskContext = LiveTaskManager.startLiveTask(devicesBean.getSn(), 0, 0, devicesBean.getType(), AbilityTools.isFourGEnable(devicesBean), 0L);
                }

                // Reported after the handle is stored, so the manager receives the new handle.
                MNListPlayerManager.getInstance().onPlayerStateChanged(devicesBean, MNListPlayerState.PREPARING, lVideoTaskContext);
                // The runner is started only if it is not already running; stopPlayer and
                // setDevice stop it.
                if (!mVideoRunable.isRunning()) {
                    mVideoRunable.startRun();
                }

                LogUtil.WriteLog(TAG, "startPlayer(" + devicesBean.getDev_name() + ", false)", "=== 开启播放任务成功 === " + lVideoTaskContext);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                mVideoTaskLock.unlock();
            }
        });
    }

    /**
     * 停止播放
     */
    @Override
    public void stopPlayer() {
        // The flag and the hidden state are set on the caller's thread, so drawing stops before
        // the queued destroy runs.
        isReleaseTaskContext = true;
        setVisibleAlpha(false);

        if (mVideoRunable != null) {
            mVideoRunable.stopRun();
        }

        threadPool.execute(() -> {
            if (devicesBean != null) {
                LogUtil.i(TAG, "stopPlayer : " + devicesBean.getDev_name() + " | lVideoTaskContext : " + lVideoTaskContext);
            }
            // Waits for any start or stop that holds the lock. Skipped when there is then no
            // handle.
            mVideoTaskLock.lock();
            // The try/finally covers only the else branch, so this path must unlock by itself.
            if (lVideoTaskContext == 0) {
                mVideoTaskLock.unlock();
            } else {
                try {
                    // A result of 0 is only logged as success; the handle is zeroed whatever the
                    // result.
                    int result = MNJni.DestroyTask(lVideoTaskContext);
                    if (result == 0) {
                        LogUtil.WriteLog(TAG, "cleanTasks", "=== 销毁播放任务成功 ===");
                    }

                    lVideoTaskContext = 0;
                    if (devicesBean != null) {
                        // Reported after zeroing, so the manager sees DESTORYED with a handle of
                        // 0.
                        MNListPlayerManager.getInstance().onPlayerStateChanged(devicesBean, MNListPlayerState.DESTORYED, lVideoTaskContext);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    mVideoTaskLock.unlock();
                }
            }
        });
    }

    /**
     * 创建本地封面
     */
    public void createLocalCoverPage() {
        // Reads the frame currently held by the renderer, turns it into a BMP and saves it as the
        // device's cover. A picture judged abnormal is deleted; otherwise the preferences are
        // updated and listeners are notified.
        if (devicesBean == null) return;

        // One-element arrays serve as out parameters that getYUVByteBuffer fills, and the inner
        // class can still read them.
        int[] nWidth = new int[1];
        int[] nHeight = new int[1];
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    ByteBuffer buffer = renderer.getYUVByteBuffer(nWidth, nHeight);
                    if (buffer == null) {
                        return;
                    }
                    // Three bytes per pixel; for example, 640x360 gives 691200 bytes, and with the
                    // 54-byte header that makes 691254.
                    int totalSize = nWidth[0] * nHeight[0] * 3;
                    //加上个文件头的数据值，因为这个是BMP封装成的数据
                    totalSize += 54;
                    ByteBuffer outBuffer = ByteBuffer.allocate(totalSize);
                    MNJni.YUV420P2BMP(nWidth[0], nHeight[0], buffer.array(), outBuffer.array());

                    Bitmap bitmap = BitmapUtils.byteToBitmap(outBuffer.array());

                    // Checked again here because release can clear the device while this thread is
                    // running.
                    if (devicesBean != null) {
                        // A timestamp followed by the sn keeps each file name unique and makes it
                        // contain the sn.
                        String coverUrl = LocalStorageUtils.getCoverDir() + Long.toString(System.currentTimeMillis()) + devicesBean.getSn() + ".bmp";
                        BitmapUtils.saveBitmaptoFile(bitmap, coverUrl);

                        File fileCover = new File(coverUrl);
                        if (fileCover.exists()) {
                            try {
                                double size = FileSizeUtil.FormetFileSize(FileSizeUtil.getFileSize(fileCover), 2);
                                LogUtil.i(TAG, "sizeKB = " + size);
                                if (FileUtil.isErrorPicCall(size)) {//判断截取的图是否是异常的图片
                                    fileCover.delete();
                                } else {
                                    // The earlier path is read from the "local" store and deleted
                                    // only if it contains this sn; the new path is then written to
                                    // both "local" and "cutoPic".
                                    String lastLocalImg = SharedPreferUtils.read("local", devicesBean.getSn(), "");
                                    if (lastLocalImg.contains(devicesBean.getSn())) {//删除之前的只含sn的截图
                                        FileUtil.deleteSeletect(lastLocalImg);
                                    }

                                    SharedPreferUtils.write("local", devicesBean.getSn(), coverUrl);

                                    SharedPreferUtils.write("cutoPic", devicesBean.getSn(), coverUrl);
                                    MNLocalCoverPageManager.getInstance().onLocalCoverPageChanged();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }).start();
        } catch (Exception e) {
        }
    }

    /**
     * Clears the device first, so callbacks and a running cover thread stop using it. The current
     * handle is queued for destruction before the field is zeroed, and unregistering ends
     * processor callbacks for this tile.
     */
    public void release() {
        devicesBean = null;
        destroyTaskAsync(lVideoTaskContext);
        lVideoTaskContext = 0;
        if (mVideoRunable != null) {
            mVideoRunable.stopRun();
        }
        MNVideoProcessor.getInstance().unregister(this);
    }

    /**
     * Takes the handle by value, so zeroing the field afterwards does not affect it. It runs on
     * the pool under the lock, after any start that is already queued. A handle of 0 is skipped.
     */
    private void destroyTaskAsync(final long task) {
        if (task == 0) return;
        threadPool.execute(() -> {
            mVideoTaskLock.lock();
            try {
                MNJni.DestroyTask(task);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                mVideoTaskLock.unlock();
            }
        });
    }

    /**
     * 设置是否可见，以便达到使清空画布的效果
     */
    public void setVisibleAlpha(boolean visiable) {
        // Both the surface and this layout are changed, so a GONE tile also takes no layout space.
        mainHander.post(() -> {
            mGlsfView.setVisibility(visiable ? View.VISIBLE : View.GONE);
            setVisibility(visiable ? View.VISIBLE : View.GONE);
        });
    }

    /**
     * 当前的surfaceView是否可见
     */
    public boolean getVisibleAlpha() {
        // Reads the state right away, so a change still waiting on mainHander is not reflected.
        return mGlsfView.getVisibility() == View.VISIBLE;
    }

    /**
     * Hiding the tile re-arms the first-frame branch in onRunableVideoData. The new device plays
     * only after a startPlayer call.
     */
    @Override
    public void setDevice(DevicesBean devicesBean) {
        // Zeroing the handle makes callbacks from the earlier task fail the tid check. The earlier
        // task is destroyed on the pool.
        this.devicesBean = devicesBean;
        destroyTaskAsync(lVideoTaskContext);
        lVideoTaskContext = 0;
        if (mVideoRunable != null) {
            mVideoRunable.stopRun();
        }
        setVisibleAlpha(false);
    }
}

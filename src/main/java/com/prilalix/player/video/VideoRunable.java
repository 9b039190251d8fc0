/*
 * writeVideo runs on the SDK's thread: it updates the shared flow counters under the object lock,
 * copies the planes and adds a bean to the tail of the deque. run, on the worker thread that
 * startRun creates, takes beans from the head and calls the observer. Frames are accepted only
 * between startRun and stopRun. A later startRun creates a fresh worker, and a worker left over
 * from an earlier start exits because it is no longer the thread held in worker.
 */
package com.prilalix.player.video;

import com.cyravio.camera.utils.LogUtil;

import java.nio.ByteBuffer;
import java.util.Calendar;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;

/**
 * Turns the frames of the SDK callback thread into VideoBeans (tight copies of the Y/U/V planes,
 * the frame's clock time, the network flow) and hands them to the observer on a thread of its own.
 * While stopped nothing is queued; beyond MAX_FRAMES the oldest frames are dropped so the picture
 * stays live.
 */
public class VideoRunable implements Runnable {
    /**
     * Bounds both memory and delay: with a slow observer, at most six frames wait, and the oldest
     * are discarded first.
     */
    private static final int MAX_FRAMES = 6;
    private final OnVideoObserver observer;
    private final LinkedBlockingDeque<VideoBean> frames = new LinkedBlockingDeque<>();
    /**
     * Volatile because writeVideo and run read these without the lock while startRun and stopRun
     * change them.
     */
    private volatile boolean running;
    private volatile Thread worker;
    // flow in bytes of the encoded stream: over the running second, of the last second, in all
    private long secondFlow, secondStart, flowPerSecond, totalFlow;

    public VideoRunable(OnVideoObserver observer) {
        this.observer = observer;
    }

    public synchronized void startRun() {
        // A second start while running would spawn a second consumer of the same deque, so it is
        // ignored.
        if (running) {
            return;
        }
        running = true;
        worker = new Thread(this, "VideoRunable");
        worker.start();
    }

    public synchronized void stopRun() {
        // running is cleared before the interrupt, so a worker woken by the interrupt, or by its
        // poll timing out, sees the stop and leaves its loop.
        running = false;
        if (worker != null) {
            worker.interrupt();
            worker = null;
        }
        // Frames queued before the stop are discarded so that a later start does not show stale
        // pictures.
        frames.clear();
    }

    public boolean isRunning() {
        return running;
    }

    /** Drops the queued frames and starts the flow figures again. */
    public synchronized void clearAll() {
        // Resets secondStart to 0, which makes the next written frame open a new one-second
        // window.
        frames.clear();
        secondFlow = 0;
        secondStart = 0;
        flowPerSecond = 0;
        totalFlow = 0;
    }

    public void writeVideo(long taskContext, int dataType, long timeStamp, int dataLen, byte[] data, int dataBufLen,
                           ByteBuffer y, ByteBuffer u, ByteBuffer v, int yStride, int uStride, int vStride,
                           int width, int height, int scaleRate, int keyFrame, int sampleRate, int channelCount,
                           int bitPerSample, int codesetId, int encryptionMode, int primaryFlag, long subFlag,
                           long timestampOffset) {
        // Checked without the lock: a frame arriving while stopped is neither counted in the flow
        // figures nor queued.
        if (!running) {
            return;
        }
        VideoBean bean = new VideoBean();
        // The counters are shared with clearAll, so they are updated under the same lock.
        synchronized (this) {
            long now = System.currentTimeMillis();
            // The encoded length is preferred, and the buffer length is used when it is 0 or less;
            // a negative result is counted as 0.
            long bytes = Math.max(0, dataLen > 0 ? dataLen : dataBufLen);
            if (secondStart == 0) {
                secondStart = now;
            }
            secondFlow += bytes;
            totalFlow += bytes;
            // Example: 250000 bytes arriving over 1250 ms gives 250000 × 1000 / 1250 = 200000
            // bytes per second, and the window restarts at now. Until then the previous rate is
            // reported.
            if (now - secondStart >= 1000) {
                flowPerSecond = secondFlow * 1000 / (now - secondStart);
                secondFlow = 0;
                secondStart = now;
            }
            bean.setlNetworkFlowPerSecond(flowPerSecond);
            bean.setlTotalFlow(totalFlow);
        }
        // Frames without a picture, such as those lacking a plane or size, still update the flow
        // figures above, but no bean is queued for them.
        if (width <= 0 || height <= 0 || y == null || u == null || v == null) {
            return;
        }
        // Half width and height rounded up, the chroma size of a 4:2:0 frame; width 5 gives 3.
        int cw = (width + 1) / 2, ch = (height + 1) / 2;
        bean.setnWidth(width);
        bean.setnHeight(height);
        bean.setY(plane(y, yStride, width, height));
        bean.setU(plane(u, uStride, cw, ch));
        bean.setV(plane(v, vStride, cw, ch));
        // the SDK stamps frames in ms since 1970 (seconds are accepted too)
        Calendar time = Calendar.getInstance();
        // Values below 10^11 are taken as seconds and multiplied by 1000, so a seconds stamp of
        // 1,700,000,000 becomes 1,700,000,000,000 ms.
        time.setTimeInMillis(timeStamp < 100000000000L ? timeStamp * 1000 : timeStamp);
        bean.setnYear(time.get(Calendar.YEAR));
        bean.setnMonth(time.get(Calendar.MONTH) + 1);
        bean.setnDay(time.get(Calendar.DAY_OF_MONTH));
        bean.setnHour(time.get(Calendar.HOUR_OF_DAY));
        bean.setnMinute(time.get(Calendar.MINUTE));
        bean.setnSecond(time.get(Calendar.SECOND));
        // Adds the new frame first, then trims from the head; with seven queued, the oldest is
        // removed and six remain.
        frames.offerLast(bean);
        while (frames.size() > MAX_FRAMES) {
            frames.pollFirst();
        }
    }

    /** Copies rows of rowLen bytes out of a plane whose rows are stride apart (stride padding dropped). */
    private static ByteBuffer plane(ByteBuffer src, int stride, int rowLen, int rows) {
        // A duplicate gets its own position and limit, so the caller's buffer markers are never
        // moved by the copy.
        ByteBuffer in = src.duplicate();
        int start = in.position();
        // A stride smaller than the row would make rows overlap, so it is raised to the row
        // length.
        if (stride < rowLen) {
            stride = rowLen;
        }
        // A freshly allocated buffer is zero-filled, so rows missing from a short source stay 0.
        ByteBuffer out = ByteBuffer.allocate(rowLen * rows);
        for (int r = 0; r < rows; r++) {
            int from = start + r * stride;
            // The last row may be cut short when the source ends early; once no bytes remain, the
            // loop stops.
            int n = Math.min(rowLen, in.limit() - from);
            if (n <= 0) {
                break;
            }
            // The limit is set before the position, because a position beyond the current limit
            // would throw.
            in.limit(from + n).position(from);
            out.position(r * rowLen);
            out.put(in);
            // Restores the full limit; otherwise the next row's start would lie past the narrowed
            // limit and copying would stop.
            in.limit(src.limit());
        }
        // clear sets position 0 and limit to capacity, so a reader sees the whole plane.
        out.clear();
        return out;
    }

    @Override
    public void run() {
        Thread self = Thread.currentThread();
        // The identity check ends a worker from an earlier start once stopRun has cleared or
        // replaced worker.
        while (running && worker == self) {
            try {
                // The 200 ms timeout lets the loop re-check running even when no frames arrive.
                VideoBean bean = frames.pollFirst(200, TimeUnit.MILLISECONDS);
                // Re-checked after the wait, so a frame taken just as the runner stops is not
                // delivered.
                if (bean != null && running && worker == self && observer != null) {
                    observer.onRunableVideoData(bean);
                }
            } catch (InterruptedException e) {
                // Raised by stopRun's interrupt during the wait; the worker ends.
                break;
            } catch (RuntimeException e) {
                // An observer exception is logged and the loop continues, so one bad frame does
                // not end delivery.
                LogUtil.i("VideoRunable", "observer failed: " + e);
            }
        }
    }
}

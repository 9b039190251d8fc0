/*
 * writeAudio, called from the SDK's thread, copies each chunk into a deque and trims it from the
 * front. The worker thread started by startRun polls the deque and calls the observer. The running
 * flag and the worker reference decide which thread may still deliver, so after stopRun and
 * startRun an old thread leaves at its next check.
 */
package com.prilalix.player.audio;

import com.cyravio.camera.utils.LogUtil;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;

/**
 * Hands the audio chunks of the SDK callback thread to the observer on a thread of its own, in
 * order. Chunks are copied (the SDK may reuse its buffer); while stopped nothing is queued, and a
 * backlog beyond MAX_CHUNKS loses its oldest chunks so playback stays near live.
 */
public class AudioRunable implements Runnable {
    private static final int MAX_CHUNKS = 50;
    private final OnAudioObserver observer;
    private final LinkedBlockingDeque<Chunk> chunks = new LinkedBlockingDeque<>();
    private volatile boolean running;
    /**
     * Identity of the current worker: a thread that is no longer it leaves its loop.
     */
    private volatile Thread worker;

    private static class Chunk {
        long taskContext, timeStamp;
        int type, offset, length;
        byte[] data;
    }

    public AudioRunable(OnAudioObserver observer) {
        this.observer = observer;
    }

    public synchronized void startRun() {
        if (running) {
            return;
        }
        running = true;
        worker = new Thread(this, "AudioRunable");
        worker.start();
    }

    public synchronized void stopRun() {
        running = false;
        if (worker != null) {
            // Interrupt ends the timed poll at once instead of after up to 200 ms.
            worker.interrupt();
            worker = null;
        }
        chunks.clear();
    }

    public boolean isRunning() {
        return running;
    }

    public void writeAudio(long taskContext, int type, long timeStamp, byte[] data, int offset, int length) {
        if (!running || data == null) {
            return;
        }
        Chunk chunk = new Chunk();
        chunk.taskContext = taskContext;
        chunk.type = type;
        chunk.timeStamp = timeStamp;
        // The whole array is copied, so offset and length still index the copy.
        chunk.data = data.clone();
        chunk.offset = offset;
        chunk.length = length;
        chunks.offerLast(chunk);
        // Example: a 51st waiting chunk drops the oldest, keeping the newest 50.
        while (chunks.size() > MAX_CHUNKS) {
            chunks.pollFirst();
        }
    }

    @Override
    public void run() {
        Thread self = Thread.currentThread();
        while (running && worker == self) {
            try {
                // The timeout lets the loop recheck running and worker at least every 200 ms.
                Chunk c = chunks.pollFirst(200, TimeUnit.MILLISECONDS);
                if (c != null && running && worker == self && observer != null) {
                    observer.onRunableAudioData(c.taskContext, c.type, c.timeStamp, c.data, c.offset, c.length);
                }
            } catch (InterruptedException e) {
                break;
            } catch (RuntimeException e) {
                LogUtil.i("AudioRunable", "observer failed: " + e);
            }
        }
    }
}

/*
 * Start stops any earlier recording, opens an AudioRecord for the chosen mode, checks that it
 * initialised and is recording, optionally attaches an echo canceller, then publishes it in
 * _recorder and starts the worker thread. The worker loops only while _recorder is still its own
 * recorder, so Stop ends it by clearing that field. Start and Stop are synchronized with each
 * other. The worker reads chunks, reports their level and pushes them to the SDK, paced to real
 * time.
 */
package com.prilalix.player.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.media.audiofx.AcousticEchoCanceler;

import com.cyravio.camera.utils.LogUtil;

import MNSDK.MNJni;

/**
 * Talk microphone: records 8 kHz mono 16-bit PCM on a thread of its own and sends it, 20 ms a
 * chunk, to the SDK talk task, reporting each chunk's level to the volume listener. Mode 1 is
 * hold-to-talk (plain microphone), mode 2 phone talk (voice source with echo cancelling, whose
 * session id getD() gives the playback track). Without a usable microphone Start does nothing.
 */
public class AudioRecorder {
    private static final String TAG = "AudioRecorder";
    private static final int SAMPLE_RATE = 8000;
    /**
     * 8000 / 50 = 160 samples of 2 bytes: 320 bytes, 20 ms of audio.
     */
    private static final int CHUNK_BYTES = SAMPLE_RATE / 50 * 2;
    private volatile AudioRecord _recorder;
    private AcousticEchoCanceler echoCanceler;
    private Thread worker;
    private OnVolumeListener volumeListener;

    public void setOnVolumeListener(OnVolumeListener listener) {
        this.volumeListener = listener;
    }

    public AudioRecord get_recorder() {
        return _recorder;
    }

    /** Audio session id of the running recorder, 0 when none. */
    public int getD() {
        AudioRecord recorder = _recorder;
        return recorder == null ? 0 : recorder.getAudioSessionId();
    }

    public synchronized void Start(final long taskContext, int mode) {
        Stop();
        int minSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord recorder;
        try {
            recorder = new AudioRecord(mode == 2 ? MediaRecorder.AudioSource.VOICE_COMMUNICATION : MediaRecorder.AudioSource.MIC,
                    SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, Math.max(minSize, CHUNK_BYTES * 4));
            if (recorder.getState() != AudioRecord.STATE_INITIALIZED) {
                recorder.release();
                LogUtil.i(TAG, "no microphone");
                return;
            }
            recorder.startRecording();
            // startRecording does not throw on every failure, so the state is checked again.
            if (recorder.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                recorder.release();
                LogUtil.i(TAG, "recording refused");
                return;
            }
        } catch (RuntimeException e) {
            // no permission, or no audio input
            LogUtil.i(TAG, "Start failed: " + e);
            return;
        }
        if (mode == 2) {
            try {
                if (AcousticEchoCanceler.isAvailable()) {
                    echoCanceler = AcousticEchoCanceler.create(recorder.getAudioSessionId());
                    if (echoCanceler != null) {
                        echoCanceler.setEnabled(true);
                    }
                }
            } catch (RuntimeException | LinkageError e) {
                // Echo cancelling is optional; without it the talk still runs.
                echoCanceler = null;
            }
        }
        // Set before the thread starts, so the worker's loop condition holds from its first check.
        _recorder = recorder;
        worker = new Thread(() -> record(recorder, taskContext), TAG);
        worker.start();
    }

    private void record(AudioRecord recorder, long taskContext) {
        byte[] chunk = new byte[CHUNK_BYTES];
        long start = System.nanoTime(), sentMs = 0;
        // Compares identity: once Stop clears the field or a new Start replaces it, this thread
        // ends.
        while (_recorder == recorder) {
            int n;
            try {
                n = recorder.read(chunk, 0, chunk.length);
            } catch (RuntimeException e) {
                break;
            }
            // Negative values are AudioRecord error codes and end the worker.
            if (n < 0) {
                break;
            }
            // No data yet: wait one chunk's time instead of spinning.
            if (n == 0) {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    break;
                }
                continue;
            }
            OnVolumeListener listener = volumeListener;
            if (listener != null) {
                listener.onVolumeBack(volume(chunk, n));
            }
            MNJni.SendVoiceTalkData(taskContext, chunk, n);
            // never faster than real time, even from an input that does not block
            sentMs += n * 1000L / (SAMPLE_RATE * 2);
            // How far the sent audio is ahead of the wall clock since start; if 100 ms were sent
            // after 60 ms elapsed, the thread sleeps 40 ms.
            long ahead = sentMs - (System.nanoTime() - start) / 1000000;
            if (ahead > 0) {
                try {
                    Thread.sleep(ahead);
                } catch (InterruptedException e) {
                    break;
                }
            }
        }
    }

    /** 10·log10 of the mean square of the little-endian 16-bit samples; 0 for silence. */
    private static int volume(byte[] pcm, int len) {
        double sum = 0;
        int samples = len / 2;
        for (int i = 0; i + 1 < len; i += 2) {
            // Low byte unsigned, high byte kept signed by the shift, so bytes 0xFF 0x7F give 32767
            // and 0x00 0x80 give -32768.
            int s = (short) ((pcm[i] & 0xff) | (pcm[i + 1] << 8));
            sum += (double) s * s;
        }
        // A full-scale chunk of 32767 gives about 10 * log10(1.07e9) = 90; an odd trailing byte is
        // ignored, and an empty read returns 0.
        return samples == 0 || sum == 0 ? 0 : (int) (10 * Math.log10(sum / samples));
    }

    public synchronized void Stop() {
        AudioRecord recorder = _recorder;
        // Cleared first so the worker's loop stops at its next check.
        _recorder = null;
        if (recorder == null) {
            return;
        }
        try {
            recorder.stop();
        } catch (RuntimeException ignored) {
            // already stopped
        }
        if (worker != null) {
            try {
                // Waits at most 200 ms; the recorder is released after this, so normally the
                // worker has finished its last read.
                worker.join(200);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            worker = null;
        }
        recorder.release();
        if (echoCanceler != null) {
            echoCanceler.release();
            echoCanceler = null;
        }
    }
}

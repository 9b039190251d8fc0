/*
 * Wraps the SDK task calls so each start returns the handle the caller should hold next. Live
 * starts always destroy the passed handle and start a fresh P2P real-play task with YUV420 output.
 * Talk starts reuse the passed handle only while speakerTasks and the SDK's task type still
 * confirm it.
 */
package com.prilalix.player;

import com.cyravio.camera.utils.LogUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import MNSDK.MNJni;

/**
 * Starts the SDK live-view and talk tasks of a device channel. The caller passes the handle it
 * held before: a live task is always replaced (the stream may have changed), a talk task is kept
 * while it is still the running talk task of the same device channel; this class keeps those
 * handles by "sn#channel".
 */
public class LiveTaskManager {
    private static final String TAG = "LiveTaskManager";
    /**
     * One talk handle per sn#channel key, shared by all callers and threads, hence the concurrent
     * map.
     */
    private static final Map<String, Long> speakerTasks = new ConcurrentHashMap<>();

    private static String key(String sn, int channel) {
        return sn + "#" + channel;
    }

    /** The new live task's handle (its status comes through IMNVideoFace), 0 without a device. */
    public static long startLiveTask(String sn, int channel, int stream, int devType, boolean isFourG, long lastTask) {
        // The old handle is destroyed before the sn check, so even a call that returns 0 leaves
        // nothing running for the caller.
        if (lastTask != 0) {
            MNJni.DestroyTask(lastTask);
        }
        if (sn == null || sn.isEmpty()) {
            return 0;
        }
        long task = MNJni.PrepareTask(new MNJni.MNTaskType(MNJni.MNTaskType.MNAV_TASK_TYPE_t.MTT_P2P_REALPLAY.ordinal()), channel);
        MNJni.ConfigRealPlayTask(task, sn, channel, stream,
                new MNJni.MNOutputDataType(MNJni.MNOutputDataType.MN_OUTPUT_DATA_TYPE.MODT_FFMPEG_YUV420.ordinal()));
        int result = MNJni.StartTask(task);
        LogUtil.i(TAG, "live " + key(sn, channel) + " stream " + stream + " type " + devType + (isFourG ? " 4G" : "")
                + " -> " + task + " (" + result + ")");
        return task;
    }

    /** The talk task of the device channel: lastTask while it still is that, else a new one. */
    public static long startSpeakerTask(String sn, int channel, long lastTask) {
        if (sn == null || sn.isEmpty()) {
            return lastTask;
        }
        String key = key(sn, channel);
        Long current = speakerTasks.get(key);
        // Reuse needs three things: a handle was passed, it is the one stored for this key, and
        // the SDK still reports it as a voice-talk task.
        if (lastTask != 0 && current != null && current == lastTask
                && MNJni.GetTaskType(lastTask) == MNJni.MNTaskType.MNAV_TASK_TYPE_t.MTT_P2P_VOICE_TALK.ordinal()) {
            return lastTask;
        }
        if (lastTask != 0) {
            MNJni.DestroyTask(lastTask);
            // Removes one map entry holding this handle, under whatever key it was stored, so a
            // stale handle is not matched later.
            speakerTasks.values().remove(lastTask);
        }
        long task = MNJni.PrepareTask(new MNJni.MNTaskType(MNJni.MNTaskType.MNAV_TASK_TYPE_t.MTT_P2P_VOICE_TALK.ordinal()), channel);
        MNJni.ConfigVoiceTalkTask(task, sn, channel);
        MNJni.StartTask(task);
        speakerTasks.put(key, task);
        LogUtil.i(TAG, "talk " + key + " -> " + task);
        return task;
    }
}

/*
 * Every public method maps one move or preset request to a command code and passes it through
 * send, which does nothing without a live task and otherwise calls the SDK and logs the result.
 * Preset methods parse and range-check the id first, and skip the command when that fails.
 */
package com.prilalix.player.ptz;

import com.cyravio.camera.utils.LogUtil;

import MNSDK.MNJni;

/**
 * Pan/tilt commands, sent on the live task of the camera. The camera answers each on that task's
 * session (MNSCT_YT) with the command code as "value" (see PrilaLixPlayControl.OnSessionCtrl):
 * a move code back means the border was reached, 25 the reset, and a preset command comes back as
 * itself: set 30 + 2·id, go to 31 + 2·id, delete 70 + id, for preset ids "0" to "5".
 */
public class PTZControl {
    private static final int UP = 0, DOWN = 2, LEFT = 4, RIGHT = 6, STOP = 8;
    private static final int LEFT_UP = 90, LEFT_DOWN = 91, RIGHT_UP = 92, RIGHT_DOWN = 93;
    private static final int CENTER = 25, SET_PRESET = 30, GOTO_PRESET = 31, DEL_PRESET = 70;

    private static void send(long taskContext, int channel, int command) {
        if (taskContext == 0) {
            // no live task: nothing can carry the command
            return;
        }
        // The SDK result is only logged; callers learn the outcome from the session answer.
        int result = MNJni.PTZControl(taskContext, channel, command);
        LogUtil.i("PTZControl", "command " + command + " on " + taskContext + " : " + result);
    }

    private static int presetId(String id) {
        try {
            // Surrounding spaces are allowed; a null id or a non-number gives -1, which no preset
            // method accepts.
            return Integer.parseInt(id.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    public static void PTZUp(long taskContext, int channel) { send(taskContext, channel, UP); }

    public static void PTZdown(long taskContext, int channel) { send(taskContext, channel, DOWN); }

    public static void PTZleft(long taskContext, int channel) { send(taskContext, channel, LEFT); }

    public static void PTZright(long taskContext, int channel) { send(taskContext, channel, RIGHT); }

    public static void PTZleft_up(long taskContext, int channel) { send(taskContext, channel, LEFT_UP); }

    public static void PTZleft_down(long taskContext, int channel) { send(taskContext, channel, LEFT_DOWN); }

    public static void PTZright_up(long taskContext, int channel) { send(taskContext, channel, RIGHT_UP); }

    public static void PTZright_down(long taskContext, int channel) { send(taskContext, channel, RIGHT_DOWN); }

    public static void PTZstop(long taskContext, int channel) { send(taskContext, channel, STOP); }

    /** Turns the camera back to its initial angle. */
    public static void PTZCenter(long taskContext, int channel) { send(taskContext, channel, CENTER); }

    public static void PTZSetPrePosition(long taskContext, int channel, String id) {
        int i = presetId(id);
        // Ids outside 0 to 5 send nothing at all, with no log.
        if (i >= 0 && i <= 5) {
            // Set and go-to codes interleave: id 2 sets with 34 and goes with 35; id 5 uses 40 and
            // 41.
            send(taskContext, channel, SET_PRESET + 2 * i);
        }
    }

    public static void PTZGotoPrePosition(long taskContext, int channel, String id) {
        int i = presetId(id);
        if (i >= 0 && i <= 5) {
            send(taskContext, channel, GOTO_PRESET + 2 * i);
        }
    }

    public static void PTZDelPrePosition(long taskContext, int channel, String id) {
        int i = presetId(id);
        if (i >= 0 && i <= 5) {
            // Delete codes are consecutive: 70 for id 0 up to 75 for id 5.
            send(taskContext, channel, DEL_PRESET + i);
        }
    }
}

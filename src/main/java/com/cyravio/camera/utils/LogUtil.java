/*
 * Sends log lines to Logcat when the isDebug switch is on, and can also append them to a text
 * file. WriteLog takes the time on the calling thread and passes the file write to a single
 * background thread. Lines therefore reach the file in call order without blocking the caller.
 */
package com.cyravio.camera.utils;

import android.util.Log;

import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LogUtil {
    public static boolean isDebug = true;
    /**
     * With a single worker the appends run one at a time, so two lines never mix inside the file.
     */
    private static final ExecutorService writer = Executors.newSingleThreadExecutor();

    public static void i(String tag, Object msg) {
        if (isDebug) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, Object msg) {
        if (isDebug) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    /**
     * Logs an object-related message: tag, then what it is about, then the text.
     */
    public static void obj(String tag, String obj, String msg) {
        i(tag, msg + " " + obj);
    }

    /**
     * Logs and appends a line "time tag sn msg" to AppLog.txt in the SDK log folder, which exists only
     * while log saving is on (BaseApplication.startWriteSdkLog).
     */
    public static void WriteLog(final String tag, final String sn, final String msg) {
        i(tag, sn + " " + msg);
        // The time is taken before queueing so the stamp shows when the call happened, not when
        // the worker reached it.
        final long now = System.currentTimeMillis();
        writer.execute(() -> {
            String dir = LocalStorageUtils.getMNSDKLogDir();
            // When the folder is missing, the write is skipped silently. FileWriter creates the
            // file itself on the first append.
            if (dir == null || !new java.io.File(dir + "MNSDKLog/log/").exists()) {
                return;
            }
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date(now));
            try (FileWriter fw = new FileWriter(dir + "MNSDKLog/log/AppLog.txt", true)) {
                fw.write(time + " " + tag + " " + sn + " " + msg + "\n");
            } catch (Exception e) {
                Log.w(tag, "WriteLog failed: " + e.getMessage());
            }
        });
    }
}

/*
 * Plays a camera's recordings on the timeline screen reached from the live view. MNJni holds the
 * card state, the records and the play tasks, and CloudApiMore holds the plans and alarm clips.
 * Tests place their recordings relative to now within w, so all of them fall earlier today. They
 * then open the screen and poll the player's status and the task type MNJni reports for its
 * context. pass is how app time moves: it idles the main looper in 100 ms steps and sleeps briefly
 * so worker threads can answer. closeHome destroys the home screen after each test.
 */
package com.cyravio.camera.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cyravio.camera.AppHarness;
import com.cyravio.camera.HomeActivity;
import com.cyravio.camera.R;
import com.cyravio.camera.activity.homepage.LivePlayActivity;
import com.cyravio.camera.activity.homepage.RulerAcrdActivity;
import com.cyravio.camera.utils.LocalStorageUtils;
import com.prilalix.player.PrilaLixPlayControl;
import com.vallavel.ruler.utils.DateUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import MNSDK.MNJni;
import cloudstub.CloudApiMore;
import cloudstub.State;

/** F3 timeline playback of memory-card and cloud recordings, from the live view. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class PlaybackTest {
    /**
     * These values are compared with getTaskStatus, MNJni.GetTaskType and the second entry of
     * MNJni.playback.
     */
    static final int RUNNING = 3, CARD_TASK = 1, CLOUD_TASK = 3, FAST = 2;
    static final long SPAN = 2 * 3600_000L; // the ruler's width in time
    /**
     * w is the time since midnight, capped at SPAN. At 00:30 it is 1,800,000 ms, and from 02:00 on
     * it is 7,200,000. So now - w is never before today's start.
     */
    final long now = System.currentTimeMillis(), w = Math.min(now - DateUtils.getTodayStart(now), SPAN); // earlier today
    RulerAcrdActivity ruler;
    PrilaLixPlayControl player;

    /** Home outlives a test (its static instance would take the next sign-in). */
    @After
    public void closeHome() {
        if (HomeActivity.getInstance() != null) {
            // performDestroy is not public, so it is reached through reflection on Activity.
            ReflectionHelpers.callInstanceMethod(Activity.class, HomeActivity.getInstance(), "performDestroy");
        }
    }

    /** Lets the app's clock run (delayed messages, timers) while worker threads answer. */
    static boolean pass(long ms, BooleanSupplier until) {
        // The deadline is in wall-clock time, while each round moves the looper's clock by 100 ms.
        // The condition is checked at least once, even when ms is 0.
        long end = System.currentTimeMillis() + ms;
        do {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            if (until.getAsBoolean()) return true;
            // An interrupt ends the wait as a failure.
            try { Thread.sleep(20); } catch (InterruptedException e) { return false; }
        } while (System.currentTimeMillis() < end);
        return false;
    }

    static void click(View v) {
        v.performClick();
        // The condition is never true, so the full 300 ms passes and the next tap comes well past
        // the 150 ms gap.
        pass(300, () -> false); // the screens drop taps closer than 150 ms
    }

    static View pop() {
        // The speed and download menus are read from the newest popup window the application
        // showed.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    static String time(long t) {
        // A fixed-width format, so these strings sort in the same order as the times; the drag
        // check compares them this way.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(t));
    }

    /** Home → the account's camera → its live view. */
    static LivePlayActivity live(String account, String sn) {
        State.addUser(account, "pw1234");
        // The device is registered to the account before sign-in, so it is in the home list.
        State.addDevice(sn, 1, account);
        HomeActivity home = AppHarness.startSignedIn(account, "pw1234", HomeActivity.class);
        RecyclerView devs = home.findViewById(R.id.dev_recycler);
        assertTrue(AppHarness.waitFor(() -> devs.getChildCount() > 0, 10000));
        // Opens the first device's row.
        devs.getChildAt(0).findViewById(R.id.item_click_lay).performClick();
        LivePlayActivity live = AppHarness.follow(home, LivePlayActivity.class, 10000);
        // Gives the live view one second of app time before the playback tab is pressed.
        pass(1000, () -> false);
        return live;
    }

    void open(String account, String sn) {
        LivePlayActivity live = live(account, sn);
        live.findViewById(R.id.tv_tab_live_callback).performClick();
        ruler = AppHarness.follow(live, RulerAcrdActivity.class, 10000);
        // player is read later by playing and by MNJni.playback.
        player = ruler.findViewById(R.id.mn_play_control);
    }

    boolean playing(int taskType) {
        // All three must hold together within 10 s: running status, isRunning and the expected
        // task type.
        return pass(10000, () -> player.getTaskStatus() == RUNNING && player.isRunning() && MNJni.GetTaskType(player.getVideoTaskContext()) == taskType);
    }

    static JSONObject record(long from, long to) {
        // One record entry for channel 0, with its times in the format of time; videotype 1 is
        // passed as it stands.
        return new JSONObject().fluentPut("channel", 0).fluentPut("starttime", time(from)).fluentPut("endtime", time(to)).fluentPut("videotype", 1);
    }

    @Test
    public void cardTimelinePlaysSeeksChangesSpeedAndDownloads() {
        String sn = "CAMPB001";
        // With w = 2 h, r1 is two hours ago and r2 one hour ago, each lasting w/4 = 30 min, so the
        // two records never overlap.
        long r1 = now - w, r2 = now - w / 2;
        // A Normal card state makes the card timeline the one in use.
        MNJni.putConfig(sn, "TFState", new JSONObject().fluentPut("State", "Normal"));
        MNJni.putConfig(sn, "TFRecords", new JSONArray(Arrays.asList(record(r1, r1 + w / 4), record(r2, r2 + w / 4))));
        open("pb1@example.com", sn);
        // the latest recording plays
        assertTrue(playing(CARD_TASK));
        // Playback starts at r2, the start of the later record.
        assertEquals(time(r2), MNJni.playback(player.getVideoTaskContext())[0]);
        // 2x speed, the first choice
        click(ruler.findViewById(R.id.tv_quick_view));
        // Picks the first item of the speed popup.
        click(((ViewGroup) pop()).getChildAt(0));
        assertEquals(FAST, MNJni.playback(player.getVideoTaskContext())[1]);
        // the ruler dragged back into the first recording: playback goes on from there
        View bar = ruler.findViewById(R.id.ruler_view);
        // The time shown at the ruler's centre, parsed back to milliseconds.
        long shown = com.cyravio.camera.utils.DateUtil.convertString2Time(((TextView) ruler.findViewById(R.id.result_text)).getText().toString(), "yyyy-MM-dd HH:mm:ss");
        // Pixels per millisecond are width/SPAN. For example, with a width of 1000 px, w = 2 h and
        // shown = r2 = now - 1 h: shown - (r1 + w/8) = 60 - 15 = 45 min, so x2 = x + 375 px. That
        // drag should bring the centre to the middle of the first record.
        float x = bar.getWidth() / 2f, x2 = x + (shown - r1 - w / 8) * bar.getWidth() / (float) SPAN;
        long t = SystemClock.uptimeMillis();
        // Down, move and up events 20 ms apart, in the ruler's own coordinates.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x2, 10, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x2, 10, 0));
        assertTrue(pass(10000, () -> {
            String from = (String) MNJni.playback(player.getVideoTaskContext())[0];
            // Playback must resume inside [r1, r1 + w/4); the fixed-width strings make compareTo a
            // time comparison.
            return from.compareTo(time(r1)) >= 0 && from.compareTo(time(r1 + w / 4)) < 0;
        }));
        // one minute from there downloaded
        click(ruler.findViewById(R.id.btnDownload));
        // Picks the first download choice.
        click(((ViewGroup) pop()).getChildAt(0));
        assertTrue(pass(10000, () -> ruler.getString(R.string.download_task_suc).equals(ShadowToast.getTextOfLatestToast())));
        // Exactly one mp4 file is in the recordings folder.
        assertEquals(1, new File(LocalStorageUtils.getRecordVideoDir()).listFiles((d, n) -> n.endsWith(".mp4")).length);
    }

    @Test
    public void noCardThenCloudRecordingsPlay() {
        String sn = "CAMPB002";
        // The device exists before the plan and alarms are attached to it; live adds it again for
        // the account.
        State.addDevice(sn, 1, null);
        // The plan runs from two hours ago to 60 hours ahead (30 × SPAN).
        CloudApiMore.addPlan(sn, 1, "Event cloud", 1, 1, 7, now - SPAN, now + 30 * SPAN);
        // Two alarm clips at now - w and now - w/2; no card state or records are seeded for this
        // device.
        CloudApiMore.addAlarm(sn, 8, 0, now - w, null, new byte[]{1}, new byte[]{2, 3});
        CloudApiMore.addAlarm(sn, 8, 0, now - w / 2, null, new byte[]{1}, new byte[]{4, 5, 6});
        open("pb2@example.com", sn);
        // no memory card in the camera: the card view says so
        assertTrue(pass(10000, () -> ruler.getString(R.string.tv_dev_tf_not_been_inserted)
                .equals(((TextView) ruler.findViewById(R.id.tv_no_permission)).getText().toString())));
        // the cloud ruler plays the latest clip
        click(ruler.findViewById(R.id.tv_cloud_playback));
        // Switching to the cloud ruler must start a cloud task.
        assertTrue(playing(CLOUD_TASK));
        // The cloud ruler shows the time of the later clip, now - w/2.
        assertEquals(time(now - w / 2), ((TextView) ruler.findViewById(R.id.result_text_cloud)).getText().toString());
    }
}

/*
 * Robolectric tests for the single-camera live screen reached from Home's device list, with static
 * helpers that LiveMoreTest reuses. home resets State, adds one user and one device and signs in.
 * open then taps the device row, follows to the live activity and moves the main looper's clock 3
 * s, and playing waits for the player. The input helpers press, click, toast and popup each run or
 * poll the looper after acting, because the app's answers are posted, not immediate. close runs
 * after every test and before a second open in the same test.
 */
package com.cyravio.camera.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.cyravio.camera.AppHarness;
import com.cyravio.camera.HomeActivity;
import com.cyravio.camera.R;
import com.cyravio.camera.activity.homepage.LivePlayActivity;
import com.cyravio.camera.activity.homepage.SetPerPositionNameActivity;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.LocalStorageUtils;
import com.cyravio.camera.widget.media.PlayCloudAlarmDlg;
import com.prilalix.player.PrilaLixPlayControl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import MNSDK.MNJni;
import cloudstub.CloudApiMore;
import cloudstub.State;

/** E1 live view, opened from Home's device list, played through the SDK stand-in (its frames are snow). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class LiveTest {
    @After
    public void after() {
        close();
    }

    /** Home's instance is static (a later start's splash would stop at it); the live screen holds SDK listeners. */
    static void close() {
        // Destroys the live screen first, then Home, calling the framework's performDestroy by
        // reflection so their destroy callbacks run at once. Null or already destroyed activities
        // are skipped, so close may run twice in a row, as when a test closes by hand and the
        // after hook closes again.
        for (Activity a : new Activity[]{LivePlayActivity.Instance, HomeActivity.getInstance()}) {
            if (a != null && !a.isDestroyed()) {
                ReflectionHelpers.callInstanceMethod(Activity.class, a, "performDestroy");
            }
        }
    }

    /** Signed in with one device (set up by before), at Home. */
    static HomeActivity home(String sn, int type, Consumer<State.Device> before) {
        AppHarness.pointAtCloud();
        State.reset();
        State.addUser("live@example.com", "pwd123");
        // The before hook gets the new device's State record and can change it (online flag,
        // battery, configs, alarms) before sign-in, so Home's first device list already shows the
        // change.
        before.accept(State.addDevice(sn, type, "live@example.com"));
        return AppHarness.startSignedIn("live@example.com", "pwd123", HomeActivity.class);
    }

    static View row(HomeActivity home, int id) {
        RecyclerView list = home.findViewById(R.id.dev_recycler);
        // Waits up to 10 s for the list to bind, then searches the first row only; every test here
        // adds a single device, so row 0 is that device.
        assertTrue(AppHarness.waitFor(() -> list.getChildCount() > 0, 10000));
        return list.getChildAt(0).findViewById(id);
    }

    /** Home → the device's row → the live screen, after its start-up delays ran out. */
    static <T extends Activity> T open(String sn, int type, Class<T> cls, Consumer<State.Device> before, Runnable atHome) {
        HomeActivity home = home(sn, type, before);
        // atHome runs after sign-in and before the row tap, the one point where a test can break
        // the SDK session and see the live link fail.
        atHome.run();
        row(home, R.id.item_click_lay).performClick();
        T live = AppHarness.follow(home, cls, 10000);
        assertNotNull(live);
        // Moving the main looper's clock 3 s runs the live screen's posted start-up work, so its
        // player has begun its task when the test gets it.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        return live;
    }

    static PrilaLixPlayControl playing(Activity live) {
        PrilaLixPlayControl player = live.findViewById(R.id.mn_play_control);
        // Waits for task status 3 with isRunning true; the alarm-clip test expects 3 again once
        // the clip dialog closes.
        assertTrue(AppHarness.waitFor(() -> player.getTaskStatus() == 3 && player.isRunning(), 10000));
        return player;
    }

    static void press(View v) {
        // A down and an up at the view's horizontal middle and y 0. These reach touch listeners,
        // such as the rocker's, which performClick does not call.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, v.getWidth() / 2f, 0, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, v.getWidth() / 2f, 0, 0));
        AppHarness.idle();
    }

    static void click(View v) {
        AppHarness.waitFor(() -> false, 200); // the screen drops taps closer than 150 ms
        v.performClick();
        AppHarness.idle();
    }

    /**
     * Polls for up to 10 s until the text of the latest toast equals the string resource.
     */
    static boolean toast(int res) {
        return AppHarness.waitFor(() -> getApplication().getString(res).equals(ShadowToast.getTextOfLatestToast()), 10000);
    }

    /** Once laid out, each view has a size and lies inside the dialog's window. */
    static boolean inWindow(Dialog d, int... ids) {
        AppHarness.idle();
        for (int id : ids) {
            View v = d.findViewById(id);
            int[] at = new int[2];
            v.getLocationInWindow(at);
            // A view fails on zero height or when its bottom, the y in the window plus its height,
            // passes the decor view's height; at y 600 with height 80 in a 640-high window, 680 >
            // 640 fails.
            if (v.getHeight() == 0 || at[1] + v.getHeight() > d.getWindow().getDecorView().getHeight()) {
                return false;
            }
        }
        return true;
    }

    /** Where the progress line's filled part, drawn over its track, ends. */
    static float filled(View line) {
        float[] end = new float[1];
        // The canvas draws nothing: drawRect only records each rectangle's right edge, so after
        // draw the last rectangle's right edge remains; if nothing was drawn the result is 0.
        line.draw(new Canvas() {
            @Override
            public void drawRect(float left, float top, float right, float bottom, Paint paint) {
                end[0] = right;
            }
        });
        return end[0];
    }

    static View popup() {
        // The content view of the latest PopupWindow shown, taken from Robolectric's shadow of the
        // application.
        return shadowOf(getApplication()).getLatestPopupWindow().getContentView();
    }

    @Test
    public void livePlaysAndItsControlsWork() {
        LivePlayActivity live = open("CAMPTZ01", 13, LivePlayActivity.class, d -> { }, () -> { });
        PrilaLixPlayControl player = playing(live);
        // pan/tilt: each push up moves one step; the sixth is past the border
        for (int i = 0; i < 6; i++) {
            // Each press touches the rocker at its top centre, counted by the test as one step up.
            press(live.findViewById(R.id.ztp_control_view).findViewById(R.id.rv_rockerView));
        }
        assertTrue(toast(R.string.to_the_border));
        press(live.findViewById(R.id.tv_reset_angle));
        assertTrue(toast(R.string.reset_angle_successful));
        // record to a file, then stop
        View tape = live.findViewById(R.id.btnVideoTape);
        click(tape);
        // While recording, the record button's tag is "on".
        assertEquals("on", tape.getTag());
        click(tape);
        assertTrue(toast(R.string.task_videosucc));
        // snapshot of the picture
        press(live.findViewById(R.id.btnCot));
        assertTrue(toast(R.string.screenshot_success));
        // stream switch to HD through the quality pop-up
        View stream = live.findViewById(R.id.iv_switch_stream);
        // The stream button starts with tag "1"; the popup's first child is the choice that must
        // turn it to "0".
        assertEquals("1", stream.getTag());
        click(stream);
        click(((ViewGroup) popup()).getChildAt(0));
        assertTrue(AppHarness.waitFor(() -> "0".equals(stream.getTag()), 10000));
        // hold to talk: the talk tip shows while held
        View talk = live.findViewById(R.id.tv_hold_and_talk), tip = player.findViewById(R.id.ll_istalk_tip_lay);
        // Raw events, not press, because the tip must be checked between the down and the up.
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(View.VISIBLE, tip.getVisibility());
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        assertEquals(View.GONE, tip.getVisibility());
    }

    @Test
    public void presetsVisitedDeletedAndSaved() {
        // a preset in slot 0, kept by the camera and listed in the cloud
        LivePlayActivity live = open("CAMPTZ02", 13, LivePlayActivity.class, d -> {
            // The camera's PtzPresets has slot 0 filled, and the cloud preset points at that slot
            // through its postion_id.
            MNJni.putConfig(d.sn, "PtzPresets", new JSONObject().fluentPut("0", new int[2]));
            d.presets.put("p1", new JSONObject().fluentPut("id", "p1").fluentPut("postion_id", "0").fluentPut("name", "Door").fluentPut("image_url", ""));
        }, () -> { });
        playing(live);
        State.Device dev = State.device("CAMPTZ02");
        // Keeps the config object itself: the later asserts watch this same object empty and
        // refill, so they pass only if it is changed in place.
        JSONObject kept = (JSONObject) MNJni.config("CAMPTZ02", "PtzPresets");
        // the presets tab lists it; a tap turns the camera to it
        click(live.findViewById(R.id.tv_tab_location));
        RecyclerView points = live.findViewById(R.id.rv_location);
        assertTrue(AppHarness.waitFor(() -> points.getChildCount() == 1, 10000));
        click(points.getChildAt(0));
        assertTrue(toast(R.string.goto_preset_point));
        // edit, pick it, delete, confirm: gone from the list and the cloud
        click(live.findViewById(R.id.tv_location_edit));
        // In edit mode a tap on the row opens a popup with delete; the confirm dialog's positive
        // button finishes the deletion.
        click(points.getChildAt(0));
        click(popup().findViewById(R.id.tv_per_point_del));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_rule_pos));
        // All three must hold together: the cloud record gone, the camera slot cleared and the
        // list empty.
        assertTrue(AppHarness.waitFor(() -> dev.presets.isEmpty() && kept.isEmpty() && points.getChildCount() == 0, 10000));
        // collect: a picture is taken, the camera keeps the position in the free slot, the name screen saves it in the cloud
        click(live.findViewById(R.id.tv_tab_ptz));
        press(live.findViewById(R.id.collection));
        // Follows to the name screen and saves it with the name already filled in.
        AppHarness.follow(live, SetPerPositionNameActivity.class, 10000).findViewById(R.id.btn_position_save).performClick();
        assertTrue(AppHarness.waitFor(() -> dev.presets.size() == 1 && kept.containsKey("0"), 10000));
        JSONObject preset = dev.presets.values().iterator().next();
        // The freed slot 0 is used again and the name is Preset 1, so joining them gives "0 Preset
        // 1".
        assertEquals("0 Preset 1", preset.getString("postion_id") + " " + preset.getString("name"));
    }

    @Test
    public void offlineDeviceAndLostSdkSession() {
        // the cloud lists the camera offline: the device does not answer
        LivePlayActivity live = open("CAMOFF01", 1, LivePlayActivity.class, d -> d.online = 0, () -> { });
        PrilaLixPlayControl player = live.findViewById(R.id.mn_play_control);
        assertTrue(AppHarness.waitFor(() -> player.getTaskStatus() == 6, 10000));
        assertEquals(getApplication().getString(R.string.task_offline), ((TextView) player.findViewById(R.id.tv_tipmsg)).getText().toString());
        assertEquals(View.GONE, player.findViewById(R.id.btn_rego).getVisibility());
        // the phone's SDK session is gone: the link fails
        close();
        // Logout passed as atHome ends the SDK session after sign-in; the link then ends in status
        // 7 with the retry button shown.
        PrilaLixPlayControl player2 = open("CAMLNK01", 1, LivePlayActivity.class, d -> { }, MNJni::Logout).findViewById(R.id.mn_play_control);
        assertTrue(AppHarness.waitFor(() -> player2.getTaskStatus() == 7, 10000));
        assertEquals(View.VISIBLE, player2.findViewById(R.id.btn_rego).getVisibility());
    }

    @Test
    @Config(qualifiers = "h640dp") // a phone's height: with its download circle the clip dialog is taller than the default 470 dp
    public void fourGLightQuickSettingsAndAlarmClip() {
        String sn = "CAM4G001";
        // A one-element array lets the lambda pass the new alarm's id out, for the file-name check
        // near the end.
        String[] alarm = new String[1];
        LivePlayActivity live = open(sn, 2, LivePlayActivity.class,
                d -> alarm[0] = CloudApiMore.addAlarm(sn, 11, 0, System.currentTimeMillis() - 60000, null, new byte[]{1}, new byte[]{2}), () -> { });
        PrilaLixPlayControl player = playing(live);
        // light tab: the white light forced on, kept by the camera
        click(live.findViewById(R.id.tv_tab_light));
        View lightSwitch = live.findViewById(R.id.iv_light_switch);
        assertTrue(AppHarness.waitFor(() -> lightSwitch.getVisibility() == View.VISIBLE, 10000));
        click(lightSwitch);
        // The config is read as a string and searched for the forced-on flag.
        assertTrue(AppHarness.waitFor(() -> String.valueOf(MNJni.config(sn, "LightSwithConfig")).contains("\"ForceLightEnable\":true"), 10000));
        // quick settings pop-up: installed upside down (picture flipped and mirrored)
        Constants.ISCLICK = true;
        click(live.findViewById(R.id.live_set));
        // The quick settings sheet is the DialogFragment tagged BottomDialog; its install tip item
        // must set flip in VideoInOptionsConfig.
        click(((DialogFragment) live.getSupportFragmentManager().findFragmentByTag("BottomDialog")).getDialog().findViewById(R.id.dev_install_tip));
        assertTrue(AppHarness.waitFor(() -> String.valueOf(MNJni.config(sn, "VideoInOptionsConfig")).contains("\"flip\":true"), 10000));
        // alarms tab: the alarm's cloud clip plays in a dialog over the paused live view, which resumes after
        click(live.findViewById(R.id.tv_tab_live_news));
        RecyclerView alarms = live.findViewById(R.id.rv_tab_alarm);
        assertTrue(AppHarness.waitFor(() -> alarms.getChildCount() == 1, 10000));
        click(alarms.getChildAt(0).findViewById(R.id.rl_alarm_item));
        Dialog clip = ShadowDialog.getLatestDialog();
        assertTrue(clip instanceof PlayCloudAlarmDlg && clip.isShowing());
        View play = clip.findViewById(R.id.iv_RePlay), line = clip.findViewById(R.id.progress_bar), video = clip.findViewById(R.id.glsf_view);
        play.performClick(); // play tapped before the clip starts: fetched again
        assertTrue(AppHarness.waitFor(() -> line.getVisibility() == View.VISIBLE, 10000));
        play.performClick(); // paused at once; a tap on the video, which it covers, resumes it to the end
        View frame = clip.findViewById(R.id.frame_lay);
        // Every control must still fit in the window after the pause, with the taller height from
        // the qualifier.
        assertTrue(inWindow(clip, R.id.progress_bar, R.id.glsf_view, R.id.frame_lay, R.id.tv_one_touch_call, R.id.iv_RePlay));
        // The frame lies exactly over the video, same height and top, so a tap on it is a tap on
        // the video.
        assertTrue(frame.getHeight() == video.getHeight() && frame.getTop() == video.getTop());
        click(frame);
        assertTrue(AppHarness.waitFor(() -> "finished".equals(play.getTag()), 10000));
        assertEquals(getApplication().getString(R.string.task_finished), ((TextView) clip.findViewById(R.id.tv_task_tip)).getText().toString());
        // When the clip has finished, the fill reaches the line's full width, compared with zero
        // tolerance.
        assertEquals(line.getWidth(), filled(line), 0);
        click(play); // played again, to its end
        assertEquals("running", play.getTag());
        assertTrue(AppHarness.waitFor(() -> "finished".equals(play.getTag()), 10000));
        View download = clip.findViewById(R.id.tv_download_it);
        click(download); // the download's circle shows with the controls
        assertTrue(AppHarness.waitFor(() -> clip.findViewById(R.id.ll_downLoad_lay).getVisibility() == View.VISIBLE, 10000));
        assertTrue(inWindow(clip, R.id.circleProgress, R.id.iv_RePlay));
        assertTrue(toast(R.string.download_task_suc));
        // the clip is the album's Record/<date><alarm id>.mp4, where a second download finds it
        assertEquals(1, new File(LocalStorageUtils.getRecordVideoDir()).listFiles((d, n) -> n.matches("\\d{14}" + alarm[0] + "\\.mp4")).length);
        click(download);
        assertTrue(toast(R.string.file_already_exists));
        // While the clip dialog is up the live player reports status 8; closing the dialog must
        // bring it back to 3.
        assertEquals(8, player.getTaskStatus());
        clip.dismiss();
        assertTrue(AppHarness.waitFor(() -> player.getTaskStatus() == 3, 10000));
    }
}

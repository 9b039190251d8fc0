/*
 * Covers Home's alarm tab and the alarm clip screen against the cloud stub. Alarms are seeded
 * through CloudApiMore.addAlarm, a user and camera through State, and then Home starts signed in
 * with the tab opened. openAlarms sets the shared fields home and list, which rows, pickDay and
 * tapRow rely on, so it or an equal sequence must come first. shownMonth follows the month the
 * calendar popup shows across pickDay calls within one test. Teardown reuses PlaybackTest's
 * closeHome, and the qualifier fixes the screen at 360 by 1600 dp.
 */
package com.cyravio.camera.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyravio.camera.AppHarness;
import com.cyravio.camera.HomeActivity;
import com.cyravio.camera.R;
import com.cyravio.camera.activity.alarm.CloudPlayActivity;
import com.cyravio.camera.adapter.AlarmsFrgAdapter;
import com.cyravio.camera.utils.LocalStorageUtils;
import com.cyravio.camera.widget.calendar.CalendarUtil;
import com.prilalix.decrypt.EncryptedManager;
import com.prilalix.player.PrilaLixPlayControl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;

import MNSDK.MNJni;
import cloudstub.CloudApiMore;
import cloudstub.State;

/** F1 alarm list (filters, calendar, read, delete) and F2 alarm clip and picture. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class AlarmTest {
    /**
     * Milliseconds in a day, used to place alarms some days before now.
     */
    static final long DAY = 86_400_000L;
    /**
     * Captured once per test instance; every seeded alarm time is an offset from it.
     */
    final long now = System.currentTimeMillis();
    /**
     * Months counted as year times 12 plus the zero-based month, so December and the next January
     * differ by one. It is never reset, so it assumes the popup reopens on the month it last
     * showed.
     */
    int shownMonth = Calendar.getInstance().get(Calendar.YEAR) * 12 + Calendar.getInstance().get(Calendar.MONTH);
    HomeActivity home;
    RecyclerView list;

    @After
    public void closeHome() {
        // A fresh PlaybackTest instance is used only for its teardown of Home.
        new PlaybackTest().closeHome();
    }

    /** The account's camera with alarms: Home's alarm tab, showing n rows. */
    void openAlarms(String account, String sn, int n) {
        State.addUser(account, "pw1234");
        State.addDevice(sn, 1, account);
        home = AppHarness.startSignedIn(account, "pw1234", HomeActivity.class);
        click(home.findViewById(R.id.tab_alarms));
        list = home.findViewById(R.id.alarm_XRecycer);
        rows(n);
    }

    void rows(int n) {
        // The wait's result is ignored so that assertEquals reports the actual count on failure.
        AppHarness.waitFor(() -> list.getAdapter().getItemCount() == n, 10000);
        assertEquals(n, list.getAdapter().getItemCount());
    }

    static void click(View v) {
        v.performClick();
        AppHarness.idle();
    }

    static void tapRow(RecyclerView rv, int pos) {
        // The row must be bound on screen: findViewHolderForAdapterPosition gives null for unbound
        // positions, which would throw here.
        click(rv.findViewHolderForAdapterPosition(pos).itemView.findViewById(R.id.rl_alarm_item));
    }

    static void tap(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // A down and an up event at the same point, 50 ms apart, dispatched straight to the view
        // as a tap; idle then runs what the tap posted.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppHarness.idle();
    }

    /** A day (t) or, t 0, all days in the list's calendar: 40 dp rows (title, week days, six weeks, all days). */
    void pickDay(long t) {
        click(home.findViewById(R.id.tv_times));
        View cal = PlaybackTest.pop();
        // Row height is 40 dp converted to pixels; each of the 7 weekday columns is a seventh of
        // the popup's width.
        float row = 40 * cal.getResources().getDisplayMetrics().density, col = cal.getWidth() / 7f;
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(t);
        // For a date, taps the previous-month control at the centre of the title row's first
        // column until shownMonth reaches the target month; with t 0 it steps nowhere.
        for (; t > 0 && shownMonth > c.get(Calendar.YEAR) * 12 + c.get(Calendar.MONTH); shownMonth--) {
            tap(cal, col / 2, row / 2); // the previous month
        }
        // The grid cell is the month's first-weekday offset plus the day minus one. With an offset
        // of 3 and day 10, the cell is 12: column 5, week 1, tapped at y = 3.5 rows, below the
        // title and week-day rows.
        int cell = CalendarUtil.getFirstWeekDay(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1) + c.get(Calendar.DAY_OF_MONTH) - 1;
        // With t 0, it taps one column in and 8.5 rows down, the all-days row after the title,
        // week days and six weeks.
        tap(cal, t > 0 ? col * (cell % 7 + 0.5f) : col, row * (t > 0 ? 2.5f + cell / 7 : 8.5f));
    }

    int status(String alarm) {
        // Status 0 is unread and 1 is read, as the tests' checks use them.
        return CloudApiMore.findAlarm(alarm).getIntValue("status");
    }

    @Test
    public void alarmListFiltersMarksReadAndDeletes() {
        // a1 is newest, a2 two minutes back and of type 11, and a3 three days back, so the list
        // shows them newest first.
        String a1 = CloudApiMore.addAlarm("CAMAL001", 8, 0, now - 60_000, null, null, null);
        String a2 = CloudApiMore.addAlarm("CAMAL001", 11, 0, now - 120_000, null, null, null);
        String a3 = CloudApiMore.addAlarm("CAMAL001", 8, 0, now - 3 * DAY, null, null, null);
        openAlarms("al1@example.com", "CAMAL001", 3);
        // type filter: the third entry (after all and motion) is humanoid
        click(home.findViewById(R.id.tv_msgTyps));
        ListView types = PlaybackTest.pop().findViewById(R.id.lv_filter_list);
        // Picks position 2 of the type filter; a2, the only type 11 alarm, is the one row left.
        types.performItemClick(null, 2, 2);
        rows(1);
        assertEquals(a2, ((AlarmsFrgAdapter) list.getAdapter()).getData().get(0).getAlarmId());
        click(home.findViewById(R.id.tv_msgTyps));
        types.performItemClick(null, 0, 0);
        rows(3);
        // calendar: a3's day, a day without alarms, all days
        pickDay(now - 3 * DAY);
        rows(1);
        // The tab's unread dot stays on while unread alarms exist.
        assertEquals(View.VISIBLE, home.findViewById(R.id.tab_msg_point).getVisibility());
        pickDay(now - 5 * DAY);
        rows(0);
        // A day with no alarms shows the no-alarm message in place of rows.
        assertEquals(home.getString(R.string.no_alarm_message), ((TextView) home.findViewById(R.id.tv_err_msg)).getText().toString());
        pickDay(0);
        rows(3);
        // the newest marked read, and the list reloaded with it before the next row is tapped
        click(home.findViewById(R.id.iv_edit_view));
        // Row 0 is a1, the newest alarm, in edit mode.
        tapRow(list, 0);
        click(PlaybackTest.pop().findViewById(R.id.tv_mark_read));
        assertTrue(AppHarness.waitFor(() -> status(a1) == 1
                && ((AlarmsFrgAdapter) list.getAdapter()).getData().get(0).getStatus() == 1, 10000));
        assertEquals(0, status(a2));
        // the second deleted once confirmed
        click(home.findViewById(R.id.iv_edit_view));
        // After the reload, row 1 is a2.
        tapRow(list, 1);
        click(PlaybackTest.pop().findViewById(R.id.tv_mark_del));
        // The delete takes effect only after the dialog's positive button.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_rule_pos));
        rows(2);
        assertNull(CloudApiMore.findAlarm(a2));
        // all selected and read: the tab's unread dot goes
        click(home.findViewById(R.id.iv_edit_view));
        click(home.findViewById(R.id.tv_select_all));
        click(PlaybackTest.pop().findViewById(R.id.tv_mark_read));
        assertTrue(AppHarness.waitFor(() -> status(a3) == 1 && home.findViewById(R.id.tab_msg_point).getVisibility() == View.GONE, 10000));
    }

    @Test
    public void unreadAlarmDotShowsFromTheStart() {
        // The alarm is seeded before the user and device exist; the dot must show on start without
        // opening the tab.
        CloudApiMore.addAlarm("CAMAL004", 8, 0, now - 60_000, null, null, null);
        State.addUser("al4@example.com", "pw1234");
        State.addDevice("CAMAL004", 1, "al4@example.com");
        HomeActivity home = AppHarness.startSignedIn("al4@example.com", "pw1234", HomeActivity.class);
        assertTrue(AppHarness.waitFor(() -> home.findViewById(R.id.tab_msg_point).getVisibility() == View.VISIBLE, 10000));
    }

    @Test
    public void allTypesKeepPersonAlarmsAfterANewSignIn() {
        CloudApiMore.addAlarm("CAMAL005", 8, 0, now - 60_000, null, null, null);
        CloudApiMore.addAlarm("CAMAL005", 11, 0, now - 120_000, null, null, null);
        openAlarms("al5@example.com", "CAMAL005", 2);
        // Home is destroyed so the next start signs in anew with the saved account.
        closeHome();
        // a later start with the saved account: All types still asks for the person alarm
        home = AppHarness.startSignedIn("al5@example.com", "pw1234", HomeActivity.class);
        click(home.findViewById(R.id.tab_alarms));
        list = home.findViewById(R.id.alarm_XRecycer);
        // Both alarms, including the type 11 one, must come back under All types.
        rows(2);
    }

    @Test
    public void alarmClipPlaysAndPictureShows() throws Exception {
        byte[] pic = {9, 8, 7, 6};
        // The clip alarm carries both extra payloads; still carries only the picture and no clip.
        String clip = CloudApiMore.addAlarm("CAMAL002", 8, 0, now - 60_000, null, new byte[]{1}, new byte[]{2, 3});
        String still = CloudApiMore.addAlarm("CAMAL002", 8, 0, now - 120_000, null, pic, null);
        openAlarms("al2@example.com", "CAMAL002", 2);
        // the clip screen clears the time-lapse work files, but keeps a time-lapse video made today
        File lapse = new File(LocalStorageUtils.getTimeMachineResultMp4Dir(), "lapse.mp4"), part = new File(LocalStorageUtils.getTimeMachineTempMp4Dir(), "part.mp4");
        // Empty files, one in the time-lapse result folder and one in its temp folder.
        assertTrue(lapse.createNewFile() && part.createNewFile());
        tapRow(list, 0);
        CloudPlayActivity play = AppHarness.follow(home, CloudPlayActivity.class, 10000);
        assertTrue(AppHarness.waitFor(() -> !part.exists(), 10000));
        assertTrue(lapse.exists());
        PrilaLixPlayControl player = play.findViewById(R.id.mn_play_control);
        // Playback must be running and the alarm marked read by opening it.
        assertTrue(AppHarness.waitFor(() -> player.isRunning() && status(clip) == 1, 10000));
        // The player's task must be of PlaybackTest's cloud task type.
        assertEquals(PlaybackTest.CLOUD_TASK, MNJni.GetTaskType(player.getVideoTaskContext()));
        // the clip downloaded into the album's Record folder
        click(play.findViewById(R.id.tv_download_it));
        assertTrue(PlaybackTest.pass(10000, () -> play.getString(R.string.dy_succ).equals(ShadowToast.getTextOfLatestToast())));
        // Exactly one file in the Record folder ends with the clip's alarm id and .mp4.
        assertEquals(1, new File(LocalStorageUtils.getRecordVideoDir()).listFiles((d, n) -> n.endsWith(clip + ".mp4")).length);
        // an alarm without a clip: its picture is fetched and shown
        tapRow(play.findViewById(R.id.recyclerView), 1);
        // Polls up to 10 s for a local image path for the still alarm and for the player's picture
        // view to be visible.
        assertTrue(PlaybackTest.pass(10000, () -> EncryptedManager.getInstance().getImageUrl(still) != null
                && player.findViewById(R.id.iv_live_image).getVisibility() == View.VISIBLE));
        // The saved picture holds exactly the seeded bytes.
        assertArrayEquals(pic, Files.readAllBytes(new File(EncryptedManager.getInstance().getImageUrl(still)).toPath()));
    }

    @Test
    public void clipOfAShareWithoutAlarmRightIsNotPlayed() {
        State.addUser("own3@example.com", "pw1234");
        State.addDevice("CAMAL003", 1, "own3@example.com");
        String user = State.addUser("al3@example.com", "pw1234").id;
        // Rights are bit flags: 1 | 4 gives 5, live view plus alarms.
        State.device("CAMAL003").shares.put(user, 1 | 4); // live view, alarms
        CloudApiMore.addAlarm("CAMAL003", 8, 0, now - 60_000, null, new byte[]{1}, new byte[]{2, 3});
        home = AppHarness.startSignedIn("al3@example.com", "pw1234", HomeActivity.class);
        click(home.findViewById(R.id.tab_alarms));
        list = home.findViewById(R.id.alarm_XRecycer);
        rows(1);
        // The right is revoked after the list has loaded, so the row is still shown but the clip
        // must not play.
        State.device("CAMAL003").shares.put(user, 1); // the owner takes the alarm right back
        tapRow(list, 0);
        CloudPlayActivity play = AppHarness.follow(home, CloudPlayActivity.class, 10000);
        TextView tip = play.findViewById(R.id.mn_play_control).findViewById(R.id.tv_tipmsg);
        // The player shows the connect-failed tip instead of playing.
        assertTrue(AppHarness.waitFor(() -> play.getString(R.string.task_connect_failed).equals(tip.getText().toString()), 10000));
    }
}

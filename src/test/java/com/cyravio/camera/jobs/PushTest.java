/*
 * Checks that camera alarms pushed through FCM and Mi Push reach the user and open the right clip,
 * that push tokens are registered with the cloud, that usage points are uploaded, and that the
 * About screen offers an update only for a newer release. Each test seeds accounts, devices and
 * alarms through State and CloudApiMore, then signs in through AppHarness. It then hands the push
 * receivers the intents or broadcasts their platforms deliver. Results are read back from the
 * cloud side (alarm status, stored tokens, points) or from the screens, with AppHarness.waitFor
 * giving the app up to the given milliseconds. The static helpers home, click, clipScreen and
 * watch carry the shared navigation steps, and each test uses its own accounts and serial numbers.
 */
package com.cyravio.camera.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.cyravio.camera.AppHarness;
import com.cyravio.camera.HomeActivity;
import com.cyravio.camera.R;
import com.cyravio.camera.activity.alarm.CloudPlayActivity;
import com.cyravio.camera.activity.homepage.LivePlayActivity;
import com.cyravio.camera.activity.personal.AboutActivity;
import com.cyravio.camera.adapter.CameraFrgAdapter;
import com.cyravio.camera.push.FirebasePushReceiver;
import com.cyravio.camera.push.FirebaseTokenIdService;
import com.cyravio.camera.push.MiMessageReceiver;
import com.cyravio.camera.utils.Constants;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import cloudstub.CloudApiMore;
import cloudstub.State;

/** J1 push received and routed, K1 usage points, K2 update check. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class PushTest {
    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Home signed in with a camera that has an unread alarm with a clip; returns the alarm. */
    static String home(String account, String sn) {
        State.addUser(account, "pw1234");
        State.addDevice(sn, 1, account);
        // Timed one minute back, so an alarm a test adds later at 30 s back is the newer of the
        // two.
        String a = CloudApiMore.addAlarm(sn, 8, 0, System.currentTimeMillis() - 60_000, null, new byte[]{1}, new byte[]{2, 3});
        // Signing in comes after the seeding, so Home's first load already sees the camera and its
        // alarm.
        AppHarness.startSignedIn(account, "pw1234", HomeActivity.class);
        return a;
    }

    /**
     * Robolectric's activity shadow keeps the controller in a private field; reading it by
     * reflection lets a test pause, stop or destroy an activity AppHarness started.
     */
    static ActivityController<?> controller(Activity a) {
        return ReflectionHelpers.getField(shadowOf(a), "controller");
    }

    /**
     * in is either a View, such as a list row, or an Activity; the id is looked up inside it, so a
     * click in a row reaches only that row's view.
     */
    static void click(Object in, int id) {
        Constants.ISCLICK = true;
        (in instanceof View ? ((View) in).findViewById(id) : ((Activity) in).findViewById(id)).performClick();
        // The condition never holds, so this is a plain 300 ms wait that lets the app react to the
        // click before the caller goes on.
        AppHarness.waitFor(() -> false, 300);
    }

    /** The clip screen, after its wait (1 s at most) for the SDK session. */
    static CloudPlayActivity clipScreen(Activity from) {
        // from is null when the screen is reached from a cold start through the splash, as in the
        // Mi test.
        CloudPlayActivity play = AppHarness.follow(from, CloudPlayActivity.class, 15000);
        assertNotNull(play);
        // Moves the main looper clock 2 s, past the 1 s session wait, so the screen has loaded
        // before callers check it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return play;
    }

    @Test
    public void fcmAlarmShowsAndItsTapOpensTheClip() throws Exception {
        String a = home("pu1@example.com", "CAMPU001");
        HomeActivity home = HomeActivity.getInstance();
        // Hidden first, so the VISIBLE check below proves the pushes turned the marker on again.
        home.findViewById(R.id.tab_msg_point).setVisibility(View.GONE);
        // two alerts in a row: each notification keeps its own alarm, and the newer one is tapped
        String b = CloudApiMore.addAlarm("CAMPU001", 8, 0, System.currentTimeMillis() - 30_000, null, new byte[]{1}, new byte[]{2, 3});
        // The service is only created; each push is handed to onStartCommand directly, with extras
        // in the gcm.notification.* form an FCM notification message carries.
        FirebasePushReceiver fcm = Robolectric.buildService(FirebasePushReceiver.class).create().get();
        // Alarm a is pushed first and b second, so notifyId read after the loop names b's
        // notification.
        for (String alarm : new String[]{a, b}) {
            fcm.onStartCommand(new Intent().putExtra("gcm.notification.title", "Motion").putExtra("deviceSn", "CAMPU001")
                    .putExtra("alarmId", alarm).putExtra("alarmType", "8").putExtra("subAlarmType", "0").putExtra("alarmTime", "1"), 0, 1);
        }
        AppHarness.idle();
        assertEquals(View.VISIBLE, home.findViewById(R.id.tab_msg_point).getVisibility());
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // Sending the notification's content intent is what a tap in the tray does.
        shadowOf(nm).getNotification(fcm.notifyId).contentIntent.send();
        clipScreen(home);
        // The clip screen marks b read (status 1) on the cloud while a stays at 0, so the tapped
        // notification carried its own alarm id rather than the first one.
        assertTrue(AppHarness.waitFor(() -> CloudApiMore.findAlarm(b).getIntValue("status") == 1, 10000));
        assertEquals(0, CloudApiMore.findAlarm(a).getIntValue("status"));
        // Opening from the notification clears the tray, a's notification included.
        assertEquals(0, shadowOf(nm).size());
    }

    @Test
    public void miTapForADeviceNoLongerBoundShowsNoAlarm() {
        String a = home("pu3@example.com", "CAMPU003");
        State.addUser("other@example.com", "pw1234");
        State.addDevice("CAMPU003", 1, "other@example.com"); // passed on to another account
        controller(HomeActivity.getInstance()).pause().stop().destroy(); // the app is not running
        MiPushMessage m = new MiPushMessage();
        m.setNotified(true);
        m.getExtra().put("deviceSn", "CAMPU003");
        m.getExtra().put("alarmId", a);
        m.getExtra().put("alarmType", "8");
        // The message rides in the key_message extra of an explicit broadcast to
        // MiMessageReceiver.
        app().sendBroadcast(new Intent().setClass(app(), MiMessageReceiver.class).putExtra("key_message", m));
        // the splash signs in and opens the clip screen, which gets no alarm of that device
        CloudPlayActivity play = clipScreen(null);
        // The alarm layout stays hidden because the alarm's camera now belongs to another account,
        // and the alarm is left unread at status 0.
        assertTrue(AppHarness.waitFor(() -> play.findViewById(R.id.rl_alarm_main_lay).getVisibility() == View.GONE, 10000));
        assertEquals(0, CloudApiMore.findAlarm(a).getIntValue("status"));
    }

    static String pref(String key) {
        // Any stored type becomes text; a missing key gives the text "null" through string
        // concatenation.
        return app().getSharedPreferences("push_token_file", 0).getAll().get(key) + "";
    }

    @Test
    public void pushTokensRegistered() {
        State.User u = State.addUser("pu2@example.com", "pw1234");
        AppHarness.startSignedIn("pu2@example.com", "pw1234", HomeActivity.class);
        // A NEW_TOKEN intent with the token in its extra, as FCM hands a new token to the service.
        Robolectric.buildService(FirebasePushReceiver.class, new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "fcm-1"))
                .create().startCommand(0, 1);
        // The token must land in the signed-in user's token list on the cloud.
        assertTrue(AppHarness.waitFor(() -> u.pushTokens.contains("fcm-1"), 10000));
        MiPushCommandMessage reg = new MiPushCommandMessage();
        reg.setCommand("register");
        reg.getCommandArguments().add("mi-1");
        // The Mi register command carries the new token as its first argument, in the key_command
        // extra.
        app().sendBroadcast(new Intent().setClass(app(), MiMessageReceiver.class).putExtra("key_command", reg));
        assertTrue(AppHarness.waitFor(() -> u.pushTokens.contains("mi-1"), 10000));
        // The last registration wins the stored type: after the Mi token it reads 3.
        assertEquals("3", pref("token_type"));
        // the instance ID refresh keeps the FCM token again (type 1)
        Robolectric.buildService(FirebaseTokenIdService.class, new Intent("com.google.firebase.INSTANCE_ID_EVENT")).create().startCommand(0, 1);
        // Read right after startCommand returns, with no wait, so the refresh service must write
        // both preferences before it returns.
        assertEquals("fcm-1 1", pref("token") + " " + pref("token_type"));
    }

    /** The live view of the camera sn (Home lists two), watched, then left. */
    static void watch(String sn) {
        HomeActivity home = HomeActivity.getInstance();
        RecyclerView devs = home.findViewById(R.id.dev_recycler);
        // Exactly two rows must be listed; their order is not fixed, so the row index is picked by
        // the first row's serial.
        assertTrue(AppHarness.waitFor(() -> devs.getAdapter().getItemCount() == 2, 10000));
        int i = ((CameraFrgAdapter) devs.getAdapter()).getData().get(0).getSn().equals(sn) ? 0 : 1;
        // A view holder exists only once its row is laid out; scrolling and waiting make it
        // available before the click.
        devs.scrollToPosition(i);
        AppHarness.waitFor(() -> devs.findViewHolderForAdapterPosition(i) != null, 10000);
        click(devs.findViewHolderForAdapterPosition(i).itemView, R.id.item_click_lay);
        Activity live = AppHarness.follow(home, LivePlayActivity.class, 10000);
        // 3 s on the looper clock and 1 s of real time give the player time to open the video
        // before the screen is left.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        AppHarness.waitFor(() -> false, 1000);
        // Finishing and idling run the screen's close steps before the caller looks for points.
        live.finish();
        AppHarness.idle();
    }

    static boolean point(String kind, String field, Object value) {
        // Matches when any uploaded point has the kind and its field equals value by equals, so
        // value must have the type the point holds, such as an Integer 7 for upload_type.
        return CloudApiMore.points().stream().anyMatch(p -> kind.equals(p.getString("kind")) && value.equals(p.get(field)));
    }

    @Test
    public void usagePointsSent() {
        State.addUser("pu5@example.com", "pw1234");
        State.addDevice("CAMPU005", 1, "pu5@example.com");
        // online = 0 makes the second camera offline, so its video never opens.
        State.addDevice("CAMPU006", 1, "pu5@example.com").online = 0;
        HomeActivity home = AppHarness.startSignedIn("pu5@example.com", "pw1234", HomeActivity.class);
        // a live view watched: its times and traffic; none for the offline camera whose video never opened
        watch("CAMPU005");
        assertTrue(AppHarness.waitFor(() -> point("video", "sn", "CAMPU005"), 10000));
        watch("CAMPU006");
        // the shop opened from the personal page: a page point (type 7)
        click(home, R.id.tab_personal);
        click(home, R.id.shop_center);
        assertTrue(AppHarness.waitFor(() -> point("firm", "upload_type", 7), 10000));
        // Checked only after the later firm point has arrived, which leaves time for any video
        // point of the offline camera to have shown up.
        assertTrue(!point("video", "sn", "CAMPU006"));
        // The first point for CAMPU005 must report the video opened no earlier than the click and
        // carry type 1.
        JSONObject v = CloudApiMore.points().stream().filter(p -> "CAMPU005".equals(p.getString("sn"))).findFirst().get();
        assertTrue(v.getLongValue("video_open_time") >= v.getLongValue("click_time") && v.getIntValue("type") == 1);
    }

    @Test
    public void updateOfferedOnlyForANewerRelease() {
        State.addUser("pu4@example.com", "pw1234");
        HomeActivity home = AppHarness.startSignedIn("pu4@example.com", "pw1234", HomeActivity.class);
        click(home, R.id.tab_personal);
        click(home, R.id.info_about);
        AboutActivity about = AppHarness.follow(home, AboutActivity.class, 3000);
        click(about, R.id.about_update);
        // With no newer release published, the check only toasts the current_ver label followed by
        // 3.8.3.
        assertTrue(AppHarness.waitFor(() -> (about.getString(R.string.current_ver) + "3.8.3").equals(ShadowToast.getTextOfLatestToast()), 10000));
        // Publishing 3.9.0 makes the same tap open an update dialog whose title ends with the new
        // version.
        CloudApiMore.publishApp("3.9.0", "http://dl.example/app.apk", "Faster");
        click(about, R.id.about_update);
        assertTrue(AppHarness.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 10000));
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_rule_title)).getText().toString().endsWith("3.9.0"));
        // The positive button starts an activity whose data is the published download link.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_rule_pos).performClick();
        assertEquals("http://dl.example/app.apk", shadowOf(about).getNextStartedActivity().getDataString());
    }
}

/*
 * Drives the Wi-Fi add-device flow end to end under Robolectric, against the cloud stub's State
 * and CloudApiMore. Each test seeds users and devices in State, starts a signed-in Home, and moves
 * through the product grid, check step, Wi-Fi entry and sound-wave screens with go, which waits
 * for the next started activity. It then asserts on views, toasts, reported points and stub
 * ownership. phone runs before every test and gives the phone a GPS provider, a connected Wi-Fi
 * and playable media. All taps share lastTap, so each tap lands at least 1.1 s after the one
 * before.
 */
package com.cyravio.camera.jobs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyravio.camera.AppHarness;
import com.cyravio.camera.HomeActivity;
import com.cyravio.camera.R;
import com.cyravio.camera.activity.adddev.*;
import com.cyravio.camera.utils.Constants;
import com.zenlaria.wifi.cfg.activity.ZenlaRiaWifiMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import MNSDK.MNBindDevProcessor;
import cloudstub.CloudApiMore;
import cloudstub.State;
import voice.encoder.DataEncoder;
import voice.encoder.VoicePlayer;

/**
 * Adding a device over Wi-Fi: product type, indicator check, Wi-Fi entry, sound-wave pairing.
 * The sound-wave screen loads the encoder's native library: a no-op once that class is instrumented.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.cyravio.camera.activity.adddev.AddSoundWaveActivity")
public class AddDeviceTest {
    /**
     * Wall-clock milliseconds of the last tap, written only by pause. It is static, so it carries
     * across tests; it starts at 0, so the first pause never waits.
     */
    static long lastTap;

    @Before
    public void phone() {
        // Every MediaPlayer source reports a 2000 ms duration and no preparation delay, so sounds
        // the screens play can prepare and complete.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        // Location is reported as on, so location-services checks on the Wi-Fi screens are not the
        // step that stops a flow.
        shadowOf((LocationManager) ctx().getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The default network is Home at 2437 MHz, a 2.4 GHz frequency; doorbellRefusals replaces
        // it with a 5 GHz one before starting Home.
        wifi("Home", 2437);
    }

    @After
    public void closeHome() {
        // getInstance is null when no Home was started or it is already gone. Destroying it
        // through Activity's own path stops one test's Home from leaking into the next.
        if (HomeActivity.getInstance() != null) {
            ReflectionHelpers.callInstanceMethod(Activity.class, HomeActivity.getInstance(), "performDestroy");
        }
    }

    @Test
    public void wifiCameraBySoundWave() {
        // Serial CAMW0001 of type 1 with a null account, so the later join binds it to the
        // signing-in user.
        State.addDevice("CAMW0001", 1, null);
        HomeActivity home = AppHarness.startSignedIn("wave@example.com", "pw1234", HomeActivity.class);
        AddCheckDevActivity check = pickProduct(home, "Wi-Fi camera", AddCheckDevActivity.class);
        assertEquals("Power on the Wi-Fi camera and wait until its indicator blinks.", text(check, R.id.yellow_check));
        tap(check, R.id.yellow_next);
        AddPTwoNetWorkActivity net = go(check, AddPTwoNetWorkActivity.class);
        // The network field starts on the phone's current SSID, as set in phone.
        assertEquals("Home", text(net, R.id.wifi_users));
        pickWifi(net, "Office");
        assertEquals("Office", text(net, R.id.wifi_users));
        type(net, R.id.wifi_pwds, "office99");
        tap(net, R.id.wifi_go);
        AddSoundWaveActivity wave = go(net, AddSoundWaveActivity.class);
        tap(wave, R.id.iv_volume);
        // Waits until the player has emitted the encoding of the picked network and typed
        // password, not of the Home network shown first.
        until(() -> VoicePlayer.HEARD.contains(DataEncoder.encodeSSIDWiFi("Office", "office99")));
        // Simulates the camera reporting that it joined, naming the signed-in user's id as owner.
        MNBindDevProcessor.deviceJoined("CAMW0001", "VN01", uid("wave@example.com"));
        AddDeviceSucActivity suc = go(wave, AddDeviceSucActivity.class);
        assertEquals("Wi-Fi camera", text(suc, R.id.et_dev_name)); // the product's default name
        type(suc, R.id.et_dev_name, "Porch");
        tap(suc, R.id.btn_done);
        // Both the stub's stored name and Home's view tree must show the new name, so the rename
        // reached the cloud and the device list redrew.
        until(() -> "Porch".equals(State.device("CAMW0001").name) && shows(home.getWindow().getDecorView(), "Porch"));
        assertEquals(uid("wave@example.com"), State.device("CAMW0001").owner);
        // A reported point for this serial with result true records the successful add.
        assertTrue(CloudApiMore.points().stream().anyMatch(p -> "CAMW0001".equals(p.getString("sn")) && p.getBooleanValue("result")));

        // the next add from the grid: no device answers in 100 s, and its failure names no serial (not CAMW0001)
        AddSoundWaveActivity wave2 = throughWifi(home, "Wi-Fi camera", "office99", AddSoundWaveActivity.class);
        // Next, then the dialog's positive button, starts the wait for a device that never joins.
        tap(wave2, R.id.next_ok);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_rule_pos).performClick();
        // Advancing the main looper 101 s passes the 100 s wait at once, so the flow ends on the
        // failure screen without real time passing.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(101));
        AddDeviceFailedActivity failed = go(wave2, AddDeviceFailedActivity.class);
        until(() -> CloudApiMore.points().stream().anyMatch(p -> p.getIntValue("return_code") == 120));
        // Every point with return code 120 must lack sn, so the failure is not reported under the
        // previous add's serial.
        assertTrue(CloudApiMore.points().stream().noneMatch(p -> p.getIntValue("return_code") == 120 && p.get("sn") != null));
        tap(failed, R.id.btn_help);
        // The help screen is started with no deviceSn extra.
        assertNull(shadowOf(failed).getNextStartedActivity().getStringExtra("deviceSn"));
    }

    /** Refusals on the way: a 5 GHz network, an empty Wi-Fi name, a device bound to another account. */
    @Test
    public void doorbellRefusals() {
        State.addUser("first@example.com", "pw1234");
        State.addDevice("BELL0001", 7, "first@example.com");
        // Fast5G at 5180 MHz is set before Home starts, so the login screen sees a 5 GHz
        // connection when it opens.
        wifi("Fast5G", 5180);
        HomeActivity home = AppHarness.startSignedIn("late@example.com", "pw1234", HomeActivity.class);
        AddCheckDevActivity check = pickProduct(home, "Battery doorbell", AddCheckDevActivity.class);
        tap(check, R.id.yellow_next);
        AddWifiLoginActivity login = go(check, AddWifiLoginActivity.class);
        // Instead of filling the name, the screen warns about the 5 GHz network with a toast and
        // leaves the field empty.
        assertEquals(login.getString(R.string.connected_5g_wifi), toast());
        assertEquals("", text(login, R.id.wifi_users));
        tap(login, R.id.wifi_go);
        assertEquals(login.getString(R.string.chect_wifi), toast());
        // The empty name is refused with a toast and no activity is started.
        assertNull(AppHarness.next());
        type(login, R.id.wifi_users, "Home");
        type(login, R.id.wifi_pwds, "home1234");
        tap(login, R.id.wifi_go);
        AddSoundWaveActivity wave = go(login, AddSoundWaveActivity.class);
        MNBindDevProcessor.deviceJoined("BELL0001", "VN02", uid("late@example.com"));
        AddDeviceExclamationActivity taken = go(wave, AddDeviceExclamationActivity.class);
        until(() -> text(taken, R.id.tv_binduser).contains("first@example.com"));
        // The refused bind leaves the original owner in place.
        assertEquals(uid("first@example.com"), State.device("BELL0001").owner);
    }

    static Context ctx() {
        return RuntimeEnvironment.getApplication();
    }

    static String uid(String account) {
        return State.user(account).id;
    }

    /** The phone is on Wi-Fi ssid at freq MHz and sees Home, Office and a 5 GHz network. */
    static void wifi(String ssid, int freq) {
        WifiManager wm = (WifiManager) ctx().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setFrequency(freq);
        shadowOf(wm).setConnectionInfo(info);
        wm.setWifiEnabled(true);
        List<ScanResult> scan = new ArrayList<>();
        for (String name : new String[]{"Home", "Office", "Fast5G"}) {
            ScanResult r = new ScanResult();
            r.SSID = name;
            // Only names ending in 5G get a 5 GHz frequency, so Fast5G is the one 5 GHz network in
            // the scan.
            r.frequency = name.endsWith("5G") ? 5180 : 2437;
            scan.add(r);
        }
        shadowOf(wm).setScanResults(scan);
        ConnectivityManager cm = (ConnectivityManager) ctx().getSystemService(Context.CONNECTIVITY_SERVICE);
        // One connected Wi-Fi NetworkInfo, registered both as the active network and for
        // TYPE_WIFI, so either lookup finds it.
        NetworkInfo ni = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setActiveNetworkInfo(ni);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ni);
    }

    /** Home → add device → the product tapped in the grid; the screen it leads to. */
    static <T extends Activity> T pickProduct(HomeActivity home, String name, Class<T> next) {
        assertNotNull(home);
        // Set before every add, so a previous flow's values of these flags don't decide whether
        // the add button responds.
        Constants.ISCLICK = true; // both set back when a screen pauses or stops (not driven here)
        Constants.isClickScan = false;
        tap(home, R.id.bt_add_dev);
        AddMultiDevActivity multi = go(home, AddMultiDevActivity.class);
        RecyclerView grid = multi.findViewById(R.id.recycler);
        // The grid may fill after the screen opens; rows are searched only once all 6 products are
        // present.
        until(() -> grid.getAdapter().getItemCount() == 6);
        tapRow(grid, name);
        return go(multi, next);
    }

    /** The product picked, its check step passed and the current Wi-Fi's password entered; the screen that follows. */
    static <T extends Activity> T throughWifi(HomeActivity home, String product, String password, Class<T> next) {
        // The network field is left at the phone's current SSID; only the password is typed.
        AddCheckDevActivity check = pickProduct(home, product, AddCheckDevActivity.class);
        tap(check, R.id.yellow_next);
        AddPTwoNetWorkActivity net = go(check, AddPTwoNetWorkActivity.class);
        type(net, R.id.wifi_pwds, password);
        tap(net, R.id.wifi_go);
        return go(net, next);
    }

    /** Picks the network in the app's Wi-Fi list, which answers the screen. */
    static void pickWifi(Activity from, String ssid) {
        tap(from, R.id.wifi_users);
        ZenlaRiaWifiMainActivity picker = go(from, ZenlaRiaWifiMainActivity.class);
        // Tapping the row closes the picker; idle lets the from screen receive the choice before
        // it is read back.
        tapRow(picker.findViewById(R.id.rlv), ssid);
        AppHarness.idle();
    }

    static void tapRow(RecyclerView list, String text) {
        // A detached RecyclerView has no children until it is measured and laid out. A fixed 1080
        // by 1920 px frame creates the rows, and only rows that fit in that frame can be found.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            // The first child whose subtree shows exactly this text is tapped; if none matches,
            // the test fails with the text named.
            if (shows(list.getChildAt(i), text)) {
                pause();
                list.getChildAt(i).performClick();
                return;
            }
        }
        fail("no row " + text);
    }

    static boolean shows(View v, String text) {
        // A depth-first search for a TextView with exactly this text, not a substring. Views other
        // than ViewGroups end the descent.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return true;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (shows(((ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    static <T extends Activity> T go(Activity from, Class<T> cls) {
        // Fails unless the target screen starts within 10000 ms.
        return AppHarness.follow(from, cls, 10000);
    }

    static void until(BooleanSupplier condition) {
        // waitFor returns false once 10 s pass without the condition, which fails the test here.
        assertTrue(AppHarness.waitFor(condition, 10000));
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Text is set in one step with no key events, so listeners see a single change.
     */
    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** A tap a second after the last one (the app drops faster repeats). */
    static void tap(Activity a, int id) {
        pause();
        a.findViewById(id).performClick();
        AppHarness.idle();
    }

    static void pause() {
        // Waits out the rest of 1100 ms since the last tap, using an always-false condition as a
        // timed wait. With a last tap at 5000 ms and now at 5400 ms, it waits 700 ms; Math.max
        // keeps the wait at 0 once 1.1 s have passed.
        AppHarness.waitFor(() -> false, Math.max(0, lastTap + 1100 - System.currentTimeMillis()));
        lastTap = System.currentTimeMillis();
    }

    static String toast() {
        // Only the latest toast is read, so each check must follow the action that showed it.
        return ShadowToast.getTextOfLatestToast();
    }
}

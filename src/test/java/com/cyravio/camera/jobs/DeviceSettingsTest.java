/*
 * Robolectric tests that open a device's settings from Home's row and check where each change
 * lands: the name, cover, push level and owner in the cloud's State, and camera and time-zone
 * values in the configs MNJni keeps per device. Each test calls device() first, which clears
 * State, so a test starts with one owner and one device; settings() then signs in and opens the
 * settings screen. The helpers chain screens by tapping a view and following the activity it
 * starts, answer dialogs through dialog(), check toasts through toast() and read written configs
 * back through stored().
 */
package com.cyravio.camera.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyravio.camera.AppHarness;
import com.cyravio.camera.HomeActivity;
import com.cyravio.camera.R;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.activity.devconfiguration.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import MNSDK.MNJni;
import cloudstub.State;

/** G1: new-protocol settings from Home's device row; the SDK stand-in's device keeps them, the cloud its name. */
@RunWith(RobolectricTestRunner.class)
public class DeviceSettingsTest {
    /**
     * Owner of the device made by device(); the shared-device test signs in as another user.
     */
    static final String OWNER = "set@example.com";

    /**
     * Resets all of State before adding the owner, so it must come first and only once in a test.
     */
    static State.Device device(String sn, int type) {
        State.reset();
        State.addUser(OWNER, "pass123");
        return State.addDevice(sn, type, OWNER);
    }

    /** Signs in, taps the device row's view id and returns the screen it opens. */
    static <T extends Activity> T settings(String account, int id, Class<T> cls) {
        // The wait's result is not checked, so a row view that never appears fails later when
        // open() taps it.
        HomeActivity home = AppHarness.startSignedIn(account, "pass123", HomeActivity.class);
        AppHarness.waitFor(() -> home.findViewById(id) != null, 10000);
        return open(home, id, cls);
    }

    /**
     * Taps a view and brings up the screen it starts (null when none). The screens tapped again after their
     * child are not stopped by the harness: their double-tap guard is set back as their onStop would.
     */
    static <T extends Activity> T open(Activity from, int id, Class<T> cls) {
        Constants.ISCLICK = true;
        // Toasts are cleared before the tap so toast() only matches one raised after it.
        ShadowToast.reset();
        tap(from, id);
        // Up to 1.5 s for the screen; a test expecting a refusal relies on the null result.
        return AppHarness.follow(from, cls, 1500);
    }

    static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        // A condition that never holds, so this always waits the full 300 ms for the tapped screen
        // to react.
        AppHarness.waitFor(() -> false, 300);
    }

    /** Taps an option (index) of the option dialog on top, or a view (id) of the dialog on top. */
    static void dialog(int indexOrId) {
        java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Searched newest first, so the dialog on top wins when several are shown.
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            View list = d.findViewById(R.id.ll_option_list), v = d.findViewById(indexOrId);
            // A dialog with an option list always takes the argument as an index into that list;
            // otherwise it must hold a view with the argument as id.
            if (d.isShowing() && (list != null || v != null)) {
                (list != null ? ((ViewGroup) list).getChildAt(indexOrId) : v).performClick();
                AppHarness.waitFor(() -> false, 300);
                return;
            }
        }
        // Reached when no showing dialog matched, which fails the test.
        throw new AssertionError("no dialog");
    }

    static boolean toast(int res) {
        // Compares with the latest toast only, polling up to 3 s.
        return AppHarness.waitFor(() -> RuntimeEnvironment.getApplication().getString(res).equals(ShadowToast.getTextOfLatestToast()), 3000);
    }

    static JSONObject stored(String sn, String key) {
        // The config is null until the screen's write reaches the device, so this waits up to 10 s
        // and then casts; a key never written still yields null.
        AppHarness.waitFor(() -> MNJni.config(sn, key) != null, 10000);
        return (JSONObject) MNJni.config(sn, key);
    }

    @Test
    public void settingsReachTheCloudAndTheDevice() {
        String sn = "CAM0001A";
        device(sn, 1);
        // Base info seeded before settings open so the network page has a Wi-Fi name to show.
        MNJni.putConfig(sn, "DeviceBaseInfo.Config", JSON.parseObject("{\"deviceSn\":\"CAM0001A\",\"wifiId\":\"HomeNet\",\"wifiSignal\":80,\"linkMode\":1}"));
        DevSetMainActivity main = settings(OWNER, R.id.menu_more_set, DevSetMainActivity.class);
        DevSetNameActivity name = open(main, R.id.set_devname, DevSetNameActivity.class);
        ((EditText) name.findViewById(R.id.edit_edits)).setText(" Garage ");
        tap(name, R.id.yellow_next);
        assertTrue(AppHarness.waitFor(() -> "Garage".equals(State.device(sn).name) && name.isFinishing(), 10000));

        tap(open(main, R.id.rl_SecretLayout, DevSetCoverActivity.class), R.id.self_capture_frame); // own cover
        // The own-cover choice is checked as logoType 1 on the device in State.
        assertTrue(AppHarness.waitFor(() -> State.device(sn).logoType == 1, 10000));
        DevWifiInfoActivity wifi = open(main, R.id.set_devnet, DevWifiInfoActivity.class);
        assertEquals("HomeNet", ((TextView) wifi.findViewById(R.id.tv_network_type_view)).getText().toString());
        // The server address is expected in the masked form "127.*.*.1".
        assertTrue(AppHarness.waitFor(() -> "127.*.*.1".equals(((TextView) wifi.findViewById(R.id.tv_connect_server_view)).getText().toString()), 10000));

        DevCameraSetActivity camera = open(main, R.id.set_camera, DevCameraSetActivity.class);
        tap(camera, R.id.setting_lightC);
        dialog(0); // backlight compensation on
        assertEquals(true, stored(sn, "LightCompensationConfig").get("LightEnable"));
        DevSetZoneActivity zone = open(camera, R.id.set_zone, DevSetZoneActivity.class);
        ((ListView) zone.findViewById(R.id.lv_choice)).performItemClick(null, 5, 5);
        assertEquals(5, stored(sn, "TimeZoneConfig").get("TimeZone"));
        tap(camera, R.id.set_unbind); // reboot: the device drops its session
        dialog(R.id.btn_rule_pos);
        // Link status 0 and the camera screen closing together show the reboot went through.
        assertTrue(AppHarness.waitFor(() -> MNJni.GetDeviceLinkStatus(sn) == 0 && camera.isFinishing(), 10000));

        // Nested open: the alarm screen first, then its sensitivity page.
        SensitivityActivity level = open(open(main, R.id.set_dynamic, DevSetAlarmActivity.class), R.id.siv_alarm_sensitivity, SensitivityActivity.class);
        tap(level, R.id.sit_low);
        // Low sensitivity reaches the cloud as level 3 in the device's first push config.
        assertTrue(AppHarness.waitFor(() -> JSON.toJSONString(State.device(sn).pushConfigs.get(0)).contains("\"level\":3"), 10000));

        tap(main, R.id.set_unbind);
        dialog(R.id.btn_rule_pos);
        // Unbinding from the main screen clears the owner in State and closes settings.
        assertTrue(AppHarness.waitFor(() -> State.device(sn).owner == null && main.isFinishing(), 10000));
    }

    @Test
    public void nameMustBeGivenAndShortNvrNetwork() {
        String sn = "NVR0001A";
        device(sn, 4);
        // One NVR channel, so the network list below must hold exactly one row.
        MNJni.putConfig(sn, "NVRIPCInfo", JSON.parseArray("[{\"Channel\":0,\"Online\":true,\"WifiSignal\":70}]"));
        DevSetMainActivity main = settings(OWNER, R.id.menu_more_set, DevSetMainActivity.class);
        DevSetNameActivity name = open(main, R.id.set_devname, DevSetNameActivity.class);
        EditText edit = name.findViewById(R.id.edit_edits);
        // Only spaces count as empty and raise the empty-name toast.
        edit.setText("   ");
        tap(name, R.id.yellow_next);
        assertTrue(toast(R.string.dev_setname_emty));
        // 25 characters raise the too-long toast while typing; saving keeps the first 20,
        // "Backyard recorder no".
        edit.setText("Backyard recorder no 1234");
        assertTrue(toast(R.string.longer_than_20_characters));
        tap(name, R.id.yellow_next);
        assertTrue(AppHarness.waitFor(() -> "Backyard recorder no".equals(State.device(sn).name), 10000));

        DevNvrWifiInfoActivity nvr = open(main, R.id.set_devnet, DevNvrWifiInfoActivity.class);
        assertTrue(AppHarness.waitFor(() -> ((RecyclerView) nvr.findViewById(R.id.vnrWifiLay)).getAdapter().getItemCount() == 1, 10000));
        assertTrue(AppHarness.waitFor(() -> "127.*.*.1".equals(((TextView) nvr.findViewById(R.id.tv_connect_server_view)).getText().toString()), 10000));
    }

    @Test
    public void offlineSharedDeviceRefusesChanges() {
        String sn = "CAM0002A";
        State.Device d = device(sn, 1);
        d.online = 0;
        d.shares.put(State.addUser("friend@example.com", "pass123").id, 1 << 4); // shared with the settings right
        DevSetMainActivity main = settings("friend@example.com", R.id.menu_more_set, DevSetMainActivity.class);
        // An offline device opens no network page: open() gets null and the offline toast shows
        // instead.
        assertNull(open(main, R.id.set_devnet, DevWifiInfoActivity.class));
        assertTrue(toast(R.string.dev_unline));
        DevSetNameActivity name = open(main, R.id.set_devname, DevSetNameActivity.class);
        ((EditText) name.findViewById(R.id.edit_edits)).setText("Mine now");
        tap(name, R.id.yellow_next);
        assertTrue(toast(R.string.net_err)); // only the owner renames
        // The name State gave the device is unchanged after the refused rename.
        assertEquals("Wi-Fi camera", State.device(sn).name);
    }
}

/*
 * Tests the settings screens of a device on the old protocol, whose settings sit as one JSON tree
 * under "configManager" in MNJni's per-device store. oldDevice seeds the device, put preloads what
 * the device answers, and tree polls that tree through JSONPath until a path holds an expected
 * value. The first test walks the camera, card, motion and firmware screens from the main settings
 * menu and checks each action's effect on the device. The second checks that an offline device's
 * screens refuse to open and that no request reaches it.
 */
package com.cyravio.camera.jobs;

import static com.cyravio.camera.jobs.DeviceSettingsTest.OWNER;
import static com.cyravio.camera.jobs.DeviceSettingsTest.dialog;
import static com.cyravio.camera.jobs.DeviceSettingsTest.open;
import static com.cyravio.camera.jobs.DeviceSettingsTest.settings;
import static com.cyravio.camera.jobs.DeviceSettingsTest.tap;
import static com.cyravio.camera.jobs.DeviceSettingsTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONPath;
import com.cyravio.camera.AppHarness;
import com.cyravio.camera.R;
import com.cyravio.camera.activity.devconfig_old.*;
import com.cyravio.camera.activity.devconfiguration.DevWifiInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import MNSDK.MNJni;
import cloudstub.State;

/** G2: an old-protocol device (otherAbility.newProtocol 0) keeps its settings in its configManager tree. */
@RunWith(RobolectricTestRunner.class)
public class OldSettingsTest {

    static State.Device oldDevice(String sn) {
        // Seeds a type 1 device through DeviceSettingsTest; setting otherAbility.newProtocol to 0
        // in its ability record sends the app to the old-protocol screens. The record is returned
        // so a caller can change it further, as the offline test does with online.
        State.Device d = DeviceSettingsTest.device(sn, 1);
        State.ability(sn).getJSONObject("otherAbility").put("newProtocol", 0);
        return d;
    }

    static boolean tree(String sn, String path, Object value) {
        // The expected value is the receiver of equals, so a path not yet set gives false instead
        // of a failure; an expected number must have the same type as the stored one.
        return AppHarness.waitFor(() -> value.equals(JSONPath.eval(MNJni.config(sn, "configManager"), path)), 10000);
    }

    static void put(String sn, String key, String json) {
        // The text is parsed to JSON so the store holds the objects and arrays that the device's
        // get requests answer with.
        MNJni.putConfig(sn, key, JSON.parse(json));
    }

    @Test
    public void settingsCardAndFirmware() {
        String sn = "OLD0001A";
        oldDevice(sn);
        // A firmware published for type 1; an upgrade request installs it only when its url and
        // md5 match this entry.
        State.FIRMWARES.put(1, JSON.parseArray("[{\"version\":\"2.0.0\",\"desc\":\"Fixes\",\"md5\":\"ab12\",\"url\":\"http://fw.example/c.bin\",\"size\":9}]"));
        put(sn, "configManager", "{\"Language\":\"English\",\"VideoStandard\":\"PAL\",\"NetLight\":{\"Enable\":true},\"Locales\":{\"DSTEnable\":false,"
                + "\"TimeZone\":3},\"VideoInOptions\":[{\"DayNightColor\":1,\"Flip\":false}],\"Record\":[{\"TimeSection\":[[\"7 00:00:00-23:59:59\"]]}]}");
        put(sn, "storage.DeviceNames", "[\"sd0\"]"); // a 32 GiB card, 24 GiB free
        put(sn, "devStorage.DeviceInfo", "{\"device\":{\"state\":\"Running\",\"partitions\":[{\"fileSystem\":\"zlfs\",\"mountOn\":\"/sd\",\"total\":34359738368}]}}");
        put(sn, "workDirectory.FreeSpace", "{\"freeSpace\":25769803776}");
        put(sn, "magicBox.ProductDefinition", "{\"definition\":true}");
        Old_DevSetMainActivity main = settings(OWNER, R.id.menu_more_set, Old_DevSetMainActivity.class);

        Old_DevCameraSetActivity camera = open(main, R.id.set_camera, Old_DevCameraSetActivity.class);
        // Waits for the lamp's state to load from NetLight.Enable true, so the tap turns it off.
        AppHarness.waitFor(() -> "on".equals(camera.findViewById(R.id.breathing_lamp).getTag()), 10000);
        tap(camera, R.id.breathing_lamp);
        assertTrue(tree(sn, "NetLight.Enable", false));
        tap(open(camera, R.id.white_light, Old_DevWhiteActivity.class), R.id.rlLay3);
        // AcoustoopticMode is not in the preloaded tree; the set request creates the path.
        assertTrue(tree(sn, "AcoustoopticMode.Mode", 2));

        Old_DevSetTFActivity card = open(main, R.id.rl_tfcard_state, Old_DevSetTFActivity.class);
        TextView size = card.findViewById(R.id.tv_sd_size);
        // Used space is total minus free, 32 − 24 = 8 GiB, shown as used/total; the pattern
        // accepts a comma or a point as the decimal separator.
        assertTrue(AppHarness.waitFor(() -> size.getText().toString().matches("8[.,]00 GB/32[.,]00 GB"), 10000));
        tap(card, R.id.rl_event_alarm_lay); // record on alarms (4) and motion (2)
        assertTrue(tree(sn, "Record[0].TimeSection[0][0]", "6 00:00:00-23:59:59"));
        tap(card, R.id.btn_format);
        dialog(R.id.btn_rule_pos);
        assertTrue(toast(R.string.format_tf_suc)); // with the card's handle still open
        // The screen opens a card handle before formatting and must release it; the handle list
        // empties only once it does.
        assertTrue(AppHarness.waitFor(() -> ((List<?>) MNJni.config(sn, "devStorage.Handles")).isEmpty(), 10000));
        // The format sets free space to the first partition's total, which is the whole 32 GiB
        // card.
        assertEquals(34359738368L, JSONPath.eval(MNJni.config(sn, "workDirectory.FreeSpace"), "freeSpace"));

        Old_DevSetSmartActivity smart = open(open(main, R.id.set_dynamic, Old_DevSetAlarmActivity.class), R.id.siv_alarm_sensitivity, Old_DevSetSmartActivity.class);
        SeekBar bar = smart.findViewById(R.id.sb_seekBar);
        bar.setProgress(40);
        smart.onStopTrackingTouch(bar); // the finger lifts at 40: medium
        // The medium level is stored as sensitivity 50.
        assertTrue(tree(sn, "MotionPushLevel.Sensitivity", 50));

        Old_DevCameraSetActivity again = open(main, R.id.set_camera, Old_DevCameraSetActivity.class);
        assertTrue(AppHarness.waitFor(() -> again.findViewById(R.id.dev_item_update).getVisibility() == View.VISIBLE, 10000));
        tap(open(again, R.id.dev_item_update, Old_DevUpFirmActivity.class), R.id.dev_goup);
        // The upgrade request carries the published url and md5, so the device reports 2.0.0.
        assertTrue(AppHarness.waitFor(() -> "2.0.0".equals(State.device(sn).firmware), 10000));
    }

    @Test
    public void offlineDeviceIsNotAsked() {
        oldDevice("OLD0002A").online = 0;
        Old_DevSetMainActivity main = settings(OWNER, R.id.menu_more_set, Old_DevSetMainActivity.class);
        // open returns null because the network screen does not start for an offline device.
        assertNull(open(main, R.id.set_devnet, DevWifiInfoActivity.class));
        assertTrue(toast(R.string.dev_unline));
        assertNull(open(main, R.id.rl_tfcard_state, Old_DevSetTFActivity.class));
        assertTrue(toast(R.string.dev_unline));
        // Any configManager request would have created the tree, so a null tree shows that none
        // reached the device.
        assertNull(MNJni.config("OLD0002A", "configManager"));
    }
}

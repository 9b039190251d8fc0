/*
 * Robolectric tests that drive three more live features end to end against the local cloud State
 * and the MNJni config store: an NVR's per-channel players, the password dialog of an encrypted
 * stream, and the battery screen's refresh. Each test prepares its device in the before hook of
 * LiveTest's open or home, which reset State and sign in, so the app reads the prepared data on
 * its first requests. The tests then find views, click them and poll for results with
 * AppHarness.waitFor. After each test, the shared close destroys the live and Home activities.
 */
package com.cyravio.camera.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyravio.camera.AppHarness;
import com.cyravio.camera.HomeActivity;
import com.cyravio.camera.R;
import com.cyravio.camera.activity.devconfiguration.BatteryPowerActivity;
import com.cyravio.camera.activity.homepage.LiveNvrPlayActivity;
import com.cyravio.camera.activity.homepage.LivePlayActivity;
import com.cyravio.camera.fragment.CameraFragment;
import com.prilalix.decrypt.DecryptDialog;
import com.prilalix.decrypt.EncryptedDevice;
import com.prilalix.player.PrilaLixPlayControl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import MNSDK.MNJni;
import cloudstub.State;

/** E2 NVR live, E3 video password, E4 battery. */
@RunWith(RobolectricTestRunner.class)
public class LiveMoreTest {
    @After
    public void after() {
        // Uses the same cleanup as LiveTest, so the two classes can run in either order.
        LiveTest.close();
    }

    /**
     * Collects every player in the tree by depth-first recursion, parent before children, so the
     * list follows layout order; the NVR test reads index i as channel i. The given list is filled
     * and also returned, so a caller can start from an empty one.
     */
    static List<PrilaLixPlayControl> players(View v, List<PrilaLixPlayControl> out) {
        if (v instanceof PrilaLixPlayControl) {
            out.add((PrilaLixPlayControl) v);
        }
        // The instanceof test comes before the cast in the loop condition, so a leaf view ends the
        // loop at once and is never cast.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            players(((ViewGroup) v).getChildAt(i), out);
        }
        return out;
    }

    @Test
    public void nvrPlaysTheChannelsWithACamera() {
        // the NVR has cameras on channels 0, 2 and 3
        String table = "{\"Cam_0\":{\"Enable\":true},\"Cam_1\":{\"Enable\":false},\"Cam_2\":{\"Enable\":true},\"Cam_3\":{\"Enable\":true}}";
        // The channel table is stored under configManager inside the before hook, so it is there
        // before Home starts and the live screen asks for it.
        LiveNvrPlayActivity nvr = LiveTest.open("NVR00001", 4, LiveNvrPlayActivity.class,
                d -> MNJni.putConfig(d.sn, "configManager", JSON.parseObject("{\"RemoteDevice\":" + table + "}")), () -> { });
        List<PrilaLixPlayControl> p = players(nvr.findViewById(R.id.vnr_play_view), new ArrayList<>());
        // Four players are expected although only three channels are enabled.
        assertEquals(4, p.size());
        assertTrue(AppHarness.waitFor(() -> p.get(0).isRunning() && p.get(2).isRunning() && p.get(3).isRunning(), 10000));
        // The disabled channel never plays: it ends with task status 404 and the no-IPC tip.
        assertEquals(404, p.get(1).getTaskStatus());
        assertEquals(nvr.getString(R.string.task_no_ipc_connected), ((TextView) p.get(1).findViewById(R.id.tv_tipmsg)).getText().toString());
        // The key is the serial with 1 appended, the disabled Cam_1, whose entry in the channel
        // map must become false.
        assertTrue(AppHarness.waitFor(() -> Boolean.FALSE.equals(CameraFragment.mNvrChannelsInfo.get("NVR000011")), 10000)); // the list's channel states
    }

    @Test
    public void videoPasswordAskedCheckedAndKept() {
        String sn = "CAMENC01";
        // encryption = 1 marks the stream as locked in the cloud record, and VideoEncryptionConfig
        // holds the password the dialog is checked against.
        LivePlayActivity live = LiveTest.open(sn, 1, LivePlayActivity.class, d -> {
            d.encryption = 1;
            MNJni.putConfig(sn, "VideoEncryptionConfig", new JSONObject().fluentPut("Password", "abc123"));
        }, () -> { });
        PrilaLixPlayControl player = live.findViewById(R.id.mn_play_control);
        // the stream is locked: the password dialog opens by itself
        assertTrue(AppHarness.waitFor(() -> ShadowDialog.getLatestDialog() instanceof DecryptDialog, 10000));
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText pwd = dialog.findViewById(R.id.ed_password);
        // a wrong password is refused
        pwd.setText("wrong1");
        dialog.findViewById(R.id.tv_confirm).performClick();
        // The toast helper polls the latest toast for up to 10 s, so this passes only after the
        // check has come back.
        assertTrue(LiveTest.toast(R.string.tv_decrypt_password_failed));
        // A refused password keeps the dialog open and the player stopped.
        assertTrue(dialog.isShowing() && !player.isRunning());
        // the right one opens the picture and is kept for this user
        pwd.setText("abc123");
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertTrue(AppHarness.waitFor(() -> !dialog.isShowing() && player.isRunning(), 10000));
        // The accepted password is stored as an EncryptedDevice row; exactly one row for this
        // serial and password means it was saved once, not twice.
        assertTrue(AppHarness.waitFor(() -> LitePal.where("deviceSn = ? and password = ?", sn, "abc123").find(EncryptedDevice.class).size() == 1, 10000));
    }

    @Test
    public void batteryShownAndRefreshed() {
        HomeActivity home = LiveTest.home("BAT00001", 7, d -> d.battery.put("percent", 20));
        // Taps the power item in the first, and only, device row.
        LiveTest.row(home, R.id.ll_power_lay).performClick();
        BatteryPowerActivity battery = AppHarness.follow(home, BatteryPowerActivity.class, 10000);
        TextView percent = battery.findViewById(R.id.tv_battery), status = battery.findViewById(R.id.tv_battery_status);
        View warning = battery.findViewById(R.id.tv_low_battery_warning);
        assertEquals("20%", percent.getText().toString());
        // At 20 percent the low-battery warning is shown.
        assertEquals(View.VISIBLE, warning.getVisibility());
        // charged meanwhile: a refresh asks the cloud
        State.device("BAT00001").battery.fluentPut("percent", 80).put("charging", true);
        battery.findViewById(R.id.bt_Refresh).performClick();
        assertTrue(AppHarness.waitFor(() -> "80%".equals(percent.getText().toString()), 10000));
        assertEquals(battery.getString(R.string.tv_low_battery_charging), status.getText().toString());
        // At 80 percent and charging, the status shows the charging text and the warning hides.
        assertEquals(View.GONE, warning.getVisibility());
        // the session lapsed: the refresh fails and the figures stay
        State.expireTokens();
        // The cloud value becomes 60 after the tokens expire, so a refresh that got through would
        // show 60% and one that failed leaves 80%.
        State.device("BAT00001").battery.put("percent", 60);
        battery.findViewById(R.id.bt_Refresh).performClick();
        // A condition that is never true makes waitFor simply run the looper for 2 s, giving the
        // failed refresh time to finish.
        AppHarness.waitFor(() -> false, 2000);
        assertEquals("80%", percent.getText().toString());
    }
}

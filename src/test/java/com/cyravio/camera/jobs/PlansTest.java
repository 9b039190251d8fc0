/*
 * Checks a device's cloud-storage screens against plans seeded through CloudApiMore. Each test
 * creates the device with DeviceSettingsTest's helpers, opens the cloud settings from the device
 * menu and waits for labels the screens fill once their requests return. The shop is checked by
 * reading the JSON page its web view was pointed at, so the test sees what the shop was given
 * without rendering it. The last test checks that a user the device is shared with is turned away
 * from both the cloud and the settings screens.
 */
package com.cyravio.camera.jobs;

import static com.cyravio.camera.jobs.DeviceSettingsTest.OWNER;
import static com.cyravio.camera.jobs.DeviceSettingsTest.device;
import static com.cyravio.camera.jobs.DeviceSettingsTest.open;
import static com.cyravio.camera.jobs.DeviceSettingsTest.settings;
import static com.cyravio.camera.jobs.DeviceSettingsTest.stored;
import static com.cyravio.camera.jobs.DeviceSettingsTest.tap;
import static com.cyravio.camera.jobs.DeviceSettingsTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONPath;
import com.cyravio.camera.AppHarness;
import com.cyravio.camera.HomeActivity;
import com.cyravio.camera.R;
import com.cyravio.camera.activity.devconfiguration.*;
import com.cyravio.camera.activity.personal.ShopWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import MNSDK.MNJni;
import cloudstub.CloudApiMore;
import cloudstub.State;

/** G3: the device's cloud services and plans, the device's cloud recording switch and the shop page. */
@RunWith(RobolectricTestRunner.class)
public class PlansTest {
    /**
     * A day in milliseconds: 24 × 3600 × 1000.
     */
    static final long DAY = 86_400_000L;

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The page the shop's web view was sent to, fetched as the web view would. */
    static String page(ShopWebActivity shop) throws Exception {
        // Takes the web view by position, as the first child of lay_add.
        WebView web = (WebView) ((ViewGroup) shop.findViewById(R.id.lay_add)).getChildAt(0);
        // The shadow web view only records the URL, so the test fetches that URL with a stream and
        // reads the body as UTF-8.
        try (InputStream in = new URL(shadowOf(web).getLastLoadedUrl()).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void plansInUseAndCloudRecording() throws Exception {
        String sn = "PLAN001A";
        device(sn, 1);
        // One clock reading is used for both plans, so the first plan's end and the second's start
        // match exactly.
        long now = System.currentTimeMillis();
        // The plan in use started a day ago and ends in 20 days. The next plan starts at that end
        // and runs 30 more days.
        CloudApiMore.addPlan(sn, 1, "Event 30", 1, 1, 30, now - DAY, now + 20 * DAY);
        CloudApiMore.addPlan(sn, 1, "Event 7", 1, 1, 7, now + 20 * DAY, now + 50 * DAY);
        DevServiceActivity service = settings(OWNER, R.id.menu_cloud_storage, DevServiceActivity.class);
        // A current plan shows an end date that starts with valid_until.
        assertTrue(AppHarness.waitFor(() -> text(service, R.id.service_cloud_timeend).startsWith(service.getString(R.string.valid_until)), 10000));

        DevSetCloudActivity cloud = open(service, R.id.dev_cloud_service_lay, DevSetCloudActivity.class);
        // The next-plan label ends with the pending plan's name. The current label shows 30 days
        // through the same format string the screen uses.
        assertTrue(AppHarness.waitFor(() -> text(cloud, R.id.c_pay_next_menu).endsWith("Event 7"), 10000));
        assertEquals(String.format(cloud.getString(R.string.nday_cloud_event_cloud), 30), text(cloud, R.id.c_pay_menu));
        // Waits until the switch has a tag, meaning its state has loaded, so the tap flips a known
        // state.
        AppHarness.waitFor(() -> cloud.findViewById(R.id.cloud_ig).getTag() != null, 10000);
        tap(cloud, R.id.cloud_ig); // the device uploads its alarm clips
        // The tap must store true under MNAlarmCloudRecord in the device's config.
        assertEquals(true, stored(sn, "MNAlarmCloudRecord.Config").get("MNAlarmCloudRecord"));

        RecyclerView list = open(cloud, R.id.tv_pending_effect, MyPagesActivity.class).findViewById(R.id.recyclerView);
        // Both plans, the current one and the pending one, are listed.
        assertTrue(AppHarness.waitFor(() -> list.getAdapter().getItemCount() == 2, 10000));

        // The shop page lists two packages.
        assertEquals(2, JSON.parseObject(page(open(cloud, R.id.pay_btngo, ShopWebActivity.class))).getJSONArray("package_list").size());
    }

    @Test
    public void freePlanClaimedInTheShop() throws Exception {
        String sn = "PLAN002A";
        device(sn, 1);
        DevServiceActivity service = settings(OWNER, R.id.menu_cloud_storage, DevServiceActivity.class);
        // With no plan, both the service screen and the cloud screen offer the free plan.
        assertTrue(AppHarness.waitFor(() -> text(service, R.id.service_cloud_timeend).equals(service.getString(R.string.pay_free_cloud_to_receive)), 10000));
        DevSetCloudActivity cloud = open(service, R.id.dev_cloud_service_lay, DevSetCloudActivity.class);
        assertTrue(AppHarness.waitFor(() -> text(cloud, R.id.cloud_title_tip).equals(cloud.getString(R.string.pay_free_cloud_to_receive)), 10000));

        ShopWebActivity shop = open(cloud, R.id.cloud_btn_toget, ShopWebActivity.class);
        // The shop opened from the offer lists one package.
        assertEquals(1, JSON.parseObject(page(shop)).getJSONArray("package_list").size());
        // Closing the shop returns to the cloud screen, which must then report the free plan in
        // use.
        shop.finish();
        assertTrue(AppHarness.waitFor(() -> text(cloud, R.id.c_pay_end_day).equals(cloud.getString(R.string.cloud_free_using)), 10000));
        // the device is told to upload clips and pictures now
        assertTrue(AppHarness.waitFor(() -> Boolean.TRUE.equals(JSONPath.eval(MNJni.config(sn, "configManager"), "MNAlarmCloudRecord[0].Enable")), 10000));
    }

    @Test
    public void sharedUserCannotBuyNorSet() {
        // The friend is given share level 1 on the device.
        device("PLAN003A", 1).shares.put(State.addUser("friend@example.com", "pass123").id, 1); // live view only
        // settings returns null because the cloud screen never opens for the friend; a toast gives
        // the reason.
        assertNull(settings("friend@example.com", R.id.menu_cloud_storage, DevServiceActivity.class));
        assertTrue(toast(R.string.tv_not_support_cloud_storage_purchases));
        // The home screen left open by settings is reused to try the device settings, which are
        // refused too.
        assertNull(open(HomeActivity.getInstance(), R.id.menu_more_set, DevSetMainActivity.class));
        assertTrue(toast(R.string.Err_NoRight));
    }
}

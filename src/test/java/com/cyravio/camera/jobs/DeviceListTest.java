/*
 * Robolectric tests that drive Home's device list against the cloud data in State. Each test seeds
 * devices for one account, signs in through AppHarness and waits for the list to fill, then checks
 * rows, dragging, search, firmware tips, 4G data and the list player. The helpers build on each
 * other: list() signs in and waits for a count, row() scrolls a position into view and returns its
 * bound item view, and text(), vis() and names() read from those rows. State is cleared and the
 * owner re-created before every test, and Home is destroyed after it. Most checks poll with
 * AppHarness.waitFor because loading and redrawing finish after the triggering call returns.
 */
package com.cyravio.camera.jobs;

import static com.cyravio.camera.jobs.AccountTest.open;
import static com.cyravio.camera.jobs.PersonalTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.cyravio.camera.AppHarness;
import com.cyravio.camera.HomeActivity;
import com.cyravio.camera.R;
import com.cyravio.camera.activity.devconfig_old.Old_DevUpFirmActivity;
import com.cyravio.camera.activity.homepage.FourGActivity;
import com.cyravio.camera.activity.homepage.LivePlayActivity;
import com.cyravio.camera.activity.homepage.SearchDevActivity;
import com.cyravio.camera.activity.homepage.SensorActivity;
import com.cyravio.camera.adapter.CameraFrgAdapter;
import com.cyravio.camera.base.DevicesBean;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.SharedPreferUtils;
import com.prilalix.player.list.MNListPlayerManager;
import com.prilalix.player.list.MNListPlayerState;
import com.prilalix.player.list.TextListPlayerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDate;
import java.util.ArrayList;

import MNSDK.MNJni;
import cloudstub.State;

/** C1 device list, C2 play inside the list, C3 search devices, C4 4G data. Tall screen: a drag stays off the edges. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class DeviceListTest {
    /**
     * The account every test here signs in as; dev() makes it the owner of each seeded device.
     */
    static final String OWNER = "list@example.com";

    @Before
    public void owner() {
        // Clearing State first keeps users and devices from an earlier test out of this test's
        // lists.
        State.reset();
        State.addUser(OWNER, "pw1234");
    }

    /** Also reopens the click guard, as the covered screens' onStop (not run here) would. */
    @After
    public void closeHome() {
        Constants.ISCLICK = true;
        // Skipped when no Home instance is registered, as when a test failed before signing in.
        if (HomeActivity.getInstance() != null) {
            // performDestroy is reached through reflection on Activity because it is not public;
            // it runs Home's teardown so the next test's sign-in starts from a new Home.
            ReflectionHelpers.callInstanceMethod(Activity.class, HomeActivity.getInstance(), "performDestroy");
        }
    }

    /**
     * Seeds a device owned by OWNER and renames it; callers set online, cloud or firmware fields
     * on the returned object before list() signs in, so the first load already sees them.
     */
    static State.Device dev(String sn, int type, String name) {
        State.Device d = State.addDevice(sn, type, OWNER);
        d.name = name;
        return d;
    }

    /** Signs in; Home's device list once it holds count devices. */
    static RecyclerView list(int count) {
        RecyclerView rv = AppHarness.startSignedIn(OWNER, "pw1234", HomeActivity.class).findViewById(R.id.dev_recycler);
        // Fails the test unless the adapter holds exactly count items within 10 s; with a count of
        // 0 this can pass as soon as the adapter exists empty.
        assertTrue(AppHarness.waitFor(() -> rv.getAdapter().getItemCount() == count, 10000));
        return rv;
    }

    static View row(RecyclerView rv, int pos) {
        // Scrolls first because RecyclerView only binds holders for laid-out rows; the wait's
        // result is ignored, so a row that never binds fails as a NullPointerException on the
        // return line.
        rv.scrollToPosition(pos);
        AppHarness.waitFor(() -> rv.findViewHolderForAdapterPosition(pos) != null, 5000);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    static String text(View v, int id) {
        // String.valueOf turns the TextView's CharSequence, which may be a Spanned, into plain
        // text.
        return String.valueOf(((TextView) v.findViewById(id)).getText());
    }

    static int vis(View v, int id) {
        return v.findViewById(id).getVisibility();
    }

    /**
     * Joins every row's device name in adapter order, each followed by ';', scrolling each into
     * view, so three rows read like "Garden;Barn;Porch;".
     */
    static String names(RecyclerView rv) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            s.append(text(row(rv, i), R.id.device_txt)).append(';');
        }
        return s.toString();
    }

    /**
     * Sends one touch event at x = 50 with equal down and event times, then idles so the list
     * handles it before the next event is sent.
     */
    static void touch(View v, int action, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 50, y, 0));
        AppHarness.idle();
    }

    @Test
    public void listShowsStatesAndKeepsDraggedOrder() {
        // storage_received = 1 on Garden only: the claim badge stays hidden there and shows the
        // receive-server text on Porch.
        dev("CAMA0001", 1, "Garden").cloud.put("storage_received", 1);
        dev("CAMB0002", 1, "Porch").online = 0;
        dev("CAMC0003", 2, "Barn");
        RecyclerView rv = list(3);
        // Rows come in the order the devices were added, so Garden is position 0 and Porch
        // position 1.
        View garden = row(rv, 0), porch = row(rv, 1);
        // online: play button; offline: the offline notice instead; storage not claimed: the claim badge
        assertEquals(View.VISIBLE, vis(garden, R.id.device_play_btn));
        assertEquals(View.GONE, vis(garden, R.id.tv_tv_service_dict));
        assertEquals(View.VISIBLE, vis(porch, R.id.rl_dev_offline));
        assertEquals(View.GONE, vis(porch, R.id.device_play_btn));
        assertEquals(rv.getContext().getString(R.string.receive_server), text(porch, R.id.tv_tv_service_dict));

        // long press: sort mode; Barn dragged above Porch, then done
        row(rv, 0).findViewById(R.id.item_click_lay).performLongClick();
        // Sort mode's list lives in Home's layout, so it is looked up from the root view rather
        // than from the device list.
        View home = rv.getRootView();
        RecyclerView sort = home.findViewById(R.id.sort_recycler);
        // Waits until all three sort rows are laid out, so child 2 is Barn, the last one.
        assertTrue(AppHarness.waitFor(() -> sort.getChildCount() == 3, 5000));
        View barn = sort.getChildAt(2);
        float y = barn.getTop() + barn.getHeight() / 2f;
        // The DOWN at Barn's vertical centre comes first, and the long press on Barn's handle then
        // starts the drag from that point.
        touch(sort, MotionEvent.ACTION_DOWN, y);
        barn.findViewById(R.id.rl_longClick).performLongClick();
        // Ten moves of (height + 10) / 10 each carry the finger up by one row height plus 10 px in
        // total; with 100 px rows that is 11 px a step and 110 px overall, past Porch's row.
        for (int i = 1; i <= 10; i++) {
            touch(sort, MotionEvent.ACTION_MOVE, y - i * (barn.getHeight() + 10) / 10f);
        }
        // UP at y = 0 ends the drag gesture.
        touch(sort, MotionEvent.ACTION_UP, 0);
        // Done leaves sort mode; only after it is the new order read back from the device list.
        home.findViewById(R.id.tv_sort_done).performClick();
        assertEquals("Garden;Barn;Porch;", names(rv));

        // the saved order outlives a reload; a device added meanwhile comes last
        dev("CAMD0004", 1, "Attic");
        HomeActivity.getInstance().refresh(0);
        assertTrue(AppHarness.waitFor(() -> rv.getAdapter().getItemCount() == 4, 10000));
        assertEquals("Garden;Barn;Porch;Attic;", names(rv));
    }

    @Test
    public void firmwareTipForNewerVersionUntilDismissed() {
        dev("CAMA0001", 1, "Garden");
        dev("CAMB0002", 1, "Porch");
        // Firmware offered for device type 1, the type of both devices in this test.
        State.FIRMWARES.put(1, JSON.parseArray("[{\"version\":\"2.0.0\",\"url\":\"http://fw.example/c.bin\"}]"));
        // Porch already reports 2.0.0, so it gets no tip, while Garden, left at the firmware State
        // gives it, is offered 2.0.0.
        State.device("CAMB0002").firmware = "2.0.0";
        for (String sn : new String[]{"CAMA0001", "CAMB0002"}) { // as the settings page stores them
            SharedPreferUtils.write("PAL", "PAL" + sn, "PAL");
            SharedPreferUtils.write("LANG", "LANG" + sn, "EN");
        }
        RecyclerView rv = list(2);
        // The tip shows only after a check that runs after the list loads, so the row is re-read
        // on every poll.
        assertTrue(AppHarness.waitFor(() -> vis(row(rv, 0), R.id.dev_firm) == View.VISIBLE, 10000));
        assertEquals(View.GONE, vis(row(rv, 1), R.id.dev_firm)); // up to date
        row(rv, 0).findViewById(R.id.devList_goUp).performClick();
        // The upgrade button starts Old_DevUpFirmActivity with the offered version in the "upver"
        // extra.
        Intent up = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Old_DevUpFirmActivity.class.getName(), up.getComponent().getClassName());
        assertEquals("2.0.0", up.getStringExtra("upver"));
        row(rv, 0).findViewById(R.id.devList_golive).performClick(); // "not now": hidden when the rows are redrawn
        // refreshNotify redraws the rows; the dismissal must hold across that redraw.
        HomeActivity.getInstance().refreshNotify();
        AppHarness.idle();
        assertEquals(View.GONE, vis(row(rv, 0), R.id.dev_firm));
    }

    @Test
    public void emptyListThenFailedLoadAndReload() {
        RecyclerView rv = list(0);
        View home = rv.getRootView();
        assertTrue(AppHarness.waitFor(() -> vis(home, R.id.null_dev_lay) == View.VISIBLE, 10000));
        // the session lapsed: nothing to show, so the reload page; the app signs in again meanwhile
        State.expireTokens();
        dev("CAMA0001", 1, "Garden");
        HomeActivity.getInstance().refresh(0);
        assertTrue(AppHarness.waitFor(() -> vis(home, R.id.net_err_lay) == View.VISIBLE, 10000));
        assertEquals(View.GONE, vis(home, R.id.null_dev_lay));
        // Reload is tapped again and again: each tap gets 1 s to bring in the device and the whole
        // loop 10 s, since early taps may come before the app has signed in again.
        assertTrue(AppHarness.waitFor(() -> {
            home.findViewById(R.id.bt_reload_dev).performClick();
            return AppHarness.waitFor(() -> rv.getAdapter().getItemCount() == 1, 1000);
        }, 10000));
        // A successful reload hides the error page again.
        assertEquals(View.GONE, vis(home, R.id.net_err_lay));
    }

    @Test
    public void searchByNameKeepsHistory() {
        dev("CAMA0001", 1, "Garden");
        dev("CAMB0002", 1, "Porch").online = 0;
        list(2);
        Activity home = HomeActivity.getInstance();
        // The statically imported open taps the search icon on Home and gives back the
        // SearchDevActivity it starts.
        EditText ed = open(home, R.id.iv_search_dev, SearchDevActivity.class).findViewById(R.id.ed_search_view);
        // A keyword matching no device shows the empty notice.
        ed.setText("zzz");
        assertEquals(View.VISIBLE, vis(ed.getRootView(), R.id.tv_no_search_dev));
        // "POR" matches "Porch" regardless of case; the match is shown as one colour span over the
        // first three characters.
        ed.setText("POR");
        View r = row(ed.getRootView().findViewById(R.id.resultRecycler), 0);
        assertEquals("Porch", text(r, R.id.tv_dev_name));
        Spanned name = (Spanned) ((TextView) r.findViewById(R.id.tv_dev_name)).getText();
        assertEquals(1, name.getSpans(0, 3, ForegroundColorSpan.class).length);
        assertEquals(home.getString(R.string.tv_dev_is_offline), text(r, R.id.tv_online_state));
        // Tapping a result opens live play for that device, passing its DevicesBean as
        // "device_info".
        r.performClick();
        Intent live = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LivePlayActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("CAMB0002", ((DevicesBean) live.getSerializableExtra("device_info")).getSn());

        // opened again: the device and the keyword are in the histories
        SearchDevActivity again = open(home, R.id.iv_search_dev, SearchDevActivity.class);
        assertEquals(View.VISIBLE, again.findViewById(R.id.rl_history_record).getVisibility());
        assertEquals("Porch", text(row(again.findViewById(R.id.searchRecordsRecycler), 0), R.id.tv_dev_name));
        assertEquals("POR", text(again.findViewById(R.id.fl_keyword_flow_Lay), R.id.tv_keyword));
    }

    /** The texts a view draws. */
    static String drawn(View v) {
        StringBuilder s = new StringBuilder();
        v.draw(new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                s.append(text).append(' ');
            }
        });
        return s.toString();
    }

    /** A gateway's PM2.5 point on its gauge, its other point as a line: on its row and on its sensor screen. */
    @Test
    @Config(qualifiers = "+w320dp") // a narrow phone, with real text widths: the title keeps clear of the settings word
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void gatewayRowOpensItsSensors() {
        // Raw point values 356 and 215 with multiple 1 are expected on screen as 35.6 and 21.5.
        dev("GWA00001", 11, "Hall sensor hub").iotPoints.addAll(JSON.parseArray("[{type:1,value:'356',multiple:1},{type:2,value:'215',multiple:1}]"));
        View row = row(list(1), 0);
        View gauge = row.findViewById(R.id.air_pm25_bar);
        // A zero height would mean the gauge was never laid out, so drawing it would show nothing.
        assertTrue(gauge.getHeight() > 0 && drawn(gauge).startsWith("35.6 "));
        assertNotNull(find(row.findViewById(R.id.sensorView), "Point 2: 21.5"));
        // A gateway row's tap opens SensorActivity with the bean as "device", not live play.
        row.findViewById(R.id.item_click_lay).performClick();
        Intent sensors = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SensorActivity.class.getName(), sensors.getComponent().getClassName());
        assertEquals("GWA00001", ((DevicesBean) sensors.getSerializableExtra("device")).getSn());
        // The sensor screen is built from that exact intent so it shows the same device.
        SensorActivity screen = Robolectric.buildActivity(SensorActivity.class, sensors).setup().get();
        assertTrue(drawn(screen.findViewById(R.id.arc_pm25)).startsWith("35.6 "));
        assertNotNull(find(screen.findViewById(R.id.sensor_points), "Point 2: 21.5"));
        View word = find(screen.getWindow().getDecorView(), screen.getString(R.string.set_setting)); // the settings icon's word
        // Idling lets layout finish before the title's right edge is compared with the word's left
        // edge.
        AppHarness.idle();
        assertTrue(word.isShown() && find(screen.getWindow().getDecorView(), "Hall sensor hub").getRight() <= word.getLeft());
    }

    @Test
    public void fourGShowsCardTrafficOrNoCard() {
        State.Device barn = dev("CAMC0003", 2, "Barn");
        // A package of 10240 with 300 used today: the remainder expected below is (10240 − 300) /
        // 1024 = 9940 / 1024 ≈ 9.71 GB; the end time lies 30 days of 86400000 ms ahead.
        barn.fourg.put("package_name", "Year 10G");
        barn.fourg.put("traffic", 10240);
        barn.fourg.put("end_time", String.valueOf(System.currentTimeMillis() + 30L * 86400000));
        barn.fourgUsed.put(LocalDate.now().toString(), 300);
        // Shed has no 4G data at all, which its screen must show as the no-card notice.
        dev("CAME0005", 2, "Shed").fourg = null;
        RecyclerView rv = list(2);
        // The cloud-storage menu of these rows leads to FourGActivity; follow waits up to 10 s for
        // it.
        row(rv, 0).findViewById(R.id.menu_cloud_storage).performClick();
        View g = AppHarness.follow(HomeActivity.getInstance(), FourGActivity.class, 10000).getWindow().getDecorView();
        // Usage arrives after the screen opens, so the weekly tip is polled until it shows today's
        // 300 MB.
        assertTrue(AppHarness.waitFor(() -> text(g, R.id.tv_week_tip).contains("300 MB"), 10000));
        assertEquals("Year 10G", text(g, R.id.four_double));
        assertEquals("9.71 GB", text(g, R.id.tv_four_remaining));

        row(rv, 1).findViewById(R.id.menu_cloud_storage).performClick();
        View n = AppHarness.follow(HomeActivity.getInstance(), FourGActivity.class, 10000).getWindow().getDecorView();
        assertTrue(AppHarness.waitFor(() -> vis(n, R.id.ll_no4g_card) == View.VISIBLE, 10000));
        assertEquals(rv.getContext().getString(R.string.the_device_not_4G_card), text(n, R.id.tv_no_4g_card));
    }

    @Test
    public void listPlayerPlaysVisibleRowsUntilLeft() {
        dev("CAMA0001", 1, "Garden");
        dev("CAMB0002", 1, "Porch");
        RecyclerView rv = list(2);
        // The list player gets the same beans Home loaded, copied into an ArrayList so they go
        // through the intent as a Serializable extra.
        ArrayList<DevicesBean> devs = new ArrayList<>(((CameraFrgAdapter) rv.getAdapter()).getData());
        ActivityController<TextListPlayerActivity> c = Robolectric.buildActivity(TextListPlayerActivity.class,
                new Intent(rv.getContext(), TextListPlayerActivity.class).putExtra("cloudDevList", devs)).setup();
        ((RecyclerView) c.get().findViewById(R.id.recycler)).smoothScrollBy(0, 1);
        MNListPlayerManager m = MNListPlayerManager.getInstance();
        assertTrue(AppHarness.waitFor(() -> m.getPlayerState("CAMA0001") == MNListPlayerState.PREPARING
                && m.getPlayerState("CAMB0002") == MNListPlayerState.PREPARING, 10000));
        // The task handle is kept so it can be checked once the activity is gone.
        long task = m.getTaskContext("CAMB0002");
        assertEquals("CAMB0002", MNJni.GetTaskDeviceSn(task));
        // Destroying the player activity must tear down both players and free the task, so the SDK
        // reports no device for the old handle.
        c.destroy();
        assertTrue(AppHarness.waitFor(() -> m.getPlayerState("CAMA0001") == MNListPlayerState.DESTORYED
                && m.getPlayerState("CAMB0002") == MNListPlayerState.DESTORYED, 10000));
        assertNull(MNJni.GetTaskDeviceSn(task));
    }
}

/*
 * Robolectric tests for the family face library, a face clock's persons and attendance, and smart
 * scenes, each driven from a newly signed-in Home. home() seeds a new account with one device and
 * keeps the started Home in a field; smartTab() then moves to the smart tab's family or scenes
 * page, and click(), open(), pick(), pickFace() and confirm() drive screens and dialogs from
 * there. Results are read straight from State, whose account extra JSON holds the face group and
 * the scenes, and from MNJni, which holds the face clock's configs. Each test uses its own account
 * and serial.
 */
package com.cyravio.camera.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cyravio.camera.AppHarness;
import com.cyravio.camera.HomeActivity;
import com.cyravio.camera.R;
import com.cyravio.camera.activity.devconfig_old.Old_DevSetMainActivity;
import com.cyravio.camera.activity.face.*;
import com.cyravio.camera.activity.family.FamilayEditPersonActivity;
import com.cyravio.camera.activity.family.RegisterPersonActivity;
import com.cyravio.camera.activity.homepage.LivePlayActivity;
import com.cyravio.camera.activity.iotlink.LinkAddSceneActivity;
import com.cyravio.camera.activity.iotlink.edit.LinkAddEditSceneActivity;
import com.cyravio.camera.adapter.CameraFrgAdapter;
import com.cyravio.camera.fragment.FamilayFragment;
import com.cyravio.camera.utils.Constants;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

import MNSDK.MNJni;
import cloudstub.CloudApiServer;
import cloudstub.State;

/** I1 family faces (and a face clock's persons), I2 attendance records, I3 scenes. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class FaceSceneTest {
    /**
     * Bytes written to a temporary file as the picked picture where a face is accepted; the
     * refusal test passes plain text instead.
     */
    static final byte[] JPEG = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 0, 16, 'J', 'F', 'I', 'F'};
    /**
     * The Home started by home(); every later screen is opened from it.
     */
    HomeActivity home;

    /** A device of a new account, Home signed in and listing it. */
    RecyclerView home(String account, String sn, int type) {
        // The account is created and then owns the device, so Home lists it right after sign-in.
        State.addUser(account, "pw1234");
        State.addDevice(sn, type, account);
        home = AppHarness.startSignedIn(account, "pw1234", HomeActivity.class);
        RecyclerView devs = home.findViewById(R.id.dev_recycler);
        // Waits for at least one laid-out row, not for an adapter count.
        assertTrue(AppHarness.waitFor(() -> devs.getChildCount() > 0, 10000));
        return devs;
    }

    /** Home's smart tab, on its page 0 (family) or 1 (scenes). */
    void smartTab(String account, String sn, int page) {
        // The device is always type 1 here, whichever page is asked for.
        home(account, sn, 1);
        click(home.findViewById(R.id.tab_intelligent));
        // The tab's own view is clicked, so the page change goes through the same click path a
        // user's tap would.
        click(((TabLayout) home.findViewById(R.id.tablayout)).getTabAt(page).view);
    }

    static void click(View v) {
        // The click guard is reopened before every tap, since screens that already took a click
        // are not stopped here to reopen it.
        Constants.ISCLICK = true;
        v.performClick();
        AppHarness.waitFor(() -> false, 300);
    }

    static <T extends Activity> T open(Activity from, View v, Class<T> cls) {
        click(v);
        // Waits up to 3 s for the started screen.
        return AppHarness.follow(from, cls, 3000);
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static void confirm() {
        // Always the latest dialog, through its positive button.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_rule_pos));
    }

    /** Picks item i of the list dialog that comes up. */
    static void pick(int i) {
        AppHarness.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 10000);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(i);
        // Clearing the shown dialog after each pick makes the next pick wait for the new list
        // dialog instead of clicking the old one again.
        ShadowAlertDialog.reset();
        AppHarness.waitFor(() -> false, 300);
    }

    static boolean toast(int res) {
        return AppHarness.waitFor(() -> RuntimeEnvironment.getApplication().getString(res).equals(ShadowToast.getTextOfLatestToast()), 5000);
    }

    /** Taps face slot i and picks a picture (bytes) in the chooser. */
    static void pickFace(Activity a, int i, byte[] picture) throws Exception {
        // The slot's click area starts a chooser for a result, which is answered with RESULT_OK
        // and a file URI holding the given bytes.
        click(((RecyclerView) a.findViewById(R.id.rv_person_faces)).findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.item_click_lay));
        File f = File.createTempFile("pick", ".jpg");
        Files.write(f.toPath(), picture);
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        // Half a second for the picture to be read and checked.
        AppHarness.waitFor(() -> false, 500);
    }

    static JSONArray persons(String account) {
        // Throws when the account has no face group yet, so call it only after one exists.
        return State.user(account).extra.getJSONObject("face_group").getJSONArray("persons");
    }

    /** The family grid's tile i once it shows n tiles (persons, then the add tile). */
    static View tile(int n, int i) {
        // Reached through FamilayFragment.newInstance().getView(), so that call must return the
        // fragment on screen; a detached fragment would have no view.
        RecyclerView grid = FamilayFragment.newInstance().getView().findViewById(R.id.recycler);
        // Both the adapter count and the laid-out child count must equal n, so child i is bound
        // when returned.
        assertTrue(AppHarness.waitFor(() -> grid.getAdapter().getItemCount() == n && grid.getChildCount() == n, 10000));
        return grid.getChildAt(i);
    }

    @Test
    public void familyMemberAddedEditedDeleted() throws Exception {
        String acc = "fa1@example.com";
        smartTab(acc, "CAMFA001", 0);
        // no library yet: the add tile creates it after the welcome note, then adds a member
        click(tile(1, 0).findViewById(R.id.iv_person_head));
        confirm();
        RegisterPersonActivity reg = AppHarness.follow(home, RegisterPersonActivity.class, 10000);
        // Slot 0 gets the picture; the stored face then has angle_type 1.
        pickFace(reg, 0, JPEG);
        type(reg, R.id.et_person_name, "Anna");
        click(reg.findViewById(R.id.btn_person_save));
        assertTrue(AppHarness.waitFor(() -> persons(acc).size() == 1, 10000));
        JSONObject anna = persons(acc).getJSONObject(0), face = anna.getJSONArray("faces").getJSONObject(0);
        assertEquals("Anna", anna.getString("person_name"));
        assertEquals(1, face.getIntValue("angle_type"));
        // The saved face points to an image on the cloud server.
        assertTrue(face.getString("image_url").startsWith(CloudApiServer.url())); // the picture stored
        // Two tiles now: Anna, then the add tile.
        assertEquals("Anna", text(tile(2, 0), R.id.tv_person_name));
        // edit: her front face removed (long press, delete mark), a left one added, renamed
        FamilayEditPersonActivity edit = open(home, tile(2, 0).findViewById(R.id.iv_person_head), FamilayEditPersonActivity.class);
        assertEquals("Anna", text(edit.getWindow().getDecorView(), R.id.et_person_name));
        RecyclerView slots = edit.findViewById(R.id.rv_person_faces);
        // The long press shows the delete marks; idling lets them appear before the tap.
        slots.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_click_lay).performLongClick();
        AppHarness.idle();
        click(slots.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_del));
        pickFace(edit, 1, JPEG);
        type(edit, R.id.et_person_name, "Anna K");
        click(edit.findViewById(R.id.btn_person_save));
        // The wait reads the JSONObject taken from State earlier, so the save must update that
        // same object.
        assertTrue(AppHarness.waitFor(() -> "Anna K".equals(anna.getString("person_name")), 10000));
        // Only the slot 1 face remains, stored with angle_type 2.
        assertEquals(1, anna.getJSONArray("faces").size());
        assertEquals(2, anna.getJSONArray("faces").getJSONObject(0).getIntValue("angle_type"));
        // deleted after the confirmation
        edit = open(home, tile(2, 0).findViewById(R.id.iv_person_head), FamilayEditPersonActivity.class);
        click(edit.findViewById(R.id.btn_person_delete));
        confirm();
        assertTrue(AppHarness.waitFor(() -> persons(acc).isEmpty(), 10000));
        // Back to the add tile alone.
        tile(1, 0);
    }

    @Test
    public void familyRefusals() throws Exception {
        String acc = "fa2@example.com";
        smartTab(acc, "CAMFA002", 0);
        // the library was made meanwhile from another phone: a second one is refused
        State.user(acc).extra.put("face_group", new JSONObject().fluentPut("group_id", "7").fluentPut("persons", new JSONArray()));
        // The add tile still shows no library, so it tries to create one and gets the refusal.
        click(tile(1, 0).findViewById(R.id.iv_person_head));
        confirm();
        assertTrue(toast(R.string.tv_this_user_had_face_library));
        // pulled to reload, the tile adds a member: not without a name, a face, nor with a picture holding none
        SwipeRefreshLayout pull = home.findViewById(R.id.refreshLay);
        pull.setRefreshing(true);
        // onRefresh is called directly with the spinner set, and the spinner stopping marks the
        // reload done; the tile then opens registration at once.
        FamilayFragment.newInstance().onRefresh();
        assertTrue(AppHarness.waitFor(() -> !pull.isRefreshing(), 10000));
        RegisterPersonActivity reg = open(home, tile(1, 0).findViewById(R.id.iv_person_head), RegisterPersonActivity.class);
        // Save checks the name first, then a face.
        click(reg.findViewById(R.id.btn_person_save));
        assertTrue(toast(R.string.name_can_not_be_empty));
        type(reg, R.id.et_person_name, "Ben");
        click(reg.findViewById(R.id.btn_person_save));
        assertTrue(toast(R.string.positive_picture));
        // Bytes that hold no picture fail face detection and leave the slot empty, so saving again
        // still asks for a face.
        pickFace(reg, 0, "not a picture".getBytes());
        assertTrue(toast(R.string.tv_detect_face_failure));
        click(reg.findViewById(R.id.btn_person_save));
        assertTrue(toast(R.string.positive_picture));
        assertTrue(persons(acc).isEmpty());
    }

    @Test
    public void faceClockPersonRenamedAndAttendanceOfADay() {
        String sn = "FACE0001";
        // Registered without an owner first so its ability can get newProtocol 0 and its configs
        // can be seeded; home() then adds it again for the account.
        State.addDevice(sn, 14, null);
        State.ability(sn).getJSONObject("otherAbility").put("newProtocol", 0);
        MNJni.putConfig(sn, "faceManager.Persons", JSON.parse("[{\"GroupID\":\"1\",\"PersonID\":\"5\",\"Name\":\"Anna\"}]"));
        // Anna and Cara punch on one day and Ben on the next, so the day picked below has two
        // rows; Cara has no clock-out.
        MNJni.putConfig(sn, "faceManager.PunchRecords", JSON.parse("[{\"name\":\"Anna\",\"startTime\":\"2024-05-06 08:31:00\",\"endTime\":\"2024-05-06 17:40:00\"},"
                + "{\"name\":\"Cara\",\"startTime\":\"2024-05-06 09:12:00\"},{\"name\":\"Ben\",\"startTime\":\"2024-05-07 08:02:00\"}]"));
        RecyclerView devs = home("fc1@example.com", sn, 14);
        // settings, face info: the device's persons; one renamed
        Old_DevSetMainActivity set = open(home, home.findViewById(R.id.menu_more_set), Old_DevSetMainActivity.class);
        FaceInfoActivity info = open(set, set.findViewById(R.id.set_face_info), FaceInfoActivity.class);
        ListView list = info.findViewById(R.id.lv_choice);
        assertTrue(AppHarness.waitFor(() -> list.getCount() == 1, 10000));
        // Tapping the only person opens its rename screen.
        list.performItemClick(null, 0, 0);
        AdSetNameActivity name = AppHarness.follow(info, AdSetNameActivity.class, 3000);
        assertEquals("Anna", text(name.getWindow().getDecorView(), R.id.name_edit_edits));
        type(name, R.id.name_edit_edits, "Anne");
        name.onRightTitleItemClock(); // the title bar's save
        assertTrue(AppHarness.waitFor(name::isFinishing, 10000));
        // The new name is written into the device's person config, and the screen ends with result
        // code 200.
        assertEquals("Anne", ((JSONArray) MNJni.config(sn, "faceManager.Persons")).getJSONObject(0).getString("Name"));
        assertEquals(200, shadowOf(name).getResultCode());
        // attendance: the list opens no live view for a face clock; the add flow's bound-device screen does (its intent)
        LivePlayActivity live = AppHarness.start(new Intent(home, LivePlayActivity.class).putExtra("device_info", ((CameraFrgAdapter) devs.getAdapter()).getData().get(0)));
        AttendanceRecordActivity rec = open(live, live.findViewById(R.id.tv_tab_live_attend_record), AttendanceRecordActivity.class);
        // a day tapped in the calendar: the device's punches of that day are the rows
        Object days = ReflectionHelpers.getField(((ViewGroup) rec.findViewById(R.id.calendarView)).getChildAt(0), "mDelegate");
        ((CalendarView.OnDateChangeListener) ReflectionHelpers.getField(days, "mOnDateChangeListener")).onSelectedDayChange(null, 2024, 4, 6);
        RecyclerView rows = rec.findViewById(R.id.recyclerView);
        // Two rows: Ben's punch falls on another day.
        assertTrue(AppHarness.waitFor(() -> rows.getAdapter().getItemCount() == 2 && rows.getChildCount() == 2, 10000));
        assertEquals("2024-05-06", text(rec.getWindow().getDecorView(), R.id.tv_month_day));
        assertEquals(rec.getString(R.string.tv_record_name) + "Anna", text(rows.getChildAt(0), R.id.tv_name));
        assertEquals(rec.getString(R.string.tv_record_clock_in) + "2024-05-06 08:31:00", text(rows.getChildAt(0), R.id.tv_clock_in));
        // in before 09:00 normal, after late; out before 18:00 early, none unchecked; a tap opens the record
        assertEquals(rec.getString(R.string.tv_record_normal), text(rows.getChildAt(0), R.id.tv_clock_in_ret));
        assertEquals(rec.getString(R.string.tv_record_be_late), text(rows.getChildAt(1), R.id.tv_clock_in_ret));
        assertEquals(rec.getString(R.string.tv_record_early), text(rows.getChildAt(0), R.id.tv_clock_out_ret));
        assertEquals(rec.getString(R.string.tv_record_unchecked), text(rows.getChildAt(1), R.id.tv_clock_out_ret));
        // Row 1 is Cara's; its detail screen shows her name.
        RecordDetailsActivity one = open(rec, rows.getChildAt(1).findViewById(R.id.ll_item_lay), RecordDetailsActivity.class);
        assertEquals(rec.getString(R.string.tv_record_name) + "Cara", text(one.getWindow().getDecorView(), R.id.tv_record_name));
    }

    static JSONArray scenes(String account) {
        // The account's scenes as State stores them; empty after a delete.
        return State.user(account).extra.getJSONArray("scenes");
    }

    @Test
    public void scenesAddToggleEditDelete() {
        String acc = "sc1@example.com";
        smartTab(acc, "CAMSC001", 1);
        LinkAddSceneActivity add = open(home, home.findViewById(R.id.link_home_add), LinkAddSceneActivity.class);
        type(add, R.id.et_scene_name, "Night");
        // Each point is set by two list dialogs in turn: item 0 first, then the point itself.
        click(add.findViewById(R.id.siv_scene_if));
        pick(0);
        pick(1); // person detected
        click(add.findViewById(R.id.siv_scene_do));
        pick(0);
        pick(0); // siren
        click(add.findViewById(R.id.btn_scene_save));
        // Save closes the screen once the cloud holds the scene.
        assertTrue(AppHarness.waitFor(add::isFinishing, 10000));
        JSONObject s = scenes(acc).getJSONObject(0);
        assertEquals("Night", s.getString("name"));
        // A new scene starts switched on, state 1.
        assertEquals(1, s.getIntValue("state"));
        // The condition refers to the account's camera with point 2; the action uses point 101.
        assertEquals(State.device("CAMSC001").id, s.getJSONArray("conditions").getJSONObject(0).getString("device_id"));
        assertEquals(2, s.getJSONArray("conditions").getJSONObject(0).getIntValue("point_id"));
        assertEquals(101, s.getJSONArray("actions").getJSONObject(0).getIntValue("point_id"));
        RecyclerView list = home.findViewById(R.id.link_rv);
        // Waits for a bound row with a name view, not just any child.
        assertTrue(AppHarness.waitFor(() -> list.getChildCount() == 1 && list.getChildAt(0).findViewById(R.id.link_name) != null, 10000));
        assertEquals("Night", text(list.getChildAt(0), R.id.link_name));
        // the switch turns it off
        click(list.getChildAt(0).findViewById(R.id.link_swith));
        assertTrue(AppHarness.waitFor(() -> s.getIntValue("state") == 0, 10000));
        // edit: renamed, its points kept
        LinkAddEditSceneActivity edit = open(home, list.getChildAt(0), LinkAddEditSceneActivity.class);
        assertEquals("Night", text(edit.getWindow().getDecorView(), R.id.et_scene_name));
        type(edit, R.id.et_scene_name, "Night watch");
        click(edit.findViewById(R.id.btn_scene_save));
        assertTrue(AppHarness.waitFor(() -> "Night watch".equals(s.getString("name")), 10000));
        // Editing keeps the off state and the condition point.
        assertEquals(0, s.getIntValue("state"));
        assertEquals(2, s.getJSONArray("conditions").getJSONObject(0).getIntValue("point_id"));
        // deleted after the confirmation
        click(open(home, list.getChildAt(0), LinkAddEditSceneActivity.class).findViewById(R.id.btn_scene_delete));
        confirm();
        assertTrue(AppHarness.waitFor(() -> scenes(acc).isEmpty(), 10000));
    }

    @Test
    public void sceneNeedsANameAndBothPoints() {
        String acc = "sc2@example.com";
        smartTab(acc, "CAMSC002", 1);
        // the empty list's card opens the add screen
        RecyclerView list = home.findViewById(R.id.link_rv);
        // With no scenes the list still holds one child, the add card, whose first child takes the
        // tap.
        AppHarness.waitFor(() -> list.getChildCount() == 1, 10000);
        LinkAddSceneActivity add = open(home, ((ViewGroup) list.getChildAt(0)).getChildAt(0), LinkAddSceneActivity.class);
        // A blank name is refused first.
        click(add.findViewById(R.id.btn_scene_save));
        assertTrue(toast(R.string.name_can_not_be_empty));
        type(add, R.id.et_scene_name, "Door");
        // Only a condition is set, so saving asks for the missing action and nothing is stored.
        click(add.findViewById(R.id.siv_scene_if));
        pick(0);
        pick(0);
        click(add.findViewById(R.id.btn_scene_save));
        assertTrue(toast(R.string.add_emptynot));
        assertTrue(scenes(acc).isEmpty());
    }
}

/*
 * Signs a user in through AppHarness, switches to the Me tab and drives its screens by taps,
 * checking both what the screens show and what reached the cloudstub State. All helpers share two
 * rules: every tap first opens the Constants.ISCLICK gate and then idles the harness, and every
 * wait goes through until, which fails the test after 10 s. find, tapText and shown locate views
 * by their visible text, so rows without ids can be pressed. open pairs a tap with following the
 * next started screen. State is reset before each test, so every test creates the user it signs in
 * with.
 */
package com.cyravio.camera.jobs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.cyravio.camera.AppHarness;
import com.cyravio.camera.HomeActivity;
import com.cyravio.camera.R;
import com.cyravio.camera.ServerApi;
import com.cyravio.camera.activity.enter.LoginActivity;
import com.cyravio.camera.activity.personal.*;
import com.cyravio.camera.base.BaseActivity.OnRightTitleItemClickListener;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.LocalDataStorageUtil;
import com.cyravio.camera.utils.LocalStorageUtils;
import com.google.android.material.tabs.TabLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import cloudstub.CloudApiMore;
import cloudstub.CloudApiServer;
import cloudstub.State;

/** H1-H7, H9: the Me tab and the screens it opens, from a signed-in start. */
@RunWith(RobolectricTestRunner.class)
public class PersonalTest {
    @Before
    public void reset() {
        // Gives each test a fresh State, so users, codes and tokens from one test are not seen by
        // the next.
        State.reset();
    }

    static void until(BooleanSupplier c) {
        // Turns a timed-out wait into a failure instead of a silent false.
        assertTrue(AppHarness.waitFor(c, 10000));
    }

    static String text(Activity a, int id) {
        TextView v = a.findViewById(id);
        // Returns null when the id is not on the screen, so callers can compare with equals on a
        // constant without a null check.
        return v == null ? null : v.getText().toString();
    }

    static void set(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    /** Taps a view of the screen in front; the click gate is open as its covering screens' onStop left it (the harness does not resume a screen whose cover closed, so it is not stopped again). */
    static void tap(Activity a, int id) {
        Constants.ISCLICK = true;
        a.findViewById(id).performClick();
        // Runs the work the click posted, so the caller can check its effect right away.
        AppHarness.idle();
    }

    static View find(View v, String s) {
        // Searches depth-first, checking a view before its children, so the first match in that
        // order wins. contentEquals compares the characters, so styled labels match too.
        if (v instanceof TextView && s.contentEquals(((TextView) v).getText())) return v;
        // A view that is not a ViewGroup fails the guard at once, which ends the search at leaves.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), s);
            if (f != null) return f;
        }
        return null;
    }

    /** Taps the row or button showing the text (its nearest clickable parent). */
    static void tapText(View root, String s) {
        Constants.ISCLICK = true;
        View v = find(root, s);
        // The text is the failure message, so a missing label is named in the report.
        assertNotNull(s, v);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        // Clicks the nearest ancestor that has a listener. For example, a TextView inside a
        // clickable row presses the row.
        v.performClick();
        AppHarness.idle();
    }

    static void tapDialog(String s) {
        // Searches only the newest dialog's window, so the text must be on the dialog in front.
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), s);
    }

    static View shown(Activity a, String s) {
        // until keeps only a boolean, so the view is looked up a second time to return it.
        until(() -> find(a.getWindow().getDecorView(), s) != null);
        return find(a.getWindow().getDecorView(), s);
    }

    static <T extends Activity> T open(Activity from, int id, Class<T> cls) {
        tap(from, id);
        // Waits up to 5 s for cls to be the next screen started from the one tapped.
        T a = AppHarness.follow(from, cls, 5000);
        assertNotNull(cls.getSimpleName(), a);
        return a;
    }

    static void toast(String s) {
        until(() -> s.equals(ShadowToast.getTextOfLatestToast()));
    }

    static Intent started() {
        // Takes the next started intent off the application's queue, so each call uses up one
        // intent; it returns null when nothing was started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * The screen must implement the listener or the cast fails. The right-title handler is called
     * directly instead of finding its view.
     */
    static void right(Activity a) {
        ((OnRightTitleItemClickListener) a).onRightTitleItemClock();
    }

    public static HomeActivity me(String account, String pwd) {
        // Signs in first, then presses the personal tab and idles so the tab's views are filled
        // before the test reads them.
        HomeActivity home = AppHarness.startSignedIn(account, pwd, HomeActivity.class);
        home.findViewById(R.id.tab_personal).performClick();
        AppHarness.idle();
        return home;
    }

    /** H1, H2: avatar, third-party accounts, nickname, e-mail (bind, change), password, sign out. */
    @Test
    public void profile() {
        // The user starts with password abc123 and a WeChat link, which the test unbinds later.
        State.User u = State.addUser("5551234567", "abc123");
        u.nickname = "Moe";
        u.thirds.put("WeChat", "wx-open-id");
        HomeActivity home = me("5551234567", "abc123");
        until(() -> "Moe".equals(text(home, R.id.infoname)));
        InfoActivity info = open(home, R.id.me_rl, InfoActivity.class);
        tap(info, R.id.myhead_photo_upload);
        // Picks the camera choice in the avatar dialog; the test then answers the camera request
        // itself.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_picture_camera).performClick();
        // Returns the started request with RESULT_OK and a 64×64 bitmap under "data".
        shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888)));
        // Done once State holds a non-empty avatar for the user.
        until(() -> !u.avatar.isEmpty());
        // QQ bound (its app answers), WeChat unbound
        shadowOf(info.getPackageManager()).installPackage(new PackageInfo() {{ packageName = "com.tencent.mobileqq"; }});
        InfoThirdBindActivity third = open(info, R.id.info_third_bind, InfoThirdBindActivity.class);
        // The QQ tap is answered by delivering a login result with a token and an open id straight
        // to onActivityResult. The test then waits for State to record a QQ link.
        tap(third, R.id.qq);
        shadowOf(third).callOnActivityResult(11101, Activity.RESULT_OK,
                new Intent().putExtra("key_response", "{\"access_token\":\"qq1\",\"expires_in\":\"900\",\"openid\":\"qq-open\"}"));
        until(() -> u.thirds.containsKey("QQ"));
        tap(third, R.id.wechat);
        // Confirms the unbind in the dialog that the WeChat tap opens.
        ShadowDialog.getLatestDialog().findViewById(R.id.logout_unbind).performClick();
        until(() -> !u.thirds.containsKey("WeChat"));
        // Goes back to the info screen, which the next open taps from.
        third.onBackClick();
        EditInfoActivity edit = open(info, R.id.info_name, EditInfoActivity.class);
        set(edit, R.id.edit_edits, "Neo");
        right(edit);
        // Waits for both State and the info screen's label, so the screen's refresh is checked
        // too.
        until(() -> "Neo".equals(u.nickname) && "Neo".equals(text(info, R.id.me_name)));
        // an invalid e-mail asks for no code
        BindEmailActivity bind = open(info, R.id.info_email, BindEmailActivity.class);
        set(bind, R.id.edit_email, "neo@x");
        tap(bind, R.id.getPictureCode);
        // Checked right after the tap without waiting, because the address check happens on the
        // screen.
        assertEquals(bind.getString(R.string.register_email_invalid), ShadowToast.getTextOfLatestToast());
        // No code was issued for the malformed address.
        assertNull(State.lastCode("neo@x"));
        set(bind, R.id.edit_email, "neo@example.com");
        tap(bind, R.id.getPictureCode);
        // The code State issued is read back and typed into the code field.
        until(() -> State.lastCode("neo@example.com") != null);
        set(bind, R.id.auto_code, State.lastCode("neo@example.com"));
        right(bind);
        until(() -> "neo@example.com".equals(u.email) && "neo@example.com".equals(text(info, R.id.me_email)));
        // a bound e-mail is changed
        OldUserToNewUserActivity change = open(info, R.id.info_email, OldUserToNewUserActivity.class);
        set(change, R.id.et_phone, "neo2@example.com");
        // With an address bound, the e-mail row now opens the change screen. Its phone and
        // password fields take the new address and its code.
        tap(change, R.id.register_getcode);
        until(() -> State.lastCode("neo2@example.com") != null);
        set(change, R.id.et_pwd, State.lastCode("neo2@example.com"));
        tap(change, R.id.register_login);
        until(() -> "neo2@example.com".equals(u.email));
        // a wrong old password changes nothing; the right one signs in again
        ModifyPwdActivity pwd = open(info, R.id.edit_pwd, ModifyPwdActivity.class);
        set(pwd, R.id.et_old_pwd, "wrong1");
        set(pwd, R.id.et_new_pwd, "new456");
        set(pwd, R.id.et_new_pwd_repeat, "new456");
        tap(pwd, R.id.et_new_pwd_ok);
        // The wrong old password is refused and the screen shows old_pwd_err.
        toast(pwd.getString(R.string.old_pwd_err));
        assertEquals("abc123", u.password);
        set(pwd, R.id.et_old_pwd, "abc123");
        // The token is kept so the change can be seen as a new sign-in.
        String old = Constants.idm_token;
        tap(pwd, R.id.et_new_pwd_ok);
        // Success shows as a new idm_token together with the info screen closing.
        until(() -> !old.equals(Constants.idm_token) && info.isFinishing());
        assertEquals("new456", u.password);
        // The token after the change is kept to check that signing out revokes it.
        String idm = Constants.idm_token;
        InfoActivity info2 = open(home, R.id.me_rl, InfoActivity.class);
        tap(info2, R.id.info_quit);
        // Confirms sign-out; the login screen must follow within 10 s.
        ShadowDialog.getLatestDialog().findViewById(R.id.logout_confirm).performClick();
        assertNotNull(AppHarness.follow(info2, LoginActivity.class, 10000));
        // CloudApiServer no longer counts the last token as issued.
        assertFalse(CloudApiServer.isIssued(idm));
    }

    /** H3: push switched off (server), auto play (local). */
    @Test
    public void generalSettings() {
        GeneralSettingsActivity gs = open(me("gs@example.com", "abc123"), R.id.info_set, GeneralSettingsActivity.class);
        // Waits for the push row to load with the tv_leave_home label before changing it.
        until(() -> gs.getString(R.string.tv_leave_home).equals(text(gs, R.id.tv_push_enable)));
        tap(gs, R.id.rl_uer_push_enable_lay);
        // The push row opens a dialog; picking set_close turns push off, and the label then reads
        // tv_at_home.
        tapDialog(gs.getString(R.string.set_close));
        until(() -> gs.getString(R.string.tv_at_home).equals(text(gs, R.id.tv_push_enable)));
        // pushenable is 0 in the user's push config in State.
        assertEquals(0, State.user("gs@example.com").pushConfig.getIntValue("pushenable"));
        // The current value is read first, so the check holds whichever way the switch starts.
        boolean auto = Constants.enable_autoplay;
        tap(gs, R.id.siv_auto_play);
        // Auto play is stored locally per user, under the user id followed by _enable_autoplay.
        // The default passed to readBool is the old value, so a missing key fails the check.
        assertEquals(!auto, LocalDataStorageUtil.getInstance().readBool(Constants.userid + "_enable_autoplay", auto));
    }

    /** The dialog on top gets the contact's name and number and is confirmed. */
    static void contact(String name, String phone) {
        Dialog d = ShadowDialog.getLatestDialog();
        // A null name leaves the name field as it is, so a dialog kept open after a refused entry
        // keeps its name.
        if (name != null) ((TextView) d.findViewById(R.id.et_contact_name)).setText(name);
        ((TextView) d.findViewById(R.id.et_contact_phone)).setText(phone);
        d.findViewById(R.id.btn_contact_ok).performClick();
    }

    /** The user swipes the first row open and taps one of its buttons. */
    static void swipe(QuickCallActivity qc, int button) {
        SwipeMenuRecyclerView rv = qc.findViewById(R.id.recyclerView);
        // Asks the list to open the right menu of the row at position 0.
        rv.smoothOpenRightMenu(0, 0);
        // Steps the row's scroll by hand after the open request, before its button is searched for
        // by text.
        rv.getChildAt(0).computeScroll();
        // The button is found by the text of the given string resource.
        tapText(rv, qc.getString(button));
    }

    /** H4: a contact without a number is refused; add, call, edit, delete. */
    @Test
    public void emergencyContacts() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        QuickCallActivity qc = open(me("qc@example.com", "abc123"), R.id.me_call, QuickCallActivity.class);
        // With no contacts yet, the add icon's text is on screen.
        assertTrue(find(qc.getWindow().getDecorView(), qc.getString(R.string.icon_add)).isShown()); // the add icon's word
        // The right title item opens the add-contact dialog.
        right(qc);
        contact("Mum", "");
        Dialog d = ShadowDialog.getLatestDialog();
        // An empty number keeps the same dialog open and sets an error on the phone field.
        assertTrue(d.isShowing() && ((TextView) d.findViewById(R.id.et_contact_phone)).getError() != null);
        // The refused dialog is filled again with only a number; its name field still holds Mum.
        contact(null, "5550001");
        // Waits for the new row, then taps its name, searching from the row's root view.
        tapText(shown(qc, "5550001").getRootView(), "Mum");
        Intent dial = started();
        // Action and data are joined into one string, so a mismatch in either shows in one
        // message.
        assertEquals(Intent.ACTION_DIAL + " tel:5550001", dial.getAction() + " " + dial.getDataString());
        swipe(qc, R.string.tv_edit);
        contact(null, "5550002");
        shown(qc, "5550002");
        // The first contact stored for the user now has the edited number.
        assertEquals("5550002", State.user("qc@example.com").extra.getJSONArray("contacts").getJSONObject(0).getString("phone"));
        swipe(qc, R.string.delete);
        // Delete asks for confirmation before the contact is removed from State.
        tapDialog(qc.getString(R.string.label_ok));
        until(() -> State.user("qc@example.com").extra.getJSONArray("contacts").isEmpty());
    }

    /** H5: the newest notice of each kind listed; opening a kind shows its notices and marks them read. */
    @Test
    public void serviceNotices() {
        HomeActivity home = me("sn@example.com", "abc123");
        // Two notices of different kinds; the Plan notice is added first.
        CloudApiMore.addNotice("sn@example.com", 1000, 3, "Plan", "Your plan ends soon");
        CloudApiMore.addNotice("sn@example.com", 1, 0, "System", "Maintenance tonight");
        SeverNoticeActivity list = open(home, R.id.info_notice, SeverNoticeActivity.class);
        // The list shows the newest notice of each kind, found by its text.
        shown(list, "Maintenance tonight");
        tapText(list.getWindow().getDecorView(), "Plan");
        // Tapping the Plan kind opens that kind's notice screen, which must show the Plan text.
        shown(AppHarness.follow(list, SeverNoticeSubTIpActiviy.class, 5000), "Your plan ends soon");
        JSONArray notices = State.user("sn@example.com").extra.getJSONArray("notices");
        // Read as one string: the first stored notice, the Plan one just opened, must be read (1),
        // and the System one still unread (0).
        assertEquals("1 0", notices.getJSONObject(0).getIntValue("status") + " " + notices.getJSONObject(1).getIntValue("status"));
    }

    /** H6: empty feedback is not sent. */
    @Test
    public void feedback() {
        HomeActivity home = me("fb@example.com", "abc123");
        FeedbackActivity fb = open(open(home, R.id.info_about, AboutActivity.class), R.id.about_feedback, FeedbackActivity.class);
        // Sending with an empty box is checked right after the tap, before any request could
        // finish.
        tap(fb, R.id.feed_go);
        assertEquals(fb.getString(R.string.feed_enpty), ShadowToast.getTextOfLatestToast());
        set(fb, R.id.feed_write, "The live view stalls");
        tap(fb, R.id.feed_go);
        // A sent feedback closes the screen.
        until(fb::isFinishing);
        // Exactly one feedback reached CloudApiMore, carrying the typed text.
        assertEquals(1, CloudApiMore.feedbacks().size());
        assertEquals("The live view stalls", CloudApiMore.feedbacks().get(0).getString("content"));
    }

    /** H7: ping (a bad target is ignored; the server setting's host), network, server, options. */
    @Test
    public void tools() {
        HomeActivity home = me("tl@example.com", "abc123");
        // Only the host part of ServerApi.HOST is used as the ping target.
        String host = Uri.parse(ServerApi.HOST).getHost();
        ToolsActivity tools = open(home, R.id.me_tool, ToolsActivity.class);
        PingActivity ping = open(tools, R.id.tools_ping, PingActivity.class);
        set(ping, R.id.edit_ip, "no host!");
        // The ping button has the btn_cancel id; with "no host!" no screen is started.
        tap(ping, R.id.btn_cancel);
        assertNull(started());
        set(ping, R.id.edit_ip, host);
        tap(ping, R.id.btn_cancel);
        // With a real host, the result screen starts, and its ping extra ends with a space and the
        // host.
        Intent result = started();
        assertEquals(PingResult1Activity.class.getName(), result.getComponent().getClassName());
        assertTrue(result.getStringExtra("ping").endsWith(" " + host));
        MobileWifiInfoActivity net = open(tools, R.id.tools_network, MobileWifiInfoActivity.class);
        assertEquals(ServerApi.HOST.split("//")[1], text(net, R.id.tv_connect_server_view));
        SeverIpActivity server = open(tools, R.id.tools_server, SeverIpActivity.class);
        ((TabLayout) server.findViewById(R.id.ip_tablayout)).getTabAt(1).select();
        // After the second tab is picked, the server screen's app label must contain HOST; valueOf
        // keeps a null text from failing the call.
        until(() -> String.valueOf(text(server, R.id.tv_app_sever)).contains(ServerApi.HOST));
        // Only checks that About opens the option screen.
        open(open(home, R.id.info_about, AboutActivity.class), R.id.about_option, OptionActivity.class);
    }

    /** H9: local pictures and recordings, newest first; one shown and shared. */
    @Test
    public void album() throws Exception {
        HomeActivity home = me("al@example.com", "abc123");
        // One screenshot and one recording of 1 byte each, in the app's own folders.
        File pic = new File(LocalStorageUtils.getScreenshotDir(), "CAM1_1.jpg"), clip = new File(LocalStorageUtils.getRecordVideoDir(), "CAM1_2.mp4");
        Files.write(pic.toPath(), new byte[]{1});
        Files.write(clip.toPath(), new byte[]{1});
        // The clip is made 1 s newer, so newest-first order puts the clip at row 0 and the picture
        // at row 1.
        assertTrue(clip.setLastModified(pic.lastModified() + 1000));
        AlbumActivity album = open(home, R.id.info_pic, AlbumActivity.class);
        RecyclerView rv = album.findViewById(R.id.album_recycler);
        until(() -> rv.getChildCount() == 2);
        // Row 1 is the picture, so the viewer shows position 2 of 2.
        rv.getChildAt(1).performClick();
        ShowAlbumActivity show = AppHarness.follow(album, ShowAlbumActivity.class, 5000);
        assertEquals("2/2", text(show, R.id.current_all_position));
        tap(show, R.id.iv_share);
        Intent share = started();
        // The share intent wraps the real one in EXTRA_INTENT, and that inner intent's stream must
        // be the picture's file URI.
        assertEquals(Uri.fromFile(pic), ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM));
    }
}

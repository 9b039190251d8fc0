/*
 * Checks device sharing from the owner's side through to the friend's. The owner picks an empty
 * place for a friend on the camera's share screen, sets its rights and shares by account or by QR
 * code; an invited account accepts at its next start and later leaves. The navigation helpers (me,
 * open, tap, tapText, shown, set, toast, until, tapDialog, find) come by static import from
 * PersonalTest, and method, friends and shareTo build on them. Every test starts from reset, which
 * clears State and seeds three accounts and the owner's camera named Hall, the name the share
 * screens are searched by. Outcomes on the cloud side are read from the device's shares map, keyed
 * by user id.
 */
package com.cyravio.camera.jobs;

import static com.cyravio.camera.jobs.PersonalTest.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyravio.camera.AppHarness;
import com.cyravio.camera.HomeActivity;
import com.cyravio.camera.R;
import com.cyravio.camera.activity.homepage.ShareQrCodeActivity;
import com.cyravio.camera.activity.personal.*;
import com.google.android.material.tabs.TabLayout;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import cloudstub.State;

/** H8: sharing a device by account (refused for an unknown account, cancelled, accepted, left) and by QR code. */
@RunWith(RobolectricTestRunner.class)
public class SharingTest {
    @Before
    public void reset() {
        State.reset();
        for (String a : new String[]{"owner@example.com", "friend@example.com", "third@example.com"}) State.addUser(a, "pw1234");
        State.addDevice("CAMH0001", 1, "owner@example.com").name = "Hall";
    }

    /** Owner: Me → my shares → the device → an empty place → rights (cloud alarms added when asked) → the share methods. */
    static ShareMethodSelectActivity method(Activity friends, int place, boolean cloud) {
        // place is a row index in the friend list; more than place rows must be laid out before
        // that row can be tapped.
        RecyclerView rv = friends.findViewById(R.id.me_friend_rv);
        until(() -> rv.getChildCount() > place);
        rv.getChildAt(place).performClick();
        // Tapping a place opens the rights dialog, taken as the latest dialog shown.
        Dialog perm = ShadowDialog.getLatestDialog();
        ((CheckBox) perm.findViewById(R.id.cb_perm_cloud)).setChecked(cloud);
        perm.findViewById(R.id.btn_perm_next).performClick();
        return AppHarness.follow(friends, ShareMethodSelectActivity.class, 5000);
    }

    static ShareMeToFriendsActivity friends() {
        // Signs in as the owner and lands on Home.
        HomeActivity home = me("owner@example.com", "pw1234");
        MyShareActivity my = open(home, R.id.me_share, MyShareActivity.class);
        // Tapping the text Hall in the row's root view opens the friend list for that camera.
        tapText(shown(my, "Hall").getRootView(), "Hall");
        return AppHarness.follow(my, ShareMeToFriendsActivity.class, 5000);
    }

    static void shareTo(ShareMethodSelectActivity method, String account) {
        ShareWithUserNameActivity name = open(method, R.id.ll_Account_sharing, ShareWithUserNameActivity.class);
        set(name, R.id.ed_share_contact, account);
        tap(name, R.id.btn_confirm);
        // The name screen closes only when the share succeeds; an unknown account leaves it open,
        // as shareByAccount checks.
        until(name::isFinishing);
    }

    @Test
    public void shareByAccount() {
        ShareMeToFriendsActivity friends = friends();
        // Place 0, with cloud alarms ticked.
        ShareMethodSelectActivity method = method(friends, 0, true);
        ShareWithUserNameActivity name = open(method, R.id.ll_Account_sharing, ShareWithUserNameActivity.class);
        set(name, R.id.ed_share_contact, "nobody@example.com");
        tap(name, R.id.btn_confirm);
        // The refusal comes as a toast, and the screen stays open for another try.
        toast("no account with this phone or e-mail");
        assertFalse(name.isFinishing());
        shareTo(method, "friend@example.com");
        assertNotNull(shown(friends, "friend@example.com"));
        // Place 1, the next empty one now that the friend holds place 0, this time without cloud
        // alarms.
        shareTo(method(friends, 1, false), "third@example.com");
        // the owner cancels a share still waiting for an answer
        tapText(shown(friends, "third@example.com").getRootView(), "third@example.com");
        tapDialog(friends.getString(R.string.label_ok));
        // The row is gone once find no longer sees the account anywhere in the window.
        until(() -> find(friends.getWindow().getDecorView(), "third@example.com") == null);
        // the friend accepts at the next start (live view and cloud alarms), then leaves the share
        HomeActivity home = me("friend@example.com", "pw1234");
        String id = State.user("friend@example.com").id;
        // The wait needs the invitation dialog both showing and naming Hall, not just created.
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing() && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Hall") != null);
        tapDialog(home.getString(R.string.label_ok));
        // Accepting writes the friend's entry, while the cancelled third account has none.
        until(() -> Integer.valueOf(5).equals(State.device("CAMH0001").shares.get(id)));
        assertFalse(State.device("CAMH0001").shares.containsKey(State.user("third@example.com").id));
        MyShareActivity my = open(home, R.id.me_share, MyShareActivity.class);
        ((TabLayout) my.findViewById(R.id.my_share_tabs)).getTabAt(1).select();
        tapText(shown(my, "Hall").getRootView(), "Hall");
        ShareOtherToMeActivity other = AppHarness.follow(my, ShareOtherToMeActivity.class, 5000);
        tap(other, R.id.bt_del_share);
        tapDialog(other.getString(R.string.label_ok));
        // Leaving removes the only remaining entry, so shares ends empty.
        until(() -> State.device("CAMH0001").shares.isEmpty());
    }

    @Test
    public void shareByQrCode() throws Exception {
        ShareQrCodeActivity qr = open(method(friends(), 0, false), R.id.ll_QR_code_sharing, ShareQrCodeActivity.class);
        ImageView image = qr.findViewById(R.id.iv_qrcode_image);
        until(() -> image.getDrawable() instanceof BitmapDrawable);
        Bitmap b = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // The drawn bitmap's pixels are copied out and decoded with ZXing, so the test checks what
        // a scanner would read from the screen.
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
        // The invite must be invite_code= followed by exactly eight digits; the decoded text
        // doubles as the failure message.
        assertTrue(text, text.matches("invite_code=\\d{8}"));
        tap(qr, R.id.bt_share_album);
        // Saving to the album reports the saved file's path as the toast text, and that path must
        // name an existing file.
        assertTrue(new File(ShadowToast.getTextOfLatestToast()).isFile());
    }
}

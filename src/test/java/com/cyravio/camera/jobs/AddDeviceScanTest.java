/*
 * Robolectric tests that add a device by its code through the app's screens. Each test seeds
 * devices and users in State, signs in, and then checks State or MNJni's per-device store once the
 * flow ends. Helpers such as pickProduct, go, tap, type, until and toast come from the static
 * import of AddDeviceTest, and the phone field runs that class's setup and teardown around every
 * test. QR codes are drawn by qr and reach the app either as a camera frame through camera or as a
 * PNG that Gallery serves to the photo picker. Results arrive asynchronously, so most checks poll
 * with until instead of asserting at once.
 */
package com.cyravio.camera.jobs;

import static com.cyravio.camera.jobs.AddDeviceTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyravio.camera.AppHarness;
import com.cyravio.camera.HomeActivity;
import com.cyravio.camera.R;
import com.cyravio.camera.activity.adddev.*;
import com.cyravio.camera.activity.adddev.scan.CusScanView;
import com.cyravio.camera.activity.devconfiguration.VideoSetPwdActivity;
import com.cyravio.camera.activity.homepage.LivePlayActivity;
import com.cyravio.camera.activity.personal.ShareAddDevSelectActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import MNSDK.MNBindDevProcessor;
import MNSDK.MNJni;
import cloudstub.CloudApiMore;
import cloudstub.State;
import me.devilsen.czxing.code.BarcodeReader;

/** Adding a device by its code: QR scans (picture, camera), manual entry, already bound, sensor, video password. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(instrumentedPackages = "com.cyravio.camera.activity.adddev.AddSoundWaveActivity")
public class AddDeviceScanTest {
    /**
     * An AddDeviceTest instance used only for its setup, teardown and helpers; JUnit runs this
     * class's tests, not that one's.
     */
    final AddDeviceTest phone = new AddDeviceTest();

    @Before
    public void phone() {
        // Runs before each test, so the State seeding and sign-in in every test start from
        // AddDeviceTest's phone setup.
        phone.phone();
    }

    @After
    public void closeHome() {
        phone.closeHome();
    }

    /** D2 from a picture (a 4G camera, added at once), then D10: its video password is set on the device. */
    @Test
    public void fourGCameraFromPictureThenVideoPassword() throws Exception {
        // Type 2 with a null owner is unbound, so picking its code binds it to the signed-in
        // account, as the owner check below confirms.
        State.addDevice("CAM4G001", 2, null);
        HomeActivity home = AppHarness.startSignedIn("pic@example.com", "pw1234", HomeActivity.class);
        AddQRcodeActivity scan = pickProduct(home, "4G camera", AddQRcodeActivity.class);
        // The QR picture is written as a PNG in the scan activity's cache directory, where Gallery
        // can point the picker result at it.
        File file = new File(scan.getCacheDir(), "code.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            qr("sn=CAM4G001,vn=VN4G").compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Registers Gallery under the "media" authority, so the picked content URI resolves
        // through its query to the PNG's path.
        ShadowContentResolver.registerProviderInternal("media", new Gallery(file.getPath()));
        // The id 7 is arbitrary, because Gallery answers every query with the same file.
        Uri picked = Uri.parse("content://media/external/images/media/7");
        tap(scan, R.id.qrcode_photo);
        // Answers the intent that the photo button started for a result with RESULT_OK and the
        // picked URI, as a gallery app would.
        shadowOf(scan).receiveResult(shadowOf(scan).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(picked));
        AddDeviceSucActivity suc = go(scan, AddDeviceSucActivity.class);
        assertEquals(uid("pic@example.com"), State.device("CAM4G001").owner);
        tap(suc, R.id.btn_done);
        AddEncryptedDevActivity prompt = go(suc, AddEncryptedDevActivity.class);
        tap(prompt, R.id.btnContinueOpen);
        VideoSetPwdActivity pwd = go(prompt, VideoSetPwdActivity.class);
        type(pwd, R.id.et_video_pwd, "vid12345");
        type(pwd, R.id.et_video_pwd_confirm, "vid12345");
        tap(pwd, R.id.btn_video_pwd_save);
        until(pwd::isFinishing);
        // A set request's params are kept in MNJni's store under the method name without its
        // "set", so the saved password is read back under VideoEncryptionConfig.
        assertEquals("vid12345", ((JSONObject) MNJni.config("CAM4G001", "VideoEncryptionConfig")).getString("Password"));
    }

    /** D2 by camera: an expired invite code is refused, a live one adds the shared device. */
    @Test
    public void inviteCodeByCamera() throws Exception {
        State.addUser("owner@example.com", "pw1234");
        State.addDevice("CAMS0001", 1, "owner@example.com");
        // A negative lifetime gives a code that has already expired, and a positive one gives a
        // code still valid while the test runs.
        String expired = CloudApiMore.invite("CAMS0001", 1, -1000), live = CloudApiMore.invite("CAMS0001", 1, 60000);
        HomeActivity home = AppHarness.startSignedIn("guest@example.com", "pw1234", HomeActivity.class);
        AddQRcodeActivity scan = pickProduct(home, "4G camera", AddQRcodeActivity.class);
        tap(scan, R.id.iv_flight); // the light on, for a dark room
        assertTrue(((CusScanView) scan.findViewById(R.id.zxingview)).lightOn());
        camera(scan, "https://share.example/?invite_code=" + expired);
        // The refusal only shows a toast and leaves the scanner open, so the live code can be fed
        // to the same activity.
        until(() -> scan.getString(R.string.share_code_expired).equals(toast()));
        camera(scan, "https://share.example/?invite_code=" + live);
        // Accepting the invite adds the guest's uid to the device's shares; the owner stays the
        // same.
        until(() -> State.device("CAMS0001").shares.containsKey(uid("guest@example.com")));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the success dialog's second
        // The scanner closes and the home screen's view tree shows the added device's entry.
        until(() -> scan.isFinishing() && shows(home.getWindow().getDecorView(), "Wi-Fi camera"));
    }

    /** D8 and D2's refusals: my own device (online: on to live view), another account's, an unknown serial. */
    @Test
    public void boundOrUnknownSerials() throws Exception {
        State.addUser("other@example.com", "pw1234");
        State.addDevice("CAMO0001", 1, "other@example.com");
        HomeActivity home = AppHarness.startSignedIn("mine@example.com", "pw1234", HomeActivity.class);
        State.addDevice("CAMM0001", 1, "mine@example.com");
        AddQRcodeActivity scan = pickProduct(home, "4G camera", AddQRcodeActivity.class);
        camera(scan, "sn=CAMM0001,vn=VNM1");
        AddBindmelinestateActivity line = go(scan, AddBindmelinestateActivity.class);
        // The account's own device found online: scan_go opens live view instead of binding it
        // again.
        tap(line, R.id.scan_go);
        // Waits until an activity start has been recorded, then checks that it is
        // LivePlayActivity.
        until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(LivePlayActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        camera(scan = pickProduct(home, "4G camera", AddQRcodeActivity.class), "sn=CAMO0001,vn=VNO1");
        // The screen for a device bound to another account names that account.
        assertTrue(text(go(scan, AddDeviceExclamationActivity.class), R.id.tv_binduser).contains("other@example.com"));
        AddQRcodeActivity unknown = pickProduct(home, "4G camera", AddQRcodeActivity.class);
        camera(unknown, "sn=NOSUCH01,vn=VNX1");
        // An unknown serial closes the scanner with the qr_invalid toast.
        until(() -> unknown.isFinishing() && unknown.getString(R.string.qr_invalid).equals(toast()));
        // The refused scan leaves the other account's ownership untouched.
        assertEquals(uid("other@example.com"), State.device("CAMO0001").owner);
    }

    /** D6: the device reads the Wi-Fi settings and the account off the phone's screen, joins and is bound. */
    @Test
    public void deviceScansPhoneQr() throws Exception {
        State.addDevice("FACE0001", 14, null);
        HomeActivity home = AppHarness.startSignedIn("face@example.com", "pw1234", HomeActivity.class);
        // throughWifi enters the home Wi-Fi password and arrives at the screen that shows a QR
        // code for the device to read.
        AddQRCodeForDevActivity show = throughWifi(home, "Face access camera", "home1234", AddQRCodeForDevActivity.class);
        Bitmap shown = ((BitmapDrawable) ((ImageView) show.findViewById(R.id.iv_qr_code)).getDrawable()).getBitmap();
        // The shown bitmap is decoded with czxing and parsed as JSON, as the device would read it
        // off the screen.
        JSONObject seen = JSON.parseObject(BarcodeReader.getInstance().read(shown).getText());
        assertEquals("Home", seen.getString("SSID"));
        assertEquals("home1234", seen.getString("KEY"));
        // The device joins with the USR value it read, so the binding follows the account that the
        // phone encoded.
        MNBindDevProcessor.deviceJoined("FACE0001", "VNF1", seen.getString("USR"));
        go(show, AddDeviceSucActivity.class);
        assertEquals(uid("face@example.com"), State.device("FACE0001").owner);
    }

    /** D7: an invite code typed in; a serial typed in (an unknown one first). */
    @Test
    public void manualInviteCodeAndSerial() {
        State.addUser("own7@example.com", "pw1234");
        State.addDevice("CAMI0001", 1, "own7@example.com");
        State.addDevice("CAMN0001", 7, null);
        String code = CloudApiMore.invite("CAMI0001", 1, 60000);
        AppHarness.startSignedIn("typist@example.com", "pw1234", HomeActivity.class);
        String me = uid("typist@example.com");
        // The share-select screen is started directly, not through the home menus.
        Activity select = AppHarness.start(new Intent(ctx(), ShareAddDevSelectActivity.class));
        tap(select, R.id.tv_shara_manual);
        AddDevActivity invite = go(select, AddDevActivity.class);
        type(invite, R.id.ed_invite_code, code);
        tap(invite, R.id.bt_invite);
        until(() -> State.device("CAMI0001").shares.containsKey(me));
        // The extra pre-fills the serial with CAMX0001, which State does not hold, so the first
        // add fails with serialNo_failed.
        AddDevActivity manual = AppHarness.start(new Intent(ctx(), AddDevActivity.class).putExtra("sn", "CAMX0001"));
        type(manual, R.id.add_code, "VNN1");
        tap(manual, R.id.add_adddev);
        until(() -> manual.getString(R.string.serialNo_failed).equals(toast()));
        // Only the serial is replaced; the verification code typed before stays in its field.
        type(manual, R.id.add_device, "CAMN0001");
        tap(manual, R.id.add_adddev);
        until(() -> me.equals(State.device("CAMN0001").owner) && manual.isFinishing());
    }

    /** D9: a sensor is reached over its own hotspot, then gets the home network and is bound. */
    @Test
    public void sensorOverItsHotspot() {
        State.addDevice("SENS0001", 11, null);
        HomeActivity home = AppHarness.startSignedIn("sensor@example.com", "pw1234", HomeActivity.class);
        AddSensorStep1Activity step1 = pickProduct(home, "Sensor", AddSensorStep1Activity.class);
        tap(step1, R.id.btn_next);
        // Without the confirmation ticked, next starts no activity.
        assertNull(AppHarness.next());
        tap(step1, R.id.tv_selected);
        tap(step1, R.id.btn_next);
        AddSensorStep2Activity step2 = go(step1, AddSensorStep2Activity.class);
        tap(step2, R.id.btn_next);
        // Before the phone is on the sensor's hotspot, next only shows the add_wifi_listen toast.
        assertEquals(step2.getString(R.string.add_wifi_listen), toast());
        // Puts the phone on the sensor's own network; 2437 MHz is a 2.4 GHz Wi-Fi channel.
        wifi("84E0F4200-S1", 2437);
        tap(step2, R.id.btn_next);
        AddWifiLoginActivity login = go(step2, AddWifiLoginActivity.class);
        pickWifi(login, "Home");
        type(login, R.id.wifi_pwds, "home1234");
        tap(login, R.id.wifi_go);
        AddSoundWaveActivity wave = go(login, AddSoundWaveActivity.class);
        // The sensor joins the home network and reports the account, after which the sound wave
        // screen moves on to success.
        MNBindDevProcessor.deviceJoined("SENS0001", "VNS1", uid("sensor@example.com"));
        go(wave, AddDeviceSucActivity.class);
        assertEquals(uid("sensor@example.com"), State.device("SENS0001").owner);
    }

    /** The camera sees a QR code with the text. */
    static void camera(AddQRcodeActivity scan, String text) throws Exception {
        ((CusScanView) scan.findViewById(R.id.zxingview)).cameraFrame(qr(text));
    }

    /**
     * Encodes the text into a 300x300 module matrix, quiet zone included, and paints each set
     * module opaque black and every other pixel opaque white; the bitmap has the matrix's size, so
     * every m.get index is in range.
     */
    static Bitmap qr(String text) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        Bitmap b = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                b.setPixel(x, y, m.get(x, y) ? 0xff000000 : 0xffffffff);
            }
        }
        return b;
    }

    /** The phone's picture store: every picture is the one file. */
    static class Gallery extends ContentProvider {
        final String path;

        Gallery(String path) {
            this.path = path;
        }

        /**
         * Returns one row holding the path whatever the URI or selection. MatrixCursor.addRow
         * rejects a row whose length differs from the column count, so this works only with a
         * one-column projection.
         */
        public Cursor query(Uri u, String[] cols, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(cols);
            c.addRow(new Object[]{path});
            return c;
        }

        public boolean onCreate() {
            return true;
        }

        public String getType(Uri u) {
            return null;
        }

        /**
         * Nothing can be written: insert returns no URI, and delete and update report zero rows.
         */
        public Uri insert(Uri u, ContentValues v) {
            return null;
        }

        public int delete(Uri u, String s, String[] a) {
            return 0;
        }

        public int update(Uri u, ContentValues v, String s, String[] a) {
            return 0;
        }
    }
}

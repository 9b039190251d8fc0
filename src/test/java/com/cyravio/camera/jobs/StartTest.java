/*
 * Checks app start: the splash signing in with a saved password or refresh code, the fall-back to
 * the sign-in screen, the first-run guide, and the application's set-up and its exit after 180 s
 * in the background. Each test writes the saved credentials and the first-run flag into shared
 * preferences, launches through AppHarness and follows the screens that open. setUp points the app
 * at the cloud and logs the SDK out before every test, and splashSignsIn calls it again between
 * its two starts. The exit test swaps in a security manager to catch System.exit and drives
 * WorkManager's delay by moving the main looper clock.
 */
package com.cyravio.camera.jobs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.cyravio.camera.*;
import com.cyravio.camera.activity.enter.GuidePageActivity;
import com.cyravio.camera.activity.enter.LoginActivity;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.LocalStorageUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.security.Permission;
import java.time.Duration;
import java.util.UUID;

import MNSDK.MNJni;
import cloudstub.CloudApiServer;
import cloudstub.State;

/** A1 splash, A2 first-run guide, A3 application set-up and exit after 180 s in the background. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "androidx.work") // WorkManager then reads the clock the main looper advances
public class StartTest {
    /**
     * Holds the saved account, the refresh id and code, and the access token the sign-in stores.
     */
    private final SharedPreferences login = prefs("Info_Login");

    static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, 0);
    }

    /**
     * Reads the controller Robolectric's activity shadow keeps, so the test can pause, stop and
     * restart an activity it did not build.
     */
    static ActivityController<?> controller(Activity a) {
        return ReflectionHelpers.getField(shadowOf(a), "controller");
    }

    @Before
    public void setUp() {
        AppHarness.pointAtCloud();
        // Logging the SDK out makes the P2P check in assertSignedIn depend on this start alone.
        MNJni.Logout();
    }

    private Activity launch(String user, String pwd, boolean firstRun) {
        // isNewFirstUuid9 true makes the start a first run through the guide; the saved account
        // sits under user0 and pwd0.
        prefs("isFirst").edit().putBoolean("isNewFirstUuid9", firstRun).commit();
        login.edit().putString("user0", user).putString("pwd0", pwd).commit();
        return AppHarness.launch();
    }

    private void assertSignedIn() {
        // The token saved by the sign-in must be the one the app holds, and P2P status 1 shows the
        // SDK signed in as well.
        assertEquals(login.getString("access_token", ""), Constants.access_token);
        assertTrue(AppHarness.waitFor(() -> MNJni.GetP2pConnectionStatus() == 1, 10000));
    }

    @Test
    public void splashSignsIn() {
        State.User u = State.addUser("a1@example.com", "pw1");
        assertNotNull(AppHarness.follow(launch("a1@example.com", "pw1", false), HomeActivity.class, 15000));
        assertEquals(u.id, Constants.USER_ID);
        assertSignedIn();
        // no region yet: looked up by locale; the server setting stays in force
        assertEquals("us.cloudhost.example", prefs(Constants.LOGINFILENAME).getString("logincounty", ""));
        assertEquals(CloudApiServer.url(), ServerApi.HOST);
        // a later start, by the refresh code an SMS sign-in left; the server hands out a new one
        State.addUser("15550101", "pw1");
        // refreshCode gives the pair the app stores: the id at index 0, the code at 1.
        String[] refresh = State.refreshCode("15550101");
        login.edit().putString("refresh_id", refresh[0]).putString("refresh_code", refresh[1]).commit();
        // Logs the SDK out again, so the second assertSignedIn cannot pass on the first start's
        // session.
        setUp();
        // An empty password leaves only the refresh code to sign in with.
        assertNotNull(AppHarness.follow(launch("15550101", "", false), HomeActivity.class, 15000));
        // The default is the old code, so a missing value fails this check too.
        assertNotEquals(refresh[1], login.getString("refresh_code", refresh[1]));
        assertSignedIn();
    }

    @Test
    public void splashFailureOpensLogin() {
        State.addUser("a1b@example.com", "pw1");
        LoginActivity l = AppHarness.follow(launch("a1b@example.com", "wrong", false), LoginActivity.class, 15000);
        // A wrong password ends on the sign-in screen with the account_error toast.
        assertEquals(l.getString(R.string.account_error), ShadowToast.getTextOfLatestToast());
        // a refresh code the server no longer knows: the sign-in screen opens in SMS-code mode
        login.edit().putString("refresh_code", "stale").commit();
        l = AppHarness.follow(launch("a1b@example.com", "", false), LoginActivity.class, 15000);
        assertEquals(View.VISIBLE, l.findViewById(R.id.login_getcode).getVisibility());
    }

    @Test
    public void firstRunGuide() {
        // No launch() here, so neither an account nor the first-run flag is written; the guide
        // opens and its button leads to sign-in.
        Activity guide = AppHarness.follow(AppHarness.launch(), GuidePageActivity.class, 10000);
        assertEquals(3, ((ViewPager) guide.findViewById(R.id.guide_viewPager)).getAdapter().getCount());
        guide.findViewById(R.id.guide_btn_start).performClick();
        assertNotNull(AppHarness.follow(guide, LoginActivity.class, 10000));
        // an account an older version saved: the guide signs in with it
        State.addUser("a2@example.com", "pw2");
        // The flag set and an account saved: the guide's button signs in and goes to Home instead.
        guide = AppHarness.follow(launch("a2@example.com", "pw2", true), GuidePageActivity.class, 10000);
        guide.findViewById(R.id.guide_btn_start).performClick();
        assertNotNull(AppHarness.follow(guide, HomeActivity.class, 10000));
        assertSignedIn();
    }

    @Test
    public void applicationSetUpAndExitInBackground() {
        State.addUser("a3@example.com", "pw3");
        HomeActivity home = AppHarness.follow(launch("a3@example.com", "pw3", false), HomeActivity.class, 15000);
        // Set-up counts as done once the certificate and the SDK config file exist and P2P is up.
        assertTrue(AppHarness.waitFor(() -> new File(LocalStorageUtils.getPEMDir(), "cacert.pem").exists()
                && new File(LocalStorageUtils.getMNSDKLogDir(), "config.ini").exists() && MNJni.GetP2pConnectionStatus() == 1, 10000));
        // exit[0] keeps the first status passed to System.exit, with -1 meaning none yet; an array
        // so the anonymous class can write it.
        int[] exit = {-1};
        System.setSecurityManager(new SecurityManager() {
            // Every permission other than exit is allowed, so only exits are intercepted.
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                if (exit[0] < 0) exit[0] = status;
                // Throwing keeps System.exit from ending the test JVM; the caller gets a
                // SecurityException instead.
                throw new SecurityException("exit " + status);
            }
        });
        try {
            controller(home).pause().stop(); // the splash has ended: nothing of the app is in front
            // Going to the background enqueues the exit work; its id comes from the application's
            // current request.
            UUID first = BaseApplication.getInstance().oneTimeWorkRequest.getId();
            assertEquals(WorkInfo.State.ENQUEUED, exitWork(first));
            // 100 s in the background, short of 180.
            idle(100);
            controller(home).restart().resume(); // back in front within 180 s: no exit
            assertEquals(WorkInfo.State.CANCELLED, exitWork(first));
            controller(home).pause().stop();
            // A new request replaces the cancelled one, so its id is read again after this stop.
            UUID last = BaseApplication.getInstance().oneTimeWorkRequest.getId();
            // Queried once before the clock moves, so WorkManager has scheduled the work before
            // the 180 s start counting.
            exitWork(last);
            // 179 s is one short of the delay, so no exit yet; 2 more bring it to 181 s, past it.
            idle(179);
            assertEquals(-1, exit[0]);
            idle(2);
            assertTrue(AppHarness.waitFor(() -> exit[0] >= 0, 10000));
            // The first exit the worker asks for has status 0.
            assertEquals(0, exit[0]);
            assertTrue(home.isFinishing());
            assertTrue(AppHarness.waitFor(() -> MNJni.GetP2pConnectionStatus() == 0, 10000)); // SDK shut down
            // AppExit's catch asks once more (status 1): the worker must be done before exits are allowed again
            assertTrue(AppHarness.waitFor(() -> exitWork(last).isFinished(), 10000));
        } finally {
            // Restores the default, so later tests and the JVM's own exit are not blocked.
            System.setSecurityManager(null);
        }
    }

    private static void idle(int seconds) {
        // Moves the main looper clock and runs what falls due; with androidx.work instrumented,
        // WorkManager's delays follow this clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** The exit work's state, read once WorkManager has scheduled it. */
    private static WorkInfo.State exitWork(UUID id) {
        try {
            // get() waits for WorkManager's answer; any failure becomes an AssertionError, so
            // callers handle no checked exceptions.
            return WorkManager.getInstance(RuntimeEnvironment.getApplication()).getWorkInfoById(id).get().getState();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}

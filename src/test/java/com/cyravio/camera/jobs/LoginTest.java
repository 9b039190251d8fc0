/*
 * Robolectric tests for signing in from the first launch's sign-in screen: password login and its
 * errors, token renewal, SMS-code login and the region choice. setUp ends any SDK session, points
 * the app at the local cloud, launches the app and follows the guide page to LoginActivity. Each
 * test adds users to State, types and taps through tap, and checks the Info_Login preferences,
 * Constants and the SDK connection status. signedIn is the shared success check, and tearDown
 * resets State.upgradeState, which passwordLoginErrors raises.
 */
package com.cyravio.camera.jobs;

import static com.cyravio.camera.jobs.StartTest.prefs;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.cyravio.camera.*;
import com.cyravio.camera.activity.enter.*;
import com.cyravio.camera.dialog.CoutryTipDialog;
import com.cyravio.camera.dialog.SeverUpdatingDialog;
import com.cyravio.camera.tools.UserManager;
import com.cyravio.camera.utils.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import MNSDK.MNJni;
import cloudstub.CloudApiServer;
import cloudstub.State;

/** B1 password login, B2 SMS-code login, B3 region choice, from the first start's sign-in screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * The preferences where the screen stores the token, password and user names that the tests
     * read back.
     */
    private final SharedPreferences login = prefs("Info_Login");
    private LoginActivity screen;

    @Before
    public void setUp() {
        // Logs out first, so signedIn's connection check can only pass for this test's own
        // sign-in.
        MNJni.Logout();
        AppHarness.pointAtCloud();
        Activity guide = AppHarness.follow(AppHarness.launch(), GuidePageActivity.class, 10000);
        guide.findViewById(R.id.guide_btn_start).performClick();
        screen = AppHarness.follow(guide, LoginActivity.class, 10000);
    }

    @After
    public void tearDown() {
        State.upgradeState = 0;
    }

    /** Fills in the two fields and taps (after the looper ran: ButterKnife lets one tap through per frame). */
    private void tap(String user, String pwd, int id) {
        // A null user leaves both fields as they are, for taps that only switch mode or retry.
        if (user != null) {
            ((EditText) screen.findViewById(R.id.login_users)).setText(user);
            ((EditText) screen.findViewById(R.id.login_pwds)).setText(pwd);
        }
        AppHarness.idle();
        screen.findViewById(id).performClick();
    }

    private boolean toast(int text) {
        return AppHarness.waitFor(() -> screen.getString(text).equals(ShadowToast.getTextOfLatestToast()), 10000);
    }

    private void signedIn() {
        assertNotNull(AppHarness.follow(screen, HomeActivity.class, 10000));
        // The token in memory must equal the one stored in the preferences.
        assertEquals(login.getString("access_token", ""), Constants.access_token);
        assertTrue(AppHarness.waitFor(() -> MNJni.GetP2pConnectionStatus() == 1, 10000));
    }

    @Test
    public void passwordLogin() {
        State.User u = State.addUser("b1@example.com", "pw1");
        tap("b1@example.com", "pw1", R.id.login_go);
        signedIn();
        assertEquals(u.id, Constants.USER_ID);
        // The password is saved under the key pwd0.
        assertEquals("pw1", login.getString("pwd0", ""));
        assertEquals("b1@example.com", UserManager.getInstance().getUsers().get(0).userName);
    }

    @Test
    public void passwordLoginErrors() {
        // A client entry for another phone makes this phone untrusted, which leads to
        // ClientCheckActivity once the password is right.
        State.addUser("b1e@example.com", "pw1").clients.put("other-phone", new JSONObject());
        // Tapping the user field only fills the fields; with an empty password the go button is
        // disabled, so the keyboard's send action is used to reach the empty-field check.
        tap("b1e@example.com", "", R.id.login_users);
        assertFalse(screen.findViewById(R.id.login_go).isEnabled());
        ((EditText) screen.findViewById(R.id.login_pwds)).onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertTrue(toast(R.string.Err_USER_NULL));
        tap("b1e@example.com", "wrong", R.id.login_go);
        assertTrue(toast(R.string.account_error));
        // After a wrong password no activity has been started.
        assertNull(shadowOf(screen).peekNextStartedActivity());
        // right password from a phone the account has not trusted
        tap("b1e@example.com", "pw1", R.id.login_go);
        ClientCheckActivity check = AppHarness.follow(screen, ClientCheckActivity.class, 10000);
        assertEquals("b1e@example.com", check.getIntent().getStringExtra("user0"));
        assertEquals("pw1", UserManager.getInstance().getUsers().get(0).password);
        // the server is being upgraded: sign-in fails and the status check says so
        State.upgradeState = 1;
        // A null user retries with the fields as they were typed.
        tap(null, null, R.id.login_go);
        assertTrue(AppHarness.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SeverUpdatingDialog, 10000));
    }

    @Test
    public void expiredTokenSignsInAgain() {
        State.User u = State.addUser("b1r@example.com", "pw1");
        tap("b1r@example.com", "pw1", R.id.login_go);
        signedIn();
        // A push token is stored before expiry, so the renewed sign-in can be seen to send it: the
        // test waits for it in the user's pushTokens.
        prefs("push_token_file").edit().putString("token", "push-b1r").putInt("token_type", 1).commit();
        String old = Constants.access_token;
        State.expireTokens();
        HomeActivity.getInstance().findViewById(R.id.tab_alarms).performClick(); // its device list gets 3000
        assertTrue(AppHarness.waitFor(() -> u.pushTokens.contains("push-b1r"), 10000));
        // The renewed token differs from the old one and is saved to the preferences as well.
        assertNotEquals(old, Constants.access_token);
        assertEquals(login.getString("access_token", ""), Constants.access_token);
    }

    @Test
    public void smsCodeLogin() {
        State.addUser("15550201", "pw1");
        // This tap switches the screen to code mode, with nothing typed.
        tap(null, null, R.id.login_go_code);
        tap("15550201", "", R.id.login_getcode);
        assertTrue(toast(R.string.code_send));
        // State.lastCode gives the code the cloud issued for this number.
        tap("15550201", State.lastCode("15550201"), R.id.login_go);
        signedIn();
        assertEquals("15550201", login.getString("user0", ""));
        // Code login must leave a refresh_code behind.
        assertFalse(login.getString("refresh_code", "").isEmpty());
    }

    @Test
    public void smsCodeErrors() {
        State.addUser("15550202", "pw1");
        tap(null, null, R.id.login_go_code);
        tap("b2@example.com", "", R.id.login_getcode);
        // An email address in code mode is refused with its own message.
        assertTrue(toast(R.string.login_code_nosupport_email));
        // a phone with no account: on to sign-up with it
        tap("15550299", "", R.id.login_getcode);
        assertTrue(toast(R.string.login_no_account));
        // getNextStartedActivity removes the intent it returns, so the later peek sees only
        // activities started after it.
        Intent reg = shadowOf(screen).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), reg.getComponent().getClassName());
        assertEquals("15550299", reg.getStringExtra("userPhone"));
        tap("15550202", "", R.id.login_getcode);
        assertTrue(toast(R.string.code_send));
        // Picks a code sure to differ from the issued one: 111111 when the issued code is 000000,
        // otherwise 000000.
        tap("15550202", State.lastCode("15550202").equals("000000") ? "111111" : "000000", R.id.login_go);
        assertTrue(toast(R.string.login_error_code));
        assertNull(shadowOf(screen).peekNextStartedActivity());
    }

    @Test
    public void regionChoice() {
        State.addUser("b3@example.com", "pw1").lastArea = "US";
        tap(null, null, R.id.login_county);
        CountryCodeActivity cc = AppHarness.follow(screen, CountryCodeActivity.class, 10000);
        ((EditText) cc.findViewById(R.id.ed_country_search)).setText("germany");
        RecyclerView list = cc.findViewById(R.id.country_recycler);
        // The search for germany must leave exactly one row.
        assertTrue(AppHarness.waitFor(() -> list.getChildCount() == 1, 10000));
        list.getChildAt(0).findViewById(R.id.tv_country_name).performClick();
        AppHarness.idle();
        SharedPreferences region = prefs(Constants.LOGINFILENAME);
        // Host and code are joined with | so one assert checks both stored values.
        assertEquals("de.cloudhost.example|DE", region.getString("logincounty", "") + "|" + region.getString("logincode", ""));
        assertEquals("Germany", ((TextView) screen.findViewById(R.id.login_county)).getText().toString());
        // the account was last used in the US: asked, the user keeps the account's region
        tap("b3@example.com", "pw1", R.id.login_go);
        assertTrue(AppHarness.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CoutryTipDialog, 10000));
        // btn_country_server keeps the account's region, so the stored host and code switch to the
        // US and ServerApi.HOST follows the cloud's url.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_country_server).performClick();
        signedIn();
        assertEquals("us.cloudhost.example|US", region.getString("logincounty", "") + "|" + region.getString("logincode", ""));
        assertEquals(CloudApiServer.url(), ServerApi.HOST);
    }
}

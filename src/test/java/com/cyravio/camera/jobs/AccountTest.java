/*
 * Account flows driven through the real screens. Each test walks from a fresh launch to the
 * sign-in screen, types into fields, taps buttons, and checks toasts, the cloud State and the
 * saved preferences. The static helpers are shared with the other account and device tests. click
 * clears the recorded toasts so that toast() sees only what the last tap caused, and code() reads
 * the verification code the State holds for an account.
 */
package com.cyravio.camera.jobs;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cyravio.camera.AppHarness;
import com.cyravio.camera.HomeActivity;
import com.cyravio.camera.R;
import com.cyravio.camera.activity.enter.*;
import com.cyravio.camera.activity.personal.SetPwdActivity;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import cloudstub.CloudApiMore;
import cloudstub.State;

/** B4 new-phone check, B5 register, B8 set password. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /** A Home left by another test (the sandbox is shared) would stop the splash screen at it. */
    @Before
    @After
    public void closeHome() {
        if (HomeActivity.getInstance() != null) {
            // performDestroy is not public API on Activity, so it is called through
            // ReflectionHelpers.
            ReflectionHelpers.callInstanceMethod(Activity.class, HomeActivity.getInstance(), "performDestroy");
        }
    }

    /** First run: splash, guide, sign-in screen. */
    static LoginActivity login() {
        // pointAtCloud ends any activities left by an earlier test, so the walk starts with
        // nothing running.
        AppHarness.pointAtCloud();
        Activity guide = AppHarness.follow(AppHarness.launch(), GuidePageActivity.class, 10000);
        click(guide, R.id.guide_btn_start);
        // Returns null if either screen never comes up; callers then fail on their first use of
        // it.
        return AppHarness.follow(guide, LoginActivity.class, 10000);
    }

    /** Taps the view and brings up the screen it opens. */
    static <T extends Activity> T open(Activity from, int id, Class<T> cls) {
        click(from, id);
        T a = AppHarness.follow(from, cls, 10000);
        // The class name serves as the failure message, naming the screen that never came up.
        assertNotNull(cls.getSimpleName(), a);
        return a;
    }

    static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, 0);
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** Taps a view of the screen in front (the click guard its covered screens' onStop re-arms, not run here, is open). */
    static void click(Activity a, int id) {
        // The guard is set before every tap, so one left closed by an earlier tap on any screen
        // never swallows this one.
        Constants.ISCLICK = true;
        // Toasts are cleared before the tap so that toast() matches only what this tap caused.
        ShadowToast.reset();
        a.findViewById(id).performClick();
        // idle() runs the click's work and ends finished screens but does not bring up new ones;
        // open() and AppHarness.follow do that.
        AppHarness.idle();
    }

    /** True once the screen showed this toast since the last tap. */
    static boolean toast(String text) {
        return AppHarness.waitFor(() -> ShadowToast.showedToast(text), 10000);
    }

    static boolean toast(Activity a, int res) {
        return toast(a.getString(res));
    }

    /** The code the app had the cloud send to the account. */
    static String code(String account) {
        // Waits up to 10 seconds for the app's request to reach the State; after a timeout, null
        // is returned.
        AppHarness.waitFor(() -> State.lastCode(account) != null, 10000);
        return State.lastCode(account);
    }

    static String wrong(String code) {
        // Gives a six-digit code other than the real one: 000000, or 111111 when the real code is
        // 000000.
        return "000000".equals(code) ? "111111" : "000000";
    }

    @Test
    public void newPhoneCheck() {
        // The account already has another client, so signing in from this phone must pass the
        // new-phone check.
        State.addUser("b4@example.com", "pass123").clients.put("old-phone", new JSONObject());
        LoginActivity login = login();
        type(login, R.id.login_users, "b4@example.com");
        type(login, R.id.login_pwds, "pass123");
        ClientCheckActivity check = open(login, R.id.login_go, ClientCheckActivity.class);
        click(check, R.id.register_getcode);
        String code = code("b4@example.com");
        type(check, R.id.et_pwd, wrong(code));
        click(check, R.id.register_login);
        assertTrue(toast(check, R.string.verify_code_err));
        type(check, R.id.et_pwd, code);
        click(check, R.id.register_login);
        assertNotNull(AppHarness.follow(check, HomeActivity.class, 10000));
        // This phone's device ID is now listed among the account's clients.
        assertTrue(State.user("b4@example.com").clients.containsKey(Utils.getUniqueDeviceID()));
        assertEquals("pass123", prefs("Info_Login").getString("pwd0", null));
    }

    @Test
    public void register() {
        LoginActivity login = login();
        RegisterActivity reg = open(login, R.id.login_register, RegisterActivity.class);
        type(reg, R.id.et_phone, "5550001");
        click(reg, R.id.register_getcode);
        type(reg, R.id.et_pwd, code("5550001"));
        type(reg, R.id.rest_pwds_1, "abc123");
        type(reg, R.id.rest_pwds_2, "abc123");
        UserSuccActivity succ = open(reg, R.id.register_login, UserSuccActivity.class);
        assertEquals("abc123", State.user("5550001").password);
        click(succ, R.id.succ_go);
        assertNotNull(AppHarness.follow(succ, HomeActivity.class, 10000));
        assertTrue(CloudApiMore.points().stream().anyMatch(p -> "5550001".equals(p.getString("account")) && p.getBooleanValue("result")));
    }

    @Test
    public void registerRules() {
        // This account exists already, for the phone-in-use refusal.
        State.addUser("5550002", "abc123");
        RegisterActivity reg = open(login(), R.id.login_register, RegisterActivity.class);
        click(reg, R.id.register_getcode);
        assertTrue(toast(reg, R.string.register_phoneempty));
        type(reg, R.id.et_phone, "5550002");
        click(reg, R.id.register_getcode);
        assertTrue(toast(reg, R.string.phone_has_been_used));
        type(reg, R.id.et_phone, "5550003");
        click(reg, R.id.register_getcode);
        type(reg, R.id.et_pwd, code("5550003"));
        type(reg, R.id.rest_pwds_1, "abc123");
        type(reg, R.id.rest_pwds_2, "abc124");
        click(reg, R.id.register_login);
        assertTrue(toast(reg, R.string.set_noequals));
        type(reg, R.id.rest_pwds_2, "abc123");
        // Every code expires between sending and submitting, so the register request fails.
        State.expireCodes();
        click(reg, R.id.register_login);
        // The button becoming enabled again marks the end of the failed request, after which no
        // account may exist.
        assertTrue(AppHarness.waitFor(() -> reg.findViewById(R.id.register_login).isEnabled(), 10000));
        assertNull(State.user("5550003"));
    }

    @Test
    public void setPassword() {
        RegisterActivity reg = open(login(), R.id.login_register, RegisterActivity.class);
        type(reg, R.id.et_phone, "5558001");
        click(reg, R.id.register_getcode);
        // The screen is started directly with the extras the flow would pass, including the real
        // code from State.
        SetPwdActivity set = AppHarness.start(new Intent(reg, SetPwdActivity.class).putExtra("userName", "5558001")
                .putExtra("code", code("5558001")).putExtra("isMobile", true).putExtra("country_code", "1"));
        type(set, R.id.pwd, "abc123");
        type(set, R.id.repwd, "abc321");
        click(set, R.id.sub);
        assertTrue(toast(set, R.string.set_noequals));
        type(set, R.id.repwd, "abc123");
        click(set, R.id.sub);
        assertNotNull(AppHarness.follow(set, LoginActivity.class, 10000));
        assertEquals("abc123", State.user("5558001").password);
        // The country_code extra reaches the stored account.
        assertEquals("1", State.user("5558001").countryCode);
        assertEquals("5558001", prefs("Info_Login").getString("user0", null));
    }
}

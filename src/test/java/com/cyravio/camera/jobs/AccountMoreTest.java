/*
 * More account flows built on AccountTest's static helpers, with its Home clean-up run before and
 * after each test. The password reset is checked against each refusal (empty account, unknown
 * account, mismatched passwords, wrong code) before the right code goes through. For a signed-in
 * user, the reset must also replace the session token. WeChat and QQ sign-in are driven by handing
 * the app an answer directly: an intent to WXEntryActivity, or an activity result on the sign-in
 * screen.
 */
package com.cyravio.camera.jobs;

import static com.cyravio.camera.jobs.AccountTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.cyravio.camera.AppHarness;
import com.cyravio.camera.HomeActivity;
import com.cyravio.camera.R;
import com.cyravio.camera.activity.enter.*;
import com.cyravio.camera.activity.personal.*;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cloudstub.CloudApiServer;
import cloudstub.State;

/** B6 forgot password, B7 QQ / WeChat sign-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountMoreTest {

    @Before
    @After
    public void closeHome() {
        // closeHome is an instance method, so a throwaway AccountTest is built just to run it.
        new AccountTest().closeHome();
    }

    @Test
    public void forgotPassword() {
        State.addUser("b6@example.com", "old123");
        // The account exists before launch with its old password, so the reset can be seen in
        // State.
        ForgotActivity f = open(login(), R.id.login_fogot, ForgotActivity.class);
        click(f, R.id.forgot_getCode);
        assertTrue(toast(f, R.string.register_enpty));
        type(f, R.id.forgot_phone, "nobody@example.com");
        click(f, R.id.forgot_getCode);
        assertTrue(toast(f, R.string.not_registered));
        type(f, R.id.forgot_phone, "b6@example.com");
        click(f, R.id.forgot_getCode);
        String code = code("b6@example.com");
        type(f, R.id.forgot_code, code);
        type(f, R.id.rest_pwds_1, "new123");
        type(f, R.id.rest_pwds_2, "new124");
        click(f, R.id.forgot_veriafy_ok);
        assertTrue(toast(f, R.string.pwd_confrimNoMatch));
        type(f, R.id.rest_pwds_2, "new123");
        type(f, R.id.forgot_code, wrong(code));
        click(f, R.id.forgot_veriafy_ok);
        // This refusal arrives as literal text, not a string resource, so the String form of
        // toast() is used.
        assertTrue(toast("wrong code"));
        assertEquals("old123", State.user("b6@example.com").password);
        type(f, R.id.forgot_code, code);
        UserSuccActivity succ = open(f, R.id.forgot_veriafy_ok, UserSuccActivity.class);
        assertEquals("new123", State.user("b6@example.com").password);
        // The reset also rewrites the saved sign-in password.
        assertEquals("new123", prefs("Info_Login").getString("pwd0", null));
        click(succ, R.id.succ_go);
        assertNotNull(AppHarness.follow(succ, LoginActivity.class, 10000));
    }

    /** From the signed-in "change password" screen: reset, SDK sign-out, sign-in again with the new password. */
    @Test
    public void forgotWhenSignedIn() {
        HomeActivity home = AppHarness.startSignedIn("b6m@example.com", "old123", HomeActivity.class);
        // This is the session token from before the reset; the reset must replace it.
        String idm = Constants.idm_token;
        click(home, R.id.tab_personal);
        InfoActivity info = open(home, R.id.me_rl, InfoActivity.class);
        ForgotActivity f = open(open(info, R.id.edit_pwd, ModifyPwdActivity.class), R.id.et_forgot_tip, ForgotActivity.class);
        click(f, R.id.forgot_getCode);
        type(f, R.id.forgot_code, code("b6m@example.com"));
        type(f, R.id.rest_pwds_1, "new123");
        type(f, R.id.rest_pwds_2, "new123");
        click(f, R.id.forgot_veriafy_ok);
        // This passes once the app holds a different token that CloudApiServer has issued, meaning
        // the app signed in again after the reset.
        assertTrue(AppHarness.waitFor(() -> !idm.equals(Constants.idm_token) && CloudApiServer.isIssued(Constants.idm_token), 10000));
        assertFalse(CloudApiServer.isIssued(idm));
        assertEquals("new123", State.user("b6m@example.com").password);
    }

    /**
     * Registers a package with the shadow PackageManager, so the app finds it installed.
     */
    static void install(String pkg) {
        PackageInfo p = new PackageInfo();
        p.packageName = pkg;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(p);
    }

    /**
     * Starts the WeChat entry screen directly with an error code of 0 and the given code.
     */
    static Activity weChatAnswers(String code) {
        return AppHarness.start(new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class)
                .putExtra(WXAPIFactory.EXTRA_ERR_CODE, 0).putExtra(WXAPIFactory.EXTRA_CODE, code));
    }

    /** A WeChat account new to the cloud: phone, code, password, then Home; the next WeChat sign-in goes straight Home. */
    @Test
    public void weChatNewAccount() {
        LoginActivity login = login();
        // WeChat is installed before the tap, so the tap takes the installed path, as the toast
        // checked next shows.
        install("com.tencent.mm");
        click(login, R.id.login_wechat);
        assertTrue(toast(login, R.string.third_code_startwechat));
        ThreeInputAccountActivity acc = AppHarness.follow(weChatAnswers("wx-1"), ThreeInputAccountActivity.class, 10000);
        type(acc, R.id.et_phone, "5557001");
        ThreeInputCodeActivity in = open(acc, R.id.register_login, ThreeInputCodeActivity.class);
        String code = code("5557001");
        // A wrong code still opens the password screen; the code is refused only there, with
        // enter_code.
        type(in, R.id.et_pwd, wrong(code));
        ThreeInputpwdActivity pwd = open(in, R.id.register_loginbind, ThreeInputpwdActivity.class);
        type(pwd, R.id.rest_pwds_1, "abc123");
        type(pwd, R.id.rest_pwds_2, "abc124");
        click(pwd, R.id.register_login);
        assertTrue(toast(pwd, R.string.set_noequals));
        type(pwd, R.id.rest_pwds_2, "abc123");
        click(pwd, R.id.register_login);
        assertTrue(toast(pwd, R.string.enter_code));
        // The password screen is finished and opened again from the code screen once the right
        // code is typed.
        pwd.finish();
        type(in, R.id.et_pwd, code);
        pwd = open(in, R.id.register_loginbind, ThreeInputpwdActivity.class);
        type(pwd, R.id.rest_pwds_1, "abc123");
        type(pwd, R.id.rest_pwds_2, "abc123");
        click(pwd, R.id.register_login);
        assertNotNull(AppHarness.follow(pwd, HomeActivity.class, 10000));
        State.User u = State.user("5557001");
        assertEquals("abc123", u.password);
        assertTrue(u.thirds.containsKey("WeChat"));
        String idm = Constants.idm_token;
        // Home is ended so that the second answer, with the same WeChat code, starts from nothing;
        // it must lead straight to Home with a fresh token and the phone saved as the account.
        closeHome();
        assertNotNull(AppHarness.follow(weChatAnswers("wx-1"), HomeActivity.class, 10000));
        assertTrue(!idm.equals(Constants.idm_token) && CloudApiServer.isIssued(Constants.idm_token));
        assertEquals("5557001", prefs("Info_Login").getString("user0", null));
    }

    /** QQ linked to an account the cloud already has: code only, then Home. */
    @Test
    public void qqExistingAccount() {
        State.addUser("b7@example.com", "abc123");
        LoginActivity login = login();
        click(login, R.id.login_qq);
        // With no QQ package installed, the tap only shows third_code_noqq.
        assertTrue(toast(login, R.string.third_code_noqq));
        // The sign-in result goes straight into the login screen's onActivityResult as a JSON
        // response under key_response, carrying an access token, expiry and openid.
        shadowOf(login).callOnActivityResult(11101, Activity.RESULT_OK, new Intent()
                .putExtra("key_response", "{\"access_token\":\"qq-1\",\"expires_in\":\"7776000\",\"openid\":\"q1\"}"));
        ThreeInputAccountActivity acc = AppHarness.follow(login, ThreeInputAccountActivity.class, 10000);
        type(acc, R.id.et_phone, "b7@example.com");
        ThreeInputCodeActivity in = open(acc, R.id.register_login, ThreeInputCodeActivity.class);
        String code = code("b7@example.com");
        // Unlike the WeChat path, a wrong code is refused on the code screen itself.
        type(in, R.id.et_pwd, wrong(code));
        click(in, R.id.register_loginbind);
        assertTrue(toast(in, R.string.securitycode_Error));
        type(in, R.id.et_pwd, code);
        click(in, R.id.register_loginbind);
        assertNotNull(AppHarness.follow(in, HomeActivity.class, 10000));
        assertTrue(State.user("b7@example.com").thirds.containsKey("QQ"));
        // Linking QQ signs the app in as the existing account.
        assertEquals("b7@example.com", Constants.userName);
    }
}

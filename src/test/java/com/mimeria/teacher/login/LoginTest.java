/*
 * Exercises the login screens end to end with AppDriver: password and SMS-code login, the
 * forgotten-password reset, switching organisation, and a login that lapses. Most tests begin at
 * loginScreen, which records consent first so NewLoginActivity opens directly. The others store a
 * login with signIn and open MainActivity. Outcomes are read from the current activity, the latest
 * toast, the requests the server recorded and the session CommontUtil keeps.
 */
package com.mimeria.teacher.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.mimeria.teacher.R;
import com.mimeria.teacher.home.MainActivity;
import com.mimeria.teacher.schedule.ScheduleActivity;
import com.mimeria.teacher.utils.CommontUtil;
import com.mimeria.testsupport.AppTestSupport;
import com.mimeria.testsupport.launch.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Password login with one organisation, SMS-code login, forgotten password, switching organisation, an expired login. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LoginTest extends AppTestSupport {

    private AppDriver loginScreen() {
        // Consent is recorded before the start, so the login page opens without the consent screen
        // in front of it.
        agreePolicy();
        AppDriver d = driver();
        d.start(NewLoginActivity.class.getName());
        return d;
    }

    /** The login page's fields of the given tab fragment (both pages hold the same ids). */
    private static EditText field(AppDriver d, Class<? extends Fragment> page, int id) {
        // Both tab fragments reuse the same view ids, so a search by id across the whole screen
        // would be ambiguous. The first attached fragment of the requested class answers, through
        // its own view.
        for (Fragment f : ((FragmentActivity) d.current()).getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) return f.getView().findViewById(id);
        }
        // This is reached when no fragment of that class is attached, for example before its tab
        // has been created.
        throw new IllegalStateException("no page " + page);
    }

    @Test
    public void passwordLoginWithOneOrganisationGoesStraightHome() {
        AppDriver d = loginScreen();
        d.type("username", ONE_ORG_PHONE);
        d.type("password", PASSWORD);
        d.tap("login_checkbox");
        d.tap("loginBtn");
        d.on(MainActivity.class);
        // With a single organisation no chooser appears. The login body must contain 1001, the
        // user ID the me tab shows for this account, and the school name is stored from the
        // answer.
        assertTrue(lastRequest("POST /auth/login").body.contains("1001"));
        assertEquals("星河教育", CommontUtil.getSchoolName());
    }

    @Test
    public void loginNeedsTheAgreementAndBothFields() {
        AppDriver d = loginScreen();
        d.type("username", ONE_ORG_PHONE);
        d.type("password", PASSWORD);
        // Without the agreement box ticked, the tap only toasts. With the box ticked but an empty
        // password, the empty-field check fires instead. No POST /auth request may be recorded for
        // either.
        d.tap("loginBtn");
        assertEquals("请先阅读并勾选同意《用户协议》与《隐私政策》", ShadowToast.getTextOfLatestToast());
        d.tap("login_checkbox");
        d.type("password", "");
        d.tap("loginBtn");
        assertEquals("手机号和密码不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(lastRequest("POST /auth"));
    }

    @Test
    public void smsCodeLoginSendsTheCodeAndLogsIn() {
        AppDriver d = loginScreen();
        // Tapping the tab label switches to the SMS-code page, whose fields are then reached
        // through field().
        d.tap("验证码登录");
        d.tap("login_checkbox");
        EditText phone = field(d, NewVerifyCodeLoginFragment.class, R.id.username);
        EditText code = field(d, NewVerifyCodeLoginFragment.class, R.id.password);
        // The send button is looked up from the phone field's root view rather than through
        // field(), which returns only EditTexts.
        Button send = (Button) ((View) phone.getParent()).getRootView().findViewById(R.id.send_code);
        // A seven-digit number is rejected on the device with a toast. The full number sends the
        // code and starts the countdown shown on the button text.
        phone.setText("1380000");
        send.performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        phone.setText(ONE_ORG_PHONE);
        send.performClick();
        d.untilToast("验证码已发送");
        assertTrue(send.getText().toString().endsWith("秒后重新发送"));

        // 000000 is refused by the server, while 246810 is the code it accepts, after which a
        // token is stored.
        code.setText("000000");
        d.tap("loginBtn");
        d.untilToast("验证码错误或已过期");
        code.setText("246810");
        d.tap("loginBtn");
        d.on(MainActivity.class);
        assertTrue(CommontUtil.hasToken());
    }

    @Test
    public void forgottenPasswordIsResetThroughTheSmsCode() {
        AppDriver d = loginScreen();
        d.tap("forgetBtn");
        assertEquals(ForgetPasswordActivity.class, d.current().getClass());
        assertEquals("忘记密码", ((TextView) d.find("title")).getText().toString());
        d.type("edit_phone", ONE_ORG_PHONE);
        d.tap("send_code");
        d.until("the code asked for", () -> lastRequest("POST /auth/verify_code") != null);
        // Type 2 in the request body marks a password-reset code. The change-phone flow in
        // MeTabTest expects type 3.
        assertTrue(lastRequest("POST /auth/verify_code").body.contains("\"type\":2"));
        d.type("edit_code", "999999");
        d.tap("confirmBtn");
        d.untilToast("验证码错误");
        d.type("edit_code", "246810");
        d.tap("confirmBtn");
        d.until("the new password page", () -> ((TextView) d.find("title")).getText().toString().equals("设置新密码"));

        // The mismatch check runs before the length check: different passwords give the mismatch
        // toast, a matching "abc" breaks the 6-20 rule, and only "newpass1" twice is sent.
        d.type("edit_password", "newpass1");
        d.type("edit_confirmpassword", "newpass2");
        d.tap("confirmBtn");
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        d.type("edit_password", "abc");
        d.type("edit_confirmpassword", "abc");
        d.tap("confirmBtn");
        assertEquals("密码长度为6-20位", ShadowToast.getTextOfLatestToast());
        d.type("edit_password", "newpass1");
        d.type("edit_confirmpassword", "newpass1");
        d.tap("confirmBtn");
        d.untilToast("密码修改成功，请重新登录");
        d.on(NewLoginActivity.class);

        // Logging in with the new password proves the server kept the reset.
        d.type("username", ONE_ORG_PHONE);
        d.type("password", "newpass1");
        d.tap("login_checkbox");
        d.tap("loginBtn");
        d.on(MainActivity.class);
    }

    @Test
    public void meTabSwitchesToTheOtherOrganisation() throws Exception {
        // Index 0 signs in to the first of the account's two organisations, so the other one is
        // chosen below.
        signIn(TWO_ORG_PHONE, 0);
        AppDriver d = driver();
        d.start(MainActivity.class.getName());
        d.tap("main_me");
        d.until("the organisation switch", () -> d.shows("re_org"));
        d.tap("re_org");
        d.on(ChangeOrgActivity.class);
        d.until("the current organisation ticked", () -> d.shows("choose"));
        d.tap("启明学堂朝阳");
        // Choosing the other organisation logs out of push and reopens MainActivity with page
        // extra 5, the me tab. The school name and CommontUtil's id 2002 then belong to the new
        // organisation.
        d.until("the push logout, then home again on the me tab", () -> lastRequest("POST /v1/push/auth/logout") != null
                && d.current() instanceof MainActivity && d.current().getIntent().getIntExtra("page", -1) == 5);
        assertEquals("启明学堂朝阳", ((TextView) d.find("school_name")).getText().toString());
        assertEquals(2002, CommontUtil.getId());
    }

    @Test
    public void anExpiredLoginGoesBackToTheLoginPage() throws Exception {
        signIn("13800000005", 0); // its login lapses 30 s after it was given (users.json session_seconds)
        AppDriver d = driver();
        d.start(MainActivity.class.getName());
        d.until("the work tab", () -> d.shows("课表"));
        // the schedule is opened again until its requests meet the lapsed login
        for (int i = 0; i < 60 && !(d.current() instanceof NewLoginActivity); i++) {
            // Each pass opens the schedule from home, lets a second pass, then backs out of it. Up
            // to 60 passes leave room for the 30-second lapse to take effect on a request.
            if (d.current() instanceof MainActivity) d.tap("课表");
            d.settle(1000);
            if (d.current() instanceof ScheduleActivity) d.back();
        }
        // A lapsed login ends on the login page with its toast and no stored token.
        assertEquals(NewLoginActivity.class, d.current().getClass());
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertFalse(CommontUtil.hasToken());
    }
}

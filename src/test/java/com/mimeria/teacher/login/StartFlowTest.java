/*
 * Follows a new user from the launcher through consent to login and then to the work tab.
 * toLoginScreen reaches NewLoginActivity the way a first launch does. The success path picks an
 * organisation in ChangeOrgActivity and checks that the work tab is filled from the server by an
 * authorised request. The failure path checks that a refused login keeps the user on the login
 * page without a token.
 */
package com.mimeria.teacher.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mimeria.teacher.R;
import com.mimeria.teacher.home.MainActivity;
import com.mimeria.teacher.utils.CommontUtil;
import com.mimeria.testsupport.AppTestSupport;
import com.mimeria.testsupport.launch.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The start as a new user makes it: launcher, splash, consent, login, organisation, work tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartFlowTest extends AppTestSupport {

    private AppDriver toLoginScreen() {
        // Nothing is stored beforehand, so the consent screen comes first and agreeing leads to
        // login.
        AppDriver d = driver();
        d.start(null);
        d.on(PolicyRectifyActivity.class);
        d.tap("agree");
        d.on(NewLoginActivity.class);
        return d;
    }

    @Test
    public void newUserReachesTheFilledWorkTab() {
        AppDriver d = toLoginScreen();
        d.type("username", TWO_ORG_PHONE);
        d.type("password", PASSWORD);
        d.tap("login_checkbox");
        d.tap("loginBtn");
        // An account with two organisations gets the chooser instead of going home.
        d.on(ChangeOrgActivity.class);
        d.tap("启明学堂");

        RecyclerView work = (RecyclerView) d.on(MainActivity.class).findViewById(R.id.main_pager).findViewById(R.id.recyclerView);
        // More than one adapter item, together with a recorded unfinished-task request, shows the
        // list was filled from the server. The header check below shows that request carried the
        // login.
        d.until("the work tab lists the server's lessons", () -> work.getAdapter().getItemCount() > 1 && lastRequest("GET /v1/class/auth/teacher/task/unfinished") != null);
        assertTrue(CommontUtil.hasToken());
        assertEquals("启明学堂", ((TextView) d.find("org_name")).getText().toString());
        assertTrue(lastRequest("GET /v1/class/auth/teacher/task/unfinished").headers.get("Authorization").length() > 0);
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStays() {
        AppDriver d = toLoginScreen();
        d.type("username", ONE_ORG_PHONE);
        d.type("password", "wrong-password");
        d.tap("login_checkbox");
        d.tap("loginBtn");
        d.untilToast("账号或密码错误");
        assertEquals(NewLoginActivity.class, d.current().getClass());
        assertTrue(!CommontUtil.hasToken());
    }
}

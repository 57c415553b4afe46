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
import org.robolectric.shadows.ShadowToast;

/** The start as a new user makes it: launcher, splash, consent, login, organisation, work tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartFlowTest extends AppTestSupport {

    private AppDriver toLoginScreen() {
        AppDriver d = driver();
        d.start(null);
        d.settle(2500);
        assertEquals(PolicyRectifyActivity.class, d.current().getClass());
        d.tap("agree");
        d.settle(1000);
        assertEquals(NewLoginActivity.class, d.current().getClass());
        return d;
    }

    @Test
    public void newUserReachesTheFilledWorkTab() {
        AppDriver d = toLoginScreen();
        d.type("username", TWO_ORG_PHONE);
        d.type("password", PASSWORD);
        d.tap("login_checkbox");
        d.tap("loginBtn");
        d.settle(2000);
        assertEquals(ChangeOrgActivity.class, d.current().getClass());
        d.tap("启明学堂");
        d.settle(3000);

        assertEquals(MainActivity.class, d.current().getClass());
        assertTrue(CommontUtil.hasToken());
        assertEquals("启明学堂", ((TextView) d.find("org_name")).getText().toString());
        RecyclerView work = (RecyclerView) d.current().findViewById(R.id.main_pager).findViewById(R.id.recyclerView);
        assertTrue("the work tab lists the server's lessons", work.getAdapter().getItemCount() > 1);
        assertTrue(lastRequest("GET /v1/class/auth/teacher/task/unfinished").headers.get("Authorization").length() > 0);
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStays() {
        AppDriver d = toLoginScreen();
        d.type("username", ONE_ORG_PHONE);
        d.type("password", "wrong-password");
        d.tap("login_checkbox");
        d.tap("loginBtn");
        d.settle(1500);
        assertEquals(NewLoginActivity.class, d.current().getClass());
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(!CommontUtil.hasToken());
    }
}

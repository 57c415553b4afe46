package com.mimeria.teacher.log;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mimeria.log.aliyun.sdk.LogEntity;
import com.mimeria.log.aliyun.sdk.SLSDatabaseManager;
import com.mimeria.teacher.login.NewLoginActivity;
import com.mimeria.testsupport.AppTestSupport;
import com.mimeria.testsupport.launch.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/**
 * API response logging (HttpLogInterceptor) into the log service whose keys and host LogModel
 * fetches: a refused request is logged, a successful one is not at the server's level "debug".
 */
@RunWith(RobolectricTestRunner.class)
public class ApiLoggingTest extends AppTestSupport {

    /** What waits in the log cache for the next upload (MainApplication caches, status 1), with its endpoint. */
    private static String logged() {
        StringBuilder all = new StringBuilder();
        for (LogEntity e : SLSDatabaseManager.getInstance().queryRecordFromDB(100)) {
            all.append(e.getEndPoint()).append(' ').append(e.getStore()).append(' ').append(e.getJsonString()).append('\n');
        }
        return all.toString();
    }

    @Test
    public void refusedRequestsAreLoggedSuccessfulOnesAreNot() {
        agreePolicy();
        AppDriver d = driver();
        d.start(NewLoginActivity.class.getName());
        d.until("the log service's keys", () -> answered("GET /aliyun/log/aksk"));
        d.type("username", ONE_ORG_PHONE);
        d.type("password", "wrong-password");
        d.tap("login_checkbox");
        d.tap("loginBtn");
        d.until("the refusal logged", () -> logged().contains("账号或密码错误"));
        assertTrue("kept for the log service whose host LogModel fetched: " + logged(),
                logged().startsWith(StandInServer.url() + " ms_tutor_pro_android "));

        d.type("password", PASSWORD);
        d.tap("loginBtn");
        d.settle(2000);
        assertFalse(logged().contains("auth/login"));
    }
}

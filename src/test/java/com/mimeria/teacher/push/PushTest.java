/*
 * Tests of push registration and of notification-click routing, driven through AppDriver, with the
 * outgoing calls read back from StandInServer. The first test follows a signed-in start of
 * MainActivity to the push login, which must carry the device id, and to the user bind. It then
 * toggles push off and on through MsPushManager, checking the unbind, that the off state is read
 * back after init runs again, and the rebind. The second test feeds clicks of several payload
 * types and checks each target activity and its extras, including types that open nothing. The
 * third sends a click while no activity is running.
 */
package com.mimeria.teacher.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ixlatra.pushsdk.vender.oppo.NoDisplayActivity;
import com.mimeria.teacher.MainApplication;
import com.mimeria.teacher.clazz.ClassDetailActivity;
import com.mimeria.teacher.home.MainActivity;
import com.mimeria.teacher.login.LaunchActivity;
import com.mimeria.teacher.message.MessageActivity;
import com.mimeria.teacher.step.ClassProcessActivity;
import com.mimeria.teacher.teachtask.TaskDetailActivity;
import com.mimeria.teacher.utils.CommontUtil;
import com.mimeria.testsupport.AppTestSupport;
import com.mimeria.testsupport.launch.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import standin.StandInServer;

/** Push start, bind and switch (MsPushManager) and the routing of notification clicks (PushMessageReceiver). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PushTest extends AppTestSupport {

    /**
     * Polls until a request matching the "METHOD path" string has been recorded, then looks it up
     * once more to return it.
     */
    private static StandInServer.Request waitFor(AppDriver d, String request) {
        d.until(request, () -> lastRequest(request) != null);
        return lastRequest(request);
    }

    @Test
    public void pushClientIdLogsTheDeviceInAndTheSwitchUnbindsAndBindsAgain() throws Exception {
        signIn(ONE_ORG_PHONE, 0);
        AppDriver d = driver();
        d.start(MainActivity.class.getName());
        StandInServer.Request login = waitFor(d, "POST /v1/push/auth/login");
        assertNotNull("the client id reaches the app's server", login);
        String deviceId = MainApplication.getInstance().getPushDeviceId();
        // The body is the failure message, so a mismatch prints what was actually sent.
        assertTrue(login.body, deviceId != null && login.body.contains(deviceId));
        assertNotNull("home binds the user at the push server", waitFor(d, "POST /v1/user/bind"));

        // Push starts out on here, so this call switches it off and must produce the DELETE of the
        // bind.
        MsPushManager.getInstance().startOrStop();
        assertNotNull(waitFor(d, "DELETE /v1/user/bind"));
        // Running init again reads the stored state as an app start would; getIsStart must still
        // be false.
        MsPushManager.getInstance().init(app());
        assertFalse("off survives a restart", MsPushManager.getInstance().getIsStart());
        // Clears the log first, so the bind made by the home screen earlier cannot satisfy the
        // wait for the rebind below.
        StandInServer.clearRequests();
        MsPushManager.getInstance().startOrStop();
        assertTrue(MsPushManager.getInstance().getIsStart());
        assertNotNull(waitFor(d, "POST /v1/user/bind"));
    }

    private static Intent clicked(String payload) {
        // Limiting the broadcast to the app's package keeps it inside the app; the payload is JSON
        // with a numeric type and a params object.
        return new Intent("com.ixlatra.push.NOTIFY_CLICKED").setPackage(app().getPackageName())
                .putExtra("com.ixlatra.push.MESSAGE_PAYLOAD", payload);
    }

    private static Intent nextStarted() {
        // Idles the main looper first, so anything the receiver posted runs before the start queue
        // is read; returns null when nothing started.
        ShadowLooper.idleMainLooper();
        return shadowOf(app()).getNextStartedActivity();
    }

    @Test
    public void notificationClicksOpenTheScreenOfTheirType() throws Exception {
        signIn(ONE_ORG_PHONE, 0);
        AppDriver d = driver();
        d.start(MainActivity.class.getName());
        // Drains every start that is already queued, MainActivity's own among them, so each later
        // nextStarted sees only what a click caused.
        while (shadowOf(app()).getNextStartedActivity() != null) { }

        // through the push SDK: the vendor's click lands on NoDisplayActivity, which broadcasts
        Robolectric.buildActivity(NoDisplayActivity.class, new Intent(app(), NoDisplayActivity.class)
                .putExtra("payload", "{\"type\":1000,\"params\":{}}")
                .putExtra("_psurl_", StandInServer.url() + "/v1/msg/status")
                .putExtra("_psvid_", "3")).create();
        // Creating NoDisplayActivity with a type 1000 payload must end in MessageActivity, just as
        // a direct click broadcast would.
        Intent messages = nextStarted();
        assertEquals(MessageActivity.class.getName(), messages.getComponent().getClassName());

        app().sendBroadcast(clicked("{\"type\":1001,\"params\":{}}"));
        Intent home = nextStarted();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // The default of -1 makes a missing "page" extra fail, since 0 is the value that is
        // expected.
        assertEquals(0, home.getIntExtra("page", -1));

        app().sendBroadcast(clicked("{\"type\":1003,\"params\":{\"org_class_id\":\"301\",\"org_lesson_id\":\"3013\"}}"));
        Intent process = nextStarted();
        assertEquals(ClassProcessActivity.class.getName(), process.getComponent().getClassName());
        // The ids arrive as JSON strings ("301", "3013") but are read here as int extras, so the
        // router converts them for ClassProcessActivity.
        assertEquals(301, process.getIntExtra("class_id", 0));
        assertEquals(3013, process.getIntExtra("org_lesson_id", 0));

        app().sendBroadcast(clicked("{\"type\":1006,\"params\":{\"org_class_id\":\"301\",\"org_lesson_id\":\"3012\",\"index\":2}}"));
        Intent task = nextStarted();
        assertEquals(TaskDetailActivity.class.getName(), task.getComponent().getClassName());
        // For TaskDetailActivity, org_class_id stays a string while index is passed as an int.
        assertEquals("301", task.getStringExtra("org_class_id"));
        assertEquals(2, task.getIntExtra("index", 0));

        app().sendBroadcast(clicked("{\"type\":1009,\"params\":{\"org_class_id\":\"301\"}}"));
        Intent detail = nextStarted();
        assertEquals(ClassDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Type 1009 carries org_class_id but is delivered under a different key,
        // live_org_class_id, as an int.
        assertEquals(301, detail.getIntExtra("live_org_class_id", 0));

        app().sendBroadcast(clicked("{\"type\":1999,\"params\":{}}"));
        assertNull("an unknown type opens nothing", nextStarted());
        // After the login info is cleared, even type 1000, which opened MessageActivity above,
        // must start nothing.
        CommontUtil.clearLoginInfo();
        app().sendBroadcast(clicked("{\"type\":1000,\"params\":{}}"));
        assertNull("signed out: nothing opens", nextStarted());
    }

    @Test
    public void clickWhileTheAppIsNotRunningStartsItFromTheLauncher() throws Exception {
        signIn(ONE_ORG_PHONE, 0);
        // No activity has been started here, only the sign-in, so the click arrives while no
        // screen is running.
        app().sendBroadcast(clicked("{\"type\":1000,\"params\":{}}"));
        Intent start = nextStarted();
        assertEquals(LaunchActivity.class.getName(), start.getComponent().getClassName());
        // Only LaunchActivity starts; the MessageActivity that type 1000 would otherwise open does
        // not follow.
        assertNull("the payload is not routed before the app runs", nextStarted());
    }
}

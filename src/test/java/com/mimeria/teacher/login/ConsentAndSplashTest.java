/*
 * Drives the app from a cold launch through splash and the consent screen, checking which work
 * waits for consent and when the consent screen comes back. Each test launches with
 * driver().start(null), the launcher entry, and reads the outcome from the current activity, the
 * requests the server recorded and stored preferences. Under Robolectric the splash only queues
 * PolicyService. runPolicyService finds that queued intent, runs the service itself and waits
 * until the server's version 2 is stored, so a test can order that answer before or after the
 * agree tap.
 */
package com.mimeria.teacher.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Intent;

import com.mimeria.teacher.home.MainActivity;
import com.mimeria.teacher.login.service.PolicyService;
import com.mimeria.teacher.utils.SPHelper;
import com.mimeria.testsupport.AppTestSupport;
import com.mimeria.testsupport.launch.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Process start, launch, splash, the consent screen and the policy-version service. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ConsentAndSplashTest extends AppTestSupport {

    @Test
    public void consentRunsTheDeferredInitOfTheProcess() {
        // The notification manager is fetched before launch, so the same instance shows the
        // channel first missing and then present.
        NotificationManager nm = app().getSystemService(NotificationManager.class);
        AppDriver d = driver();
        d.start(null);
        d.settle(2500);
        assertEquals(PolicyRectifyActivity.class, d.current().getClass());
        // Both checks come before the agree tap: the push channel "1" and the log-key request must
        // not exist until consent is given.
        assertNull("push channel waits for consent", nm.getNotificationChannel("1"));
        assertNull("log token waits for consent", lastRequest("GET /aliyun/log/aksk"));

        d.tap("agree");
        // The log-key request goes out asynchronously after agreeing, so the test polls for it
        // instead of asserting right after the tap.
        d.until("the log service's keys asked for", () -> lastRequest("GET /aliyun/log/aksk") != null);
        assertEquals(NewLoginActivity.class, d.current().getClass());
        assertNotNull(nm.getNotificationChannel("1"));
    }

    @Test
    public void signedInUserGoesFromLauncherStraightHome() throws Exception {
        // A login is stored before launch, so the launcher must lead straight to MainActivity,
        // which d.on waits for.
        signIn(ONE_ORG_PHONE, 0);
        AppDriver d = driver();
        d.start(null);
        d.on(MainActivity.class);
    }

    @Test
    public void disagreeAsksAgainAndThinkAgainStays() {
        AppDriver d = driver();
        d.start(null);
        d.on(PolicyRectifyActivity.class);
        // Disagreeing opens a reminder dialog. Its second button must leave the consent screen
        // current and not finishing, so the user can still agree.
        d.tap("disagree");
        d.find("隐私保护提醒");
        d.tap("再想想");
        assertEquals(PolicyRectifyActivity.class, d.current().getClass());
        assertTrue(!d.current().isFinishing());
    }

    @Test
    public void newerPolicyOnTheServerBringsConsentBack() {
        AppDriver d = driver();
        d.start(null);
        d.on(PolicyRectifyActivity.class);
        d.tap("agree");
        d.on(NewLoginActivity.class);
        // The service's answer, version 2, is stored only after consent was given, so the second
        // launch must show consent again.
        runPolicyService(d);

        AppDriver again = driver();
        again.start(null);
        again.on(PolicyRectifyActivity.class);
        // the version the stand-in's data (policies.json) holds for the app type asked, the teacher app's 1
        assertEquals("app_type=1", lastRequest("GET /app/privacy_policy").query);
        // The consent screen is handed the server's version through the policy_version extra.
        assertEquals(2, again.current().getIntent().getIntExtra("policy_version", 0));
    }

    @Test
    public void consentGivenAfterTheServiceAnsweredCoversItsVersion() {
        AppDriver d = driver();
        d.start(null);
        d.on(PolicyRectifyActivity.class);
        // Here the answer is stored before the agree tap, so that consent covers version 2 and the
        // second launch goes straight to login.
        runPolicyService(d);
        d.tap("agree");
        // Waiting for the log-key request makes sure the agree tap's work has finished before the
        // second launch.
        d.until("LogModel asks for the log service's keys", () -> lastRequest("GET /aliyun/log/aksk") != null);

        AppDriver again = driver();
        again.start(null);
        again.on(NewLoginActivity.class);
    }

    /** The splash started the policy service: runs it as the system would, until its answer is in. */
    private static void runPolicyService(AppDriver d) {
        Intent started = null;
        // Drains every started-service intent from the shadow application and keeps the last one
        // aimed at PolicyService, so other services queued by the splash are skipped.
        for (Intent i; (i = shadowOf(app()).getNextStartedService()) != null; ) {
            if (PolicyService.class.getName().equals(i.getComponent().getClassName())) started = i;
        }
        assertNotNull(started);
        // Robolectric does not run started services by itself, so the service is built with the
        // queued intent and given one start command, with flags 0 and start id 1.
        Robolectric.buildService(PolicyService.class, started).create().startCommand(0, 1);
        // The service's network answer arrives asynchronously, and it is done once the stored
        // version equals the server's 2.
        d.until("the server's policy version kept", () -> SPHelper.getInstance().getInt("last_policy_version", 0) == 2);
    }
}

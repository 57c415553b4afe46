/*
 * Activity controllers move the hub and the screen below it through their lifecycles in a fixed
 * order, and the shadow application records which services they start and stop. The first test
 * checks that the hub's creation starts LoganReportService, that today's Logan file gets an entry,
 * and that closing the hub stops the service and uploads the log. It then builds the service from
 * the recorded intent to check it runs in the foreground. The second test closes the hub after the
 * screen below is stopped too.
 */
package com.mimeria.teacher.interaction.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dianping.logan.Logan;
import com.mimeria.teacher.interaction.ClassInteractionActivity;
import com.mimeria.teacher.interaction.oralInstruction.OralInstructionActivity;
import com.mimeria.testsupport.AppTestSupport;
import com.mimeria.testsupport.launch.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

/** The hub keeps the interaction log reported: the foreground log service while it is open, today's Logan file when it closes. */
@RunWith(RobolectricTestRunner.class)
public class LoganReportTest extends AppTestSupport {

    @Test
    public void theHubRunsTheLogServiceAndUploadsTodaysLogWhenItCloses() throws Exception {
        signIn(ONE_ORG_PHONE, 0);
        // as the system orders it: the hub is created while the screen below is still started
        ActivityController<OralInstructionActivity> below = Robolectric.buildActivity(OralInstructionActivity.class).setup();
        ActivityController<ClassInteractionActivity> hub = Robolectric.buildActivity(ClassInteractionActivity.class).create();
        // The start intent is kept so the service can be built from it at the end of the test.
        Intent service = shadowOf(app()).getNextStartedService();
        assertEquals(LoganReportService.class.getName(), service.getComponent().getClassName());
        hub.start().resume();
        below.pause().stop();
        AppDriver d = driver();
        d.until("the lesson entered in today's log", () -> !Logan.getAllFilesInfo().isEmpty());

        // The hub pauses, the screen below resumes, then the hub stops and is destroyed, as when
        // the hub is closed.
        hub.pause();
        below.restart().resume();
        hub.stop().destroy();
        assertEquals(LoganReportService.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());
        d.until("today's log uploaded", () -> lastRequest("POST /logan/upload") != null);

        // Built from the hub's own intent and started, the service must post a foreground
        // notification.
        ServiceController<LoganReportService> running = Robolectric.buildService(LoganReportService.class, service).create().startCommand(0, 1);
        assertNotNull("runs in the foreground", shadowOf(running.get()).getLastForegroundNotification());
        running.destroy();
    }

    @Test
    public void theLogServiceStopsWhenTheHubIsClosedWhileTheAppIsInTheBackground() throws Exception {
        signIn(ONE_ORG_PHONE, 0);
        ActivityController<OralInstructionActivity> below = Robolectric.buildActivity(OralInstructionActivity.class).setup();
        ActivityController<ClassInteractionActivity> hub = Robolectric.buildActivity(ClassInteractionActivity.class).create();
        assertEquals(LoganReportService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
        hub.start().resume();
        below.pause().stop();
        // Here the screen below stays stopped, so the hub is closed with the app in the
        // background.
        hub.pause().stop();
        hub.destroy();
        Intent stopped = shadowOf(app()).getNextStoppedService();
        assertNotNull("the service is stopped from the background too", stopped);
        assertEquals(LoganReportService.class.getName(), stopped.getComponent().getClassName());
    }
}

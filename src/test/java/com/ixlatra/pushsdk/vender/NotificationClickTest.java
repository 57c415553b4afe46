/*
 * Robolectric tests for two vendor click paths, each checked for a click report to a local
 * MockWebServer and a NOTIFY_CLICKED broadcast. The OPPO path launches NoDisplayActivity with
 * payload, report URL and vendor id extras. The vivo path hands a "click" command straight to
 * PushMessageReceiverImpl. Both tests end in assertClickReportedAndBroadcast, which waits for the
 * server's one request and then scans the broadcasts the shadow application recorded.
 */
package com.ixlatra.pushsdk.vender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.ixlatra.pushsdk.vender.oppo.NoDisplayActivity;
import com.ixlatra.pushsdk.vender.vivo.PushMessageReceiverImpl;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationClickTest {
    private static final String PAYLOAD = "{\"type\":1001}";
    private final Application app = RuntimeEnvironment.getApplication();
    private final MockWebServer clickServer = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        // One empty response is queued per test, matching the single click report each test
        // expects.
        clickServer.enqueue(new MockResponse());
        clickServer.start();
    }

    @After
    public void tearDown() throws Exception {
        clickServer.shutdown();
    }

    private void assertClickReportedAndBroadcast(int venderId) throws InterruptedException {
        // Waits up to 10 seconds because the report may be sent off the test thread; null means no
        // request arrived.
        RecordedRequest click = clickServer.takeRequest(10, TimeUnit.SECONDS);
        assertNotNull("click not reported", click);
        // The path must keep the query given in the URL extra, so the report goes to that URL
        // unchanged.
        assertEquals("/click?msg=9", click.getPath());
        String body = click.getBody().readUtf8();
        // OPPO passes vendor id 3 as the "_psvid_" extra, while the vivo intent carries no id, so
        // the 4 there must come from the receiver itself.
        assertTrue(body, body.contains("\"venderId\":" + venderId));
        Intent broadcast = null;
        // The loop keeps the last matching intent, so any other broadcasts the app sent are
        // skipped.
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if ("com.ixlatra.push.NOTIFY_CLICKED".equals(intent.getAction())) {
                broadcast = intent;
            }
        }
        assertNotNull("NOTIFY_CLICKED not sent", broadcast);
        assertEquals(PAYLOAD, broadcast.getStringExtra("com.ixlatra.push.MESSAGE_PAYLOAD"));
        // The broadcast must be addressed to the app's own package.
        assertEquals(app.getPackageName(), broadcast.getPackage());
    }

    @Test
    public void oppoClickOpensNoDisplayActivityWhichReportsAndBroadcasts() throws Exception {
        Intent intent = new Intent(app, NoDisplayActivity.class)
                .putExtra("payload", PAYLOAD)
                .putExtra("_psurl_", clickServer.url("/click?msg=9").toString())
                .putExtra("_psvid_", "3");
        // Only create() is run, so the report and broadcast must both happen in onCreate.
        Robolectric.buildActivity(NoDisplayActivity.class, intent).create();
        assertClickReportedAndBroadcast(3);
    }

    @Test
    public void vivoClickReachesReceiverWhichReportsAndBroadcasts() throws Exception {
        Bundle params = new Bundle();
        params.putString("payload", PAYLOAD);
        params.putString("_psurl_", clickServer.url("/click?msg=9").toString());
        // The vivo intent nests payload and report URL in a "params" Bundle, while "command" set
        // to "click" selects the click handling.
        Intent intent = new Intent("com.vivo.pushclient.action.RECEIVE")
                .putExtra("command", "click")
                .putExtra("content", "课程提醒")
                .putExtra("params", params);
        // The receiver is called directly with the application context, with no broadcast
        // registration.
        new PushMessageReceiverImpl().onReceive(app, intent);
        assertClickReportedAndBroadcast(4);
    }
}

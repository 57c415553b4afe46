/*
 * Robolectric tests for DLog posting to a log endpoint on a local MockWebServer, in two modes set
 * by the uploadStatus given to start. With status 1 an entry is first stored through
 * SLSDatabaseManager, then posted and removed. With status 2 each entry is posted at once and
 * stored only when the post keeps failing. start builds the LogConfig and starts LogManager with
 * the token from LogTestSupport, so it must run after setUp has started the server. Posts and
 * removals happen off the test thread, so tests wait on takeRequest and poll the database.
 */
package com.mimeria.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.mimeria.log.aliyun.sdk.SLSDatabaseManager;
import com.mimeria.log.bean.BaseLogInfo;
import com.mimeria.log.utils.LogConfig;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DLogTest {

    private MockWebServer server;
    private Application app;

    /**
     * Fixed user agent, app type, version and environment, so the entries depend on no app state.
     */
    private static BaseLogInfo info(String msg) {
        return new BaseLogInfo(msg) {
            @Override
            protected String getLogUserAgent() {
                return "ua";
            }

            @Override
            protected String getLogAppType() {
                return "1";
            }

            @Override
            protected String getLogAppVersion() {
                return "4.5.6";
            }

            @Override
            protected String getLogEnvironment() {
                return "test";
            }
        };
    }

    private void start(int uploadStatus, long cachePeriod) {
        // Wi-Fi-only is switched off so posts are allowed in the test environment; cachePeriod is
        // 1 in the cached test and 600 in the real-time test.
        LogManager.getInstance().setLogConfig(LogConfig.newBuilder().setIsOnlyWifi(false)
                .setUploadStatus(uploadStatus).setLogStore("ms_tutor_pro_android")
                .setUploadCachePeriod(cachePeriod).build())
                .startLogConfig(app, LogTestSupport.localToken(server));
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new MockWebServer();
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void cachedEntriesAreStoredThenPostedAndRemoved() throws Exception {
        // Queued before start so the first post gets 200 with a request id header.
        server.enqueue(new MockResponse().setResponseCode(200).setHeader("x-log-requestid", "r1"));
        start(1, 1);

        DLog.i("Http", info("cached entry"));
        // Right after DLog.i the entry already sits in the database as a single record, before any
        // post.
        assertEquals(1, SLSDatabaseManager.getInstance().queryRecordFromDB(10).size());

        RecordedRequest post = server.takeRequest(10, TimeUnit.SECONDS);
        assertEquals("POST", post.getMethod());
        assertEquals("/logstores/ms_tutor_pro_android/shards/lb", post.getPath());
        // The token's project becomes the Host prefix, the path is built from the logstore, and
        // Authorization starts with "LOG " and the access key.
        assertTrue(post.getHeader("Host").startsWith("teacher-log."));
        assertTrue(post.getHeader("Authorization").startsWith("LOG test-ak:"));
        String body = post.getBody().readUtf8();
        assertTrue(body, body.contains("\"msg\":\"cached entry\"") && body.contains("\"level\":\"INFO\""));
        // Polls for up to 5 seconds because the record is removed on another thread after the
        // successful post.
        long end = System.currentTimeMillis() + 5000;
        while (!SLSDatabaseManager.getInstance().queryRecordFromDB(10).isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertTrue(SLSDatabaseManager.getInstance().queryRecordFromDB(10).isEmpty());
    }

    @Test
    public void realTimeEntriesArePostedAtOnceAndKeptWhenThePostFails() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(200));
        start(2, 600);

        DLog.e("Http", info("posted entry"));
        String body = server.takeRequest(10, TimeUnit.SECONDS).getBody().readUtf8();
        assertTrue(body, body.contains("\"msg\":\"posted entry\"") && body.contains("\"level\":\"ERROR\""));
        // In real-time mode a successful post leaves nothing stored.
        assertTrue(SLSDatabaseManager.getInstance().queryRecordFromDB(10).isEmpty());

        // A server error is retried twice, then the entry waits in the database.
        for (int i = 0; i < 3; i++) {
            // One failing response is queued for each attempt the test expects.
            server.enqueue(new MockResponse().setResponseCode(500).setBody("{\"errorCode\":\"InternalServerError\"}"));
        }
        DLog.w("Http", info("failed entry"));
        for (int i = 0; i < 3; i++) {
            // Consumes all three attempts; the entry is then expected to land in the database,
            // polled for up to 5 seconds.
            server.takeRequest(10, TimeUnit.SECONDS);
        }
        long end = System.currentTimeMillis() + 5000;
        while (SLSDatabaseManager.getInstance().queryRecordFromDB(10).isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertTrue(SLSDatabaseManager.getInstance().queryRecordFromDB(10).get(0).getJsonString().contains("failed entry"));
    }
}

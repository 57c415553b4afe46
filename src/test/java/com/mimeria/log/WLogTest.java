/*
 * Robolectric tests for WLog writing Logan files and uploading only one day's file to a local
 * MockWebServer. setUp starts LogManager with a Logan config that writes under "logan_v1" in
 * external files and uploads to /logan/receive. Each test writes entries and queues one response,
 * then uploadToday blocks on the Result latch until WLog calls back. filesLeft then waits for the
 * send thread's ".copy" file to disappear before the remaining files are counted.
 */
package com.mimeria.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.mimeria.log.logan.MsLoganConfig;
import com.mimeria.log.utils.LogConfig;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.CountDownLatch;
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
public class WLogTest {

    private MockWebServer server;
    private File logDir;

    /**
     * The latch has a count of one, so the first callback releases the waiting test; the
     * one-argument error stores its message in failed.
     */
    static class Result implements WLog.LoganOptCallBackListener {
        final CountDownLatch done = new CountDownLatch(1);
        String uploaded;
        String failed;

        @Override
        public void uploadFileError(String msg) {
            failed = msg;
            done.countDown();
        }

        @Override
        public void uploadFileError(String fileName, String msg) {
            failed = fileName;
            done.countDown();
        }

        @Override
        public void uploadSuccess(String fileName, String msg) {
            uploaded = fileName;
            done.countDown();
        }
    }

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server = new MockWebServer();
        server.start();
        logDir = new File(app.getExternalFilesDir(null), "logan_v1");
        MsLoganConfig msLoganConfig = LogTestSupport.loganConfig(app, logDir, server.url("/logan/receive").toString());
        LogManager.getInstance().setLogConfig(LogConfig.newBuilder().setLoganConfig(msLoganConfig).build())
                .startLogConfig(app, LogTestSupport.localToken(server));
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private static String today() {
        // Same pattern that the fileDate header and the callback file name must match.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    private Result uploadToday() throws InterruptedException {
        Result result = new Result();
        WLog.uploadTodayFile("uid-7", result);
        // Fails if no callback arrives within 10 seconds.
        assertTrue(result.done.await(10, TimeUnit.SECONDS));
        return result;
    }

    /** The log files once the send thread has deleted its ".copy", which it does after the callback. */
    private File[] filesLeft() throws InterruptedException {
        // Polls up to 100 times at 50 ms, about 5 seconds, then lists whatever remains even if a
        // copy is still present.
        for (int i = 0; i < 100 && logDir.list((dir, name) -> name.endsWith(".copy")).length > 0; i++) {
            Thread.sleep(50);
        }
        return logDir.listFiles();
    }

    @Test
    public void todaysFileIsUploadedAndDeletedOnSuccess() throws Exception {
        WLog.w("first entry", 5);
        WLog.wf("second entry", 5);
        // Taken before the older file is added, so the listing holds only what WLog wrote.
        File[] written = logDir.listFiles();
        // The file is named by an earlier day's midnight in epoch milliseconds and given content,
        // so it stands for another day's log that the upload must leave alone.
        File older = new File(logDir, String.valueOf(new SimpleDateFormat("yyyy-MM-dd").parse("2020-01-01").getTime()));
        Files.write(older.toPath(), "old day".getBytes(StandardCharsets.UTF_8));
        server.enqueue(new MockResponse().setResponseCode(200).setBody("{\"code\":200}"));

        Result result = uploadToday();

        assertEquals(today(), result.uploaded);
        RecordedRequest post = server.takeRequest();
        assertEquals("/logan/receive", post.getPath());
        assertEquals(today(), post.getHeader("fileDate"));
        assertEquals("uid-7", post.getHeader("unionId"));
        assertEquals("MSAssistant", post.getHeader("appId"));
        assertTrue(post.getBody().readUtf8().contains("second entry"));
        // A second request within 200 ms would mean the older day was sent as well.
        assertNull("only the requested day is sent", server.takeRequest(200, TimeUnit.MILLISECONDS));
        assertFalse(written[0].exists());
        assertTrue(older.exists());
        // Only the older day's file may remain.
        assertEquals(1, filesLeft().length);
    }

    @Test
    public void todaysFileIsKeptWhenTheUploadFails() throws Exception {
        WLog.wf("kept entry", 5);
        // A 500 makes WLog report failure for today's file name and keep that file, so one file is
        // left.
        server.enqueue(new MockResponse().setResponseCode(500));

        Result result = uploadToday();

        assertEquals(today(), result.failed);
        assertEquals(1, filesLeft().length);
    }
}

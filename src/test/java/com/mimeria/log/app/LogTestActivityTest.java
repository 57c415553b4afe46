/*
 * Robolectric tests that tap LogTestActivity's buttons against a MockWebServer whose dispatcher
 * answers /ip with an address line and every other path with {"code":200}. setUp points the
 * "log.ip.url" property at /ip and starts LogManager with upload status 1, a 600-second period and
 * Logan uploads to /logan. It then builds the activity; tearDown clears the property. Work runs on
 * background threads and the main looper, so waitFor idles the looper and sleeps until a condition
 * holds or 10 seconds pass.
 */
package com.mimeria.log.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.dianping.logan.Logan;
import com.mimeria.log.LogManager;
import com.mimeria.log.LogTestSupport;
import com.mimeria.log.R;
import com.mimeria.log.aliyun.sdk.LogEntity;
import com.mimeria.log.aliyun.sdk.SLSDatabaseManager;
import com.mimeria.log.utils.LogConfig;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LogTestActivityTest {

    private MockWebServer server;
    private File logDir;
    private LogTestActivity activity;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server = new MockWebServer();
        // A dispatcher instead of a queue, because the IP lookup, log posts and uploads come in no
        // fixed number or order.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().equals("/ip")) {
                    return new MockResponse().setBody("203.0.113.7\n");
                }
                return new MockResponse().setBody("{\"code\":200}");
            }
        });
        server.start();
        // Set before the activity is built, so its IP lookup reaches the local server.
        System.setProperty("log.ip.url", server.url("/ip").toString());
        logDir = new File(app.getExternalFilesDir(null), "logan_v1");
        LogManager.getInstance().setLogConfig(LogConfig.newBuilder().setUploadStatus(1).setLogStore("ms_tutor_pro_android")
                .setUploadCachePeriod(600).setLoganConfig(LogTestSupport.loganConfig(app, logDir, server.url("/logan").toString())).build())
                .startLogConfig(app, LogTestSupport.localToken(server));
        activity = Robolectric.buildActivity(LogTestActivity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("log.ip.url");
        server.shutdown();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            // Idling the main looper each round lets posted UI updates and callbacks run while the
            // test waits.
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    private RecordedRequest nextUpload() throws InterruptedException {
        RecordedRequest request;
        // Skips the IP lookup and log posts until a request to /logan arrives.
        do {
            request = server.takeRequest(10, TimeUnit.SECONDS);
        } while (!request.getPath().equals("/logan"));
        return request;
    }

    private int loganLines() {
        // Logan.f() is called first so buffered entries reach the file; a count is taken only when
        // the directory holds exactly one file, otherwise or on a read error it is 0.
        Logan.f();
        File[] files = logDir.listFiles();
        try {
            return files != null && files.length == 1 ? Files.readAllLines(files[0].toPath()).size() : 0;
        } catch (IOException e) {
            return 0;
        }
    }

    @Test
    public void showsIpAndQueuesThreeEntriesThatTheClearButtonStores() throws Exception {
        TextView ip = activity.findViewById(R.id.ip);
        // The server sends the address with a trailing newline, and the view must show it without
        // one.
        waitFor(() -> "203.0.113.7".equals(ip.getText().toString()));

        activity.findViewById(R.id.upload).performClick();
        // The upload tap must leave the database empty; the next tap stores a single record
        // holding all three entries, numbered 0 to 2.
        assertTrue(SLSDatabaseManager.getInstance().queryRecordFromDB(10).isEmpty());
        activity.findViewById(R.id.button).performClick();

        List<LogEntity> stored = SLSDatabaseManager.getInstance().queryRecordFromDB(10);
        assertEquals(1, stored.size());
        String group = stored.get(0).getJsonString();
        assertTrue(group, group.contains("【0】日志测试") && group.contains("【1】日志测试") && group.contains("【2】日志测试"));
    }

    @Test
    public void loganButtonsWriteAfterPermissionAndUploadTodaysFile() throws Exception {
        activity.findViewById(R.id.local_w).performClick();
        // The first tap asks for both storage permissions with request code 100 instead of
        // writing.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(100, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                request.requestedPermissions);
        // The grant is made in the shadow application before the result is delivered, which starts
        // the write thread.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        activity.onRequestPermissionsResult(100, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // The thread writes 50 entries; once granted, a tap writes one more without asking again.
        // An entry written after the upload deleted the file would start it again.
        waitFor(() -> loganLines() == 50);
        activity.findViewById(R.id.local_w).performClick();
        // The last request is still the same object, so the second tap asked for nothing new.
        assertEquals(request, shadowOf(activity).getLastRequestedPermission());
        waitFor(() -> loganLines() == 51);

        // The send tap uploads today's file with unionId 88888, and the file is then deleted.
        activity.findViewById(R.id.local_send).performClick();
        RecordedRequest upload = nextUpload();
        assertEquals("88888", upload.getHeader("unionId"));
        assertTrue(upload.getBody().readUtf8().contains("自定义类型 - 5，日志回捞"));
        waitFor(() -> logDir.listFiles().length == 0);

        // A fresh entry recreates the file; w_wait must finish the activity and upload it with
        // unionId 8888, after which the directory empties again.
        Logan.w("before closing", 5);
        activity.findViewById(R.id.w_wait).performClick();
        assertTrue(activity.isFinishing());
        assertEquals("8888", nextUpload().getHeader("unionId"));
        waitFor(() -> logDir.listFiles().length == 0);
    }
}

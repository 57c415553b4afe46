/*
 * Sends one request at a time through HttpManager to a local MockWebServer and checks what comes
 * back to the listener: the decoded data, or a ServerLogicException, HttpServerException or
 * NoNetworkException. setUp points HttpUtil at the mock server and sets the token and network
 * monitor before initClient builds the client, so every request carries the settings the header
 * assertions expect. Each test queues its replies with enqueueJson and then calls request() once
 * per reply. request() passes a TeacherApi to HttpManager.doHttpDeal and waits until the Recorder
 * holds a result or an error.
 */
package com.mimeria.talnet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.mimeria.talnet.api.BaseApi;
import com.mimeria.talnet.api.BaseResultEntity;
import com.mimeria.talnet.api.LiveNetworkMonitor;
import com.mimeria.talnet.exception.HttpServerException;
import com.mimeria.talnet.exception.NoNetworkException;
import com.mimeria.talnet.exception.ServerLogicException;
import com.mimeria.talnet.http.HttpManager;
import com.mimeria.talnet.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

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
import org.robolectric.shadows.ShadowLooper;

import retrofit2.Retrofit;
import retrofit2.http.GET;
import rx.Observable;

/**
 * RobolectricTestRunner gives Application, ConnectivityManager, LocalBroadcastManager and the
 * activity working behaviour on the JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpManagerTest {

    /**
     * The path is relative, so it resolves against the base URL set in setUp. The first test
     * asserts it arrives as /teacher/info.
     */
    interface Service {
        @GET("teacher/info")
        Observable<BaseResultEntity<Teacher>> info();
    }

    static class Teacher {
        String name;
    }

    /**
     * Supplies the Retrofit call that HttpManager runs. The listener and owning activity are
     * handed to BaseApi unchanged; the activity may be null, as the last test shows.
     */
    static class TeacherApi extends BaseApi<Teacher> {
        TeacherApi(HttpOnNextListener listener, RxFragmentActivity activity) {
            super(listener, activity);
        }

        @Override
        public Observable getObservable(Retrofit retrofit) {
            return retrofit.create(Service.class).info();
        }
    }

    public static class Screen extends RxFragmentActivity {
    }

    /**
     * Keeps whatever arrives last. request() stops waiting once either field is non-null, so after
     * a failure result stays null.
     */
    static class Recorder extends HttpOnNextListener<Teacher> {
        Teacher result;
        Throwable error;

        @Override
        public void onNext(Teacher teacher) {
            result = teacher;
        }

        @Override
        public void onError(Throwable e) {
            error = e;
        }
    }

    private MockWebServer server;
    private Application app;
    private RxFragmentActivity activity;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new MockWebServer();
        server.start();
        // Other tests read these arguments back from the request headers: "test-channel" as
        // channel, "MSAssistant" as type, and "MSAssistant/1.2.0" ending the user-agent.
        HttpUtil.init(app, "1.2.0", "test-channel", "MSAssistant", false);
        // server.url("/") ends in a slash, so "teacher/info" is appended rather than replacing the
        // last path segment.
        HttpUtil.setBaseUrl(server.url("/").toString());
        HttpUtil.setToken("token-1");
        // The no-network test clears the active network on the app's ConnectivityManager and
        // expects NoNetworkException with this monitor in place.
        HttpUtil.setNetworkMonitor(new LiveNetworkMonitor(app));
        // Runs after all the HttpUtil setters above.
        HttpManager.getInstance().initClient();
        // setup() takes the activity through create, start and resume, so it is a live lifecycle
        // owner for the requests.
        activity = Robolectric.buildActivity(Screen.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Waits up to 10 s. On timeout it returns a recorder with both fields null, and the caller's
     * assertions then fail.
     */
    private Recorder request(RxFragmentActivity owner) {
        Recorder recorder = new Recorder();
        HttpManager.getInstance().doHttpDeal(new TeacherApi(recorder, owner));
        long end = System.currentTimeMillis() + 10000;
        while (recorder.result == null && recorder.error == null && System.currentTimeMillis() < end) {
            // Callbacks posted to the main looper only run when it is idled, so the loop keeps
            // draining it while the network work runs elsewhere.
            ShadowLooper.idleMainLooper();
            Thread.yield();
        }
        return recorder;
    }

    /**
     * MockWebServer answers requests in the order replies were queued, so two enqueues serve two
     * consecutive request() calls.
     */
    private void enqueueJson(int code, String body) {
        server.enqueue(new MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json").setBody(body));
    }

    @Test
    public void goodBodyReachesOnNextWithHeaders() throws Exception {
        enqueueJson(200, "{\"status_code\":200,\"message\":\"ok\",\"data\":{\"name\":\"Tom\"}}");

        Recorder recorder = request(activity);

        assertNull(recorder.error);
        assertEquals("Tom", recorder.result.name);
        // The request has already completed, so takeRequest returns the recorded request without
        // waiting.
        RecordedRequest sent = server.takeRequest();
        assertEquals("/teacher/info", sent.getPath());
        assertEquals("token-1", sent.getHeader("Authorization"));
        assertEquals("MSAssistant", sent.getHeader("type"));
        assertEquals("test-channel", sent.getHeader("channel"));
        // locale is not set anywhere in this test, yet "zh-CN" is expected.
        assertEquals("zh-CN", sent.getHeader("locale"));
        assertTrue(sent.getHeader("user-agent").endsWith(" MSAssistant/1.2.0"));
        assertTrue(sent.getHeader("android").length() > 0);
    }

    @Test
    public void statusCodeOrMetaErrorGivesServerLogicException() {
        // The first reply fails through a non-200 status_code in the body. The second has
        // status_code 200 but carries a meta error, whose msg becomes the exception message.
        enqueueJson(200, "{\"status_code\":4001,\"message\":\"bad request\"}");
        enqueueJson(200, "{\"status_code\":200,\"message\":\"ok\",\"meta\":{\"code\":7,\"msg\":\"meta failed\"}}");

        Recorder statusCode = request(activity);
        Recorder meta = request(activity);

        assertNull(statusCode.result);
        // The cast throws ClassCastException if any other error type arrives, which fails the
        // test.
        ServerLogicException first = (ServerLogicException) statusCode.error;
        assertEquals(4001, first.getError_code());
        assertEquals("bad request", first.getMessage());
        ServerLogicException second = (ServerLogicException) meta.error;
        assertEquals("meta failed", second.getMessage());
    }

    @Test
    public void httpErrorJsonGivesHttpServerExceptionAnd401SendsNotLogin() {
        // The counter is mutated from inside the anonymous receiver, so it needs a mutable holder.
        AtomicInteger notLogin = new AtomicInteger();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                notLogin.incrementAndGet();
            }
        };
        LocalBroadcastManager.getInstance(app).registerReceiver(receiver, new IntentFilter(HttpUtil.NOTLOGIN));
        // Queue order matters: the 500 reply is served first, so the count can be checked as 0
        // before the 401 request.
        enqueueJson(500, "{\"message\":\"server down\"}");
        enqueueJson(401, "{\"message\":\"token expired\"}");

        Recorder serverError = request(activity);
        // Idling delivers any broadcast posted by the 500 reply before the count is read, so the 0
        // shows a server error alone sends no NOTLOGIN.
        ShadowLooper.idleMainLooper();
        assertEquals(0, notLogin.get());
        Recorder unauthorized = request(activity);
        ShadowLooper.idleMainLooper();
        LocalBroadcastManager.getInstance(app).unregisterReceiver(receiver);

        assertEquals(500, ((HttpServerException) serverError.error).getError_code());
        HttpServerException expired = (HttpServerException) unauthorized.error;
        assertEquals(401, expired.getError_code());
        assertEquals("token expired", expired.getMessage());
        // Exactly one NOTLOGIN broadcast, and it came from the 401 reply.
        assertEquals(1, notLogin.get());
    }

    @Test
    public void noNetworkGivesNoNetworkExceptionEvenWithoutActivity() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network reported, the request should fail before anything is sent.
        shadowOf(manager).setActiveNetworkInfo(null);

        // A null owner still gets the error delivered to its listener.
        Recorder recorder = request(null);

        assertTrue(recorder.error instanceof NoNetworkException);
        // The timed takeRequest returns null when nothing arrived within 100 ms, showing no
        // request reached the server.
        assertNull(server.takeRequest(100, TimeUnit.MILLISECONDS));
    }
}

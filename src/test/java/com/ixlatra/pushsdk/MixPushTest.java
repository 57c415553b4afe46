/*
 * Runs the push SDK against StandInServer, started once for the class, and checks the access point
 * lookup, channel creation, bind, unbind and backup IP caching. SDK callbacks arrive on other
 * threads as short strings, and next takes them in order. Each test first stops the SDK, resets
 * settings and clears recorded requests. After each test it waits for requests to stop before
 * stopping the SDK.
 */
package com.ixlatra.pushsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.util.Base64;

import com.ixlatra.pushsdk.method.IPushCallback;
import com.ixlatra.pushsdk.model.PushMsgEntity;
import com.ixlatra.pushsdk.model.ResultCode;
import com.ixlatra.pushsdk.utils.SharedPreferencesUtils;

import java.io.File;
import java.net.ServerSocket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.HttpUrl;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** The push SDK against the stand-in server's GSLB, access point and bind (stubs/server, data/config.json "push"). */
@RunWith(RobolectricTestRunner.class)
public class MixPushTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Filled by the callback on SDK threads and drained by next; a blocking queue lets the test
     * thread wait for it.
     */
    private final LinkedBlockingQueue<String> events = new LinkedBlockingQueue<>();

    private final IPushCallback callback = new IPushCallback() {
        public void onMessage(Context c, PushMsgEntity m) { }
        public void onMessageClicked(Context c, PushMsgEntity m) { }
        public void onCustomMessage(Context c, PushMsgEntity m) { }
        // Each callback becomes one string, e.g. "bind true Result_OK", which the tests compare
        // exactly.
        public void onReceiveClientId(Context c, String id) { events.add("cid " + id); }
        public void onBind(Context c, boolean ok, ResultCode r) { events.add("bind " + ok + " " + r); }
        public void onUnbind(Context c, boolean ok, ResultCode r) { events.add("unbind " + ok + " " + r); }
    };

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start(0, new File("stubs/server/data"));
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    @Before
    public void setUp() {
        // the app's own start (MainApplication) in an earlier test leaves the SDK started with its callback
        MixPush.getInstance().stopPushSdk();
        StandInServer.pointAppAt();
        // Resets the access point and backup IP to null, so the values asserted come from this
        // test's own requests.
        PushConfig.setPrimaryAccessPointAddr(null);
        PushConfig.setPrimaryAccessPointPort(null);
        PushConfig.setGslbServerBackupIp(null);
        StandInServer.clearRequests();
    }

    @After
    public void tearDown() throws Exception {
        awaitQuiet();
        MixPush.getInstance().stopPushSdk();
    }

    private void start() {
        assertEquals(ResultCode.Result_OK, MixPush.getInstance().startPushSdk(app, callback, null, true));
    }

    private String next() throws InterruptedException {
        // Waits up to 10 s for the next callback; null means none came, and the test fails with a
        // message.
        String event = events.poll(10, TimeUnit.SECONDS);
        assertNotNull("no callback from the SDK", event);
        return event;
    }

    /** The last request of that method and path the SDK sent to the stand-in server, or null. */
    private static StandInServer.Request find(String method, String path) {
        StandInServer.Request found = null;
        for (StandInServer.Request r : StandInServer.requests()) {
            // There is no break, so the latest match wins, e.g. the second bind request after two
            // binds.
            if (r.method.equals(method) && r.path.equals(path)) found = r;
        }
        return found;
    }

    private static String header(StandInServer.Request r, String name) {
        for (Map.Entry<String, String> e : r.headers.entrySet()) {
            if (e.getKey().equalsIgnoreCase(name)) return e.getValue();
        }
        return null;
    }

    private static String query(StandInServer.Request r, String name) {
        // The raw query is appended to the server URL so HttpUrl decodes it and returns the first
        // value of that name, or null.
        return HttpUrl.parse(StandInServer.url() + "/?" + r.query).queryParameter(name);
    }

    // lets the SDK's requests still in flight finish before the test stops it
    private static void awaitQuiet() throws InterruptedException {
        int seen;
        // Returns once the request count holds still across a 300 ms sleep.
        do {
            seen = StandInServer.requests().size();
            Thread.sleep(300);
        } while (seen != StandInServer.requests().size());
    }

    /** Polls for up to 10 s for what the SDK does on its own threads. */
    private static void awaitTrue(BooleanSupplier condition) throws InterruptedException {
        // Returns quietly on timeout without failing; the caller's next assertion is what reports
        // it.
        for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
        }
    }

    @Test
    public void bindUserFetchesAccessPointCreatesChannelsStartsVendorAndBindsItsToken() throws Exception {
        start();
        MixPush.getInstance().bindUser("app-1", "key-1", "u-7", null, null, "v0.1");

        assertEquals("cid " + MixPush.getInstance().getClientId(), next());
        assertEquals("bind true Result_OK", next());
        StandInServer.Request gslb = find("GET", "/v1/gslb/accesspoint");
        assertEquals("app-1", header(gslb, "X-PS-AppID"));
        assertEquals("u-7", query(gslb, "user"));
        // The port stored in PushConfig equals the server's own, so the lookup pointed the SDK
        // back at the same server.
        assertEquals(String.valueOf(URI.create(StandInServer.url()).getPort()), PushConfig.getPrimaryAccessPointPort());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("消息通知", nm.getNotificationChannel("msassistant_notice").getName().toString());
        StandInServer.Request bind = find("POST", "/v1/user/bind");
        String token = header(bind, "token");
        assertTrue(token, token != null && !token.isEmpty());
        assertTrue(bind.body, bind.body.contains("\"userId\":\"u-7\"") && bind.body.contains("\"pushInfos\":[{\"venderId\":"));
    }

    @Test
    public void unBindUserRemovesTheUserFromThePushServer() throws Exception {
        start();
        MixPush.getInstance().bindUser("app-1", "key-1", "u-7", null, "cid-9", "v0.1");
        assertEquals("cid cid-9", next());
        assertEquals("bind true Result_OK", next());

        assertEquals(ResultCode.Result_OK, MixPush.getInstance().unBindUser());
        assertEquals("unbind true Result_OK", next());
        StandInServer.Request unbind = find("DELETE", "/v1/user/bind");
        // The unbind request carries the user and the client id given to bindUser in its query.
        assertEquals("u-7", query(unbind, "userid"));
        assertEquals("cid-9", query(unbind, "cid"));
    }

    @Test
    public void backupIpsAreCachedThenReadBack() throws Exception {
        start();
        MixPush.getInstance().bindUser("app-1", "key-1", "u-7", null, null, "v0.1");
        next();
        assertEquals("bind true Result_OK", next());
        // Backup IPs are fetched and stored in the background; this waits until something is
        // stored under key_backup_ip_data.
        awaitTrue(() -> !"".equals(SharedPreferencesUtils.getParam(app, "key_backup_ip_data", "")));
        // Caching alone does not set the backup IP; it is still null from setUp.
        assertNull(PushConfig.getGslbServerBackupIp());

        MixPush.getInstance().bindUser("app-1", "key-1", "u-7", null, null, "v0.1");
        // The second bind reads the cache and sets the backup IP to the server's host before
        // returning, since this is asserted straight after the call.
        assertEquals(URI.create(StandInServer.url()).getHost(), PushConfig.getGslbServerBackupIp());
    }

    @Test
    public void backupIpsOlderThanSevenDaysAreFetchedAgain() throws Exception {
        URI server = URI.create(StandInServer.url());
        // A record in the cached format: one domain, the server host, with one host:port entry.
        String plain = "{\"state\":0,\"content\":{\"domains\":[{\"domain\":\"" + server.getHost() + "\",\"ips\":[\""
                + server.getHost() + ":" + server.getPort() + "\"]}]}}";
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // Arrays.copyOf cuts or pads the key bytes to exactly 16, the AES-128 key length.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(
                Arrays.copyOf("<backup-ip-aes-key>".getBytes(StandardCharsets.UTF_8), 16), "AES"));
        String encrypted = Base64.encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        // 8*24*3600*1000 = 691,200,000 ms, eight days, past the seven days the test name refers
        // to; the L makes the multiplication long.
        long eightDaysAgo = System.currentTimeMillis() - 8 * 24 * 3600 * 1000L;
        SharedPreferencesUtils.setParam(app, "key_backup_ip_data", "{\"encryptData\":\"" + encrypted
                + "\",\"timestamp\":" + eightDaysAgo + "}");
        start();

        MixPush.getInstance().bindUser("app-1", "key-1", "u-7", null, null, "v0.1");
        assertNull(PushConfig.getGslbServerBackupIp());
        // The refetch runs in the background; the following assertion fails if it never happened.
        awaitTrue(() -> find("GET", "/v1/gslb/backupips") != null);
        assertNotNull(find("GET", "/v1/gslb/backupips"));
    }

    @Test
    public void anUnreachableGslbReachesOnBind() throws Exception {
        int closed;
        // Port 0 lets the system pick a free port; once the socket is closed, that port refuses
        // connections.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        // Points the SDK's GSLB address, via the pushsdk.gslb.url property, at the closed port on
        // the server's host.
        System.setProperty("pushsdk.gslb.url", "http://" + URI.create(StandInServer.url()).getHost() + ":" + closed);
        start();

        MixPush.getInstance().bindUser("app-1", "key-1", "u-7", null, null, "v0.1");
        // The failure is reported twice, both times with the network error code.
        assertEquals("bind false Result_GetAccessPointNetworkErr", next());
        assertEquals("bind false Result_GetAccessPointNetworkErr", next());
        awaitQuiet();
        assertNull(find("GET", "/v1/vendor"));
        // events holds any callbacks that came after the two failures; none may be a successful
        // bind.
        assertFalse(events.toString(), events.contains("bind true Result_OK"));
    }
}

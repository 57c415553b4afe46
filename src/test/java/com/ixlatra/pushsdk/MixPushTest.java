package com.ixlatra.pushsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.util.Base64;

import com.ixlatra.pushsdk.method.IPushCallback;
import com.ixlatra.pushsdk.model.PushMsgEntity;
import com.ixlatra.pushsdk.model.ResultCode;
import com.ixlatra.pushsdk.utils.SharedPreferencesUtils;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MixPushTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final LinkedBlockingQueue<String> events = new LinkedBlockingQueue<>();
    private PushTestServer srv;

    private final IPushCallback callback = new IPushCallback() {
        public void onMessage(Context c, PushMsgEntity m) { }
        public void onMessageClicked(Context c, PushMsgEntity m) { }
        public void onCustomMessage(Context c, PushMsgEntity m) { }
        public void onReceiveClientId(Context c, String id) { events.add("cid " + id); }
        public void onBind(Context c, boolean ok, ResultCode r) { events.add("bind " + ok + " " + r); }
        public void onUnbind(Context c, boolean ok, ResultCode r) { events.add("unbind " + ok + " " + r); }
    };

    @Before
    public void setUp() throws Exception {
        // the app's own start (MainApplication) in an earlier test leaves the SDK started with its callback
        MixPush.getInstance().stopPushSdk();
        srv = new PushTestServer();
        srv.bodies.put("GET /v1/gslb/accesspoint", "{\"state\":0,\"content\":{\"addrs\":[{\"proxy\":\"" + srv.url()
                + "\"}],\"key\":\"tok-1\",\"cip\":\"cip-1\"}}");
        srv.bodies.put("GET /v1/channels", "{\"state\":0,\"content\":[{\"channelId\":\"ps_course\","
                + "\"channelName\":\"课程\",\"channelDesc\":\"课程提醒\",\"importance\":4}]}");
        srv.bodies.put("GET /v1/vendor", "{\"state\":0,\"content\":[3]}");
        srv.bodies.put("POST /v1/user/bind", "{\"state\":0,\"message\":\"ok\"}");
        srv.bodies.put("DELETE /v1/user/bind", "{\"state\":0}");
        srv.bodies.put("GET /v1/gslb/backupips", "\"\"");
        assertEquals(ResultCode.Result_OK, MixPush.getInstance().startPushSdk(app, callback, null, true));
    }

    @After
    public void tearDown() throws Exception {
        srv.awaitQuiet();
        MixPush.getInstance().stopPushSdk();
        srv.shutdown();
    }

    private String next() throws InterruptedException {
        String event = events.poll(10, TimeUnit.SECONDS);
        assertNotNull("no callback from the SDK", event);
        return event;
    }

    @Test
    public void bindUserFetchesAccessPointCreatesChannelsStartsVendorAndBindsItsToken() throws Exception {
        MixPush.getInstance().bindUser("app-1", "key-1", "u-7", null, null, "v0.1");

        assertEquals("cid " + MixPush.getInstance().getClientId(), next());
        assertEquals("bind true Result_OK", next());
        RecordedRequest gslb = srv.find("GET", "/v1/gslb/accesspoint");
        assertEquals("app-1", gslb.getHeader("X-PS-AppID"));
        assertEquals("u-7", gslb.getRequestUrl().queryParameter("user"));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("课程", nm.getNotificationChannel("ps_course").getName().toString());
        String oppoToken = (String) SharedPreferencesUtils.getParam(app, "key_oppo_token", "");
        RecordedRequest bind = srv.find("POST", "/v1/user/bind");
        assertEquals("tok-1", bind.getHeader("token"));
        String body = bind.getBody().readUtf8();
        assertTrue(body, body.contains("\"userId\":\"u-7\"")
                && body.contains("\"pushInfos\":[{\"venderId\":3,\"pushId\":\"" + oppoToken + "\"}]"));
    }

    @Test
    public void unBindUserRemovesTheUserFromThePushServer() throws Exception {
        MixPush.getInstance().bindUser("app-1", "key-1", "u-7", null, "cid-9", "v0.1");
        assertEquals("cid cid-9", next());
        assertEquals("bind true Result_OK", next());

        assertEquals(ResultCode.Result_OK, MixPush.getInstance().unBindUser());
        assertEquals("unbind true Result_OK", next());
        RecordedRequest unbind = srv.find("DELETE", "/v1/user/bind");
        assertEquals("u-7", unbind.getRequestUrl().queryParameter("userid"));
        assertEquals("cid-9", unbind.getRequestUrl().queryParameter("cid"));
    }

    private String backupIpsEncrypted() throws Exception {
        String host = srv.server.getHostName();
        String plain = "{\"state\":0,\"content\":{\"domains\":[{\"domain\":\"" + host + "\",\"ips\":[\"" + host
                + ":" + srv.server.getPort() + "\"]}]}}";
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        byte[] key = Arrays.copyOf("<backup-ip-aes-key>".getBytes(StandardCharsets.UTF_8), 16);
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
        return Base64.encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    @Test
    public void backupIpsAreCachedThenReadBack() throws Exception {
        srv.bodies.put("GET /v1/gslb/backupips", "\"" + backupIpsEncrypted() + "\"");
        srv.bodies.put("GET /v1/vendor", "{\"state\":0,\"content\":[]}");
        PushConfig.setGslbServerBackupIp(null);

        MixPush.getInstance().bindUser("app-1", "key-1", "u-7", null, null, "v0.1");
        assertEquals("bind false Result_GetPushVendorErr", next());
        long deadline = System.currentTimeMillis() + 10000;
        while ("".equals(SharedPreferencesUtils.getParam(app, "key_backup_ip_data", ""))
                && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        assertEquals(null, PushConfig.getGslbServerBackupIp());

        MixPush.getInstance().bindUser("app-1", "key-1", "u-7", null, null, "v0.1");
        assertEquals(srv.server.getHostName(), PushConfig.getGslbServerBackupIp());
        assertEquals("bind false Result_GetPushVendorErr", next());
    }

    @Test
    public void backupIpsOlderThanSevenDaysAreFetchedAgain() throws Exception {
        long eightDaysAgo = System.currentTimeMillis() - 8 * 24 * 3600 * 1000L;
        SharedPreferencesUtils.setParam(app, "key_backup_ip_data", "{\"encryptData\":\"" + backupIpsEncrypted()
                + "\",\"timestamp\":" + eightDaysAgo + "}");
        srv.bodies.put("GET /v1/vendor", "{\"state\":0,\"content\":[]}");
        PushConfig.setGslbServerBackupIp(null);

        MixPush.getInstance().bindUser("app-1", "key-1", "u-7", null, null, "v0.1");
        assertEquals(null, PushConfig.getGslbServerBackupIp());
        assertEquals("bind false Result_GetPushVendorErr", next());
        srv.awaitQuiet();
        assertNotNull(srv.find("GET", "/v1/gslb/backupips"));
    }

    @Test
    public void accessPointErrorsReachOnBind() throws Exception {
        srv.bodies.put("GET /v1/gslb/accesspoint", "{\"state\":7}");
        MixPush.getInstance().bindUser("app-1", "key-1", "u-7", null, null, "v0.1");
        assertEquals("bind false Result_AppTokenInvalid", next());
        assertEquals("bind false Result_AppTokenInvalid", next());
        srv.awaitQuiet();
        assertEquals(null, srv.find("GET", "/v1/vendor"));
    }
}

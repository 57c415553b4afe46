package com.mimeria.testsupport;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.ixlatra.pushsdk.MixPush;
import com.ixlatra.pushsdk.PushConfig;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mimeria.teacher.entity.model.AuthBean;
import com.mimeria.teacher.entity.model.LoginBean;
import com.mimeria.teacher.entity.model.LoginResultBean;
import com.mimeria.teacher.utils.AesEncodeUtil;
import com.mimeria.teacher.utils.CommontUtil;
import com.mimeria.teacher.utils.TripartiteManagementUtil;
import com.mimeria.testsupport.launch.AppDriver;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/**
 * Base of the app's tests (run them with RobolectricTestRunner and the manifest's application):
 * a fresh stand-in server per test class, started before the application is created, with the
 * app's settings pointed at it; the app's static login cache cleared before each test. The
 * helpers reach the state a user would, through the app's own code.
 */
public abstract class AppTestSupport {

    public static final String ONE_ORG_PHONE = "13800000001";
    public static final String TWO_ORG_PHONE = "13800000002";
    public static final String PASSWORD = "abc123";

    @BeforeClass
    public static void startServer() throws IOException {
        StandInServer.start(0, new File("stubs/server/data"));
        StandInServer.pointAppAt();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    @Before
    public void clearSession() {
        CommontUtil.clearLoginInfo();
        StandInServer.clearRequests();
    }

    /**
     * Each test is a new app process: the push SDK, a JVM-wide singleton, starts stopped and knows no
     * access point (an earlier test, the push SDK's own ones too, may have left another server's).
     */
    @Before
    public void resetPush() {
        MixPush.getInstance().stopPushSdk();
        PushConfig.setPrimaryAccessPointAddr(null);
        PushConfig.setPrimaryAccessPointPort(null);
    }

    /**
     * LocalBroadcastManager is a JVM-wide singleton too: each test gets a new one, without the
     * receivers of screens an earlier test left open (the not_login broadcast would reach theirs first).
     */
    @Before
    public void resetLocalBroadcasts() throws ReflectiveOperationException {
        Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** The date spinner inside a picker dialog, found from any view of its window. */
    protected static DatePicker datePicker(View v) {
        if (v instanceof DatePicker) return (DatePicker) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                DatePicker p = datePicker(((ViewGroup) v).getChildAt(i));
                if (p != null) return p;
            }
        }
        return null;
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The consent that the policy screen's "同意" gives. */
    protected static void agreePolicy() {
        TripartiteManagementUtil.getInstance().authInit(app(), 1);
    }

    /**
     * Signs in as the login screen does: auth with the encrypted phone and password, login as the
     * user of the organisation at orgIndex, and the session saved by CommontUtil.saveLoginInfo.
     */
    protected static LoginResultBean signIn(String phone, int orgIndex) throws IOException {
        agreePolicy();
        AuthBean auth = new AuthBean();
        auth.setTelephone(AesEncodeUtil.encrypt(phone));
        auth.setPassword(AesEncodeUtil.encrypt(PASSWORD));
        auth.setType(1);
        JsonObject authData = post("auth", auth).getAsJsonObject("data");
        LoginBean login = new LoginBean();
        login.setToken(authData.get("token").getAsString());
        login.setId(authData.getAsJsonArray("users").get(orgIndex).getAsJsonObject().get("id").getAsInt());
        login.setType(1);
        LoginResultBean result = new Gson().fromJson(post("auth/login", login).get("data"), LoginResultBean.class);
        CommontUtil.saveLoginInfo(result);
        return result;
    }

    private static JsonObject post(String path, Object body) throws IOException {
        Request request = new Request.Builder().url(StandInServer.url() + "/" + path)
                .post(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(body))).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            JsonObject json = JsonParser.parseString(response.body().string()).getAsJsonObject();
            if (json.get("status_code").getAsInt() != 200) throw new IOException(path + ": " + json);
            return json;
        }
    }

    /** The last request the app sent whose "METHOD path" starts with the given text, or null. */
    protected static StandInServer.Request lastRequest(String methodAndPath) {
        StandInServer.Request found = null;
        for (StandInServer.Request r : StandInServer.requests()) {
            if ((r.method + " " + r.path).startsWith(methodAndPath)) found = r;
        }
        return found;
    }

    /** Whether the server has answered the last request whose "METHOD path" starts with the given text. */
    protected static boolean answered(String methodAndPath) {
        StandInServer.Request r = lastRequest(methodAndPath);
        return r != null && r.response != null;
    }

    protected static AppDriver driver() {
        return new AppDriver(System.out);
    }
}

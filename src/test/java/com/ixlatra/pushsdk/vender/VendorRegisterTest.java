/*
 * Robolectric tests that call register on the OPPO and vivo push singletons. Each test checks that
 * the vendor reports a token through the callback and caches that same token in shared preferences
 * under its own key. The callback records only onRegister, as "vendor regId" strings on a blocking
 * queue, so registration may complete on any thread; the other callback methods do nothing.
 */
package com.ixlatra.pushsdk.vender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Context;

import com.ixlatra.pushsdk.method.IInternalPushCallback;
import com.ixlatra.pushsdk.model.PushMsgEntity;
import com.ixlatra.pushsdk.model.PushVendor;
import com.ixlatra.pushsdk.utils.SharedPreferencesUtils;
import com.ixlatra.pushsdk.vender.oppo.OPush;
import com.ixlatra.pushsdk.vender.vivo.VivoPush;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VendorRegisterTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A blocking queue lets the test thread wait for a callback fired from another thread.
     */
    private final LinkedBlockingQueue<String> registered = new LinkedBlockingQueue<>();

    private final IInternalPushCallback callback = new IInternalPushCallback() {
        public void onRegister(Context c, String regId, PushVendor v) { registered.add(v + " " + regId); }
        public void onUnRegister(Context c, PushVendor v) { }
        public void onMessage(Context c, PushMsgEntity m) { }
        public void onCustomMessage(Context c, PushMsgEntity m) { }
        public void onMessageClicked(Context c, PushMsgEntity m) { }
        public void onReceiveClientId(Context c, String id) { }
    };

    private void assertRegisteredAndCached(PushVendor vendor, String key) throws InterruptedException {
        // Waits up to 10 seconds, and a null result fails the next assertion.
        String event = registered.poll(10, TimeUnit.SECONDS);
        assertNotNull(event);
        // The empty default turns a missing cache entry into a failed isEmpty check.
        String token = (String) SharedPreferencesUtils.getParam(app, key, "");
        assertFalse(token.isEmpty());
        // The callback event must name the cached token, as the vendor's string form, a space,
        // then the token.
        assertEquals(vendor + " " + token, event);
    }

    @Test
    public void oppoRegistrationCachesItsToken() throws Exception {
        OPush.getInstance().register(app, true, callback);
        assertRegisteredAndCached(PushVendor.OPPO, "key_oppo_token");
    }

    @Test
    public void vivoRegistrationCachesItsToken() throws Exception {
        VivoPush.getInstance().register(app, true, callback);
        assertRegisteredAndCached(PushVendor.VIVO, "key_vivo_token");
    }
}

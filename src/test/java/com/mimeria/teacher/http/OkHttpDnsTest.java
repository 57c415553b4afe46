package com.mimeria.teacher.http;

import static org.junit.Assert.assertTrue;

import com.mimeria.testsupport.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.util.List;

/** The app's OkHttp resolver: HTTPDNS has no address for the host here, so the system resolver answers. */
@RunWith(RobolectricTestRunner.class)
public class OkHttpDnsTest extends AppTestSupport {

    @Test
    public void hostWithoutAnHttpDnsAddressIsResolvedBySystemDns() throws Exception {
        List<InetAddress> addresses = OkHttpDns.getInstance(app()).lookup("localhost");
        assertTrue(addresses.toString(), addresses.size() > 0 && addresses.get(0).isLoopbackAddress());
    }
}

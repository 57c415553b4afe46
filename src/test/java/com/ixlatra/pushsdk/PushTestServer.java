package com.ixlatra.pushsdk;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** Local stand-in for the GSLB, push and log servers: answers by path, records every request. */
class PushTestServer {
    final MockWebServer server = new MockWebServer();
    final Map<String, String> bodies = new ConcurrentHashMap<>();
    final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();

    PushTestServer() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request);
                String body = bodies.get(request.getMethod() + " " + request.getRequestUrl().encodedPath());
                return body == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(body);
            }
        });
        server.start();
        // the settings that point the SDK's servers at this machine
        System.setProperty("pushsdk.gslb.url", url());
        System.setProperty("pushsdk.log.url", url());
        PushConfig.setPrimaryAccessPointAddr(null);
        PushConfig.setPrimaryAccessPointPort(null);
        bodies.put("POST /v1/log/report", "{}");
    }

    String url() {
        return "http://" + server.getHostName() + ":" + server.getPort();
    }

    RecordedRequest find(String method, String path) {
        for (RecordedRequest r : requests) {
            if (r.getMethod().equals(method) && r.getRequestUrl().encodedPath().equals(path)) {
                return r;
            }
        }
        return null;
    }

    // lets the SDK's requests still in flight finish before the test stops it
    void awaitQuiet() throws InterruptedException {
        int seen;
        do {
            seen = requests.size();
            Thread.sleep(300);
        } while (seen != requests.size());
    }

    void shutdown() throws Exception {
        System.clearProperty("pushsdk.gslb.url");
        System.clearProperty("pushsdk.log.url");
        server.shutdown();
    }
}

/*
 * Stand-in for Aliyun HTTPDNS (com.alibaba.sdk.android.httpdns), which no registry serves. HTTPDNS
 * is a remote name service; this plain stand-in resolves the hosts handed to setPreResolveHosts
 * through the system resolver on a background thread and keeps the first address of each, which
 * getIpByHostAsync hands back. Any other host, or one not resolved yet, gives null, and callers fall
 * back to the system resolver.
 */
package com.alibaba.sdk.android.httpdns;

import android.content.Context;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class HttpDns {

    private static final Map<String, String> RESOLVED = new ConcurrentHashMap<>();

    private static final HttpDnsService SERVICE = new HttpDnsService() {
        @Override
        public void setPreResolveHosts(ArrayList<String> hosts) {
            final ArrayList<String> copy = new ArrayList<>(hosts);
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    for (String host : copy) {
                        try {
                            RESOLVED.put(host, InetAddress.getByName(host).getHostAddress());
                        } catch (UnknownHostException e) {
                            // no address: lookups of this host go to the system resolver
                        }
                    }
                }
            }, "httpdns-stand-in");
            thread.setDaemon(true);
            thread.start();
        }

        @Override
        public String getIpByHostAsync(String host) {
            return host == null ? null : RESOLVED.get(host);
        }
    };

    public static void init(String accountId, InitConfig config) {
    }

    public static HttpDnsService getService(Context context, String accountId) {
        return SERVICE;
    }
}

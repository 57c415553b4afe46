/*
 * Stand-in for Aliyun HTTPDNS (com.alibaba.sdk.android.httpdns), which no registry serves. HTTPDNS
 * is a remote name service: this plain stand-in resolves nothing, so every lookup returns null and
 * callers fall back to the system resolver.
 */
package com.alibaba.sdk.android.httpdns;

import android.content.Context;

public class HttpDns {

    private static final HttpDnsService SERVICE = new HttpDnsService() {
        @Override
        public void setPreResolveHosts(java.util.ArrayList<String> hosts) {
        }

        @Override
        public String getIpByHostAsync(String host) {
            return null;
        }
    };

    public static void init(String accountId, InitConfig config) {
    }

    public static HttpDnsService getService(Context context, String accountId) {
        return SERVICE;
    }
}

/*
 * Stand-in for Aliyun HTTPDNS (com.alibaba.sdk.android.httpdns), which no registry serves: the
 * service as the app calls it. See HttpDns.
 */
package com.alibaba.sdk.android.httpdns;

import java.util.ArrayList;

public interface HttpDnsService {

    void setPreResolveHosts(ArrayList<String> hosts);

    /** The pre-resolved address of host, or null when there is none (then the system resolver is used). */
    String getIpByHostAsync(String host);
}

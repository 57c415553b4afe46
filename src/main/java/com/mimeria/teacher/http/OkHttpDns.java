/*
 * Gives OkHttp a process-wide Dns that asks HTTPDNS for a cached IP first and falls back to the
 * system resolver when none is returned.
 */
package com.mimeria.teacher.http;

import android.content.Context;
import android.util.Log;

import com.alibaba.sdk.android.httpdns.HttpDns;
import com.alibaba.sdk.android.httpdns.HttpDnsService;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;

import okhttp3.Dns;

public class OkHttpDns implements Dns {

    /**
     * The instance is created on the first getInstance call, and later calls ignore the context
     * they pass.
     */
    private static OkHttpDns instance;

    HttpDnsService httpdns;

    private OkHttpDns(Context context) {
        httpdns = HttpDns.getService(context, "YOUR_HTTPDNS_ACCOUNT_ID");
    }

    public static OkHttpDns getInstance(Context context) {
        if (instance == null) {
            instance = new OkHttpDns(context);
        }
        return instance;
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        //通过异步解析接口获取ip
        String ip = httpdns.getIpByHostAsync(hostname);
        Log.e("OkHttpDns","lookup: hostname: "+hostname+" ip:"+ip);
        // getAllByName parses an IP literal without a network lookup, so one returned IP becomes a
        // one-element list.
        if (ip != null) {
            //有返回则使用返回的ip
            List<InetAddress> inetAddresses = Arrays.asList(InetAddress.getAllByName(ip));
            Log.e("OkHttpDns","inetAddresses:"+inetAddresses);
            return inetAddresses;
        }
        //返回空，走系统DNS服务解析域名
        return Dns.SYSTEM.lookup(hostname);
    }

}

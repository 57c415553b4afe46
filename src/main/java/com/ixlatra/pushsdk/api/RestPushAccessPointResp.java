/*
 * Reply of GslbServerApi.getPushAccessPoint, nested as state, then content holding key, cip and
 * addrs, with each addr an entity holding one proxy string. The Gson converter fills every field;
 * one absent from the JSON stays null, or 0 for state.
 */
package com.ixlatra.pushsdk.api;

import com.ixlatra.pushsdk.utils.GsonUtils;

import java.util.List;

/**
 * GSLB返回的接入点：addrs 为推送服务地址(url)，key 为访问推送服务的token，cip 为客户端出口IP
 */
public class RestPushAccessPointResp {
    private int state;
    private RestAccessPointResp content;

    public int getState() {
        return state;
    }

    public RestAccessPointResp getContent() {
        return content;
    }

    @Override
    public String toString() {
        return GsonUtils.GsonString(this);
    }

    public static class RestAccessPointResp {
        private List<RestProxyEntity> addrs;
        private String key;
        private String cip;

        public List<RestProxyEntity> getAddrs() {
            return addrs;
        }

        public String getKey() {
            return key;
        }

        public String getCip() {
            return cip;
        }
    }

    public static class RestProxyEntity {
        private String proxy;

        public String getProxy() {
            return proxy;
        }
    }
}

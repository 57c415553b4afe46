/*
 * Immutable holder for an access key id and secret; both are fixed at construction and returned
 * exactly as given whenever a request is signed.
 */
package com.mimeria.log.aliyun.sdk.core.auth;

/**
 * 明文 AccessKey，用于请求签名
 */
public class PlainTextAKSKCredentialProvider {
    private final String accessKeyId;
    private final String accessKeySecret;

    public PlainTextAKSKCredentialProvider(String accessKeyId, String accessKeySecret) {
        this.accessKeyId = accessKeyId;
        this.accessKeySecret = accessKeySecret;
    }

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }
}

package com.mimeria.teacher.entity.model;

import com.google.gson.Gson;
import com.mimeria.teacher.utils.AesEncodeUtil;

/**
 * OSS 的 STS 临时凭证；接口返回的是加密串 encrypt，用 decrypt 解出凭证。
 */
public class STSTokenBean {
    private String encrypt;
    private String endpoint;
    private String bucket;
    private String prefix;
    private String access_key_id;
    private String access_key_secret;
    private String security_token;

    public String getEncrypt() {
        return encrypt;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public String getBucket() {
        return bucket;
    }

    public String getPrefix() {
        return prefix;
    }

    public String getAccess_key_id() {
        return access_key_id;
    }

    public String getAccess_key_secret() {
        return access_key_secret;
    }

    public String getSecurity_token() {
        return security_token;
    }

    /**
     * Decrypts the encrypted reply of sts_token_encrypt (the same cipher as AesEncodeUtil) and
     * reads the credentials from the JSON it holds.
     */
    public static STSTokenBean decrypt(String encrypt) {
        return new Gson().fromJson(AesEncodeUtil.decrypt(encrypt), STSTokenBean.class);
    }
}

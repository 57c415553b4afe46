/*
 * Bundles four strings, token, queId, appKey and tokenId, as plain fields with getters and
 * setters. Nothing here checks or combines them, and each stays null until its setter runs.
 */
package com.mimeria.teacher.entity.model;

public class ShowQuestionBean {

    private String token;
    private String queId;
    private String appKey;
    private String tokenId;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getQueId() {
        return queId;
    }

    public void setQueId(String queId) {
        this.queId = queId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getTokenId() {
        return tokenId;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }
}

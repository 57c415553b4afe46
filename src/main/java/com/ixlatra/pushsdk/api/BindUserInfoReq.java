/*
 * Request body for PushServerApi.bindUser, filled only through setters and written out by the Gson
 * converter that ApiClient installs. Unset strings and the list stay null, which Gson omits by
 * default, while os and notifyDisabled default to 0 and are sent. toString hands the object to
 * GsonUtils.GsonString.
 */
package com.ixlatra.pushsdk.api;

import com.ixlatra.pushsdk.utils.GsonUtils;

import java.util.List;

/**
 * 绑定用户的请求体
 */
public class BindUserInfoReq {
    private String appId;
    private String userId;
    private String clientId;
    private String deviceBrand;
    private String deviceMainBrand;
    private int os;
    private String systemVersion;
    private String appVersion;
    private String sdkVersion;
    private String sn;
    private int notifyDisabled;
    /**
     * Each PushInfo pairs a venderId with that channel's pushId.
     */
    private List<PushInfo> pushInfos;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setDeviceBrand(String deviceBrand) {
        this.deviceBrand = deviceBrand;
    }

    public void setDeviceMainBrand(String deviceMainBrand) {
        this.deviceMainBrand = deviceMainBrand;
    }

    public void setOs(int os) {
        this.os = os;
    }

    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setNotifyDisabled(int notifyDisabled) {
        this.notifyDisabled = notifyDisabled;
    }

    public void setPushInfos(List<PushInfo> pushInfos) {
        this.pushInfos = pushInfos;
    }

    @Override
    public String toString() {
        return GsonUtils.GsonString(this);
    }
}

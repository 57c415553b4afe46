/*
 * Write-only holder filled through setters and read only reflectively; it mixes user fields (name,
 * avatar, phone) with device fields (hardware mode and system version).
 */
package com.mimeria.teacher.entity.model;

/**
 * 网页收集的用户与设备信息。
 */
public class GatherInfoBean {
    private String name;
    private String avatar;
    private String phone;
    /**
     * hardWareMode is spelled as it stands; renaming it changes the field name that reflective
     * readers see.
     */
    private String hardWareMode;
    private String systemVersion;

    public void setName(String name) {
        this.name = name;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setHardWareMode(String hardWareMode) {
        this.hardWareMode = hardWareMode;
    }

    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }
}

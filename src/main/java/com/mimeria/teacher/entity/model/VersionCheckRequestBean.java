/*
 * Builds the request for a version check. app_key is fixed at construction, the remaining fields
 * are filled through setters, and the class offers no getters.
 */
package com.mimeria.teacher.entity.model;

/**
 * @description: 版本检查数据交互类
 */

public class VersionCheckRequestBean
{

    private int school_id;
    private String device_id;
    private int version_code;
    private int platform_type;
    private String client_version;
    private String app_key;

    /**
     * This is the only constructor, so every instance needs an app_key up front, and no setter
     * changes it afterwards.
     */
    public VersionCheckRequestBean(String app_key)
    {
        this.app_key = app_key;
    }

    public void setSchool_id(int school_id)
    {
        this.school_id = school_id;
    }

    public void setDevice_id(String device_id)
    {
        this.device_id = device_id;
    }

    public void setVersion_code(int version_code)
    {
        this.version_code = version_code;
    }

    public void setPlatform_type(int platform_type)
    {
        this.platform_type = platform_type;
    }

    public void setClient_version(String client_version)
    {
        this.client_version = client_version;
    }
}

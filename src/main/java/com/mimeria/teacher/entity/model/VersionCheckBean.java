/*
 * Exposes the result of a version check through getters only. No method in the class writes any
 * field, so values remain the Java defaults (false, 0, null) unless something outside these
 * methods sets them, such as reflection.
 */
package com.mimeria.teacher.entity.model;

/**
 * @description: 版本检测bean
 */

public class VersionCheckBean
{

    private boolean is_update;
    /**
     * Kept as an int and interpreted by isForceUpdate rather than returned raw.
     */
    private int is_force_update;
    private String name;
    private String version;
    private int version_code;
    private String url;
    private String content;
    private String official_url;

    /**
     * True only for exactly 1: a value of 1 gives true, while 0, 2 or -1 all give false.
     */
    public boolean isForceUpdate() {
        return is_force_update==1;
    }

    public boolean isIs_update() {
        return is_update;
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public int getVersion_code() {
        return version_code;
    }

    public String getUrl() {
        return url;
    }

    public String getContent() {
        return content;
    }

    public String getOfficial_url() {
        return official_url;
    }

    @Override
    public String toString() {
        return "VersionCheckBean{" +
                "is_update=" + is_update +
                ", is_force_update=" + is_force_update +
                ", name='" + name + '\'' +
                ", version='" + version + '\'' +
                ", version_code=" + version_code +
                ", url='" + url + '\'' +
                ", content='" + content + '\'' +
                ", official_url='" + official_url + '\'' +
                '}';
    }
}

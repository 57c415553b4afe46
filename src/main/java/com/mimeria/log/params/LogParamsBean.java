package com.mimeria.log.params;

/**
 * 日志服务的接入参数（接口 aliyun/log/aksk 返回）：地址、AccessKey、project 和服务端日志级别。
 */
public class LogParamsBean {
    private String host;
    private String ak;
    private String sk;
    private String project;
    private String level;

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getAk() {
        return ak;
    }

    public String getSk() {
        return sk;
    }

    public String getProject() {
        return project;
    }

    public String getLevel() {
        return level;
    }

    @Override
    public String toString() {
        // The secret key is left out so it never reaches a log.
        return "LogParamsBean{host='" + host + "', ak='" + ak + "', project='" + project + "', level='" + level + "'}";
    }
}

/*
 * Holds one cached upload as a plain row object that mirrors the slslog table columns;
 * SLSDatabaseManager fills it on query and reads it on insert. cloneLogEntity copies the
 * destination fields from an existing record and stamps the current time, so a new payload can be
 * queued to the same endpoint, project and store.
 */
package com.mimeria.log.aliyun.sdk;

/**
 * 数据库里缓存的一条待发送记录：发往哪个地址、project、logStore，以及日志组 JSON。
 */
public class LogEntity {
    /**
     * Row id assigned by the database; it stays 0 until insertRecordIntoDB sets it, and
     * deleteRecordFromDB matches on it.
     */
    private long id;
    private String endPoint;
    private String project;
    private String store;
    private String jsonString;
    /**
     * Milliseconds since the epoch, as returned by System.currentTimeMillis.
     */
    private long timestamp;

    /**
     * 以本对象的地址、project、logStore 为模板，生成一条内容为 jsonString 的新记录
     */
    public LogEntity cloneLogEntity(String jsonString) {
        LogEntity entity = new LogEntity();
        entity.endPoint = endPoint;
        entity.project = project;
        entity.store = store;
        entity.jsonString = jsonString;
        // The id is left at 0 here; the clone gets a real id only once it is inserted.
        entity.timestamp = System.currentTimeMillis();
        return entity;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getEndPoint() {
        return endPoint;
    }

    public void setEndPoint(String endPoint) {
        this.endPoint = endPoint;
    }

    public String getProject() {
        return project;
    }

    public void setProject(String project) {
        this.project = project;
    }

    public String getStore() {
        return store;
    }

    public void setStore(String store) {
        this.store = store;
    }

    public String getJsonString() {
        return jsonString;
    }

    public void setJsonString(String jsonString) {
        this.jsonString = jsonString;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}

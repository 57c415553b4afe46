/*
 * Report sent when a learning report is shared; its five fields are set only through setters and
 * never read in this class.
 */
package com.mimeria.teacher.entity.model;

/**
 * 分享学情报告的上报。
 */
public class ShareReportRequest {
    private int sid;
    private int cid;
    private int tid;
    private String pn;
    private int st;

    public void setSid(int sid) {
        this.sid = sid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public void setTid(int tid) {
        this.tid = tid;
    }

    public void setPn(String pn) {
        this.pn = pn;
    }

    public void setSt(int st) {
        this.st = st;
    }
}

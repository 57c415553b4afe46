/*
 * Holds a single int, is_conn, which is 0 until set.
 */
package com.mimeria.teacher.entity.model;

public class GetQrLoginStatusBean {
    private int is_conn;

    public int getIs_conn() {
        return is_conn;
    }

    public void setIs_conn(int is_conn) {
        this.is_conn = is_conn;
    }
}

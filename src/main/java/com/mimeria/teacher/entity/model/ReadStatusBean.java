/*
 * Holds one read_status value as a string, with a plain getter and setter.
 */
package com.mimeria.teacher.entity.model;

public class ReadStatusBean {
    private String read_status;

    public String getRead_status() {
        return read_status;
    }

    public void setRead_status(String read_status) {
        this.read_status = read_status;
    }
}

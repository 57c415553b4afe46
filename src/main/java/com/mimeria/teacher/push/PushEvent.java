/*
 * Event carrying the device id that the push SDK assigned.
 */
package com.mimeria.teacher.push;

public class PushEvent {
    private String device_id;

    public String getDevice_id() {
        return device_id;
    }

    public PushEvent(String device_id) {
        this.device_id = device_id;
    }
}

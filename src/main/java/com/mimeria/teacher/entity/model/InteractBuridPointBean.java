/*
 * Wraps one int event_type, which is set by the only constructor and can be replaced through the
 * setter; there is no no-argument constructor.
 */
package com.mimeria.teacher.entity.model;

public class InteractBuridPointBean {
    private int event_type;

    public InteractBuridPointBean(int event_type) {
        this.event_type = event_type;
    }

    public int getEvent_type() {
        return event_type;
    }

    public void setEvent_type(int event_type) {
        this.event_type = event_type;
    }
}

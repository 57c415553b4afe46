/*
 * Carries a single package-private type string with a getter and setter.
 */
package com.mimeria.teacher.entity.model;

public class STSTokenRequestBean {
    String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}

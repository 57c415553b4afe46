/*
 * Pairs a user id and a user type, set only through the constructor and exposed by no getter.
 */
package com.mimeria.teacher.entity.model;

public class PushLogoutBean {
    private int user_id;
    private int user_type;

    public PushLogoutBean(int user_id, int user_type) {
        this.user_id = user_id;
        this.user_type = user_type;
    }
}

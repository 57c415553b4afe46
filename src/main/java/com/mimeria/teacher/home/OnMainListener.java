/*
 * Callback contract that delivers a push-info message string to a listener.
 */
package com.mimeria.teacher.home;

public interface OnMainListener {
    void onUpdatePushInfo(String message);
}

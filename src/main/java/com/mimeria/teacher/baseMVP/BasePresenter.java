/*
 * Presenter base contract with a single start() hook for implementers.
 */
package com.mimeria.teacher.baseMVP;

public interface BasePresenter {
    public void start();
}

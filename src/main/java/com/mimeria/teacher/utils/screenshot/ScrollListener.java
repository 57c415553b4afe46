/*
 * Callbacks around a scroll step; Adapter stubs the start and failure hooks, leaving onSuccess
 * required.
 */
package com.mimeria.teacher.utils.screenshot;

public interface ScrollListener {
    void onPreScroll();

    void onSuccess();

    void onFail();

    abstract class Adapter implements ScrollListener {
        @Override
        public void onPreScroll() {
        }

        @Override
        public void onFail() {
        }
    }
}

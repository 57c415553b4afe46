/*
 * Declares a single test, apply, that returns a boolean for any object.
 */
package com.mimeria.teacher.views.expandable;

public interface Operation {
    boolean apply(Object obj);
}

/*
 * Holds one parent item, its list of children, and whether it is expanded, which starts as false.
 */
package com.mimeria.teacher.views.expandable;

import java.util.ArrayList;
import java.util.List;

public class Section<P, C> {
    public P parent;
    public List<C> children = new ArrayList<>();
    public boolean expanded = false;
}

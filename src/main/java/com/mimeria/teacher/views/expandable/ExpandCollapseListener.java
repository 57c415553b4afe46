/*
 * Groups two callback types, one for expanding and one for collapsing, each given a child index,
 * the parent item of type P and a View.
 */
package com.mimeria.teacher.views.expandable;

import android.view.View;

public interface ExpandCollapseListener<P> {

    public interface ExpandListener<P> {

        void onExpanded(int childIndex, P parent, View view);
    }

    public interface CollapseListener<P> {

        void onCollapsed(int childIndex, P parent, View view);
    }
}

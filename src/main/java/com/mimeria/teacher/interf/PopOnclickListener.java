/*
 * Callback for a tap on an item at a position inside a popup.
 */
package com.mimeria.teacher.interf;

import android.view.View;

public interface PopOnclickListener {
    void onItemClick(View view, int position);
}

/*
 * Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry serves. See
 * com.bigkoo.pickerview.view.TimePickerView.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {

    /**
     * @param date the date picked
     * @param v    the confirm button that was clicked
     */
    void onTimeSelect(Date date, View v);
}

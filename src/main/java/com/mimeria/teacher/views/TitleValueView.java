/*
 * Plain LinearLayout subclass that only forwards its code and XML constructors and adds no
 * behaviour or state.
 */
package com.mimeria.teacher.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class TitleValueView extends LinearLayout {
    public TitleValueView(Context context) {
        super(context);
    }

    public TitleValueView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

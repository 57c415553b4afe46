/*
 * Stand-in for FlycoRoundView (com.flyco.roundview), which no registry serves. The app only finds
 * and shows or hides this layout, and never sets its shape in code; the library took the shape from
 * layout attributes, which this stand-in does not declare, so the layout's own background draws it.
 */
package com.flyco.roundview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class RoundLinearLayout extends LinearLayout {

    public RoundLinearLayout(Context context) {
        super(context);
    }

    public RoundLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

/*
 * Tells the tab indicator's transition logic which TextView in each tab item view to style, by
 * looking it up through the login_index id.
 */
package com.mimeria.teacher.views;

import android.view.View;
import android.widget.TextView;

import com.mimeria.teacher.R;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

public class LoginOnTransitionTextListener extends OnTransitionTextListener {
    @Override
    public TextView getTextView(View tabItemView, int position) {//重写获取头部文字控件方法
       return tabItemView.findViewById(R.id.login_index);
    }
}

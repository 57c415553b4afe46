/*
 * LinearLayoutManager subclass that only forwards its constructor arguments and adds no behavior
 * of its own.
 */
package com.mimeria.teacher.views;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * 列表高度随内容变化时使用的 LinearLayoutManager（LinearLayoutManager 本身支持 wrap_content 测量）。
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}

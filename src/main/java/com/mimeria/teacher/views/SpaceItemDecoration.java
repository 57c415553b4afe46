/*
 * RecyclerView decoration that puts the given space below each item and leaves the other sides at
 * the zero offsets set by the superclass call.
 */
package com.mimeria.teacher.views;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 间距
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int mSpace;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.bottom = mSpace;
    }

    public SpaceItemDecoration(int space) {
        mSpace = space;
    }

}

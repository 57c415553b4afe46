/*
 * RecyclerView decoration that gives every item the same offset on all four sides, so two
 * neighboring items end up twice the space apart while edge items sit space away from the list
 * border.
 */
package com.mimeria.teacher.views;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 间距
 */
public class SpaceAllItemDecoration extends RecyclerView.ItemDecoration {

    private int mSpace;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.bottom = mSpace;
        outRect.top = mSpace;
        outRect.left = mSpace;
        outRect.right = mSpace;
    }

    public SpaceAllItemDecoration(int space) {
        mSpace = space;
    }

}

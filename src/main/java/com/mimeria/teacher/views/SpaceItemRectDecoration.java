/*
 * RecyclerView decoration that applies four separately chosen offsets to every item.
 */
package com.mimeria.teacher.views;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 间距
 */
public class SpaceItemRectDecoration extends RecyclerView.ItemDecoration {

    private int mBottomSpace;
    private int mTopSpace;
    private int mLeftSpace;
    private int mRightSpace;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.bottom = mBottomSpace;
        outRect.top = mTopSpace;
        outRect.left = mLeftSpace;
        outRect.right = mRightSpace;
    }

    /**
     * Argument order is bottom, top, left, right, unlike Rect's left, top, right, bottom, so new
     * SpaceItemRectDecoration(8, 0, 4, 4) puts 8 below each item and 4 on each side.
     */
    public SpaceItemRectDecoration(int mBottomSpace, int mTopSpace, int mLeftSpace, int mRightSpace) {
        this.mBottomSpace = mBottomSpace;
        this.mTopSpace = mTopSpace;
        this.mLeftSpace = mLeftSpace;
        this.mRightSpace = mRightSpace;
    }

}

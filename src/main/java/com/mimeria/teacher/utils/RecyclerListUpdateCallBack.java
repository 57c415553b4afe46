/*
 * Implements ListUpdateCallback by passing each insert, remove, move or change straight to the
 * matching RecyclerView adapter notify call. The result is item-level animations instead of a full
 * refresh. The adapter is fixed at construction and must be non-null before any update is
 * dispatched.
 */
package com.mimeria.teacher.utils;

import androidx.recyclerview.widget.ListUpdateCallback;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 针对RecyclerView的adapter封装的分发更新工具类
 */
public class RecyclerListUpdateCallBack implements ListUpdateCallback {
    private RecyclerView.Adapter mAdapter;

    public RecyclerListUpdateCallBack(RecyclerView.Adapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public void onInserted(int position, int count) {
        mAdapter.notifyItemRangeInserted(position, count);
    }

    @Override
    public void onRemoved(int position, int count) {
        mAdapter.notifyItemRangeRemoved(position, count);
    }

    @Override
    public void onMoved(int fromPosition, int toPosition) {
        mAdapter.notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onChanged(int position, int count, Object payload) {
        // The payload is passed through unchanged, so the adapter can do a partial rebind when it
        // is non-null.
        mAdapter.notifyItemRangeChanged(position, count, payload);
    }
}

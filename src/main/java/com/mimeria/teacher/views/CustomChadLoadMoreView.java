/*
 * Supplies the footer for BaseQuickAdapter load-more lists. getRootView inflates
 * view_custom_load_more into the list, and the four getters return its child containers for the
 * loading, complete, end and fail states, which BaseLoadMoreView switches between.
 */
package com.mimeria.teacher.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.loadmore.BaseLoadMoreView;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mimeria.teacher.R;

/**
 * 列表底部的加载更多视图：加载中、加载完成、没有更多、加载失败（点击重试）四种状态。
 */
public class CustomChadLoadMoreView extends BaseLoadMoreView {

    @Override
    public View getRootView(ViewGroup parent) {
        // attachToRoot is false because the RecyclerView adds the holder's view itself; passing
        // parent still lets the XML layout params apply.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.view_custom_load_more, parent, false);
    }

    @Override
    public View getLoadingView(BaseViewHolder holder) {
        return holder.getView(R.id.load_more_loading_layout);
    }

    @Override
    public View getLoadComplete(BaseViewHolder holder) {
        return holder.getView(R.id.load_more_complete_layout);
    }

    @Override
    public View getLoadEndView(BaseViewHolder holder) {
        return holder.getView(R.id.load_more_end_layout);
    }

    @Override
    public View getLoadFailView(BaseViewHolder holder) {
        return holder.getView(R.id.load_more_fail_layout);
    }
}

/*
 * Renders a list of titled sections, each holding a four-column grid of operation items, and sends
 * a tap on any grid cell to ClassDetailManager. Each row is bound from one OperationListBean.
 * convert builds a fresh ClassDetailItemAdapter for that row's items and registers this adapter as
 * its click listener. The class detail given to setClassDetailBean is kept by the manager and read
 * on every click, so it must be set before the user can tap an item.
 */
package com.mimeria.teacher.clazz.newclassdetail;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mimeria.teacher.R;

public class ClassDetailAdapter extends BaseQuickAdapter<NewClassDetailBean.OperationListBean, BaseViewHolder> implements OnItemClickListener {

    private Context mContext;
    /**
     * Created once in the constructor and shared by the click handling of every row. The null
     * check in setClassDetailBean never fails after construction.
     */
    private ClassDetailManager mDetailManager;

    public ClassDetailAdapter(Context context) {
        super(R.layout.class_detail_item);
        mContext = context;
        mDetailManager = new ClassDetailManager(mContext);
    }

    public void setClassDetailBean(NewClassDetailBean classDetailBean) {
        if (mDetailManager != null) {
            mDetailManager.setClassDetailBean(classDetailBean);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, NewClassDetailBean.OperationListBean item) {
        // TextUtils.isEmpty treats both null and "" as empty, so a section with no name shows only
        // its grid.
        TextView tvTitle = helper.getView(R.id.tv_title);
        if (TextUtils.isEmpty(item.getName())) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(item.getName());
        }
        RecyclerView rvExpand = helper.getView(R.id.rv_expand);
        // A new inner adapter and layout manager are made on each bind, so a recycled row never
        // keeps the previous section's items.
        ClassDetailItemAdapter adapter = new ClassDetailItemAdapter(mContext);
        rvExpand.setLayoutManager(new GridLayoutManager(mContext, 4));
        adapter.setNewData(item.getItems());
        rvExpand.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // The adapter argument is one of the ClassDetailItemAdapter instances registered in
        // convert, so its data holds ItemsBean objects and the cast succeeds.
        NewClassDetailBean.OperationListBean.ItemsBean itemsBean = (NewClassDetailBean.OperationListBean.ItemsBean) adapter.getData().get(position);
        mDetailManager.onAdapterClickARouter(view, itemsBean);
    }
}

/*
 * Adapter for replay records, grouped by class. Each row shows the class name and fills a nested
 * vertical list. In that list, a RecordItemAdapter shows each replay URL of the record as a
 * numbered button that opens the video.
 */
package com.mimeria.teacher.clazz;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.api.StepsButtonBean;
import com.mimeria.teacher.utils.CommontUtil;
import com.mimeria.teacher.views.SpaceItemDecoration;

import java.util.List;

public class RecordListAdapter extends BaseQuickAdapter<StepsButtonBean.LessonRepeatRecordBean.ContentBean.RepeatRecordBean, BaseViewHolder> {
    public RecordListAdapter(Context context,int layoutResId, List<StepsButtonBean.LessonRepeatRecordBean.ContentBean.RepeatRecordBean> data) {
        super( layoutResId, data);
        this.context=context;
    }
    private Context context;
    @Override
    protected void convert(BaseViewHolder helper, StepsButtonBean.LessonRepeatRecordBean.ContentBean.RepeatRecordBean item) {
        helper.setText(R.id.class_name,item.getClass_name());
  RecyclerView recyclerView =helper.getView(R.id.teach_recycle_view);
  // On every bind, the nested list gets a new layout manager, a spacing decoration of 0 dp and a
  // new adapter.
  recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new SpaceItemDecoration(CommontUtil.dipToPix(context, 0)));
        // Nested rows use the vd_item_video_url layout, and item.getUrl() supplies one row per
        // replay URL.
        RecordItemAdapter recordItemAdapter =new RecordItemAdapter(context,R.layout.vd_item_video_url,item.getUrl());
  recyclerView.setAdapter(recordItemAdapter);
    }
}

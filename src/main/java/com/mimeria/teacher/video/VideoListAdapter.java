/*
 * Binds each SimulationVideoBean's name into a row and registers the row's video_button as a child
 * click target, so taps on it reach the activity's item-child listener.
 */
package com.mimeria.teacher.video;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.SimulationVideoBean;

import java.util.List;

public class VideoListAdapter extends BaseQuickAdapter<SimulationVideoBean, BaseViewHolder> {
    public VideoListAdapter(int layoutResId, List<SimulationVideoBean> data) {
        super(layoutResId, data);
        addChildClickViewIds(R.id.video_button);
    }

    @Override
    protected void convert(BaseViewHolder helper, SimulationVideoBean item) {

        helper.setText(R.id.video_name,item.getName());

    }
}

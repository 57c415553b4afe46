/*
 * Adapter for the workbench task buttons. Each ButtonBean is drawn with its title, an icon chosen
 * by button_id, and a marker that is hidden when have_data is 0. Tapping a row opens the screen
 * that the same button_id selects. The constructor registers the adapter as its own item click
 * listener.
 */
package com.mimeria.teacher.prepare;

import android.app.Activity;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.H5Bean;
import com.mimeria.teacher.entity.model.WorkPageBean;
import com.mimeria.teacher.learn.GradeActivity;
import com.mimeria.teacher.utils.IntentUtil;
import com.mimeria.teacher.web.MsWebActivityActivity;

import java.util.List;

public class TeachTaskAdapter extends BaseQuickAdapter<WorkPageBean.ButtonBean, BaseViewHolder> implements OnItemClickListener {

    public TeachTaskAdapter(int layoutResId, List<WorkPageBean.ButtonBean> data) {
        super(layoutResId, data);
        setOnItemClickListener(this::onItemClick);
    }

    @Override
    protected void convert(BaseViewHolder helper, WorkPageBean.ButtonBean item) {
        helper.setText(R.id.tv_task_title,item.getTitle());
        // Only ids 1 to 5 set an icon. Any other id leaves the image view as the layout, or a
        // reused holder, last left it.
        if(item.getButton_id()==1){

            helper.setImageResource(R.id.iv_task_icon,R.mipmap.work_kebiao);
        }else if(item.getButton_id()==2){

            helper.setImageResource(R.id.iv_task_icon,R.mipmap.work_beike);
        }else if(item.getButton_id()==3){

            helper.setImageResource(R.id.iv_task_icon,R.mipmap.work_shangke);
        }else if(item.getButton_id()==4){

            helper.setImageResource(R.id.iv_task_icon,R.mipmap.wrok_pigai);
        }else if(item.getButton_id()==5){

            helper.setImageResource(R.id.iv_task_icon,R.mipmap.work_banji);
        }
        // setGone hides the marker when have_data is 0 and shows it for any other value.
        helper.setGone(R.id.un_finished_view,item.getHave_data()==0);
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Reads the bean at the clicked position from the adapter passed in.
        WorkPageBean.ButtonBean menuBean = (WorkPageBean.ButtonBean) adapter.getData().get(position);
        // Ids outside 1 to 5 match no case and do nothing.
        switch (menuBean.getButton_id()) {
            case 1:
                // getContext() is cast to Activity here and in case 4, so the adapter's context
                // must be an Activity.
                IntentUtil.gotoSchedule((Activity) getContext());
                break;
            case 2:
                IntentUtil.gotoUnPreparedLessonListActivity(getContext());
                break;
            case 3:
                IntentUtil.gotoClassInteracion(getContext());
                break;
            case 4:
                H5Bean h5Bean = new H5Bean();
                h5Bean.setPage_type("5024");
                h5Bean.setTitle("待批改班级");
                h5Bean.showOriginalTitleBar(true);
                MsWebActivityActivity.Start((Activity) getContext(), h5Bean);
                break;
            case 5:
                GradeActivity.Start(getContext(),1);
                break;
        }
    }
}

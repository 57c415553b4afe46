/*
 * Binds the home screen's grid buttons: each ButtonBean sets a title, a red marker and an icon
 * chosen by button_id. Each bound cell's width is recomputed so spanCount cells plus their gaps
 * fill the screen. EducationHomeFragment creates it with 3 columns and later swaps its contents
 * through setList.
 */
package com.mimeria.teacher.erp;

import android.content.Context;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.erp.EducationHomeBean;
import com.mimeria.teacher.utils.CommontUtil;

import java.util.List;

public class EducationAdapter extends BaseQuickAdapter<EducationHomeBean.ButtonBean, BaseViewHolder> {


    private int spanCount;
    private int leftRight;
    private int topBottom;
    private Context mContext;

    public EducationAdapter(Context context,int layoutResId, List<EducationHomeBean.ButtonBean> data, int spanCount, int leftRight, int topBottom) {
        super(layoutResId, data);
        this.spanCount=spanCount;
        this.leftRight=leftRight;
        this.topBottom=topBottom;
        this.mContext=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, EducationHomeBean.ButtonBean item) {

        /**
         * 按钮文字
         */
        helper.setText(R.id.tv_task_title,item.getTitle());
        // have_data 0 hides the red marker; any other value shows it.
        if (item.getHave_data()==0){
            helper.setGone(R.id.view_red,true);
        }else {
            helper.setGone(R.id.view_red,false);

        }
        // Icons are fixed per button_id 1 to 8, the same ids the fragment's click handler
        // dispatches on; other ids set no icon here.
        if (item.getButton_id()==1){
            helper.setImageResource(R.id.iv_task_icon,R.mipmap.education_attendance_icon);
        }else if (item.getButton_id()==2){
            helper.setImageResource(R.id.iv_task_icon,R.mipmap.education_chanage_class_icon);
        }else if (item.getButton_id()==3){
            helper.setImageResource(R.id.iv_task_icon,R.mipmap.education_curriculum_icon);
        }else if (item.getButton_id()==4){
            helper.setImageResource(R.id.iv_task_icon,R.mipmap.education_class_record_icon);
        }else if (item.getButton_id()==5){
            helper.setImageResource(R.id.iv_task_icon,R.mipmap.education_student_management_icon);
        }else if (item.getButton_id()==6){
            helper.setImageResource(R.id.iv_task_icon,R.mipmap.education_class_management_icon);
        }else if (item.getButton_id()==7){
            helper.setImageResource(R.id.iv_task_icon,R.mipmap.education_student_change_class);
        }else if (item.getButton_id()==8){
            helper.setImageResource(R.id.iv_task_icon,R.mipmap.education_lesson_make_up);

        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Usable width is the screen width minus 14dp.
        int screenWith= CommontUtil.getScreenWith(mContext)- CommontUtil.dip2px(mContext,14.0f);

        // The usable width is split into spanCount cells after spanCount+1 gaps of leftRight.
        // Example: with 1038px usable, leftRight 21px and spanCount 3, (1038 - 21*4) / 3 = 318px
        // per cell.
        int widthDimen=(screenWith-leftRight*(spanCount+1))/spanCount;
        ViewGroup.LayoutParams lp=  holder.getView(R.id.button_ly).getLayoutParams();
        lp.width=widthDimen;

        // Setting the params back makes the new width take effect.
        holder.getView(R.id.button_ly).setLayoutParams(lp);
    }
}

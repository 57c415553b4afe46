/*
 * Binds lesson attendance records to list rows. Each row has a pill-shaped status tag colored by
 * duty code, the lesson time, name and room, an optional teacher line with avatar, and the class
 * name. A make-up lesson shows a tag, and its class name's first line is indented 40dp by
 * getSpannableString. Rows are supplied in the constructor, and LoadMoreModule enables paging.
 */
package com.mimeria.teacher.erp.manager;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.LeadingMarginSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.erp.StudentClassRecordBean;
import com.mimeria.teacher.utils.CommontUtil;
import com.mimeria.teacher.utils.GlideRoundTransform;

import java.util.List;

public class StudentClassRecordAdapter extends BaseQuickAdapter<StudentClassRecordBean.LessonsBean, BaseViewHolder> implements LoadMoreModule {

    private Context mContext;
    public StudentClassRecordAdapter(Context context, List<StudentClassRecordBean.LessonsBean> data) {
        super(R.layout.student_class_record_item, data);
        this.mContext=context;
    }

    @Override
    protected void convert(BaseViewHolder holder, StudentClassRecordBean.LessonsBean item) {
        // A duty code outside 0 to 5 leaves color at 0, which is fully transparent, so that tag
        // has an invisible border and text.
        int color = 0;
        switch (item.getDuty()) {
            case 0:
                // All three colors have an alpha of 0x88, so the border and text are partly
                // transparent.
                color = Color.parseColor("#88FF6279");
                break;
            case 1:
            case 4:
            case 5:
                color = Color.parseColor("#88626D7B");
                break;
            case 2:
            case 3:
                color = Color.parseColor("#88FF9841");
                break;
        }
        // The status tag is shown on every row, whatever the duty code.
        holder.setGone(R.id.student_status,false);
        GradientDrawable drawable = new GradientDrawable();
        // 右下
        drawable.setOrientation(GradientDrawable.Orientation.TL_BR);

        //设置 圆角
        drawable.setCornerRadius(CommontUtil.dip2px(mContext,180));
        // 设置边框的颜色
        drawable.setStroke(CommontUtil.dip2px(mContext,1),color);

        TextView student_status_tv = (TextView) holder.getView(R.id.student_status);
        // The padding is 7dp on each side and 2dp above and below, converted to pixels for the
        // device.
        student_status_tv.setPadding(CommontUtil.dip2px(mContext,7),CommontUtil.dip2px(mContext,2),CommontUtil.dip2px(mContext,7),CommontUtil.dip2px(mContext,2));
        student_status_tv.setBackground(drawable);
        student_status_tv.setText((item.getDutyName()));
        holder.setTextColor(R.id.student_status,color);
        TextView class_name = (TextView) holder.getView(R.id.class_name);
        holder.setText(R.id.lesson_time_start_and_end,item.getLessonTime());
        holder.setText(R.id.lesson_name,item.getLessonName());
        holder.setText(R.id.tv_location,item.getRoomName());
        // TextUtils.isEmpty also treats a null name as empty, so the teacher line is hidden when
        // there is no teacher.
        if (TextUtils.isEmpty(item.getTeacherName())) {
            holder.setGone(R.id.teacher_ly,true);
        } else {
            holder.setText(R.id.teacher_name,item.getTeacherName());
            holder.setGone(R.id.teacher_ly,false);
            ImageView student_avatar = (ImageView) holder.getView(R.id.teacher_avatar);
            RequestOptions options =  new RequestOptions();
            options.transforms(new GlideRoundTransform(mContext)).placeholder(R.mipmap.corner_teacher_default);
            Glide.with(mContext).load(item.getTeacherAvatar()).apply(options).into(student_avatar);

        }
        // This flag is true when getMake_up returns 0; in that case the tag is hidden and, since
        // the negation is passed on, no indent is applied.
        boolean is_makeup= item.getMake_up()==0;

        holder.setGone(R.id.make_up_tag,is_makeup);
        class_name.setText(getSpannableString(!is_makeup,item.getClassName()));
    }

    private SpannableString getSpannableString(boolean is_makeup,String className) {
        // className must not be null, because its length sets the span range.
        SpannableString str = new SpannableString(className);
        int width = is_makeup?40:0;
        LeadingMarginSpan.Standard standard = new LeadingMarginSpan.Standard(CommontUtil.dip2px(mContext, width), 0);
        // The span covers the whole text, indenting the first line by width dp and the other lines
        // by 0; for a make-up lesson that is 40dp converted through dip2px.
        str.setSpan(standard, 0, className.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return str;
    }
}

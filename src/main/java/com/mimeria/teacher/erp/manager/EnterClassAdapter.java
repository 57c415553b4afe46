/*
 * Binds each enrolled-class record to one row of a load-more list: the course-type badge, class
 * and course names, a status chip, the remaining-lesson count and up to two teacher rows. Every
 * field of a row is set again on each bind, because row views are reused across items and any
 * value left unset would show the previous item's data. The type badge gets a new two-color
 * gradient on each bind from the item's color strings. Teacher avatars are loaded through Glide
 * with a rounded transform.
 */
package com.mimeria.teacher.erp.manager;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.erp.EnterClassBean;
import com.mimeria.teacher.utils.CommontUtil;
import com.mimeria.teacher.utils.GlideRoundTransform;

import java.util.List;

public class EnterClassAdapter extends BaseQuickAdapter<EnterClassBean.ClassDetailBean, BaseViewHolder> implements LoadMoreModule {

    /**
     * Context kept from the constructor for size conversion, the rounded transform and the Glide
     * loads in convert.
     */
    private Context mContext;

    /**
     * Rows use item_student_enter_class_list, and the list passed in becomes the adapter's backing
     * data.
     */
    public EnterClassAdapter(Context context, List<EnterClassBean.ClassDetailBean> data) {
        super(R.layout.item_student_enter_class_list, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, EnterClassBean.ClassDetailBean item) {
        // Only the exact name "AI" is padded with two spaces on each side, so "AI" becomes "  AI
        // " and the short badge is wider; other names are shown as given.
        if("AI".equals(item.getCourseTypeName())){
            helper.setText(R.id.tv_class_type, "  " + item.getCourseTypeName() + "  ");
        }else {
        helper.setText(R.id.tv_class_type, item.getCourseTypeName());
        }

        // An empty or null name hides the view rather than leaving a blank line; the course name
        // below follows the same rule.
        if (TextUtils.isEmpty(item.getLiveClassName())) {
            helper.setGone(R.id.tv_class_name, true);
        } else {
            helper.setGone(R.id.tv_class_name, false);
            helper.setText(R.id.tv_class_name, item.getLiveClassName());
        }

        if (TextUtils.isEmpty(item.getCourseName())) {
            helper.setGone(R.id.tv_base_class_name, true);
        } else {
            helper.setGone(R.id.tv_base_class_name, false);
            helper.setText(R.id.tv_base_class_name, item.getCourseName());
        }

        // Status 1 overrides the course status: the chip shows StatusName with the end-style
        // background and icon, and CourseStatusName is not read.
        if (item.getStatus() == 1) {
            helper.setGone(R.id.iv_class_status, false);
            helper.setGone(R.id.ll_class_status, false);
            helper.setGone(R.id.tv_class_status, false);
            helper.setText(R.id.tv_class_status, item.getStatusName());
            helper.setBackgroundResource(R.id.ll_class_status, R.drawable.bg_class_status_end);
            helper.setImageResource(R.id.iv_class_status, R.mipmap.icon_class_status_end_left);
        } else {
            // Otherwise the chip shows only when CourseStatusName is non-empty, and CourseStatus
            // picks its background and icon. Codes 14, 2, 3 and 4 each choose a pair, and code 4
            // uses the same icon as code 3. Any other code sets neither, so the chip keeps
            // whatever background and icon the row already had.
            if (TextUtils.isEmpty(item.getCourseStatusName())) {
                helper.setGone(R.id.tv_class_status, true);
                helper.setGone(R.id.ll_class_status, true);
                helper.setGone(R.id.iv_class_status, true);
            } else {
                helper.setGone(R.id.iv_class_status, false);
                helper.setGone(R.id.ll_class_status, false);
                helper.setGone(R.id.tv_class_status, false);
                helper.setText(R.id.tv_class_status, item.getCourseStatusName());
                if (item.getCourseStatus() == 14) {
                    helper.setBackgroundResource(R.id.ll_class_status, R.drawable.bg_class_status_unstart);
                    helper.setImageResource(R.id.iv_class_status, R.mipmap.icon_class_status_unstart_left);
                } else if (item.getCourseStatus() == 2) {
                    helper.setBackgroundResource(R.id.ll_class_status, R.drawable.bg_class_status_finished);
                    helper.setImageResource(R.id.iv_class_status, R.mipmap.icon_class_status_finished_left);
                } else if (item.getCourseStatus() == 3) {
                    helper.setBackgroundResource(R.id.ll_class_status, R.drawable.bg_class_status_end);
                    helper.setImageResource(R.id.iv_class_status, R.mipmap.icon_class_status_end_left);
                } else if (item.getCourseStatus() == 4) {
                    helper.setBackgroundResource(R.id.ll_class_status, R.drawable.bg_class_status_closed);
                    helper.setImageResource(R.id.iv_class_status, R.mipmap.icon_class_status_end_left);
                }
            }
        }

        // Course types 1 to 5 give the remainder the 讲次 unit, and type 6 or any other type gives
        // 课时; for example, type 3 with 5 left shows "剩余5讲次". Types outside 1 to 6 also set the
        // shape_1vn_course_type background on the badge.
        if (item.getCourseType() == 1 || item.getCourseType() == 2) {
            helper.setText(R.id.remain_lesson_count, "剩余" + item.getRemainLessonCount() + "讲次");
        } else if (item.getCourseType() == 3) {
            helper.setText(R.id.remain_lesson_count, "剩余" + item.getRemainLessonCount() + "讲次");
        } else if (item.getCourseType() == 4) {
            helper.setText(R.id.remain_lesson_count, "剩余" + item.getRemainLessonCount() + "讲次");
        }else if (item.getCourseType() == 5) {
            helper.setText(R.id.remain_lesson_count, "剩余" + item.getRemainLessonCount() + "讲次");
        } else if (item.getCourseType() == 6) {
            helper.setText(R.id.remain_lesson_count, "剩余" + item.getRemainLessonCount() + "课时");
        } else {
            helper.setText(R.id.remain_lesson_count, "剩余" + item.getRemainLessonCount() + "课时");
            helper.setBackgroundResource(R.id.tv_class_type, R.drawable.shape_1vn_course_type);
        }
        // The badge is hidden whenever the type name is empty, even though its text, padding and
        // background are still set further down.
        if (TextUtils.isEmpty(item.getCourseTypeName())) {
            helper.getView(R.id.tv_class_type).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.tv_class_type).setVisibility(View.VISIBLE);
        }

        helper.setGone(R.id.tv_class_type, TextUtils.isEmpty(item.getCourseTypeName()));
        // The badge background runs from CourseTypeBgcolorA at top-left to CourseTypeBgcolor at
        // bottom-right, with a large corner radius. An empty color string falls back to the same
        // fixed default, and Color.parseColor throws IllegalArgumentException on any string it
        // cannot parse.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setOrientation(GradientDrawable.Orientation.TL_BR);
        gradientDrawable.setCornerRadius(CommontUtil.dip2px(mContext, 180));
        int beginColor = Color.parseColor(!TextUtils.isEmpty(item.getCourseTypeBgcolorA()) ? item.getCourseTypeBgcolorA() : "#1A4CE0CF");
        int endColor = Color.parseColor(!TextUtils.isEmpty(item.getCourseTypeBgcolor()) ? item.getCourseTypeBgcolor() : "#1A4CE0CF");
        int[] colors = {beginColor, endColor};
        gradientDrawable.setColors(colors);
        TextView tv_class_type = helper.getView(R.id.tv_class_type);
        tv_class_type.setPadding(CommontUtil.dip2px(mContext, 7), CommontUtil.dip2px(mContext, 2), CommontUtil.dip2px(mContext, 7), CommontUtil.dip2px(mContext, 2));
        tv_class_type.setBackground(gradientDrawable);

        // The first teacher fills the main row and the second fills the assistant row; with no
        // teachers both rows are hidden at once. With three or more, no branch assigns a name, so
        // both names stay empty and the checks below hide both rows.
        String maintName = "", maintAvatar = "", converName = "", converAvatar = "";
        if (item.getTeachers().size() == 0) {
            helper.setGone(R.id.teacher_ly, true);
            helper.setGone(R.id.ass_teacher_ly, true);
        } else if (item.getTeachers().size() == 1) {
            helper.setGone(R.id.teacher_ly, false);
            helper.setGone(R.id.ass_teacher_ly, true);
            maintName = item.getTeachers().get(0).getTeacherName();
            maintAvatar = item.getTeachers().get(0).getTeacherAvatar();
        } else if (item.getTeachers().size() == 2) {
            helper.setGone(R.id.teacher_ly, false);
            helper.setGone(R.id.ass_teacher_ly, false);
            maintName = item.getTeachers().get(0).getTeacherName();
            maintAvatar = item.getTeachers().get(0).getTeacherAvatar();
            converName = item.getTeachers().get(1).getTeacherName();
            converAvatar = item.getTeachers().get(1).getTeacherAvatar();
        }

        // Visibility is decided again from the name itself, so a teacher entry with an empty name
        // also hides its row; the placeholder shows while the avatar loads.
        if (TextUtils.isEmpty(maintName)) {
            helper.setGone(R.id.teacher_ly, true);
        } else {
            helper.setText(R.id.teacher_name, maintName);
            helper.setGone(R.id.teacher_ly, false);
            ImageView imageView = helper.getView(R.id.teacher_avatar);
            RequestOptions options = new RequestOptions();
            options.transforms(new GlideRoundTransform(mContext)).placeholder(R.mipmap.corner_teacher_default);
            Glide.with(mContext).load(maintAvatar).apply(options).into(imageView);
        }

        // Same handling as the main teacher, applied to the assistant row's views.
        if (TextUtils.isEmpty(converName)) {
            helper.setGone(R.id.ass_teacher_ly, true);
        } else {
            helper.setText(R.id.ass_teacher_name, converName);
            helper.setGone(R.id.ass_teacher_ly, false);
            ImageView imageView = helper.getView(R.id.ass_teacher_avatar);
            RequestOptions options = new RequestOptions();
            options.transforms(new GlideRoundTransform(mContext)).placeholder(R.mipmap.corner_teacher_default);
            Glide.with(mContext).load(converAvatar).apply(options).into(imageView);
        }
    }

}

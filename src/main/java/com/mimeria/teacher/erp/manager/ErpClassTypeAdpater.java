/*
 * Shows a row of course tags, styling each one by which entry of the adapter's own data list it
 * matches: the first gets a rounded gradient built from two color strings, the second a status
 * look picked by courseStatus, the third and any later ones fixed backgrounds. The host must call
 * setCourseTypeBgcolor and setCourseTypeBgcolorA before any row binds, and setCourseStatus before
 * the second tag binds. None of the setters refreshes the list, so new values only appear when
 * rows are bound again.
 */
package com.mimeria.teacher.erp.manager;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mimeria.teacher.R;
import com.mimeria.teacher.utils.CommontUtil;

public class ErpClassTypeAdpater extends BaseQuickAdapter<String, BaseViewHolder> {

    private Context mContext;
    /**
     * Start and end colors of the first tag's gradient, passed to Color.parseColor, which throws
     * IllegalArgumentException on a string it cannot parse.
     */
    private String courseTypeBgcolor;
    private String courseTypeBgcolorA;
    /**
     * Picks the second tag's background, icon and text color; the default 0 matches no case in
     * convert.
     */
    private int courseStatus;

    public void setCourseStatus(int courseStatus) {
        this.courseStatus = courseStatus;
    }

    public void setCourseTypeBgcolor(String courseTypeBgcolor) {
        this.courseTypeBgcolor = courseTypeBgcolor;
    }

    public void setCourseTypeBgcolorA(String courseTypeBgcolorA) {
        this.courseTypeBgcolorA = courseTypeBgcolorA;
    }

    public ErpClassTypeAdpater(Context context) {
        super(R.layout.item_erp_class_type);
        mContext = context;
    }

    /**
     * The branch is chosen by comparing the item's text with the list entries, not by position, so
     * a later tag with the same text as the first gets the first tag's style. For example, with
     * data ["AI", "AI", "X"] both "AI" rows get the gradient.
     */
    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_type, item);
        TextView tv_type = helper.getView(R.id.tv_type);

        if (getData().get(0).equals(item)) {

            // Gradient runs left to right from courseTypeBgcolor to courseTypeBgcolorA; the 180 dp
            // corner radius is larger than the tag's height, so the ends come out fully rounded.
            GradientDrawable gd = new GradientDrawable();
            gd.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
            gd.setCornerRadius(CommontUtil.dip2px(mContext, 180));
            gd.setColors(new int[]{Color.parseColor(courseTypeBgcolor), Color.parseColor(courseTypeBgcolorA)});
            tv_type.setPadding(CommontUtil.dip2px(mContext, 7), CommontUtil.dip2px(mContext, 2),
                    CommontUtil.dip2px(mContext, 7), CommontUtil.dip2px(mContext, 2));
            tv_type.setBackground(gd);
            tv_type.setTextColor(Color.parseColor("#FFFFFF"));
            // Replaces the text set above with a space-padded version, only for the exact value
            // "AI".
            if (item.equals("AI")) {
                tv_type.setText(" AI ");
            }

        } else if (getData().get(1).equals(item)) {

            // Values 3 and 1 give the same look; 4 uses the closed background with the end icon.
            // Any other value leaves background, icon and color as the view already has them.
            switch (courseStatus) {
                case 14:
                    tv_type.setBackgroundResource(R.drawable.bg_class_status_unstart);
                    Drawable statusDrawable = ContextCompat.getDrawable(mContext, R.mipmap.icon_class_status_unstart_left);
                    tv_type.setCompoundDrawablesWithIntrinsicBounds(statusDrawable, null, null, null);
                    tv_type.setCompoundDrawablePadding(CommontUtil.dip2px(mContext, 2));
                    tv_type.setTextColor(Color.parseColor("#FFFFFF"));
                    break;
                case 2:
                    tv_type.setBackgroundResource(R.drawable.bg_class_status_finished);
                    statusDrawable = ContextCompat.getDrawable(mContext, R.mipmap.icon_class_status_finished_left);
                    tv_type.setCompoundDrawablesWithIntrinsicBounds(statusDrawable, null, null, null);
                    tv_type.setCompoundDrawablePadding(CommontUtil.dip2px(mContext, 2));
                    tv_type.setTextColor(Color.parseColor("#FFFFFF"));
                    break;
                case 3:
                    tv_type.setBackgroundResource(R.drawable.bg_class_status_end);
                    statusDrawable = ContextCompat.getDrawable(mContext, R.mipmap.icon_class_status_end_left);
                    tv_type.setCompoundDrawablesWithIntrinsicBounds(statusDrawable, null, null, null);
                    tv_type.setCompoundDrawablePadding(CommontUtil.dip2px(mContext, 2));
                    tv_type.setTextColor(Color.parseColor("#FFFFFF"));
                    break;
                case 4:
                    tv_type.setBackgroundResource(R.drawable.bg_class_status_closed);
                    statusDrawable = ContextCompat.getDrawable(mContext, R.mipmap.icon_class_status_end_left);
                    tv_type.setCompoundDrawablesWithIntrinsicBounds(statusDrawable, null, null, null);
                    tv_type.setCompoundDrawablePadding(CommontUtil.dip2px(mContext, 2));
                    tv_type.setTextColor(Color.parseColor("#FFFFFF"));
                    break;
                case 1:
                    tv_type.setBackgroundResource(R.drawable.bg_class_status_end);
                    statusDrawable = ContextCompat.getDrawable(mContext, R.mipmap.icon_class_status_end_left);
                    tv_type.setCompoundDrawablesWithIntrinsicBounds(statusDrawable, null, null, null);
                    tv_type.setCompoundDrawablePadding(CommontUtil.dip2px(mContext, 2));
                    tv_type.setTextColor(Color.parseColor("#FFFFFF"));
                    break;
            }
        } else if (getData().get(2).equals(item)) {
            tv_type.setBackgroundResource(R.drawable.bg_grade_type);
            tv_type.setTextColor(Color.parseColor("#696EAE"));
        } else {
            tv_type.setBackgroundResource(R.drawable.bg_lesson_type);
            tv_type.setTextColor(Color.parseColor("#5B8E96"));
        }
    }
}

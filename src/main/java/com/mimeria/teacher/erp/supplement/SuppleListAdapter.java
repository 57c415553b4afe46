/*
 * Renders the same item_erp_supple rows as SearchSuppleAdapter, using BaseQuickAdapter, which
 * inflates and reuses rows and calls convert once per bind. LoadMoreModule adds the library's
 * load-more support to the list. Unlike the search adapter, no row click listener is set here, and
 * make-up status and duty codes map to the same labels and colours.
 */
package com.mimeria.teacher.erp.supplement;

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
import com.mimeria.teacher.entity.model.erp.SuppleListBean;
import com.mimeria.teacher.utils.CommontUtil;
import com.mimeria.teacher.utils.GlideRoundTransform;

class SuppleListAdapter extends BaseQuickAdapter<SuppleListBean.DataBean, BaseViewHolder> implements LoadMoreModule {


    private Context mContext;

    public SuppleListAdapter(Context context) {
        // The layout id handed to the base class is inflated for every row.
        super(R.layout.item_erp_supple);

        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, SuppleListBean.DataBean item) {
        helper.setText(R.id.tv_time, item.getLesson_time());
        helper.setText(R.id.tv_name, item.getName());
        // setTypeText changes nothing for status values outside 0 to 3, so a reused row keeps its
        // earlier status label.
        setTypeText(item.getMake_up_status(), helper.getView(R.id.tv_supple));
        helper.setText(R.id.tv_class_name, item.getClass_name());
        TextView tvType = helper.getView(R.id.tv_type);
        // Lesson line from index and name: index 5 with name "Review" gives "讲次： 第5讲Review", and
        // without a name it ends at "讲".
        StringBuffer buffer = new StringBuffer();
        buffer.append("讲次： 第");
        buffer.append(item.getIndex());
        buffer.append("讲");
        if (!TextUtils.isEmpty(item.getLesson_name())) {
            buffer.append(item.getLesson_name());
        }
        helper.setText(R.id.tv_lesson_name, buffer.toString());
        helper.setText(R.id.tv_teacher_name, "老师姓名： " + item.getTeacher_name());

        ImageView ivAvatar = helper.getView(R.id.iv_avatar);
        RequestOptions options = new RequestOptions();
        // Loads the avatar with a rounded transform, showing the default student image until it
        // arrives.
        options.transforms(new GlideRoundTransform(mContext)).placeholder(R.mipmap.corner_student_default);
        Glide.with(mContext).load(item.getStudent_avatar()).apply(options).into(ivAvatar);

        helper.setText(R.id.tv_class_type, item.getCourse_type_name());

        TextView tvClassType = helper.getView(R.id.tv_class_type);
        GradientDrawable gd = new GradientDrawable();//创建drawable
        gd.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        // A 180 dp radius is capped at half the label's shorter side, which rounds both ends
        // fully.
        gd.setCornerRadius(CommontUtil.dip2px(mContext, 180));
        // parseColor throws on a null or unknown colour string, which leaves this label without
        // background colours.
        CommontUtil.setGradientColors(gd, item.getCourseTypeBgcolor(), item.getCourseTypeBgcolorA());
        // Adds 7 dp of padding left and right and 2 dp top and bottom, converted to pixels.
        tvClassType.setPadding(CommontUtil.dip2px(mContext, 7), CommontUtil.dip2px(mContext, 2),
                CommontUtil.dip2px(mContext, 7), CommontUtil.dip2px(mContext, 2));
        tvClassType.setBackground(gd);

        int duty = item.getDuty();
        // Duty 2 shows the leave label and duty 3 the absence label. Every other value hides the
        // label so reused rows do not keep a stale one.
        switch (duty) {
            case 2:
                tvType.setVisibility(View.VISIBLE);
                tvType.setText("请假");
                tvType.setTextColor(Color.parseColor("#FF9841"));
                tvType.setBackgroundResource(R.drawable.shape_ff9841_3);
                break;
            case 3:
                tvType.setVisibility(View.VISIBLE);
                tvType.setText("旷课");
                tvType.setTextColor(Color.parseColor("#FF6279"));
                tvType.setBackgroundResource(R.drawable.shape_ff6279_3);
                break;
            default:
                tvType.setVisibility(View.GONE);
                break;
        }


    }

    /**
     * Maps make-up status 0 to 3 to fixed text, colour and background; the colours match those
     * used in SearchSuppleAdapter.
     */
    private void setTypeText(int make_up_status, TextView tvSupple) {
        switch (make_up_status) {
            case 0:
                tvSupple.setText("未补课");
                tvSupple.setTextColor(Color.parseColor("#FF9841"));
                tvSupple.setBackgroundResource(R.drawable.shape_ff9841_3);
                break;
            case 1:
                tvSupple.setText("已补课");
                tvSupple.setTextColor(Color.parseColor("#1EB0B5"));
                tvSupple.setBackgroundResource(R.drawable.shape_1eb0b5_3);
                break;
            case 2:
                tvSupple.setText("不补课");
                tvSupple.setTextColor(Color.parseColor("#FF9841"));
                tvSupple.setBackgroundResource(R.drawable.shape_ff9841_3);
                break;
            case 3:
                tvSupple.setText("超时未补");
                tvSupple.setTextColor(Color.parseColor("#626D7B"));
                tvSupple.setBackgroundResource(R.drawable.shape_626b7d_3);
                break;
        }

    }

}

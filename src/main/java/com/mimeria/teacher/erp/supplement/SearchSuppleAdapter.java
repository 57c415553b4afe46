/*
 * Binds make-up lesson rows for the search screen. getView inflates item_erp_supple only when no
 * recycled view is passed in, keeps its views in a holder stored as the view's tag, and refresh
 * fills them from one DataBean. The adapter keeps the list it was given rather than a copy, so
 * changes the activity makes show after notifyDataSetChanged. Tapping a row opens the lesson
 * student screen for that item, and make-up status and duty codes map to fixed labels and colours.
 */
package com.mimeria.teacher.erp.supplement;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.erp.SuppleListBean;
import com.mimeria.teacher.utils.CommontUtil;
import com.mimeria.teacher.utils.GlideRoundTransform;
import com.mimeria.teacher.utils.IntentUtil;

import java.util.List;

public class SearchSuppleAdapter extends BaseAdapter {

    private Context context;
    /**
     * Read live by getCount, getItem and getView, so its size must not change without a following
     * notifyDataSetChanged.
     */
    private List<SuppleListBean.DataBean> messages;
    private boolean isTransfer = false;


    private String keyword;

    public SearchSuppleAdapter(Context context, List<SuppleListBean.DataBean> messages) {
        this.context = context;
        this.messages = messages;
        this.keyword = "";
    }

    public void setTransfer(boolean isTransfer) {
        this.isTransfer = isTransfer;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids shift when rows are inserted or removed ahead of it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextSearchResultViewHolder holder;
        // A recycled view reuses the holder from its tag, so refresh must reset every field it
        // might have set for an earlier row.
        if (convertView != null) {
            holder = (TextSearchResultViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_erp_supple, parent, false);
            holder = new TextSearchResultViewHolder(convertView);
            convertView.setTag(holder);
        }

        holder.refresh(messages.get(position));
        return convertView;
    }

    private class TextSearchResultViewHolder {

        private TextView tvTime;
        private ImageView ivAvatar;
        private TextView tvName;
        private TextView tvType;
        private TextView tvSupple;
        private TextView tvClassType;
        private TextView tvClassName;
        private TextView tvLessonName;
        private TextView tvTeacherName;

        private final View llWhole;

        public TextSearchResultViewHolder(View convertView) {
            tvTime = convertView.findViewById(R.id.tv_time);
            ivAvatar = convertView.findViewById(R.id.iv_avatar);
            tvName = convertView.findViewById(R.id.tv_name);
            tvType = convertView.findViewById(R.id.tv_type);
            tvSupple = convertView.findViewById(R.id.tv_supple);
            tvClassType = convertView.findViewById(R.id.tv_class_type);
            tvClassName = convertView.findViewById(R.id.tv_class_name);
            tvLessonName = convertView.findViewById(R.id.tv_lesson_name);
            tvTeacherName = convertView.findViewById(R.id.tv_teacher_name);
            llWhole = convertView.findViewById(R.id.ll_whole);

        }



        public void refresh(final SuppleListBean.DataBean item) {
            // The listener is set again on each bind so a recycled row opens its current item, not
            // the one it first showed.
            llWhole.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    IntentUtil.gotoLessonStudentActivity(context, item);
                }


            });

            //设置时间
            tvTime.setText(item.getLesson_time());
            //设置姓名
            tvName.setText(item.getName());
            setTypeText(item.getMake_up_status(), tvSupple);
            tvClassName.setText(item.getClass_name());
            // Builds the lesson line from the index and name: index 3 with name "Review" gives
            // "讲次： 第3讲Review", and an empty name gives "讲次： 第3讲".
            StringBuffer buffer = new StringBuffer();
            buffer.append("讲次： 第");
            buffer.append(item.getIndex());
            buffer.append("讲");
            if (!TextUtils.isEmpty(item.getLesson_name())) {
                buffer.append(item.getLesson_name());
            }
            tvLessonName.setText(buffer.toString());
            tvTeacherName.setText("老师姓名： " + item.getTeacher_name());

            RequestOptions options = new RequestOptions();
            // Shows the default student image while loading and applies the rounded transform to
            // the loaded avatar.
            options.transforms(new GlideRoundTransform(context)).placeholder(R.mipmap.corner_student_default);
            Glide.with(context).load(item.getStudent_avatar()).apply(options).into(ivAvatar);

            tvClassType.setText(item.getCourse_type_name());
            GradientDrawable gd = new GradientDrawable();//创建drawable
            gd.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
            // GradientDrawable limits the radius to half the shorter side, so 180 dp gives fully
            // rounded ends on this small label.
            gd.setCornerRadius(CommontUtil.dip2px(context, 180));
            // Color.parseColor throws on a null or unknown colour string, which leaves this
            // label without background colours.
            CommontUtil.setGradientColors(gd, item.getCourseTypeBgcolor(), item.getCourseTypeBgcolorA());
            // Adds 7 dp of padding left and right and 2 dp top and bottom, converted to pixels for
            // the device density.
            tvClassType.setPadding(CommontUtil.dip2px(context, 7), CommontUtil.dip2px(context, 2),
                    CommontUtil.dip2px(context, 7), CommontUtil.dip2px(context, 2));
            tvClassType.setBackground(gd);


            int duty = item.getDuty();
            // Duty 2 shows the leave label and duty 3 the absence label. Any other value hides the
            // label, which also clears a label left on a recycled row.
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


    }

    /**
     * Maps status 0 to 3 to four labels. Any other value changes nothing, so a recycled row keeps
     * the label from the row it showed before.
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

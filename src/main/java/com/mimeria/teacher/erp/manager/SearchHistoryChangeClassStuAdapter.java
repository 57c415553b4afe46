/*
 * Binds a list of class-change history records to list rows. Each row shows the student's avatar
 * and name, a cancellation tag, the change time, the source and target classes, the lesson time,
 * the teacher, and the operator's name and phone. getView reuses recycled row views by keeping a
 * holder in each view's tag. The holder's refresh fills every field from the record at that
 * position and routes taps on the row container to the optional listener. The adapter keeps the
 * caller's list object as given, so the caller edits that list and then calls notifyDataSetChanged
 * to update the rows.
 */
package com.mimeria.teacher.erp.manager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.erp.HistoryChangeClassStuBean;
import com.mimeria.teacher.utils.GlideRoundTransform;

import java.util.List;

public class SearchHistoryChangeClassStuAdapter extends BaseAdapter {

    private Context context;
    /**
     * The caller's list is stored as-is, so getCount and getItem always read its current contents.
     */
    private List<HistoryChangeClassStuBean.DataBean> messages;
    private OnItemClickedListener onItemClickedListener;

    private boolean isTransfer= false;

    private String keyword;

    public SearchHistoryChangeClassStuAdapter(Context context, List<HistoryChangeClassStuBean.DataBean> messages) {
        this.context = context;
        this.messages = messages;
        this.keyword = "";
    }

    public void setTransfer(boolean transfer) {
        isTransfer = transfer;
    }

    public void setOnItemClickedListener(OnItemClickedListener onItemClickedListener) {
        this.onItemClickedListener = onItemClickedListener;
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
        // The position doubles as the id, so ids follow list order and change when rows are
        // inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View res;
        TextSearchResultViewHolder holder;
        // A recycled row already carries the holder attached when it was first inflated below;
        // without that setTag, this cast would return null.
        if (convertView != null) {
            res = convertView;
            holder = (TextSearchResultViewHolder) res.getTag();
        } else {
            // Inflating against the parent without attaching lets the layout's parameters resolve
            // while the list itself adds the row.
            res = LayoutInflater.from(context).inflate(R.layout.item_history_change_class_stu, parent, false);
            holder = new TextSearchResultViewHolder(res);
            res.setTag(holder);
        }

        // Every field is rewritten on each bind, because a recycled row still shows the previous
        // record's values.
        holder.refresh(messages.get(position));

        return res;
    }

    private class TextSearchResultViewHolder {

        private ImageView imgHead;
        private TextView tvNickname;
        private TextView tvFlag;
        private TextView tvChangeTime;
        private TextView optName; // 操作人姓名
        private TextView tvEnterClassName;
        private TextView optTeacherPhone; // 操作人手机号
        private TextView tvEnterClassTime; // 课程时间
        private TextView teachTeacherName;
        private LinearLayout container_ly;
        private TextView leaveClassNameTx; // 原班级名称

        public TextSearchResultViewHolder(View itemView) {
            imgHead = itemView.findViewById(R.id.stu_avatar);
            tvNickname = itemView.findViewById(R.id.stu_name);
            tvFlag = itemView.findViewById(R.id.class_status_tag);
            tvChangeTime = itemView.findViewById(R.id.change_class_time);
            optName = itemView.findViewById(R.id.opt_name);
            tvEnterClassName = itemView.findViewById(R.id.enter_class_name);
            optTeacherPhone = itemView.findViewById(R.id.opt_teacher_phone);
            tvEnterClassTime = itemView.findViewById(R.id.enter_class_time);
            teachTeacherName = itemView.findViewById(R.id.teach_teacher_name);
            container_ly = itemView.findViewById(R.id.container_ly);
            leaveClassNameTx = itemView.findViewById(R.id.leave_class_name);
        }

        public void refresh(final HistoryChangeClassStuBean.DataBean item) {

            RequestOptions options = new RequestOptions();
            // The rounded transform applies to the loaded image, and the default student picture
            // shows until the load finishes.
            options.transforms(new GlideRoundTransform(context)).placeholder(R.mipmap.corner_student_default);
            Glide.with(context).load(item.getStudent_avatar()).apply(options).into(imgHead);

            tvNickname.setText(item.getStudent_name());
            // An is_cancel of 0 hides the tag and any other value shows it; both branches set
            // visibility because recycled rows keep the last state.
            if (item.getIs_cancel() == 0) {
                tvFlag.setVisibility(View.GONE);
            } else {
                tvFlag.setVisibility(View.VISIBLE);
            }
            tvChangeTime.setText(item.getOperator_updated());
            tvEnterClassName.setText(item.getTarget_class_name());
            // Appending an empty string turns the value into a String, so setText receives text
            // whatever type the getter returns.
            tvEnterClassTime.setText(item.getLesson_time() + "");

            optName.setText(item.getOperator_name());
            optTeacherPhone.setText(item.getOperator_telephone());

            teachTeacherName.setText(item.getTeacher_name());
            leaveClassNameTx.setText(item.getSrc_class_name());

            // A new listener replaces the one from the row's previous record and captures this
            // record; the null check lets the adapter work with no listener registered.
            container_ly.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onItemClickedListener!=null){
                        onItemClickedListener.onClicked(item);
                    }
                }
            });
        }
    }


    /**
     * Callback that receives the record whose row container was tapped.
     */
    public interface OnItemClickedListener {
        void onClicked(HistoryChangeClassStuBean.DataBean data);
    }

}

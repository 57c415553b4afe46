/*
 * Shows student search rows (avatar, name, grade and phone) from a list it shares with its owner,
 * and reports row taps through OnItemClickedListener. getView reuses recycled row views through a
 * holder stored in the view tag. For the current position, the holder rebinds every field and the
 * click handler. Changes to the shared list show up only after the owner calls
 * notifyDataSetChanged.
 */
package com.mimeria.teacher.erp.manager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.erp.FindStuClassChangeBean;
import com.mimeria.teacher.utils.GlideRoundTransform;

import java.util.List;

public class SearchChangeClassStuAdapter extends BaseAdapter {

    /**
     * The same list instance the activity mutates; the adapter keeps the reference it was given.
     */
    private List<FindStuClassChangeBean.DataBean> messages;
    private boolean isTransfer = false;
    private Context context;
    private String keyword;
    private OnItemClickedListener onItemClickedListener;

    public SearchChangeClassStuAdapter(Context context, List<FindStuClassChangeBean.DataBean> messages) {
        this.context = context;
        this.messages = messages;
        this.keyword = "";
    }

    public void setTransfer(boolean isTransfer) {
        this.isTransfer = isTransfer;
    }

    /**
     * Needs to be set before any row is tapped, since the row click handler calls it directly.
     */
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
        // Uses the position as the id, so an id follows the row slot, not the student, when the
        // list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextSearchResultViewHolder holder;
        // A recycled row already carries its holder in its tag, so findViewById runs once per
        // inflated row.
        if (convertView != null) {
            holder = (TextSearchResultViewHolder) convertView.getTag();
        } else {
            // Inflating against the parent with attachToRoot false applies the parent's layout
            // params without adding the row; the ListView adds it.
            convertView = LayoutInflater.from(context).inflate(R.layout.student_manager_item, parent, false);
            holder = new TextSearchResultViewHolder(convertView);
            convertView.setTag(holder);
        }
        holder.refresh(messages.get(position));
        return convertView;
    }

    private class TextSearchResultViewHolder {

        private ImageView imgHead,imgMsgStatus;

        private TextView tvNickname;
        private TextView tvPhone;
        private TextView tvGrade;
        private RelativeLayout rl_student_item;

        public TextSearchResultViewHolder(View v) {
            imgHead = (ImageView) v.findViewById(R.id.student_avatar);
            tvNickname = (TextView) v.findViewById(R.id.student_name);
            tvPhone = (TextView) v.findViewById(R.id.student_phone);
            tvGrade = (TextView) v.findViewById(R.id.student_grade);
            rl_student_item = (RelativeLayout) v.findViewById(R.id.rl_student_item);
        }

        public void refresh(final FindStuClassChangeBean.DataBean message) {

            // Round-corner transform, with a placeholder shown until the avatar loads.
            RequestOptions options = new RequestOptions();options.transforms(new GlideRoundTransform(context)).placeholder(R.mipmap.corner_student_default);
            // Glide loads into the reused ImageView, so a recycled row's earlier request for that
            // view is replaced.
            Glide.with(context).load(message.getAvatar()).apply(options).into(imgHead);
            tvNickname.setText(message.getName());
            tvGrade.setText(message.getGrade());
            tvPhone.setText(message.getTelephone());
            // A fresh listener on each bind captures this row's item, so a recycled view reports
            // the item it now shows.
            rl_student_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickedListener.onClicked(message);
                }
            });
        }
    }

    public interface OnItemClickedListener {

        void onClicked(FindStuClassChangeBean.DataBean messageBean);
    }
}

/*
 * Binds student search results to list rows showing avatar, name, grade and phone, and reuses
 * recycled rows through a holder kept in each view's tag. A tap on a row has two outcomes. When
 * transfer mode is set, it opens a web page titled with the student's name and carries the
 * student's id and name. Otherwise it hands the student to the registered listener. The caller's
 * list is kept as given, so its edits appear after notifyDataSetChanged.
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
import com.mimeria.teacher.entity.model.H5Bean;
import com.mimeria.teacher.entity.model.erp.ErpStudentInfoBean;
import com.mimeria.teacher.utils.GlideRoundTransform;
import com.mimeria.teacher.utils.IntentUtil;

import java.util.List;

public class SearchStudentAdapter extends BaseAdapter {

    private Context context;
    private List<ErpStudentInfoBean.DataBean> messages;
    private OnItemClickedListener onItemClickedListener;

    /**
     * This flag picks what a row tap does; it defaults to false, which sends taps to the listener.
     */
    private boolean isTransfer= false;

    private String keyword;

    public SearchStudentAdapter(Context context, List<ErpStudentInfoBean.DataBean> messages) {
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
        // The position is used as the id, so ids shift whenever the list order changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View res;
        TextSearchResultViewHolder holder;
        // Recycled rows reuse the holder stored in their tag, which skips repeated findViewById
        // lookups.
        if (convertView != null) {
            res = convertView;
            holder = (TextSearchResultViewHolder) res.getTag();
        } else {
            res = LayoutInflater.from(context).inflate(R.layout.student_manager_item, parent, false);
            holder = new TextSearchResultViewHolder(res);
            res.setTag(holder);
        }

        // Each bind overwrites every field, because a recycled row still shows the previous
        // student.
        holder.refresh(messages.get(position));

        return res;
    }

    private class TextSearchResultViewHolder {

        private ImageView imgHead, imgMsgStatus;
        private TextView tvNickname,tvPhone,tvGrade;
        private RelativeLayout rl_student_item;

        public TextSearchResultViewHolder(View itemView) {
            imgHead = itemView.findViewById(R.id.student_avatar);
            tvNickname = itemView.findViewById(R.id.student_name);
            tvPhone = itemView.findViewById(R.id.student_phone);

            tvGrade = itemView.findViewById(R.id.student_grade);

            rl_student_item = itemView.findViewById(R.id.rl_student_item);

        }

        public void refresh(final ErpStudentInfoBean.DataBean message) {
            RequestOptions options =  new RequestOptions();
            // The default student picture shows until the avatar loads, and the rounded transform
            // applies to the loaded image.
            options.transforms(new GlideRoundTransform(context)).placeholder(R.mipmap.corner_student_default);
            Glide.with(context).load(message.getAvatar()).apply(options).into(imgHead);
            tvNickname.setText(message.getName());

            tvGrade.setText(message.getGrade());
            tvPhone.setText(message.getTelephone());

            // Setting the listener again on each bind points a recycled row at its current
            // student.
            rl_student_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(isTransfer){
                        // The request body carries the student's id as text and the student's
                        // name, and the page title is built from that name.
                        H5Bean body = new H5Bean();
                        body.setPage_type("1001");
                        body.setStu_id(message.getId()+"");
                        body.setStu_name(message.getName());

                        IntentUtil.gotoWebView(context,"为"+message.getName()+"选择转出班级",body);
                    }else {
                        // Precondition: in non-transfer mode setOnItemClickedListener must be
                        // called before any tap, since the listener is called without a null
                        // check.
                        onItemClickedListener.onClicked(message);
                    }
                }
            });
        }


    }

    public interface OnItemClickedListener {
        void onClicked(ErpStudentInfoBean.DataBean data);
    }
}

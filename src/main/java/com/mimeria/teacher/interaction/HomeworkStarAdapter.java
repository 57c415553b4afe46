/*
 * Shows the student list for choosing homework stars, with an optional header view at position 0
 * and an optional footer at the end. getRealPosition maps adapter positions back to data indexes.
 * Each bind shows the avatar, name and checked icon. It also shows accuracy and submit time,
 * depending on the school's live setting, the class type and the homework status. Taps report the
 * data index to an OnItemClickListener. On a grid or staggered grid, the header and footer span
 * the full row.
 */
package com.mimeria.teacher.interaction;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.LoginResultBean;
import com.mimeria.teacher.entity.model.PrepareInteractionBean;
import com.mimeria.teacher.utils.GlideRoundTransform;
import com.mimeria.teacher.utils.SPHelper;

import java.util.List;

public class HomeworkStarAdapter extends RecyclerView.Adapter<HomeworkStarAdapter.Holder> {
    private List<PrepareInteractionBean.StudentListBean> mData;
    private View mHeaderView;//头部View
    private View mFooterView;//底部View
    private OnItemClickListener mListener;
    private Context mContext;

    public static final int TYPE_HEADER = 0;
    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_FOOTER = 2;

    public HomeworkStarAdapter(Context context) {
        mContext = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * The header is treated as position 0 by getItemViewType and getRealPosition, so its insertion
     * is announced there.
     */
    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        notifyItemInserted(0);
    }

    public void setFooterView(View footerView) {
        mFooterView = footerView;
        // The footer is stored first, so getItemCount already includes it and the last index is
        // the footer's; with a header and 3 students, that index is 4.
        notifyItemInserted(getItemCount() - 1);
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    public void setDatas(List<PrepareInteractionBean.StudentListBean> list) {
        mData = list;
        notifyDataSetChanged();
    }

    //此方法是用来根据条目的位置来确定当要填充哪一个条目
    @Override
    public int getItemViewType(int position) {
        if (mHeaderView == null && mFooterView == null) {
            return TYPE_NORMAL;
        }
        // The position is compared with TYPE_HEADER, whose value 0 is also the header's position.
        if (position == TYPE_HEADER && mHeaderView != null) {
            //头部View
            return TYPE_HEADER;
        }
        if (position == getItemCount() - 1 && mFooterView != null) {
            //底部View
            return TYPE_FOOTER;
        } else {
            //普通View
            return TYPE_NORMAL;
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mHeaderView != null && viewType == TYPE_HEADER)
            return new Holder(mHeaderView);
        if (mFooterView != null && viewType == TYPE_FOOTER)
            return new Holder(mFooterView);
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_homework_star, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Header and footer views arrive already built and have no bound fields, so binding stops
        // for them.
        if (getItemViewType(position) == TYPE_HEADER) return;
        if (getItemViewType(position) == TYPE_FOOTER) return;
        //避免position错乱,获得正确的position
        final int realPosition = getRealPosition(holder);
        PrepareInteractionBean.StudentListBean bean = mData.get(realPosition);
        ImageView imageView = ((Holder)holder).avatarIV;
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.transforms(new GlideRoundTransform(mContext)).placeholder(R.mipmap.pub_def_student);
        Glide.with(mContext).load(bean.getAvatar()).apply(requestOptions).into(imageView);
        holder.nameTV.setText(bean.getName());

        // Any checked value other than "0", including null, shows the checked icon.
        if("0".equals(bean.getChecked())){
            holder.checkedIV.setImageResource(R.mipmap.unchecked_homework_star);
        }else{
            holder.checkedIV.setImageResource(R.mipmap.checked_homework_star);
        }

        int classType = SPHelper.getInstance().getInt("classType", -1);
        // The saved profile JSON is parsed on every bind; a school with is_self_live 1 hides the
        // homework tips and details for every student.
        LoginResultBean loginResultBean = new Gson().fromJson(SPHelper.getInstance().getString("profile"), LoginResultBean.class);
        if(loginResultBean.getUser().getSchool().getIs_self_live() == 1){
            holder.tipsRl.setVisibility(View.GONE);
            holder.contentRl.setVisibility(View.GONE);;
        }else{
            // classType 2, read from preferences with -1 as the default, also hides both rows.
            if(classType == 2){
                holder.tipsRl.setVisibility(View.GONE);
                holder.contentRl.setVisibility(View.GONE);
            }else{
                holder.tipsRl.setVisibility(View.VISIBLE);
                // Status 1 shows the accuracy as a percent with the submit time, so 85 becomes
                // "85%". Status 0 hides the details and shows a no-data hint. Other values leave
                // the texts from the previous bind.
                if(bean.getHomework_status() == 1){
                    holder.contentRl.setVisibility(View.VISIBLE);
                    holder.correctRateTisTV.setText("正确率");
                    holder.submitTimeTipsTV.setText("提交时间");
                    holder.correctRateTV.setText(bean.getHomework_accuracy() + "%");
                    holder.submitTimeTV.setText(bean.getHomework_submit_time());
                }else if(bean.getHomework_status() == 0){
                    holder.contentRl.setVisibility(View.GONE);
                    holder.correctRateTisTV.setText("暂无作业数据");
                    holder.submitTimeTipsTV.setText("");
                }
            }

        }
        if(mListener == null)return;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the data index computed at bind time, not the adapter position.
                mListener.onItemChecked(realPosition);
            }
        });
    }

    public int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        // For example, with a header, layout position 3 maps to data index 2; the footer comes
        // after all the data and shifts nothing.
        return mHeaderView == null ? position : position - 1;
    }

    @Override
    public int getItemCount() {
        // The header and footer each add one, so 5 students with both give 7.
        int count = (mData == null ? 0 : mData.size());
        if (mHeaderView != null) {
            count++;
        }
        if (mFooterView != null) {
            count++;
        }
        return count;
    }


    class Holder extends RecyclerView.ViewHolder {

        ImageView avatarIV, checkedIV;
        TextView nameTV, correctRateTisTV, submitTimeTipsTV, correctRateTV, submitTimeTV;
        RelativeLayout contentRl, tipsRl;

        Holder(View itemView) {
            super(itemView);
            // Header and footer views are used as given, so the field lookups are skipped and the
            // fields stay null.
            if (itemView == mHeaderView) {
                return;
            }
            if (itemView == mFooterView) {
                return;
            }
            avatarIV = itemView.findViewById(R.id.iv_avatar);
            nameTV = itemView.findViewById(R.id.tv_name);
            checkedIV = itemView.findViewById(R.id.iv_checked);
            correctRateTV = itemView.findViewById(R.id.tv_correct_rate);
            submitTimeTV = itemView.findViewById(R.id.tv_submit_time);
            correctRateTisTV = itemView.findViewById(R.id.tv_correct_rate_tips);
            submitTimeTipsTV = itemView.findViewById(R.id.tv_submit_time_tips);
            contentRl = itemView.findViewById(R.id.rl_content);
            tipsRl = itemView.findViewById(R.id.rl_tips);
        }
    }

    public interface OnItemClickListener {
        void onItemChecked(int position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // In a grid of 4 columns, the header and footer take all 4 spans and each
                    // student takes 1.
                    return (getItemViewType(position) == TYPE_HEADER || getItemViewType(position) == TYPE_FOOTER) ? gridManager.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public void onViewAttachedToWindow(Holder holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        // In a staggered grid, the item at layout position 0 is set to full span; that is where
        // the header sits when one is set.
        if (lp != null
                && lp instanceof StaggeredGridLayoutManager.LayoutParams
                && holder.getLayoutPosition() == 0) {
            StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
            p.setFullSpan(true);
        }
    }
}

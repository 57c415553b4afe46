/*
 * RecyclerView adapter that shows one row per student: an avatar, a name, five attendance buttons,
 * a control-binding button, and lock and make-up markers. An optional header view can come before
 * the rows and an optional footer view after them. Each of these extra views takes a position of
 * its own, so getItemCount adds one for each, and getRealPosition subtracts one for the header to
 * map a row back to its mData index. onBindViewHolder styles each row from the student's duty,
 * bind_control, is_lock and make_up values and from the adapter-wide is_during_lesson and
 * is_display_dtq flags. It reports taps through OnItemClickListener using the data index. The
 * attach hooks make the header and footer span a full row in a GridLayoutManager, and make
 * position 0 span a full row in a StaggeredGridLayoutManager.
 */
package com.mimeria.teacher.interaction;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.AttendanceListBean;
import com.mimeria.teacher.utils.GlideRoundTransform;

import java.util.ArrayList;
import java.util.List;

public class InteractionAdapter extends RecyclerView.Adapter<InteractionAdapter.Holder> {
    /**
     * getItemViewType returns these values, and onCreateViewHolder, onBindViewHolder and the grid
     * span lookup compare against them to tell header, footer and student rows apart.
     */
    public static final int TYPE_HEADER = 0;  //说明是带有Header的
    public static final int TYPE_FOOTER = 2;  //说明是带有Footer的
    public static final int TYPE_NORMAL = 1;  //说明是不带有header和footer的
    private View mHeaderView;
    private View mFooterView;
    private Fragment mFragment;
    /**
     * Starts empty. setDatas swaps in the caller's list reference, and getItemCount counts a null
     * list as zero rows.
     */
    private List<AttendanceListBean.StudentsBean> mData = new ArrayList<>();
    /**
     * When false, the five attendance buttons are made unclickable and the bind wrapper is hidden.
     * The setter does not notify, so the value reaches only rows bound after it is set.
     */
    private boolean is_during_lesson;
    /**
     * 0 hides the bind button wrapper on every row; any other value shows it while a lesson is
     * running.
     */
    private int is_display_dtq;

    public void setIs_during_lesson(boolean is_during_lesson) {
        this.is_during_lesson = is_during_lesson;
    }

    public int getIs_display_dtq() {
        return is_display_dtq;
    }

    public void setIs_display_dtq(int is_display_dtq) {
        this.is_display_dtq = is_display_dtq;
    }

    public InteractionAdapter(Fragment fragment) {
        this.mFragment = fragment;
    }

    /**
     * onItemLeftClick receives the data index and the duty value of the tapped attendance button
     * (1, 4, 5, 2 or 3). onItemRightClick receives the data index of a row whose bind_control is
     * 1.
     */
    public interface OnItemClickListener {
        void onItemLeftClick(int position, int type);

        void onItemRightClick(int position);
    }

    private OnItemClickListener mListener;

    public void setOnItemClickListener(OnItemClickListener mListener) {
        this.mListener = mListener;
    }

    /**
     * The view is assigned first, so getItemCount already includes it when the insertion at
     * position 0 is reported and every student row moves down by one.
     */
    public void setHeaderView(View headerView) {
        this.mHeaderView = headerView;
        notifyItemInserted(0);
    }

    public void setFooterView(View footerView) {
        this.mFooterView = footerView;
        // getItemCount already counts the new footer when it is read, so the insertion is reported
        // at the last position; with a header and 3 students that is position 4.
        notifyItemInserted(getItemCount() - 1);
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    /**
     * Keeps the given list rather than copying it, and redraws every row.
     */
    public void setDatas(List<AttendanceListBean.StudentsBean> datas) {
        this.mData = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // With neither extra view, every position is a student row and no further checks are
        // needed.
        if (mHeaderView == null && mFooterView == null) {
            return TYPE_NORMAL;
        }
        if (mHeaderView != null && position == 0) {
            return TYPE_HEADER;
        }
        // Example: a header, a footer and 3 students give getItemCount 5, so position 0 is the
        // header, 4 is the footer, and 1 to 3 are student rows.
        if (mFooterView != null && position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        return TYPE_NORMAL;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The header and footer holders wrap the single view the caller supplied, so each of these
        // views appears at only one position.
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            return new Holder(mHeaderView);
        }
        if (mFooterView != null && viewType == TYPE_FOOTER) {
            return new Holder(mFooterView);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_interaction, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // The header and footer holders skip the view lookups in the Holder constructor, so they
        // must return here before any holder field is touched.
        if (getItemViewType(position) == TYPE_HEADER)
            return;
        if (getItemViewType(position) == TYPE_FOOTER)
            return;
        // 去掉头部后的数据下标
        int realPosition = getRealPosition(holder);
        // realPosition comes from the holder's layout position, and the click listeners below
        // capture it, so a tap reports the index the row had when it was bound. Example: with a
        // header, layout position 3 maps to mData index 2.
        final AttendanceListBean.StudentsBean mItemBean = mData.get(realPosition);
        holder.nameTV.setText(mItemBean.getStudent_name());


        RequestOptions options = new RequestOptions();
        // The avatar is rounded by GlideRoundTransform and shows the default student image until
        // it loads. Glide.with(mFragment) ties the load to the fragment's lifecycle.
        options.transforms(new GlideRoundTransform(mFragment.getContext()))
                .placeholder(R.mipmap.corner_student_default);
        Glide.with(mFragment)
                .load(mItemBean.getStudent_avatar())
                .apply(options)
                .into(holder.avatarIV);

        // Each duty value highlights one button: 1 attendance, 2 ask for leave, 3 cutting school,
        // 4 late, 5 leave early; 0 highlights none. Every case restyles all five buttons because
        // holders are reused. A duty outside 0 to 5 matches no case and keeps the styles left from
        // the row the holder showed before.
        switch (mItemBean.getDuty()) {
            case 0:
                //未考勤
                holder.tv_attendance.setBackgroundResource(R.drawable.bg_btn_interaction_normal);
                holder.tv_attendance.setTextColor(Color.parseColor("#626D7B"));
                holder.tv_late.setBackgroundResource(R.drawable.bg_btn_interaction_normal);
                holder.tv_late.setTextColor(Color.parseColor("#626D7B"));
                holder.tv_leave_early.setBackgroundResource(R.drawable.bg_btn_interaction_normal);
                holder.tv_leave_early.setTextColor(Color.parseColor("#626D7B"));
                holder.tv_ask_for_leave.setBackgroundResource(R.drawable.bg_btn_interaction_normal);
                holder.tv_ask_for_leave.setTextColor(Color.parseColor("#626D7B"));
                holder.tv_cutting_school.setBackgroundResource(R.drawable.bg_btn_interaction_normal);
                holder.tv_cutting_school.setTextColor(Color.parseColor("#626D7B"));

                break;
            case 1:
                //出勤
                holder.tv_attendance.setBackgroundResource(R.drawable.bg_btn_interaction_absence);
                holder.tv_attendance.setTextColor(Color.parseColor("#ffffff"));
                holder.tv_late.setBackgroundResource(R.drawable.bg_btn_interaction_normal);
                holder.tv_late.setTextColor(Color.parseColor("#626D7B"));
                holder.tv_leave_early.setBackgroundResource(R.drawable.bg_btn_interaction_normal);
                holder.tv_leave_early.setTextColor(Color.parseColor("#626D7B"));
                holder.tv_ask_for_leave.setBackgroundResource(R.drawable.bg_btn_interaction_normal);
                holder.tv_ask_for_leave.setTextColor(Color.parseColor("#626D7B"));
                holder.tv_cutting_school.setBackgroundResource(R.drawable.bg_btn_interaction_normal);
                holder.tv_cutting_school.setTextColor(Color.parseColor("#626D7B"));
                break;
            case 2:
                //请假
                holder.tv_attendance.setBackgroundResource(R.drawable.bg_btn_interaction_normal);
                holder.tv_attendance.setTextColor(Color.parseColor("#626D7B"));
                holder.tv_late.setBackgroundResource(R.drawable.bg_btn_interaction_normal);
                holder.tv_late.setTextColor(Color.parseColor("#626D7B"));
                holder.tv_leave_early.setBackgroundResource(R.drawable.bg_btn_interaction_normal);
                holder.tv_leave_early.setTextColor(Color.parseColor("#626D7B"));
                holder.tv_ask_for_leave.setBackgroundResource(R.drawable.bg_btn_interaction_absence);
                holder.tv_ask_for_leave.setTextColor(Color.parseColor("#ffffff"));
                holder.tv_cutting_school.setBackgroundResource(R.drawable.bg_btn_interaction_normal);
                holder.tv_cutting_school.setTextColor(Color.parseColor("#626D7B"));
                break;
            case 3:
                //旷课
                holder.tv_attendance.setBackgroundResource(R.drawable.bg_btn_interaction_normal);
                holder.tv_attendance.setTextColor(Color.parseColor("#626D7B"));
                holder.tv_late.setBackgroundResource(R.drawable.bg_btn_interaction_normal);
                holder.tv_late.setTextColor(Color.parseColor("#626D7B"));
                holder.tv_leave_early.setBackgroundResource(R.drawable.bg_btn_interaction_normal);
                holder.tv_leave_early.setTextColor(Color.parseColor("#626D7B"));
                holder.tv_ask_for_leave.setBackgroundResource(R.drawable.bg_btn_interaction_normal);
                holder.tv_ask_for_leave.setTextColor(Color.parseColor("#626D7B"));
                holder.tv_cutting_school.setBackgroundResource(R.drawable.bg_btn_interaction_absence);
                holder.tv_cutting_school.setTextColor(Color.parseColor("#ffffff"));
                break;
            case 4:
                //迟到
                holder.tv_attendance.setBackgroundResource(R.drawable.bg_btn_interaction_normal);
                holder.tv_attendance.setTextColor(Color.parseColor("#626D7B"));
                holder.tv_late.setBackgroundResource(R.drawable.bg_btn_interaction_absence);
                holder.tv_late.setTextColor(Color.parseColor("#ffffff"));
                holder.tv_leave_early.setBackgroundResource(R.drawable.bg_btn_interaction_normal);
                holder.tv_leave_early.setTextColor(Color.parseColor("#626D7B"));
                holder.tv_ask_for_leave.setBackgroundResource(R.drawable.bg_btn_interaction_normal);
                holder.tv_ask_for_leave.setTextColor(Color.parseColor("#626D7B"));
                holder.tv_cutting_school.setBackgroundResource(R.drawable.bg_btn_interaction_normal);
                holder.tv_cutting_school.setTextColor(Color.parseColor("#626D7B"));
                break;
            case 5:
                //早退
                holder.tv_attendance.setBackgroundResource(R.drawable.bg_btn_interaction_normal);
                holder.tv_attendance.setTextColor(Color.parseColor("#626D7B"));
                holder.tv_late.setBackgroundResource(R.drawable.bg_btn_interaction_normal);
                holder.tv_late.setTextColor(Color.parseColor("#626D7B"));
                holder.tv_leave_early.setBackgroundResource(R.drawable.bg_btn_interaction_absence);
                holder.tv_leave_early.setTextColor(Color.parseColor("#ffffff"));
                holder.tv_ask_for_leave.setBackgroundResource(R.drawable.bg_btn_interaction_normal);
                holder.tv_ask_for_leave.setTextColor(Color.parseColor("#626D7B"));
                holder.tv_cutting_school.setBackgroundResource(R.drawable.bg_btn_interaction_normal);
                holder.tv_cutting_school.setTextColor(Color.parseColor("#626D7B"));
                break;
        }

        // Only bind_control 1 gets the highlighted style and its label; any other value, including
        // 0, gets the normal style and the other label.
        if (mItemBean.getBind_control() == 1) {
            //已绑定
            holder.tv_bind_status.setBackgroundResource(R.drawable.bg_btn_interaction_unbind);
            holder.tv_bind_status.setTextColor(Color.parseColor("#ffffff"));
            holder.tv_bind_status.setText("已绑定");
        } else {
            //未绑定
            holder.tv_bind_status.setBackgroundResource(R.drawable.bg_btn_interaction_normal);
            holder.tv_bind_status.setTextColor(Color.parseColor("#626D7B"));
            holder.tv_bind_status.setText("已解绑");
        }
        // Outside a lesson the five buttons are only made unclickable, and no new listeners are
        // attached in this branch.
        if(!is_during_lesson){
            holder.tv_attendance.setClickable(false);
            holder.tv_late.setClickable(false);
            holder.tv_leave_early.setClickable(false);
            holder.tv_ask_for_leave.setClickable(false);
            holder.tv_cutting_school.setClickable(false);
        }else{
            holder.tv_attendance.setClickable(true);
            holder.tv_late.setClickable(true);
            holder.tv_leave_early.setClickable(true);
            holder.tv_ask_for_leave.setClickable(true);
            holder.tv_cutting_school.setClickable(true);

            if (mListener == null)
                return;

            // Each button reports the same duty value that the switch above highlights it for:
            // attendance 1, late 4, leave early 5, ask for leave 2, cutting school 3.
            holder.tv_attendance.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onItemLeftClick(realPosition, 1);
                }
            });
            holder.tv_late.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onItemLeftClick(realPosition, 4);
                }
            });
            holder.tv_leave_early.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onItemLeftClick(realPosition, 5);
                }
            });

            holder.tv_ask_for_leave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onItemLeftClick(realPosition, 2);
                }
            });
            holder.tv_cutting_school.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onItemLeftClick(realPosition, 3);
                }
            });
        }
        // The bind wrapper is shown only while a lesson is running and is_display_dtq is non-zero.
        if (is_display_dtq == 0 || !is_during_lesson) {
            holder.rl_bind_wrapper.setVisibility(View.GONE);
        } else {
            holder.rl_bind_wrapper.setVisibility(View.VISIBLE);
            if (mListener == null)
                return;
            holder.tv_bind_status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemBean.getBind_control() == 1) {//不是绑定状态就不用点击
                        mListener.onItemRightClick(realPosition);
                    }


                }
            });
        }
        // A locked row hides the five buttons and shows the lock icon plus a text label for the
        // current duty. A duty outside 0 to 5 sets no text, so the label keeps its earlier value.
        if(mItemBean.isIs_lock()){
            holder.tv_attendance.setVisibility(View.GONE);
            holder.tv_late.setVisibility(View.GONE);
            holder.tv_leave_early.setVisibility(View.GONE);
            holder.tv_ask_for_leave.setVisibility(View.GONE);
            holder.tv_cutting_school.setVisibility(View.GONE);
            holder.tv_lock.setVisibility(View.VISIBLE);
            holder.iv_lock.setVisibility(View.VISIBLE);
            if(mItemBean.getDuty() == 0){
                holder.tv_lock.setText("未考勤");
            }else if(mItemBean.getDuty() == 1){
                holder.tv_lock.setText("出勤");
            }else if(mItemBean.getDuty() == 2){
                holder.tv_lock.setText("请假");
            }else if(mItemBean.getDuty() == 3){
                holder.tv_lock.setText("旷课");
            }else if(mItemBean.getDuty() == 4){
                holder.tv_lock.setText("迟到");
            }else if(mItemBean.getDuty() == 5){
                holder.tv_lock.setText("早退");
            }
        }else{
            // An unlocked row undoes every lock change, since a reused holder may have shown a
            // locked student before.
            holder.tv_attendance.setVisibility(View.VISIBLE);
            holder.tv_late.setVisibility(View.VISIBLE);
            holder.tv_leave_early.setVisibility(View.VISIBLE);
            holder.tv_ask_for_leave.setVisibility(View.VISIBLE);
            holder.tv_cutting_school.setVisibility(View.VISIBLE);
            holder.tv_lock.setVisibility(View.GONE);
            holder.iv_lock.setVisibility(View.GONE);
        }
        // Only make_up 1 shows the marker; any other value hides it so a reused holder does not
        // keep it.
        if(mItemBean.getMake_up() == 1){
            holder.tv_make_up.setVisibility(View.VISIBLE);
        }else{
            holder.tv_make_up.setVisibility(View.GONE);
        }
    }

    /**
     * Maps an adapter position to an mData index by removing the header offset. The footer needs
     * no adjustment because it comes after all student rows. Example: with a header, position 1
     * becomes index 0.
     */
    public int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        return mHeaderView == null ? position : position - 1;
    }

    @Override
    public int getItemCount() {
        // Student rows plus one each for the header and the footer. Example: 3 students with only
        // a header give 4.
        int begin = mData != null ? mData.size() : 0;
        if (mHeaderView != null) {
            begin++;
        }
        //如果有底部View，将数量+1
        if (mFooterView != null) {
            begin++;
        }
        return begin;
    }

    class Holder extends RecyclerView.ViewHolder {
        public ImageView avatarIV;
        public TextView nameTV;
        public TextView tv_attendance;
        public TextView tv_late;
        public TextView tv_leave_early;
        public TextView tv_ask_for_leave;
        public TextView tv_cutting_school;
        public TextView tv_bind_status;
        public RelativeLayout rl_bind_wrapper;
        public TextView tv_lock;
        public ImageView iv_lock;
        public TextView tv_make_up;

        public Holder(View itemView) {
            super(itemView);
            // The header and footer views are recognised by identity and skip the lookups, so
            // every field below stays null in their holders.
            if (itemView == mHeaderView) {
                return;
            }
            if (itemView == mFooterView) {
                return;
            }
            avatarIV = (ImageView) itemView.findViewById(R.id.iv_avatar);
            nameTV = (TextView) itemView.findViewById(R.id.tv_name);
            tv_attendance = (TextView) itemView.findViewById(R.id.tv_attendance);
            tv_late = (TextView) itemView.findViewById(R.id.tv_late);
            tv_leave_early = (TextView) itemView.findViewById(R.id.tv_leave_early);
            tv_ask_for_leave = (TextView) itemView.findViewById(R.id.tv_ask_for_leave);
            tv_cutting_school = (TextView) itemView.findViewById(R.id.tv_cutting_school);
            tv_bind_status = (TextView) itemView.findViewById(R.id.tv_bind_status);
            rl_bind_wrapper = (RelativeLayout) itemView.findViewById(R.id.rl_bind_wrapper);
            tv_lock = (TextView) itemView.findViewById(R.id.tv_lock);
            iv_lock = (ImageView) itemView.findViewById(R.id.iv_lock);
            tv_make_up = (TextView) itemView.findViewById(R.id.tv_make_up);
        }
    }


    /**
     * 使用GridLayoutManager时，头部和底部占满一行，其余每项占一格。
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Only the layout manager set on the RecyclerView when the adapter is attached is checked
        // here.
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Example: with a span count of 3, the header and footer return 3 and fill a
                    // whole row, while each student row returns 1 and takes one cell.
                    return (getItemViewType(position) == TYPE_HEADER || getItemViewType(position) == TYPE_FOOTER) ? gridManager.getSpanCount() : 1;
                }
            });
        }
    }

    /**
     * 瀑布流布局时，让第一项占满一行。
     */
    @Override
    public void onViewAttachedToWindow(Holder holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        // Only layout position 0 is checked. That is the header when one is set, and otherwise the
        // first student row.
        if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams && holder.getLayoutPosition() == 0) {
            StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
            p.setFullSpan(true);   //占满一行
        }
    }
}

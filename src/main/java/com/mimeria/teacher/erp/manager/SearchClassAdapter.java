/*
 * Binds a list of class records to rows of a ListView on a class search screen. getView inflates
 * each row once, keeps its child views in a TextSearchResultViewHolder stored as the view tag, and
 * calls refresh with the record at that position. refresh fills in the tags, lesson and student
 * counts, dates, rooms and up to two teachers. It sets every visibility on each bind, so a
 * recycled row keeps nothing from its previous record. Row taps go to the listener set by
 * setOnItemClickedListener, and the room expand state is stored on the record itself.
 */
package com.mimeria.teacher.erp.manager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.erp.ErpClassListResponseBean;
import com.mimeria.teacher.utils.GlideRoundTransform;

import java.util.ArrayList;
import java.util.List;

public class SearchClassAdapter extends BaseAdapter {

    /**
     * Held by reference, not copied: getCount and getView read it live, so the owner must call
     * notifyDataSetChanged after changing it.
     */
    private List<ErpClassListResponseBean.LiveOrgClassDetailBean> messages;

    private Context context;

    /**
     * Optional; while it is null, row taps do nothing.
     */
    private OnItemClickedListener onItemClickedListener;

    /**
     * Can be set before or after rows are bound, because the row click listeners read this field
     * only at tap time.
     */
    public void setOnItemClickedListener(OnItemClickedListener onItemClickedListener) {
        this.onItemClickedListener = onItemClickedListener;
    }

    public SearchClassAdapter(Context context, List<ErpClassListResponseBean.LiveOrgClassDetailBean> messages) {
        this.context = context;
        this.messages = messages;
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
        // Uses the position as the id, so ids are not stable when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextSearchResultViewHolder viewHolder;
        // A row is inflated only when the ListView has no recycled view to offer. Otherwise the
        // holder saved in the tag is reused, so findViewById runs once per row view, not once per
        // bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_erp_class, parent, false);
            viewHolder = new TextSearchResultViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (TextSearchResultViewHolder) convertView.getTag();
        }
        // Always rebinds fully, because a recycled view still shows the previous record's data.
        viewHolder.refresh(messages.get(position));
        return convertView;
    }

    /**
     * Receives the record of the tapped row, not its position.
     */
    public interface OnItemClickedListener {
        void onClicked(ErpClassListResponseBean.LiveOrgClassDetailBean liveOrgClassDetailBean);
    }

    /**
     * Caches one row's child views. It is an inner class, not a static one, so refresh can reach
     * the adapter's context and onItemClickedListener.
     */
    private class TextSearchResultViewHolder {

        private TextView tv_class_name;

        private TextView tv_base_class_name;

        private TextView tv_student_count;

        private TextView tv_time;

        private TextView tv_location;

        private TextView tv_expland;

        private RecyclerView rvType;

        private RecyclerView rvLocation;

        private ImageView avatarOne;

        private ImageView avatarTwo;

        private TextView teacherNameOne;

        private TextView teacherNameTwo;

        private RelativeLayout rl_teacher;

        private LinearLayout ll_class_item;

        public TextSearchResultViewHolder(View convertView) {
            tv_class_name = convertView.findViewById(R.id.tv_class_name);
            tv_base_class_name = convertView.findViewById(R.id.tv_base_class_name);
            tv_student_count = convertView.findViewById(R.id.tv_student_count);
            tv_time = convertView.findViewById(R.id.tv_time);
            tv_location = convertView.findViewById(R.id.tv_location);
            tv_expland = convertView.findViewById(R.id.tv_expland);
            rvLocation = convertView.findViewById(R.id.rv_locatioin);
            avatarOne = convertView.findViewById(R.id.teacher_avatar_one);
            avatarTwo = convertView.findViewById(R.id.teacher_avatar_two);
            teacherNameOne = convertView.findViewById(R.id.tv_teacher_name_one);
            teacherNameTwo = convertView.findViewById(R.id.tv_teacher_name_two);
            rl_teacher = convertView.findViewById(R.id.rl_teacher);
            ll_class_item = convertView.findViewById(R.id.ll_class_item);
            rvType = convertView.findViewById(R.id.rv_type);
        }

        /**
         * Rebuilds every part of the row from one record. Each branch below sets visibility both
         * ways, because the views may come from a row that showed another record.
         */
        public void refresh(final ErpClassListResponseBean.LiveOrgClassDetailBean liveOrgClassDetailBean) {

            // Used by every avatar load on this row: it applies GlideRoundTransform and shows a
            // default image while loading or on a missing URL.
            RequestOptions options = new RequestOptions();
            options.transforms(new GlideRoundTransform(context)).placeholder(R.mipmap.corner_teacher_default);

            // A new listener on each bind captures the current record, so a recycled row never
            // reports the record it showed before.
            ll_class_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickedListener != null) {
                        onItemClickedListener.onClicked(liveOrgClassDetailBean);
                    }
                }
            });

            // Tag order is course type name, then one status name, then grade (or the fixed
            // no-grade label), then every subject. For example, status 1 with status name S, no
            // grade and subjects [M, E] gives [type, S, no-grade label, M, E].
            List<String> typeList = new ArrayList<>();
            typeList.add(liveOrgClassDetailBean.getCourseTypeName());
            // Status 1 selects the status name, and any other status uses the course status name.
            // Null or empty names are skipped rather than added as blank tags.
            if (liveOrgClassDetailBean.getStatus() == 1){
                if(liveOrgClassDetailBean.getStatusName() != null && !liveOrgClassDetailBean.getStatusName().equals("")){
                    typeList.add(liveOrgClassDetailBean.getStatusName());
                }
            }else {
                if(liveOrgClassDetailBean.getCourseStatusName() != null && !liveOrgClassDetailBean.getCourseStatusName().equals("")){
                    typeList.add(liveOrgClassDetailBean.getCourseStatusName());
                }
            }
            if (liveOrgClassDetailBean.getGradeName() != null && !liveOrgClassDetailBean.getGradeName().equals("")){
                typeList.add(liveOrgClassDetailBean.getGradeName());
            }else {
                typeList.add("无年级");
            }
            typeList.addAll(liveOrgClassDetailBean.getSubjects());
            // The flexbox layout (tags in a left-aligned row that wraps) and the tag adapter are
            // created only the first time this row view is bound. Later binds reuse them and only
            // replace the colors, the status and the list.
            if(rvType.getAdapter() == null){
                FlexboxLayoutManager mFlexboxLayoutManager = new FlexboxLayoutManager(context);
                mFlexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
                mFlexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
                rvType.setLayoutManager(mFlexboxLayoutManager);
                rvType.setAdapter(new ErpClassTypeAdpater(context));
                ((ErpClassTypeAdpater)rvType.getAdapter()).setCourseTypeBgcolor(liveOrgClassDetailBean.getCourseTypeBgcolor());
                ((ErpClassTypeAdpater)rvType.getAdapter()).setCourseTypeBgcolorA(liveOrgClassDetailBean.getCourseTypeBgcolorA());
                // Course status 1 is passed whenever status is 1, matching the choice of status
                // name above; otherwise the record's own course status is used.
                if (liveOrgClassDetailBean.getStatus() == 1){
                    ((ErpClassTypeAdpater) rvType.getAdapter()).setCourseStatus(1);
                }else {
                    ((ErpClassTypeAdpater) rvType.getAdapter()).setCourseStatus(liveOrgClassDetailBean.getCourseStatus());
                }
                ((ErpClassTypeAdpater)rvType.getAdapter()).setList(typeList);
            }else {
                ((ErpClassTypeAdpater)rvType.getAdapter()).setCourseTypeBgcolor(liveOrgClassDetailBean.getCourseTypeBgcolor());
                ((ErpClassTypeAdpater)rvType.getAdapter()).setCourseTypeBgcolorA(liveOrgClassDetailBean.getCourseTypeBgcolorA());
                if (liveOrgClassDetailBean.getStatus() == 1){
                    ((ErpClassTypeAdpater) rvType.getAdapter()).setCourseStatus(1);
                }else {
                    ((ErpClassTypeAdpater) rvType.getAdapter()).setCourseStatus(liveOrgClassDetailBean.getCourseStatus());
                }
                ((ErpClassTypeAdpater)rvType.getAdapter()).setList(typeList);
            }
            tv_class_name.setText(liveOrgClassDetailBean.getClassName());
            // Course types 6 and 7 get one label before the lesson count, and every other type
            // gets the other label.
            if ((liveOrgClassDetailBean.getCourseType() == 6) || (liveOrgClassDetailBean.getCourseType() == 7)){
                tv_base_class_name.setText("课时数 " + liveOrgClassDetailBean.getLessonNum());
            }else{
                tv_base_class_name.setText("讲次数 " + liveOrgClassDetailBean.getLessonNum());
            }
            tv_student_count.setText("学生数 "+ liveOrgClassDetailBean.getLessonLastStudentNum());
            tv_time.setText(liveOrgClassDetailBean.getLessonStartEndDay());
            // The first room goes in tv_location and the rest go in rvLocation. For example, rooms
            // [A, B, C] show A, the list [B, C] and the toggle; [A] alone hides the toggle and the
            // list; a null or empty list hides all three.
            if (liveOrgClassDetailBean.getRoomNames() != null && liveOrgClassDetailBean.getRoomNames().size() != 0){
                tv_location.setVisibility(View.VISIBLE);
                tv_location.setText(liveOrgClassDetailBean.getRoomNames().get(0));
                if (liveOrgClassDetailBean.getRoomNames().size() > 1){
                    tv_expland.setVisibility(View.VISIBLE);
                    List<String> roomNameList = new ArrayList<>();
                    for (int i = 1; i < liveOrgClassDetailBean.getRoomNames().size(); i++) {
                        roomNameList.add(liveOrgClassDetailBean.getRoomNames().get(i));
                    }
                    // Like the tag adapter, the room adapter and its vertical layout are created
                    // once per row view and then reused with each new list.
                    if (rvLocation.getAdapter() == null) {
                        rvLocation.setLayoutManager(new LinearLayoutManager(context));
                        rvLocation.setAdapter(new ErpClassLoactionAdapter(context));
                        ((ErpClassLoactionAdapter) rvLocation.getAdapter()).setList(roomNameList);
                    } else {
                        ((ErpClassLoactionAdapter) rvLocation.getAdapter()).setList(roomNameList);
                    }
                    // The extra-room list follows the bean's isExpland flag on each bind. Only tv_expland changes it.
                    rvLocation.setVisibility(liveOrgClassDetailBean.isExpland() ? View.VISIBLE : View.GONE);
                    tv_expland.setText(liveOrgClassDetailBean.isExpland() ? "收起" : "展开");
                    // Flips the flag on the record and updates the views directly, without a
                    // rebind. Because the flag lives on the record, the state survives scrolling
                    // and recycling.
                    tv_expland.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!liveOrgClassDetailBean.isExpland()) {
                                liveOrgClassDetailBean.setExpland(true);
                                rvLocation.setVisibility(View.VISIBLE);
                                tv_expland.setText("收起");
                            } else {
                                liveOrgClassDetailBean.setExpland(false);
                                rvLocation.setVisibility(View.GONE);
                                tv_expland.setText("展开");
                            }
                        }
                    });
                }else {
                    tv_expland.setVisibility(View.GONE);
                    rvLocation.setVisibility(View.GONE);
                }
            }else {
                tv_location.setVisibility(View.GONE);
                tv_expland.setVisibility(View.GONE);
                rvLocation.setVisibility(View.GONE);
            }

            // At most two teachers are shown, and any after the second are ignored. A null or
            // empty list hides the whole teacher block.
            if (liveOrgClassDetailBean.getTeachers() != null && liveOrgClassDetailBean.getTeachers().size() != 0){
                rl_teacher.setVisibility(View.VISIBLE);
                // With one teacher the second slot is hidden again, since a recycled row may have
                // shown two.
                if (liveOrgClassDetailBean.getTeachers().size() == 1){
                    avatarTwo.setVisibility(View.GONE);
                    teacherNameTwo.setVisibility(View.GONE);
                    teacherNameOne.setText(liveOrgClassDetailBean.getTeachers().get(0).getTeacherName());
                    Glide.with(context)
                            .load(liveOrgClassDetailBean.getTeachers().get(0).getTeacherAvatar())
                            .apply(options).into(avatarOne);
                }else {
                    avatarTwo.setVisibility(View.VISIBLE);
                    teacherNameTwo.setVisibility(View.VISIBLE);
                    teacherNameOne.setText(liveOrgClassDetailBean.getTeachers().get(0).getTeacherName());
                    Glide.with(context)
                            .load(liveOrgClassDetailBean.getTeachers().get(0).getTeacherAvatar())
                            .apply(options).into(avatarOne);

                    teacherNameTwo.setText(liveOrgClassDetailBean.getTeachers().get(1).getTeacherName());
                    Glide.with(context)
                            .load(liveOrgClassDetailBean.getTeachers().get(1).getTeacherAvatar())
                            .apply(options).into(avatarTwo);
                }
            }else {
                rl_teacher.setVisibility(View.GONE);
            }

        }
    }
}

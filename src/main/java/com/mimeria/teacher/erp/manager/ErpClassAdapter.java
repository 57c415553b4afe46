/*
 * Binds each class record of a load-more list to a card showing the name, lesson and student
 * counts, a row of tag chips, the date range, room names and up to two teachers. Tags and extra
 * rooms go into nested RecyclerViews, whose adapters are created once per row view and refilled on
 * every bind. Whether the extra rooms are expanded is stored on the item, so that state survives
 * scrolling and rebinding.
 */
package com.mimeria.teacher.erp.manager;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.erp.ErpClassListResponseBean;
import com.mimeria.teacher.utils.GlideRoundTransform;

import java.util.ArrayList;
import java.util.List;

public class ErpClassAdapter extends BaseQuickAdapter<ErpClassListResponseBean.LiveOrgClassDetailBean, BaseViewHolder> implements LoadMoreModule {


    private Context mContext;

    /**
     * No initial data: rows use item_erp_class, and the list is supplied later through the base
     * adapter.
     */
    public ErpClassAdapter(Context context) {
        super(R.layout.item_erp_class);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ErpClassListResponseBean.LiveOrgClassDetailBean item) {

        helper.setText(R.id.tv_class_name, item.getClassName());
        // Course types 6 and 7 count 课时 and all others count 讲次; for example, type 7 with 12
        // lessons shows "课时数 12".
        if (item.getCourseType() == 6 || item.getCourseType() == 7) {
            helper.setText(R.id.tv_base_class_name, "课时数 " + item.getLessonNum());
        } else {
            helper.setText(R.id.tv_base_class_name, "讲次数 " + item.getLessonNum());
        }
        helper.setText(R.id.tv_student_count, "学生数 " + item.getLessonLastStudentNum());


        // Tags come in this order: course type name, at most one status name, the grade or the
        // fixed 无年级 label, then every subject. For example, status 1 with StatusName set, no grade
        // and subjects [X, Y] gives [type name, StatusName, 无年级, X, Y].
        List<String> tags = new ArrayList<>();
        tags.add(item.getCourseTypeName());


        // Status 1 uses StatusName and any other status uses CourseStatusName; a null or empty
        // name adds no status tag.
        if (item.getStatus() == 1) {
            if (item.getStatusName() != null && !item.getStatusName().equals("")) {
                tags.add(item.getStatusName());
            }
        } else {
            if (item.getCourseStatusName() != null && !item.getCourseStatusName().equals("")) {
                tags.add(item.getCourseStatusName());
            }
        }

        if (item.getGradeName() != null && !item.getGradeName().equals("")) {
            tags.add(item.getGradeName());
        } else {
            tags.add("无年级");
        }

        tags.addAll(item.getSubjects());

        RecyclerView rv_type = helper.getView(R.id.rv_type);
        // The flexbox manager and chip adapter are created only the first time this row view is
        // bound; later binds reuse them and pass only new colors, status and tags.
        if (rv_type.getAdapter() == null) {
            FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(mContext);
            flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
            flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
            rv_type.setLayoutManager(flexboxLayoutManager);
            rv_type.setAdapter(new ErpClassTypeAdpater(mContext));

            // Status 1 is passed on as course status 1, matching the status tag chosen above.
            if (item.getStatus() == 1) {
                ((ErpClassTypeAdpater) rv_type.getAdapter()).setCourseStatus(1);
            } else {
                ((ErpClassTypeAdpater) rv_type.getAdapter()).setCourseStatus(item.getCourseStatus());
            }
            ((ErpClassTypeAdpater) rv_type.getAdapter()).setCourseTypeBgcolor(item.getCourseTypeBgcolor());
            ((ErpClassTypeAdpater) rv_type.getAdapter()).setCourseTypeBgcolorA(item.getCourseTypeBgcolorA());
            ((ErpClassTypeAdpater) rv_type.getAdapter()).setList(tags);
        } else {
            ((ErpClassTypeAdpater) rv_type.getAdapter()).setCourseTypeBgcolor(item.getCourseTypeBgcolor());
            ((ErpClassTypeAdpater) rv_type.getAdapter()).setCourseTypeBgcolorA(item.getCourseTypeBgcolorA());


            // Same values as the first-bind branch, given to the reused chip adapter.
            if (item.getStatus() == 1) {
                ((ErpClassTypeAdpater) rv_type.getAdapter()).setCourseStatus(1);
            } else {
                ((ErpClassTypeAdpater) rv_type.getAdapter()).setCourseStatus(item.getCourseStatus());
            }
            ((ErpClassTypeAdpater) rv_type.getAdapter()).setList(tags);
        }


        helper.setText(R.id.tv_time, item.getLessonStartEndDay());


        // No rooms, or a null list, hides the first-room text, the expand toggle and the extra
        // list together.
        if (item.getRoomNames() == null || item.getRoomNames().size() == 0) {
            helper.setGone(R.id.tv_location, true);
            helper.setGone(R.id.tv_expland, true);
            helper.setGone(R.id.rv_locatioin, true);

        } else {
            helper.setGone(R.id.tv_location, false);
            helper.setText(R.id.tv_location, item.getRoomNames().get(0));
            // Rooms after the first go into the nested list; for example, rooms [A, B, C] show A
            // inline and B, C in the expandable list. A single room hides the toggle and the list.
            if (item.getRoomNames().size() > 1) {
                helper.setGone(R.id.tv_expland, false);
                RecyclerView rvLocation = helper.getView(R.id.rv_locatioin);
                List<String> tempLocation = new ArrayList<>();
                for (int i = 1; i < item.getRoomNames().size(); i++) {
                    tempLocation.add(item.getRoomNames().get(i));
                }
                if (rvLocation.getAdapter() == null) {
                    rvLocation.setLayoutManager(new LinearLayoutManager(mContext));
                    rvLocation.setAdapter(new ErpClassLoactionAdapter(mContext));
                    ((ErpClassLoactionAdapter) rvLocation.getAdapter()).setList(tempLocation);
                } else {
                    ((ErpClassLoactionAdapter) rvLocation.getAdapter()).setList(tempLocation);
                }

                // Every bind shows the extra rooms as the item's expanded flag says. The click listener is replaced
                // on each bind, so it always refers to this item and this view holder.
                rvLocation.setVisibility(item.isExpland() ? View.VISIBLE : View.GONE);
                helper.setText(R.id.tv_expland, item.isExpland() ? "收起" : "展开");
                // The click flips the item's flag and updates this row's views directly, without
                // rebinding the row.
                helper.getView(R.id.tv_expland).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!item.isExpland()) {
                            item.setExpland(true);
                            rvLocation.setVisibility(View.VISIBLE);
                            helper.setText(R.id.tv_expland, "收起");
                        } else {
                            item.setExpland(false);
                            rvLocation.setVisibility(View.GONE);
                            helper.setText(R.id.tv_expland, "展开");
                        }
                    }
                });
            } else {
                helper.setGone(R.id.tv_expland, true);
                helper.setGone(R.id.rv_locatioin, true);
            }

        }

        // One options object serves both avatars: the rounded transform plus the default
        // placeholder shown while loading.
        ImageView iv_avatar1 = helper.getView(R.id.teacher_avatar_one);
        ImageView iv_avatar2 = helper.getView(R.id.teacher_avatar_two);
        RequestOptions options = new RequestOptions();
        options.transforms(new GlideRoundTransform(mContext)).placeholder(R.mipmap.corner_teacher_default);

        // One teacher hides the second avatar and name; two or more show the first two and ignore
        // the rest.
        if (item.getTeachers() == null || item.getTeachers().size() == 0) {
            helper.setGone(R.id.rl_teacher, true);
        } else {
            helper.setGone(R.id.rl_teacher, false);

            if (item.getTeachers().size() == 1) {
                helper.setGone(R.id.teacher_avatar_two, true);
                helper.setGone(R.id.tv_teacher_name_two, true);

                helper.setText(R.id.tv_teacher_name_one, item.getTeachers().get(0).getTeacherName());
                Glide.with(mContext).load(item.getTeachers().get(0).getTeacherAvatar()).apply(options).into(iv_avatar1);

            } else {
                helper.setGone(R.id.teacher_avatar_two, false);
                helper.setGone(R.id.tv_teacher_name_two, false);

                helper.setText(R.id.tv_teacher_name_one, item.getTeachers().get(0).getTeacherName());
                Glide.with(mContext).load(item.getTeachers().get(0).getTeacherAvatar()).apply(options).into(iv_avatar1);
                helper.setText(R.id.tv_teacher_name_two, item.getTeachers().get(1).getTeacherName());
                Glide.with(mContext).load(item.getTeachers().get(1).getTeacherAvatar()).apply(options).into(iv_avatar2);
            }
        }

    }
}

/*
 * Shows one class's details from the object passed in the launching intent: a header with the
 * class name, counts, date range, tag chips, rooms and up to two teachers, above a list of its
 * lessons. No data is fetched here, since startRefresh only hands the intent's lesson list to the
 * adapter, so the whole screen reflects the object as it arrived. A right-hand title action opens
 * a dialog whose two buttons route to a class-change or a teacher-change screen, with arguments
 * chosen per course type. The activity registers with EventBus in init and unregisters in
 * onDestroy, and any MessageEvent posted in between closes it.
 */
package com.mimeria.teacher.erp.manager;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.mimeria.teacher.BaseActivity;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.MessageEvent;
import com.mimeria.teacher.entity.model.erp.ErpClassListResponseBean;
import com.mimeria.teacher.erp.change.ModifyClassDialog;
import com.mimeria.teacher.utils.CommontUtil;
import com.mimeria.teacher.utils.DialogUtils;
import com.mimeria.teacher.utils.GlideRoundTransform;
import com.mimeria.teacher.utils.IntentUtil;
import com.mimeria.teacher.views.SpaceItemDecoration;
import com.mimeria.teacher.views.TitleBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ErpClassDetailActvity extends BaseActivity {

    /**
     * Read from the "erp_class_detail" extra in init and used by every view and click handler
     * below; init dereferences it without a null check, so the launching intent must supply it.
     */
    private ErpClassListResponseBean.LiveOrgClassDetailBean liveOrgClassDetailBean;

    private RecyclerView mRecyclerView;
    private ErpClassDetailAdapter mAdapter;
    protected View emptyView;//无数据时展示的界面
    protected View noNetWorkView;//网络不给力时展示的界面
    private boolean isExpland;


    @Override
    public int bindLayout() {
        return R.layout.activity_erp_class_detail;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void init() {
        super.init();
        // Registers first so handleData can receive events for the whole life of the screen;
        // onDestroy removes the registration.
        EventBus.getDefault().register(this);
        // Must run before anything below, because the title bar rules, the header, the list and
        // all click handlers read this object.
        liveOrgClassDetailBean = (ErpClassListResponseBean.LiveOrgClassDetailBean) getIntent().getSerializableExtra("erp_class_detail");

        TitleBar titleBar = (TitleBar) findViewById(R.id.frag_title_bar);
        titleBar.setTitle("班级详情");
        titleBar.setLeftLayoutVisibility(View.VISIBLE);
        titleBar.setShowBackImage(true);

        // The edit action is made visible only when status is 0, courseStatus is 1 or 2, and
        // courseType is 1 to 5. For example, status 0, courseStatus 2 and courseType 4 shows it,
        // while courseType 6 or status 1 leaves the right layout untouched here.
        if (liveOrgClassDetailBean.getStatus() == 0 &&
                (liveOrgClassDetailBean.getCourseStatus() == 1 || liveOrgClassDetailBean.getCourseStatus() == 2) &&
                (liveOrgClassDetailBean.getCourseType() == 1 || liveOrgClassDetailBean.getCourseType() == 2 || liveOrgClassDetailBean.getCourseType() == 3 || liveOrgClassDetailBean.getCourseType() == 4 || liveOrgClassDetailBean.getCourseType() == 5)) {
            titleBar.setRightLayoutVisibility(View.VISIBLE);
            titleBar.setRightItem("修改班级");
            titleBar.setRightTextColor("#2D5BFF");
            titleBar.setRightTextStyleNormal();
            titleBar.setRightTextSize(14);
        }


        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The listener is attached whatever the visibility. Each branch opens the same dialog and
        // passes the course type as its last argument. The first callback routes to class change
        // and the second to teacher change. A type outside 1 to 5 does nothing.
        titleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 1.标准线下课  2.大直播讲座 3.一对多补习 4.一对多辅导 5. 一对一
                if (liveOrgClassDetailBean.getCourseType() == 1 || liveOrgClassDetailBean.getCourseType() == 2) {

                    // Types 1 and 2 share this branch: the class route gets mode 0 and the first
                    // room name, and the teacher route gets 0 and 0 in place of the campus id.
                    DialogUtils.getModifyClassDialog(getSupportFragmentManager(), new ModifyClassDialog.OnButtonOnClicked() {
                        @Override
                        public void onClicked(DialogFragment dialog) {
                            dialog.dismiss();
                            // Reads the first room and first teacher when tapped. An empty room
                            // list passes "", but the teacher list must hold at least one entry.
                            IntentUtil.gotoChangeClass(ErpClassDetailActvity.this, liveOrgClassDetailBean.getCampus_id(), 0, liveOrgClassDetailBean.getClassId(), liveOrgClassDetailBean.getClassName(),firstRoomName());
                        }
                    }, new ModifyClassDialog.OnButtonOnClicked() {
                        @Override
                        public void onClicked(DialogFragment dialog) {
                            dialog.dismiss();
                            IntentUtil.gotoChangeTeacher(ErpClassDetailActvity.this, 0, 0, liveOrgClassDetailBean.getClassId(), liveOrgClassDetailBean.getClassName(),liveOrgClassDetailBean.getTeachers().get(0).getTeacherName());
                        }
                    }, liveOrgClassDetailBean.getCourseType());
                } else if (liveOrgClassDetailBean.getCourseType() == 3) {
                    // Type 3 differs from types 1 and 2 by passing 1 to the class route, and by
                    // passing 2 together with the real campus id to the teacher route.
                    DialogUtils.getModifyClassDialog(getSupportFragmentManager(), new ModifyClassDialog.OnButtonOnClicked() {
                        @Override
                        public void onClicked(DialogFragment dialog) {
                            dialog.dismiss();
                            IntentUtil.gotoChangeClass(ErpClassDetailActvity.this, liveOrgClassDetailBean.getCampus_id(), 1, liveOrgClassDetailBean.getClassId(), liveOrgClassDetailBean.getClassName(),firstRoomName());
                        }
                    }, new ModifyClassDialog.OnButtonOnClicked() {
                        @Override
                        public void onClicked(DialogFragment dialog) {
                            dialog.dismiss();
                            IntentUtil.gotoChangeTeacher(ErpClassDetailActvity.this, 2, liveOrgClassDetailBean.getCampus_id(), liveOrgClassDetailBean.getClassId(), liveOrgClassDetailBean.getClassName(),liveOrgClassDetailBean.getTeachers().get(0).getTeacherName());
                        }
                    }, liveOrgClassDetailBean.getCourseType());

                } else if (liveOrgClassDetailBean.getCourseType() == 4) {
                    // Type 4 passes empty strings for both the class name and the room name to the
                    // class route, unlike every other branch.
                    DialogUtils.getModifyClassDialog(getSupportFragmentManager(), new ModifyClassDialog.OnButtonOnClicked() {
                        @Override
                        public void onClicked(DialogFragment dialog) {
                            dialog.dismiss();
                            IntentUtil.gotoChangeClass(ErpClassDetailActvity.this, liveOrgClassDetailBean.getCampus_id(), 0, liveOrgClassDetailBean.getClassId(), "", "");
                        }
                    }, new ModifyClassDialog.OnButtonOnClicked() {
                        @Override
                        public void onClicked(DialogFragment dialog) {
                            dialog.dismiss();
                            IntentUtil.gotoChangeTeacher(ErpClassDetailActvity.this, 1, 0, liveOrgClassDetailBean.getClassId(), liveOrgClassDetailBean.getClassName(),liveOrgClassDetailBean.getTeachers().get(0).getTeacherName());
                        }
                    }, liveOrgClassDetailBean.getCourseType());

                } else if (liveOrgClassDetailBean.getCourseType() == 5) {

                    // Type 5 passes 2 to the class route. Its teacher route uses the same
                    // arguments as type 4.
                    DialogUtils.getModifyClassDialog(getSupportFragmentManager(), new ModifyClassDialog.OnButtonOnClicked() {
                        @Override
                        public void onClicked(DialogFragment dialog) {
                            dialog.dismiss();
                            IntentUtil.gotoChangeClass(ErpClassDetailActvity.this, liveOrgClassDetailBean.getCampus_id(), 2, liveOrgClassDetailBean.getClassId(), liveOrgClassDetailBean.getClassName(),firstRoomName());
                        }
                    }, new ModifyClassDialog.OnButtonOnClicked() {
                        @Override
                        public void onClicked(DialogFragment dialog) {
                            dialog.dismiss();

                            IntentUtil.gotoChangeTeacher(ErpClassDetailActvity.this, 1, 0, liveOrgClassDetailBean.getClassId(), liveOrgClassDetailBean.getClassName(),liveOrgClassDetailBean.getTeachers().get(0).getTeacherName());
                        }
                    }, liveOrgClassDetailBean.getCourseType());
                }

            }
        });

        // Inflated with a null parent so that it can be handed to the adapter as its empty view
        // further down.
        emptyView = getLayoutInflater().inflate(R.layout.common_empty_view, null);
        noNetWorkView = findViewById(R.id.include_no_network);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_list);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // Converts 1dp to pixels for the spacing between lesson rows, so the gap looks the same on
        // every screen density.
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(CommontUtil.dip2px(this, 1)));

        mAdapter = new ErpClassDetailAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        // The header is built once, from the object's state at this moment. Later changes to the
        // object, such as those made after returning from another screen, are not shown in it.
        mAdapter.setHeaderView(initHeaderView());
        // Keeps the class header on screen when the lesson list is empty, with the empty view
        // shown beneath it instead of replacing it.
        mAdapter.setHeaderWithEmptyEnable(true);
        mAdapter.setEmptyView(emptyView);

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Indexes getLessonDetail() directly, which is the same list handed to the adapter
                // in startRefresh, so clicked rows line up with the data.
                ErpClassListResponseBean.LiveOrgClassDetailBean.LessonDetailBean lessonDetailBean = liveOrgClassDetailBean.getLessonDetail().get(position);
                if (lessonDetailBean != null && lessonDetailBean.getLesson_date() != null) {
                    //课程状态 1-未上课<br/>2-上课中<br/>4-已下课
                    int lessonStatus = lessonDetailBean.getLesson_status();
                    // Only lessons of types 3, 4 or 5 whose status is 1 open the time-change
                    // screen. For example, a type 4 lesson with status 2 does nothing, and a type
                    // 1 lesson never does.
                    if ((liveOrgClassDetailBean.getCourseType() == 3 || liveOrgClassDetailBean.getCourseType() == 4 || liveOrgClassDetailBean.getCourseType() == 5) && (lessonStatus == 1)) {

                        IntentUtil.gotoClassChangeTimeActivity(ErpClassDetailActvity.this, liveOrgClassDetailBean, position);

                    }
                }
            }
        });

        // Tapping the no-network view only rebinds the same intent list. No reload happens.
        noNetWorkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startRefresh();
            }
        });


        // Fills the list last, after the header and the empty view are attached, so the adapter
        // can choose between rows and the empty view.
        startRefresh();
    }

    /**
     * Inflates the header and fills it from liveOrgClassDetailBean: the name, lesson and student
     * counts, the date range, tag chips, the first room with an expandable list of the others, and
     * up to two teachers with their avatars.
     */
    public View initHeaderView() {
        View headView = LayoutInflater.from(ErpClassDetailActvity.this).inflate(R.layout.layout_erp_class_detail_header, null);
        // 班级名字
        TextView tv_class_name = headView.findViewById(R.id.tv_class_name);
        // 讲次数 / 课时数
        TextView tv_base_class_name = headView.findViewById(R.id.tv_base_class_name);
        TextView tv_student_count = headView.findViewById(R.id.tv_student_count);
        TextView tv_time = headView.findViewById(R.id.tv_time);
        //班级名称
        tv_class_name.setText(liveOrgClassDetailBean.getClassName());
        //课时数
        if (liveOrgClassDetailBean.getCourseType() == 6 || liveOrgClassDetailBean.getCourseType() == 7) {
            // Types 6 and 7 use the first label and every other type uses the second; both append
            // getLessonNum().
            tv_base_class_name.setText("课时数 " + liveOrgClassDetailBean.getLessonNum());
        } else {
            tv_base_class_name.setText("讲次数 " + liveOrgClassDetailBean.getLessonNum());
        }
        tv_student_count.setText("学生数 " + liveOrgClassDetailBean.getLessonLastStudentNum()+"");
        //时间
        tv_time.setText(liveOrgClassDetailBean.getLessonStartEndDay());

        TextView tv_location = headView.findViewById(R.id.tv_location);
        TextView tv_expland = headView.findViewById(R.id.tv_expland);
        RecyclerView rv_type = headView.findViewById(R.id.rv_type);

        // Chip order is the course type name, then either the status name (when status is 1) or
        // the course-status name, each skipped when null or empty, then the grade or a fallback,
        // then every subject. For example, status 1 with status name "X", an empty grade and
        // subjects [a, b] gives [typeName, X, fallback, a, b]. getSubjects() must not be null,
        // because addAll throws on null.
        List<String> typeList = new ArrayList<>();
        typeList.add(liveOrgClassDetailBean.getCourseTypeName());
//        courseStatus 1-未安排、2-待安排、3-安排中、4-排课成功
        if (liveOrgClassDetailBean.getStatus() == 1) {
            if (null != liveOrgClassDetailBean.getStatusName() && !liveOrgClassDetailBean.getStatusName().equals("")) {
                typeList.add(liveOrgClassDetailBean.getStatusName());
            }
        } else {
            if (null != liveOrgClassDetailBean.getCourseStatusName() && !liveOrgClassDetailBean.getCourseStatusName().equals("")) {
                typeList.add(liveOrgClassDetailBean.getCourseStatusName());
            }
        }
        //年级
        if (null != liveOrgClassDetailBean.getGradeName() && !liveOrgClassDetailBean.getGradeName().equals("")) {
            typeList.add(liveOrgClassDetailBean.getGradeName());
        } else {
            typeList.add("无年级");
        }


        //科目
        typeList.addAll(liveOrgClassDetailBean.getSubjects());

        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        rv_type.setLayoutManager(flexboxLayoutManager);
        ErpClassTypeAdpater erpClassTypeAdpater = new ErpClassTypeAdpater(this);
        // The chip adapter receives both course-type colours and, below, a status that is forced
        // to 1 when status is 1 and is otherwise courseStatus.
        erpClassTypeAdpater.setCourseTypeBgcolor(liveOrgClassDetailBean.getCourseTypeBgcolor());
        erpClassTypeAdpater.setCourseTypeBgcolorA(liveOrgClassDetailBean.getCourseTypeBgcolorA());
        rv_type.setAdapter(erpClassTypeAdpater);

        erpClassTypeAdpater.setList(typeList);

       /* 安排状态  1-未安排<br/>2-待安排<br/>3-安排中<br/>4-排课成功<br/>5-锁课<br/>6-教务结课<br/>7-老师结课*/
        if (liveOrgClassDetailBean.getStatus() == 1) {
            ((ErpClassTypeAdpater) rv_type.getAdapter()).setCourseStatus(1);
        } else {
            ((ErpClassTypeAdpater) rv_type.getAdapter()).setCourseStatus(liveOrgClassDetailBean.getCourseStatus());
        }


        //上课地点
        if (liveOrgClassDetailBean.getRoomNames() == null || liveOrgClassDetailBean.getRoomNames().size() == 0) {
            // With no rooms, both the location text and the expand toggle are hidden.
            tv_location.setVisibility(View.GONE);
            tv_expland.setVisibility(View.GONE);
        } else {
            tv_location.setVisibility(View.VISIBLE);
            // The first room always appears inline. Any further rooms go into the collapsible list
            // below.
            tv_location.setText(liveOrgClassDetailBean.getRoomNames().get(0));
            if (liveOrgClassDetailBean.getRoomNames().size() > 1) {
                tv_expland.setVisibility(View.VISIBLE);
                RecyclerView rvLocation = headView.findViewById(R.id.rv_locatioin);
                rvLocation.setLayoutManager(new LinearLayoutManager(this));
                ErpClassLoactionAdapter erpClassLoactionAdapter = new ErpClassLoactionAdapter(this);
                rvLocation.setAdapter(erpClassLoactionAdapter);
                List<String> otherRoomNames = new ArrayList<>();
                // Starts at 1 because index 0 is already shown in tv_location; for example, rooms
                // [A, B, C] put B and C in the list.
                for (int i = 1; i < liveOrgClassDetailBean.getRoomNames().size(); i++) {
                    otherRoomNames.add(liveOrgClassDetailBean.getRoomNames().get(i));
                }
                erpClassLoactionAdapter.setList(otherRoomNames);

                  // The extra rooms start hidden, and the toggle below reveals them.
                  rvLocation.setVisibility(View.GONE);

                tv_expland.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The expanded state is kept on the bean, not on the view. Each tap flips
                        // it, then sets the list visibility and the toggle label to match.
                        if (liveOrgClassDetailBean.isExpland() == false) {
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

            } else {
                tv_expland.setVisibility(View.GONE);
            }
        }


        //老师
        ImageView teacherAvatarOne = headView.findViewById(R.id.teacher_avatar_one);
        ImageView teacherAvatarTwo = headView.findViewById(R.id.teacher_avatar_two);
        TextView teacherNameOne = headView.findViewById(R.id.tv_teacher_name_one);
        TextView teacherNameTwo = headView.findViewById(R.id.tv_teacher_name_two);
        // Shared by both avatars: a rounded transform, plus a default image shown while loading or
        // when the load fails.
        RequestOptions requestOptions = new RequestOptions()
                .transforms(new GlideRoundTransform(ErpClassDetailActvity.this))
                .placeholder(R.mipmap.corner_teacher_default);

        // With no teachers, the whole teacher block is hidden.
        if (liveOrgClassDetailBean.getTeachers() == null || liveOrgClassDetailBean.getTeachers().size() == 0) {
            headView.findViewById(R.id.rl_teacher).setVisibility(View.GONE);
        } else {
            headView.findViewById(R.id.rl_teacher).setVisibility(View.VISIBLE);
            // 1个老师 则右边隐藏
            if (liveOrgClassDetailBean.getTeachers().size() == 1) {
                teacherAvatarTwo.setVisibility(View.GONE);
                teacherNameTwo.setVisibility(View.GONE);
                teacherNameOne.setText(liveOrgClassDetailBean.getTeachers().get(0).getTeacherName());
                Glide.with(ErpClassDetailActvity.this).load(liveOrgClassDetailBean.getTeachers().get(0).getTeacherAvatar()).apply(requestOptions).into(teacherAvatarOne);

            } else {
                // With two or more teachers, only the first two are shown and any others are
                // ignored.
                teacherAvatarTwo.setVisibility(View.VISIBLE);
                teacherNameTwo.setVisibility(View.VISIBLE);
                teacherNameOne.setText(liveOrgClassDetailBean.getTeachers().get(0).getTeacherName());
                Glide.with(ErpClassDetailActvity.this).load(liveOrgClassDetailBean.getTeachers().get(0).getTeacherAvatar()).apply(requestOptions).into(teacherAvatarOne);
                teacherNameTwo.setText(liveOrgClassDetailBean.getTeachers().get(1).getTeacherName());
                Glide.with(ErpClassDetailActvity.this).load(liveOrgClassDetailBean.getTeachers().get(1).getTeacherAvatar()).apply(requestOptions).into(teacherAvatarTwo);
            }

        }
        return headView;
    }


    /**
     * Returns "" for a null or empty room list, so the class-change routes always receive a
     * string; otherwise it returns the first room.
     */
    private String firstRoomName() {
        List<String> roomNames = liveOrgClassDetailBean.getRoomNames();
        return roomNames == null || roomNames.isEmpty() ? "" : roomNames.get(0);
    }

    /**
     * Replaces the adapter's data with the bean's lesson list. This is the only place the list is
     * filled, both on start and on retry.
     */
    private void startRefresh() {
        mAdapter.setList(liveOrgClassDetailBean.getLessonDetail());
    }

    /**
     * Any MessageEvent, whatever it carries, closes this screen. It is delivered on the main
     * thread because finish touches the UI.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleData(MessageEvent messageEvent) {
        finish();
    }


    @Override
    public String getName() {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in init, so this finished activity is not kept as an event
        // subscriber.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean showBack() {
        return false;
    }

    @Override
    public Fragment getContentFragment() {
        return null;
    }
}

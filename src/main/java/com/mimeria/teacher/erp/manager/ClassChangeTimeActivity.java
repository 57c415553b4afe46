/*
 * Lets a teacher move one lesson of a class to a new date and time period and submit the change
 * through the presenter. initData reads the class detail and lesson position from the intent,
 * fills the header, and wires up the date picker and the period popup. The date picker writes the
 * `time` field and the period popup writes the `period` field. The submit dialog joins the two
 * into start and end strings for a ModifyClassRequestBean. Period choices are fetched each time
 * the period row is tapped, and the popup opens only when they arrive in getPeriodTimeSuccess. The
 * activity stays registered with EventBus from initData to onDestroy, and any MessageEvent it
 * receives finishes it.
 */
package com.mimeria.teacher.erp.manager;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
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
import com.mimeria.teacher.entity.model.erp.ErpClassListResponseBean.LiveOrgClassDetailBean;
import com.mimeria.teacher.entity.model.erp.ModifyClassRequestBean;
import com.mimeria.teacher.entity.model.erp.PeriodTimeBean;
import com.mimeria.teacher.utils.CommonDialog;
import com.mimeria.teacher.utils.DialogUtils;
import com.mimeria.teacher.utils.GlideRoundTransform;
import com.mimeria.teacher.utils.ToastUtil;
import com.mimeria.teacher.views.CommonPopupWindow;
import com.mimeria.teacher.views.SpaceItemRectDecoration;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 更换时间
 */

public class ClassChangeTimeActivity extends BaseActivity implements OnTimeSelectListener, ClassChangeTimeContract.View, CommonPopupWindow.ViewInterface {

    private ImageView selectYearIcon;
    private TextView selectYear;
    private TextView selectPeriod;
    private ImageView periodTimeIcon;
    /**
     * Chosen lesson date. It starts as the lesson's stored date, onTimeSelect replaces it with a
     * dash-separated year-month-day string, and submit turns any dots into dashes before use.
     */
    private String time = "";
    /**
     * The original date and period, set once in initData and used only in the confirmation message
     * so it can show what the lesson is moved from.
     */
    private String timeOld = "";
    private String periodOld = "";
    /**
     * Chosen period as "start-end" text, such as "08:00-09:30". It starts as the lesson's time and
     * is overwritten as soon as a popup item is clicked.
     */
    private String period = "";
    private String lesson_index = "";
    private String period_start = "";
    private String period_end = "";
    private String className = "";
    private int lesson_id = 0;
    /**
     * Index into getLessonDetail() that picks the lesson being moved; every lesson field in
     * initData is read at this index.
     */
    private int position_lesson;
    private ClassChangeTimeContract.Presenter presenter;
    /**
     * Replaced by each successful period fetch, and shared by the popup adapter and its item click
     * handler, so both always see the same bean objects.
     */
    private List<PeriodTimeBean> periodTimeBeans = new ArrayList<>();
    private SelectChangeTimeAdapter selectChangeTimeAdapter;
    private CommonPopupWindow popupWindow;
    private LiveOrgClassDetailBean liveOrgClassDetailBean;

    @Override
    public int bindLayout() {
        return R.layout.activity_class_change_time;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public boolean showBack() {
        return false;
    }

    @Override
    public Fragment getContentFragment() {
        return null;
    }

    @Override
    public void initData() {

        // Must stay paired with the unregister call in onDestroy, or EventBus keeps a reference to
        // the finished activity.
        EventBus.getDefault().register(this);
        // A missing "position" extra defaults to 0, the first lesson in the list.
        position_lesson = getIntent().getIntExtra("position",0);
        // The activity needs the "erp_class_detail" extra: every line below dereferences this bean
        // and indexes its lesson list.
        liveOrgClassDetailBean = (LiveOrgClassDetailBean) getIntent().getSerializableExtra("erp_class_detail");
        lesson_id = liveOrgClassDetailBean.getLessonDetail().get(position_lesson).getLessonId();
        time = liveOrgClassDetailBean.getLessonDetail().get(position_lesson).getLesson_date();
        timeOld = liveOrgClassDetailBean.getLessonDetail().get(position_lesson).getLesson_date();
        period = liveOrgClassDetailBean.getLessonDetail().get(position_lesson).getLessonTime();
        periodOld = liveOrgClassDetailBean.getLessonDetail().get(position_lesson).getLessonTime();
        // Bracketed label pieces that are only used to build the confirmation message on submit.
        lesson_index = "【第" + liveOrgClassDetailBean.getLessonDetail().get(position_lesson).getIndex() + "讲次】";
        className = "【" + liveOrgClassDetailBean.getClassName() + "】";
        // The presenter is created here, and setPresenter can later replace it.
        presenter = new ClassChangeTimePresenter(this, this);
        findViewById(R.id.left_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_title)).setText("更换时间");

        initHeaderView();

        selectYearIcon = findViewById(R.id.select_year_month);
        periodTimeIcon = findViewById(R.id.select_period_time);
        selectYear = findViewById(R.id.select_year);
        findViewById(R.id.select_year_ly).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The arrow turns up while the picker is open; the picker's dismiss listener and
                // onTimeSelect turn it back down.
                selectYearIcon.setImageResource(R.mipmap.select_time_up);
                showTimePicker();
            }
        });
        findViewById(R.id.period_time_ly).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Periods are fetched again on every tap, and the popup appears only from
                // getPeriodTimeSuccess, so nothing opens until that callback runs.
                presenter.getPeriodTime(liveOrgClassDetailBean.getClassId()+"");
            }
        });

        // The date is shown with dots and kept with dashes; parseCalenderForDate2 uses the same
        // dotted form after a new pick.
        selectYear.setText(time.replace("-", "."));
        selectPeriod = findViewById(R.id.period_time);
        selectPeriod.setText(period);
        // One adapter is created here and reused by every popup that getChildView builds.
        selectChangeTimeAdapter = new SelectChangeTimeAdapter(this);

        findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The message shows the class, the lesson, the old date and period, and the new
                // ones; the new date is normalised to dashes to match the old one.
                String base = "是否将" + className + lesson_index + "由【" + timeOld + "  " + periodOld + "】修改到【";
                String base2 = base + time.replace(".", "-") + "  " + period + "】?";
                DialogUtils.getConfirmCancelDialog(ClassChangeTimeActivity.this.getSupportFragmentManager(), "调课确认", base2, "取消", "确定", new CommonDialog.OnButtonOnClicked() {
                    @Override
                    public void onClicked(DialogFragment dialog) {
                        dialog.dismiss();
                    }
                }, new CommonDialog.OnButtonOnClicked() {
                    @Override
                    public void onClicked(DialogFragment dialog) {
                        dialog.dismiss();
                        ModifyClassRequestBean modifyClassRequestBean = new ModifyClassRequestBean();
                        modifyClassRequestBean.setCoures_type(liveOrgClassDetailBean.getCourseType());
                        // The period is split on "-": key 0 is the start time and key 1 the end
                        // time, and each is appended to the dashed date. For "08:00-09:30", start
                        // becomes "<date> 08:00" and end becomes "<date> 09:30".
                        HashMap<Integer, String> periodTimes = getPeriodTime(period);
                        String start = time.replace(".", "-") + " " + periodTimes.get(0);
                        String end = time.replace(".", "-") + " " + periodTimes.get(1);
                        modifyClassRequestBean.setLesson_id(lesson_id);
                        modifyClassRequestBean.setClass_id(liveOrgClassDetailBean.getClassId());
                        modifyClassRequestBean.setScene_lesson_start_at(start);
                        modifyClassRequestBean.setScene_lesson_end_at(end);
                        presenter.modifyFaceToFaceClass(modifyClassRequestBean);

                    }
                });
            }
        });


    }

    /**
     * Fills the class summary header: name, lesson count, student count, date range, tag chips,
     * rooms and up to two teachers.
     */
    public void initHeaderView() {

        ((RelativeLayout) findViewById(R.id.lesson_bar)).setVisibility(View.GONE);
        TextView tv_className = findViewById(R.id.tv_class_name);
        TextView tv_baseClassName = findViewById(R.id.tv_base_class_name);
        TextView tv_studtuntCount = findViewById(R.id.tv_student_count);
        TextView tv_time = findViewById(R.id.tv_time);
        tv_className.setText(liveOrgClassDetailBean.getClassName());
        // Course types 6 and 7 label the count 课时数, and every other type labels it 讲次数.
        if (liveOrgClassDetailBean.getCourseType() == 6 || liveOrgClassDetailBean.getCourseType() == 7 ) {
            tv_baseClassName.setText("课时数 " + liveOrgClassDetailBean.getLessonNum());
        } else {
            tv_baseClassName.setText("讲次数 " + liveOrgClassDetailBean.getLessonNum());
        }
        tv_studtuntCount.setText("学生数 " + liveOrgClassDetailBean.getLessonLastStudentNum());
        tv_time.setText(liveOrgClassDetailBean.getLessonStartEndDay());
        TextView tv_location = findViewById(R.id.tv_location);
        TextView tv_expland = findViewById(R.id.tv_expland);
        RecyclerView rv_type = findViewById(R.id.rv_type);
        // Chip order is course type name, then a status name, then the grade (or "无年级" when
        // empty), then every subject.
        List<String> types = new ArrayList<>();//类型数据集合
        types.add(liveOrgClassDetailBean.getCourseTypeName());
        // Status 1 takes the label from getStatusName, and any other status takes it from
        // getCourseStatusName; a null or empty label adds no chip.
        if (liveOrgClassDetailBean.getStatus()==1){
            if (liveOrgClassDetailBean.getStatusName()!=null&&!liveOrgClassDetailBean.getStatusName().equals("")){
                types.add(liveOrgClassDetailBean.getStatusName());
            }
        }else{
            if (liveOrgClassDetailBean.getCourseStatusName()!=null&&!liveOrgClassDetailBean.getCourseStatusName().equals("")){
                types.add(liveOrgClassDetailBean.getCourseStatusName());
            }
        }

        if (liveOrgClassDetailBean.getGradeName() != null && !liveOrgClassDetailBean.getGradeName().equals("")) {
            types.add(liveOrgClassDetailBean.getGradeName());
        } else {
            types.add("无年级");
        }
        types.addAll(liveOrgClassDetailBean.getSubjects());
        FlexboxLayoutManager flexBoxLayoutManager = new FlexboxLayoutManager(this);
        flexBoxLayoutManager.setFlexDirection(FlexDirection.ROW); //设置主轴排列方式
        flexBoxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        rv_type.setLayoutManager(flexBoxLayoutManager);
        ErpClassTypeAdpater erpClassTypeAdpater = new ErpClassTypeAdpater(this);
        erpClassTypeAdpater.setCourseTypeBgcolor(liveOrgClassDetailBean.getCourseTypeBgcolor());
        erpClassTypeAdpater.setCourseTypeBgcolorA(liveOrgClassDetailBean.getCourseTypeBgcolorA());
        rv_type.setAdapter(erpClassTypeAdpater);
        erpClassTypeAdpater.setList(types);
        // The adapter receives status 1 when the class status is 1, and the course status
        // otherwise, matching the label chosen above.
        if (liveOrgClassDetailBean.getStatus()==1){
            ((ErpClassTypeAdpater) rv_type.getAdapter()).setCourseStatus(1);
        }else {
            ((ErpClassTypeAdpater) rv_type.getAdapter()).setCourseStatus(liveOrgClassDetailBean.getCourseStatus());
        }

        // The first room is shown inline. Rooms from index 1 on go into a collapsible list that
        // starts hidden, and the toggle appears only when more than one room exists.
        if (liveOrgClassDetailBean.getRoomNames() != null && liveOrgClassDetailBean.getRoomNames().size() != 0) {
            tv_location.setVisibility(View.VISIBLE);
            tv_location.setText(liveOrgClassDetailBean.getRoomNames().get(0));
            if (liveOrgClassDetailBean.getRoomNames().size() > 1) {
                tv_expland.setVisibility(View.VISIBLE);
                RecyclerView rv_locatioin = findViewById(R.id.rv_locatioin);
                rv_locatioin.setLayoutManager(new LinearLayoutManager(this));
                ErpClassLoactionAdapter adapter = new ErpClassLoactionAdapter(this);
                rv_locatioin.setAdapter(adapter);
                List<String> list = new ArrayList<>();
                // The loop starts at 1 because room 0 is already in tv_location.
                for (int i = 1; i < liveOrgClassDetailBean.getRoomNames().size(); i++) {
                    list.add(liveOrgClassDetailBean.getRoomNames().get(i));
                }
                adapter.setList(list);
                rv_locatioin.setVisibility(View.GONE);
                tv_expland.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The expanded state lives on the bean itself, so each tap flips it and
                        // sets the list visibility and the toggle label to match.
                        if (!liveOrgClassDetailBean.isExpland()) {
                            liveOrgClassDetailBean.setExpland(true);
                            rv_locatioin.setVisibility(View.VISIBLE);
                            tv_expland.setText("收起");

                        } else {
                            liveOrgClassDetailBean.setExpland(false);
                            rv_locatioin.setVisibility(View.GONE);
                            tv_expland.setText("展开");
                        }
                    }
                });
            } else {
                tv_expland.setVisibility(View.GONE);
            }
        } else {
            tv_location.setVisibility(View.GONE);
            tv_expland.setVisibility(View.GONE);
        }

        ImageView teacherAvatarOne = findViewById(R.id.teacher_avatar_one);
        ImageView teacherAvatarTwo = findViewById(R.id.teacher_avatar_two);
        TextView teacherNameOne = findViewById(R.id.tv_teacher_name_one);
        TextView teacherNameTwo = findViewById(R.id.tv_teacher_name_two);
        RequestOptions requestOptions = new RequestOptions();
        // Every avatar uses a rounded transform and shows the default teacher image until loading
        // finishes.
        requestOptions.transforms(new GlideRoundTransform(this)).placeholder(R.mipmap.corner_teacher_default);
        // At most two teachers are shown: the second slot is hidden for one teacher, and teachers
        // after index 1 are not displayed.
        if (liveOrgClassDetailBean.getTeachers() == null || liveOrgClassDetailBean.getTeachers().size() == 0) {
            findViewById(R.id.rl_teacher).setVisibility(View.GONE);
        } else {
            findViewById(R.id.rl_teacher).setVisibility(View.VISIBLE);
            if (liveOrgClassDetailBean.getTeachers().size() == 1) {
                teacherAvatarTwo.setVisibility(View.GONE);
                teacherNameTwo.setVisibility(View.GONE);
                teacherNameOne.setText(liveOrgClassDetailBean.getTeachers().get(0).getTeacherName());
                Glide.with(this).load(liveOrgClassDetailBean.getTeachers().get(0).getTeacherAvatar()).apply(requestOptions).into(teacherAvatarOne);
            } else {
                teacherAvatarTwo.setVisibility(View.VISIBLE);
                teacherNameTwo.setVisibility(View.VISIBLE);
                teacherNameOne.setText(liveOrgClassDetailBean.getTeachers().get(0).getTeacherName());
                Glide.with(this).load(liveOrgClassDetailBean.getTeachers().get(0).getTeacherAvatar()).apply(requestOptions).into(teacherAvatarOne);
                teacherNameTwo.setText(liveOrgClassDetailBean.getTeachers().get(1).getTeacherName());
                Glide.with(this).load(liveOrgClassDetailBean.getTeachers().get(1).getTeacherAvatar()).apply(requestOptions).into(teacherAvatarTwo);
            }

        }


    }

    /**
     * Opens a date-only picker (year, month, day) as a dialog anchored to the bottom, with its
     * range running from today to a fixed end date.
     */
    private void showTimePicker() {
        Calendar setStart = Calendar.getInstance();
        // Only the date fields are reset, so the lower bound is today and earlier days cannot be
        // picked.
        setStart.set(setStart.get(Calendar.YEAR), setStart.get(Calendar.MONTH), setStart.get(Calendar.DAY_OF_MONTH));
        Calendar setEnd = Calendar.getInstance();
        // Calendar months are zero-based, so month 1 here is February.
        setEnd.set(2050, 1, 1);

        // 时间选择器
        TimePickerView pvTime = new TimePickerBuilder(this, this)
                //年月日时分秒 的显示与否，不设置则默认全部显示
                .setType(new boolean[]{true, true, true, false, false, false})
                .setDate(Calendar.getInstance())
                .setRangDate(setStart, setEnd)
                .isDialog(true)
                .build();
        // The container is stretched to full width with no side margins, and the window slides in
        // and sits at the bottom of the screen.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }
        }
        // Dismissing the picker, with or without a choice, resets the arrow icon.
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                selectYearIcon.setImageResource(R.mipmap.select_time_down);
            }
        });
        pvTime.show();
    }

    /**
     * Called by the picker when a date is confirmed. The dashed form goes into `time` for the
     * request, and the dotted form goes on screen.
     */
    @Override
    public void onTimeSelect(Date date, View v) {
        selectYearIcon.setImageResource(R.mipmap.select_time_down);
        Calendar instance = Calendar.getInstance();
        instance.setTime(date);
        String date1 = parseCalenderForDate(instance);
        String date2 = parseCalenderForDate2(instance);
        selectYear.setText(date2);
        time = date1;

    }

    /**
     * Builds "yyyy-MM-dd" with zero-padded month and day. Calendar.MONTH is zero-based, so a value
     * below 9 means months 1 to 9 get a leading zero: MONTH 8 and day 5 give "-09-05", while MONTH
     * 9 gives "-10".
     */
    private String parseCalenderForDate(Calendar calendar) {
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        String d;
        if (day < 10) {
            d = "0" + day;
        } else {
            d = "" + day;
        }

        if (month < 9) {
            return year + "-0" + (month + 1) + "-" + d;
        } else {
            return year + "-" + (month + 1) + "-" + d;
        }
    }

    /**
     * Same as parseCalenderForDate, but with dots as separators, for display.
     */
    private String parseCalenderForDate2(Calendar calendar) {
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        String d;
        if (day < 10) {
            d = "0" + day;
        } else {
            d = "" + day;
        }

        if (month < 9) {
            return year + ".0" + (month + 1) + "." + d;
        } else {
            return year + "." + (month + 1) + "." + d;
        }
    }

    /**
     * Replaces the period list and marks as selected the bean whose "start-end" text matches the
     * current period, ignoring case. Other beans keep whatever selected flag they arrived with.
     * The popup opens afterwards.
     */
    @Override
    public void getPeriodTimeSuccess(List<PeriodTimeBean> data) {
        periodTimeBeans = data;
        for (PeriodTimeBean periodTimeBean : periodTimeBeans) {
            String p = periodTimeBean.getScene_start_time() + "-" + periodTimeBean.getScene_end_time();
            if (period.equalsIgnoreCase(p)) {
                periodTimeBean.setSelected(true);
            }

        }
        periodTimeIcon.setImageResource(R.mipmap.select_time_up);
        showPopWindow();
    }

    @Override
    public void getPeriodTimeFail() {

    }

    /**
     * On success the activity shows a toast and posts a MessageEvent for other subscribers. This
     * activity also receives the event through handleData, which calls finish as well.
     */
    @Override
    public void modifyFaceToFaceClassSuccess() {
        ToastUtil.showLongToast(ClassChangeTimeActivity.this, "修改成功");
        EventBus.getDefault().post(new MessageEvent(0, 0, 0, ""));
        finish();

    }

    @Override
    public void modifyFaceToFaceClassFailed() {

    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public void setPresenter(ClassChangeTimeContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * CommonPopupWindow calls this to bind the popup's view, because showPopWindow passes this
     * activity to setViewOnclickListener. It sets a three-column grid of period items and a
     * confirm button.
     */
    @Override
    public void getChildView(View view, int layoutResId) {
        RecyclerView recyclerView = view.findViewById(R.id.recycle_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // Each popup inflates a fresh RecyclerView, so the decoration is added once per view and
        // does not stack.
        recyclerView.addItemDecoration(new SpaceItemRectDecoration(10, 0, 20, 20));
        recyclerView.setAdapter(selectChangeTimeAdapter);
        selectChangeTimeAdapter.setList(periodTimeBeans);
        selectChangeTimeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Single selection: the clicked item is selected and all others are cleared.
                // `period` changes right away, before confirm is pressed.
                for (int i = 0; i < periodTimeBeans.size(); i++) {
                    if (position == i) {
                        periodTimeBeans.get(i).setSelected(true);
                        period = periodTimeBeans.get(i).getScene_start_time() + "-" + periodTimeBeans.get(i).getScene_end_time();
                    } else {
                        periodTimeBeans.get(i).setSelected(false);
                    }

                }
                selectChangeTimeAdapter.notifyDataSetChanged();

            }
        });
        // Confirm only closes the popup and copies the already-updated `period` into the label.
        view.findViewById(R.id.confirmBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                selectPeriod.setText(period);
                periodTimeIcon.setImageResource(R.mipmap.select_time_down);
            }
        });
    }

    /**
     * Creates and shows the period popup from the bottom of the screen, dimming the background to
     * 0.5.
     */
    private void showPopWindow() {
        // This inflated view is used only as the anchor that showAtLocation needs; the popup
        // builds its own content from the layout id.
        View contentView = LayoutInflater.from(this).inflate(R.layout.change_time_popupwindow, null);
        // Stops a second popup from opening while one is still showing.
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        popupWindow = new CommonPopupWindow.Builder(ClassChangeTimeActivity.this)
                .setView(R.layout.change_time_popupwindow)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setViewOnclickListener(this)
                .setOutsideTouchable(true)
                .setBackGroundLevel(0.5f)
                .create();
        // Closing the popup by any route resets the arrow icon.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                periodTimeIcon.setImageResource(R.mipmap.select_time_down);
            }
        });

        popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Splits the text on "-" and parses each piece as an int keyed by its position;
     * Integer.parseInt throws NumberFormatException on any non-numeric piece.
     */
    private HashMap<Integer, Integer> getPeriodYear(String period) {
        HashMap<Integer, Integer> map = new HashMap<>();
        String[] split = period.split("-");
        for (int i = 0; i < split.length; i++) {
            map.put(i, Integer.parseInt(split[i]));
        }
        return map;
    }


    /**
     * Splits the text on "-" and maps each piece to its position. Submit reads keys 0 and 1 as the
     * start and end times.
     */
    private HashMap<Integer, String> getPeriodTime(String period) {
        HashMap<Integer, String> map = new HashMap<>();
        String[] split = period.split("-");
        for (int i = 0; i < split.length; i++) {
            map.put(i, split[i]);
        }
        return map;
    }

    /**
     * Any MessageEvent delivered on the main thread closes this screen, including the one posted
     * by modifyFaceToFaceClassSuccess.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleData(MessageEvent messageEvent) {
        finish();
    }

}

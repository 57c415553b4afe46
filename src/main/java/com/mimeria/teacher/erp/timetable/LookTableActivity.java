/*
 * Android screen that shows a teacher's timetable: a calendar whose days with courses are marked,
 * a paged list of the lessons on the selected day, and four dropdown filters (campus, room,
 * teacher, course type). init wires the views and asks the presenter for the filter conditions.
 * Picking a date fetches the week's course marks and the day's lessons. Picking a filter item
 * stores its id and reloads page 1. Every list request reuses requestBean, filled from the shared
 * day string, the four filter ids and page. The dropdowns read mTabBean, so they need
 * getTabSuccess to have run first.
 */
package com.mimeria.teacher.erp.timetable;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.mimeria.log.DLog;
import com.mimeria.teacher.BaseActivity;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.RepTabItem;
import com.mimeria.teacher.entity.model.ScheduleRequest;
import com.mimeria.teacher.entity.model.erp.ErpClassTabBean;
import com.mimeria.teacher.entity.model.erp.ErpTableListEntity;
import com.mimeria.teacher.entity.model.erp.ErpTableRequestBean;
import com.mimeria.teacher.entity.model.erp.LookTableDayResultBean;
import com.mimeria.teacher.erp.manager.StudentTabsAdapter;
import com.mimeria.teacher.utils.CommontUtil;
import com.mimeria.teacher.views.CommonPopupWindow;
import com.mimeria.teacher.views.CustomChadLoadMoreView;
import com.mimeria.teacher.views.SpaceItemDecoration;
import com.mimeria.teacher.views.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class LookTableActivity extends BaseActivity implements LookTableContract.View, CalendarView.OnDateSelectedListener, CommonPopupWindow.ViewInterface {
    private View selectCondition;

    private CalendarView mCalendarView;

    private TextView today, tv_date;
    private ImageView preMonth, nextMonth;

    private View emptyView, noNetWorkView;

    private RecyclerView listView, recycle_view;

    private RelativeLayout rlCampus, rlGrade, rlChannel, rlLesson;

    private ImageView ivCampus, ivGrade, ivChannel, ivLesson;

    private TextView tvMore, tvGrade, tvSeason, tvLesson;

    private CommonPopupWindow popupWindow;

    private List<RepTabItem> tabItemBeans = new ArrayList<>();

    private StudentTabsAdapter tabAdapter;

    /**
     * Which filter the open dropdown belongs to: 0 campus, 1 room, 2 teacher, 3 course type. Set
     * by the showXView methods; the item click handler uses it to pick which condition list and id
     * to update.
     */
    private int currentTab;

    /**
     * Last selected date. All three start at 0, so the first onDateSelected callback never matches
     * and always loads data.
     */
    private int currentYear;
    private int currentMonth;
    private int currentDay;
    /**
     * Selected day as year-month-day joined by hyphens with no zero padding, because the calendar
     * gives plain ints (month 3 is written "3", not "03"). Lesson requests append a time of day to
     * it, and the week helpers receive it as is.
     */
    private String day;

    private LookTableAdapter tableListAdapter;
    /**
     * messageBeans accumulates rows across pages and backs the list. perPageBeans holds only the
     * last page received, and startLoadMore checks its size to decide whether more pages exist.
     */
    private List<ErpTableListEntity.LiveOrgLessonDetailBean> messageBeans = new ArrayList<>();
    private List<ErpTableListEntity.LiveOrgLessonDetailBean> perPageBeans = new ArrayList<>();

    private ErpClassTabBean mTabBean;

    /**
     * The four filter ids are sent as strings. They stay empty until the user picks an item in the
     * matching dropdown.
     */
    private String campus_id = "";
    private String room_id = "";
    private String teacher_id = "";
    private String lesson_id = "";

    /**
     * page restarts at 1 on every date or filter change. The page size of 20 is also hard-coded in
     * startLoadMore and getListSuccess, so change all three together.
     */
    private int page = 1;
    private int per_page = 20;
    private LinearLayout llContent;

    private LookTablePresenter mPresenter;
    /**
     * One request object is shared by getLesson, startLoadMore and startRefresh. Each of them
     * rewrites every field before sending, so no value leaks between calls.
     */
    private ErpTableRequestBean requestBean = new ErpTableRequestBean();

    /**
     * The presenter is built here, with this activity passed twice, before any view exists.
     * setPresenter therefore ignores what it receives.
     */
    public LookTableActivity() {
        mPresenter = new LookTablePresenter(this, this);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_look_table;
    }

    @Override
    public void init() {
        preMonth = findViewById(R.id.premonth);
        nextMonth = findViewById(R.id.nextmonth);
        today = findViewById(R.id.today);
        tv_date = findViewById(R.id.tv_date);
        mCalendarView = findViewById(R.id.calendarView);
        findViewById(R.id.left_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mCalendarView.setOnDateSelectedListener(this);

        selectCondition = findViewById(R.id.ll_select_condition);
        llContent = findViewById(R.id.content);
        initTab();
        tabAdapter = new StudentTabsAdapter(R.layout.student_manager_tab_item, tabItemBeans);

        tableListAdapter = new LookTableAdapter();

        noNetWorkView = findViewById(R.id.include_no_network);
        // Inflated with no parent because it is handed to the adapter as its empty view rather
        // than added to the layout here.
        emptyView = getLayoutInflater().inflate(R.layout.schedule_emptyview, null);
        listView = findViewById(R.id.recyclerView);
        WrapContentLinearLayoutManager wrapContentLinearLayoutManager = new WrapContentLinearLayoutManager(this, RecyclerView.VERTICAL, false);
        listView.setLayoutManager(wrapContentLinearLayoutManager);
        listView.addItemDecoration(new SpaceItemDecoration(CommontUtil.dipToPix(this, 0)));
        tableListAdapter.setEmptyView(emptyView);
        listView.setAdapter(tableListAdapter);
        // The second check runs last and overrides the first. Net effect: llContent's scrollY is 0
        // while the list is at its top and 1 once it can scroll back up.
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (listView.canScrollVertically(1)) {
                    llContent.setScrollY(0);
                } else {
                    llContent.setScrollY(1);
                }
                if (listView.canScrollVertically(-1)) {
                    llContent.setScrollY(1);
                } else {
                    llContent.setScrollY(0);
                }
            }
        });

        //设置自定义加载友好提示的view
        tableListAdapter.getLoadMoreModule().setLoadMoreView(new CustomChadLoadMoreView());
        //监听到底部的位置，来进行上拉加载下一页数据

        tableListAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                startLoadMore();
            }
        });

        // Header text is year and month joined by a dot, e.g. month 3 shows as ".3" after the
        // year.
        tv_date.setText(mCalendarView.getCurYear() + "." + mCalendarView.getCurMonth());
        day = mCalendarView.getCurYear() + "-" + mCalendarView.getCurMonth() + "-" + mCalendarView.getCurDay();
        // Only the filter conditions are requested here. The lesson list and the week marks are
        // loaded by onDateSelected, which still sees the 0/0/0 date and so always fetches.
        mPresenter.getTab();
        // The retry view reloads everything that can fail offline: filter tabs, the day's lessons
        // and the current week's marks.
        noNetWorkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.getTab();
                getLesson();
                getScheduleList(CommontUtil.getFirstOfWeek(day), CommontUtil.getEndOfWeek(day));
            }
        });

        today.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCalendarView.scrollToCurrent();
            }
        });

        preMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCalendarView.scrollToPre();
            }
        });

        nextMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCalendarView.scrollToNext();
            }
        });

        // Posted so it runs after layout, when the calendar's CalendarLayout parent is attached.
        // The calendar is collapsed to its week row if it starts expanded.
        mCalendarView.post(new Runnable() {
            @Override
            public void run() {
                ViewParent view = mCalendarView.getParent();
                if (view != null && (view instanceof CalendarLayout)) {
                    CalendarLayout calendarLayout = (CalendarLayout) view;
                    if (calendarLayout.isExpand()) {
                        calendarLayout.shrink();
                    }
                }
            }
        });


    }

    @Override
    public void initData() {

    }

    @Override
    public void setPresenter(LookTableContract.Present present) {

    }

    /**
     * The week's schedule summary is turned into day marks on the calendar.
     */
    @Override
    public void scheduleListSuccess(LookTableDayResultBean entity) {
        initMarkData(entity.getScheduleTime());
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public Fragment getContentFragment() {
        return null;
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public boolean showBack() {
        return false;
    }

    /**
     * The lesson list is refetched whenever the date changes. Week marks are refetched only when
     * the new day falls in a different week from the previous one, by comparing the first day of
     * each week. The stored date and header are updated in all cases, including repeated callbacks
     * for the same day.
     */
    @Override
    public void onDateSelected(Calendar calendar, boolean isClick) {


        //点击选中时会多次回调此方法，如果已经选中，则不再进行网络请求
        if (currentDay == calendar.getDay() && currentMonth == calendar.getMonth() && currentYear == calendar.getYear()) {
            // The same date was selected again, so nothing is requested.
            DLog.e("=======", "onDateSelected: 相等");

        } else {
            day = calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay();
            String selectedDay = CommontUtil.getFirstOfWeek(day);
            String currentFirstDay = CommontUtil.getFirstOfWeek((currentYear + "-" + currentMonth + "-" + currentDay));
            if (!selectedDay.equals(currentFirstDay)) {
                getScheduleList(CommontUtil.getFirstOfWeek(day), CommontUtil.getEndOfWeek(day));
            }
            getLesson();
        }


        currentYear = calendar.getYear();
        currentMonth = calendar.getMonth();
        currentDay = calendar.getDay();
        tv_date.setText(calendar.getYear() + "." + calendar.getMonth());


    }


    /**
     * Loads page 1 of lessons for the whole selected day, from 00:00:00 to 23:59:59, with the
     * current filters. messageBeans is cleared without notifying the adapter; the rows only change
     * when getListSuccess calls setList.
     */
    private void getLesson() {
        messageBeans.clear();
        page = 1;
        requestBean.setPage(page + "");
        requestBean.setPer_page(per_page + "");
        requestBean.setRoom_id(room_id);
        requestBean.setChoice_campus_id(campus_id);
        requestBean.setTeacher_id(teacher_id);
        requestBean.setCourse_type(lesson_id);
        requestBean.setStart_time(day + " 00:00:00");
        requestBean.setEnd_time(day + " 23:59:59");
        mPresenter.getClassList(requestBean);
    }

    /**
     * Builds its own ScheduleRequest, which is separate from the shared requestBean field despite
     * the same local name. The week range comes from CommontUtil's first and last day of the week.
     */
    private void getScheduleList(String start_time, String end_time) {
        ScheduleRequest requestBean = new ScheduleRequest();
        requestBean.setStart_time(start_time);
        requestBean.setEnd_time(end_time);
        mPresenter.scheduleList(requestBean);
    }

    /**
     * Each item's day is split on "-" into year, month and day. A non-numeric part makes
     * Integer.valueOf throw NumberFormatException. Days with a course get the same blue mark
     * whether finished or not; days without a course get none. setSchemeDate replaces all marks,
     * so only the latest week's data is shown.
     */
    private void initMarkData(List<LookTableDayResultBean.ScheduleTimeBean> list) {
        List<Calendar> schemes = new ArrayList<>();
        for (LookTableDayResultBean.ScheduleTimeBean item : list) {
            int year = Integer.valueOf(item.getDay().split("-")[0]);
            int month = Integer.valueOf(item.getDay().split("-")[1]);
            int day = Integer.valueOf(item.getDay().split("-")[2]);
            if (item.isHas_course() && item.isHas_finished()) {
                //已上课
                schemes.add(getSchemeCalendar(year, month, day, 0xFF3099F2));
            } else if (item.isHas_course() && !item.isHas_finished()) {
                //待上课
                schemes.add(getSchemeCalendar(year, month, day, 0xFF3099F2));
            }
        }
        mCalendarView.setSchemeDate(schemes);
    }

    /**
     * Builds a marker for one day. The colour is set per day, and the scheme text is left empty so
     * only the colour shows.
     */
    private Calendar getSchemeCalendar(int year, int month, int day, int color) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);//如果单独标记颜色、则会使用这个颜色
        calendar.setScheme("");
        return calendar;
    }

    /**
     * Continues paging only when the last page was full. Example: page 1 returned 20 rows, so page
     * 2 is requested with the same day and filters. If page 2 returns 7 rows, the next scroll to
     * the bottom ends loading without a request. A null last page also ends it.
     */
    private void startLoadMore() {
        if (perPageBeans == null || perPageBeans.size() < 20) {
            tableListAdapter.getLoadMoreModule().loadMoreEnd();
        } else {
            page = page + 1;
            requestBean.setPage(page + "");
            requestBean.setPer_page(per_page + "");
            requestBean.setRoom_id(room_id);
            requestBean.setChoice_campus_id(campus_id);
            requestBean.setTeacher_id(teacher_id);
            requestBean.setCourse_type(lesson_id);
            requestBean.setStart_time(day + " 00:00:00");
            requestBean.setEnd_time(day + " 23:59:59");
            mPresenter.getClassList(requestBean);
        }

    }

    /**
     * Each of the four filter headers opens the dropdown first and then fills it with its own
     * conditions. That order matters: showPopupWindow may dismiss an older popup, whose dismiss
     * listener greys every header, and the later showXView call then highlights the active header.
     */
    private void initTab() {
        rlCampus = findViewById(R.id.rl_campus);
        rlGrade = findViewById(R.id.rl_grade);
        rlChannel = findViewById(R.id.rl_channel);
        rlLesson = findViewById(R.id.rl_lesson_style);
        ivCampus = findViewById(R.id.iv_campus_arrow);
        ivGrade = findViewById(R.id.iv_grade_arrow);
        ivChannel = findViewById(R.id.iv_channel_arrow);
        ivLesson = findViewById(R.id.iv_lesson_style);
        tvMore = findViewById(R.id.tv_campus_name);
        tvGrade = findViewById(R.id.tv_grade_name);
        tvSeason = findViewById(R.id.tv_channel_name);
        tvLesson = findViewById(R.id.tv_lesson_style);
        rlCampus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindow(v);
                showMoreView();
            }
        });
        rlGrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindow(v);
                showGradeView();
            }
        });
        rlChannel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindow(v);
                showSeasonView();
            }
        });
        rlLesson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindow(v);
                showLessonView();
            }
        });

    }

    /**
     * Copies the campus conditions, including their selected flags, into the list shared with
     * tabAdapter. It then highlights the campus header with an up arrow and blue text, and resets
     * the other three headers to a down arrow and grey text. This method requires mTabBean to be
     * loaded.
     */
    private void showMoreView() {
        currentTab = 0;
        tabItemBeans.clear();
        for (int i = 0; i < mTabBean.getCampusConditions().size(); i++) {
            RepTabItem repTabItem = new RepTabItem();
            repTabItem.setId(mTabBean.getCampusConditions().get(i).getId());
            repTabItem.setName(mTabBean.getCampusConditions().get(i).getName());
            repTabItem.setSelected(mTabBean.getCampusConditions().get(i).isSelected());
            tabItemBeans.add(repTabItem);

        }
        tabAdapter.setList(tabItemBeans);
        ivCampus.setImageResource(R.mipmap.icon_up_arrow);
        ivGrade.setImageResource(R.mipmap.icon_down_arrow);
        ivChannel.setImageResource(R.mipmap.icon_down_arrow);
        ivLesson.setImageResource(R.mipmap.icon_down_arrow);
        tvMore.setTextColor(Color.parseColor("#3C9DFF"));
        tvGrade.setTextColor(Color.parseColor("#626D7B"));
        tvSeason.setTextColor(Color.parseColor("#626D7B"));
        tvLesson.setTextColor(Color.parseColor("#626D7B"));
    }

    /**
     * Same as showMoreView for the room conditions, marking tab 1 as active.
     */
    private void showGradeView() {
        currentTab = 1;
        tabItemBeans.clear();
        for (int i = 0; i < mTabBean.getRoomConditions().size(); i++) {
            RepTabItem repTabItem = new RepTabItem();
            repTabItem.setId(mTabBean.getRoomConditions().get(i).getId());
            repTabItem.setName(mTabBean.getRoomConditions().get(i).getName());
            repTabItem.setSelected(mTabBean.getRoomConditions().get(i).isSelected());
            tabItemBeans.add(repTabItem);
        }
        tabAdapter.setList(tabItemBeans);
        ivCampus.setImageResource(R.mipmap.icon_down_arrow);
        ivGrade.setImageResource(R.mipmap.icon_up_arrow);
        ivChannel.setImageResource(R.mipmap.icon_down_arrow);
        ivLesson.setImageResource(R.mipmap.icon_down_arrow);
        tvMore.setTextColor(Color.parseColor("#626D7B"));
        tvGrade.setTextColor(Color.parseColor("#3C9DFF"));
        tvSeason.setTextColor(Color.parseColor("#626D7B"));
        tvLesson.setTextColor(Color.parseColor("#626D7B"));
    }

    /**
     * Same as showMoreView for the teacher conditions, marking tab 2 as active.
     */
    private void showSeasonView() {
        currentTab = 2;
        tabItemBeans.clear();
        for (int i = 0; i < mTabBean.getTeacherConditions().size(); i++) {
            RepTabItem repTabItem = new RepTabItem();
            repTabItem.setId(mTabBean.getTeacherConditions().get(i).getId());
            repTabItem.setName(mTabBean.getTeacherConditions().get(i).getName());
            repTabItem.setSelected(mTabBean.getTeacherConditions().get(i).isSelected());
            tabItemBeans.add(repTabItem);
        }
        tabAdapter.setList(tabItemBeans);
        ivCampus.setImageResource(R.mipmap.icon_down_arrow);
        ivGrade.setImageResource(R.mipmap.icon_down_arrow);
        ivChannel.setImageResource(R.mipmap.icon_up_arrow);
        ivLesson.setImageResource(R.mipmap.icon_down_arrow);
        tvMore.setTextColor(Color.parseColor("#626D7B"));
        tvGrade.setTextColor(Color.parseColor("#626D7B"));
        tvSeason.setTextColor(Color.parseColor("#3C9DFF"));
        tvLesson.setTextColor(Color.parseColor("#626D7B"));
    }

    /**
     * Same as showMoreView for the course type conditions, marking tab 3 as active.
     */
    private void showLessonView() {
        currentTab = 3;
        tabItemBeans.clear();
        for (int i = 0; i < mTabBean.getCourseTypeConditions().size(); i++) {
            RepTabItem repTabItem = new RepTabItem();
            repTabItem.setId(mTabBean.getCourseTypeConditions().get(i).getId());
            repTabItem.setName(mTabBean.getCourseTypeConditions().get(i).getName());
            repTabItem.setSelected(mTabBean.getCourseTypeConditions().get(i).isSelected());
            tabItemBeans.add(repTabItem);
        }
        tabAdapter.setList(tabItemBeans);
        ivCampus.setImageResource(R.mipmap.icon_down_arrow);
        ivGrade.setImageResource(R.mipmap.icon_down_arrow);
        ivChannel.setImageResource(R.mipmap.icon_down_arrow);
        ivLesson.setImageResource(R.mipmap.icon_up_arrow);
        tvMore.setTextColor(Color.parseColor("#626D7B"));
        tvGrade.setTextColor(Color.parseColor("#626D7B"));
        tvSeason.setTextColor(Color.parseColor("#626D7B"));
        tvLesson.setTextColor(Color.parseColor("#3C9DFF"));
    }

    /**
     * Resets all four headers to a down arrow and grey text. It returns early when the header
     * views have not been looked up yet.
     */
    private void defaultTabView() {
        if (ivCampus == null) {
            return;
        }
        ivCampus.setImageResource(R.mipmap.icon_down_arrow);
        ivGrade.setImageResource(R.mipmap.icon_down_arrow);
        ivChannel.setImageResource(R.mipmap.icon_down_arrow);
        ivLesson.setImageResource(R.mipmap.icon_down_arrow);
        tvMore.setTextColor(Color.parseColor("#626D7B"));
        tvGrade.setTextColor(Color.parseColor("#626D7B"));
        tvSeason.setTextColor(Color.parseColor("#626D7B"));
        tvLesson.setTextColor(Color.parseColor("#626D7B"));
    }

    /**
     * Only one dropdown is open at a time: an open one is dismissed before a new popup is built on
     * every click. The new popup's dismiss listener resets the header styling however it closes,
     * whether by outside touch, item pick or backdrop tap.
     */
    private void showPopupWindow(View anchor) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        popupWindow = new CommonPopupWindow.Builder(this)
                .setView(R.layout.me_shop_popup_down)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.AnimDown)
                .setViewOnclickListener(this)
                .setOutsideTouchable(true)
                .setBackGroundLevel(1f)
                .create();
        popupWindow.showAsDropDown(anchor);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                defaultTabView();
            }
        });
    }

    /**
     * Callback from CommonPopupWindow with the inflated dropdown view. It attaches the shared
     * tabAdapter and fixes the list height at 235dp.
     */
    @Override
    public void getChildView(View view, int layoutResId) {
        recycle_view = (RecyclerView) view.findViewById(R.id.recycle_view);
        recycle_view.setAdapter(tabAdapter);
        recycle_view.setLayoutManager(new LinearLayoutManager(this));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommontUtil.dip2px(this, 235));
        recycle_view.setLayoutParams(params);
        // Single-choice selection: the loop marks only the clicked row as selected, both in the
        // displayed copy and in the matching mTabBean list. That way the choice is still shown the
        // next time showXView copies the flags. The id is then stored as a string, the list
        // reloads from page 1 and the popup closes.
        tabAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                for (int i = 0; i < tabItemBeans.size(); i++) {
                    if (i == position) {
                        tabItemBeans.get(position).setSelected(true);
                    } else {
                        tabItemBeans.get(i).setSelected(false);
                    }
                    switch (currentTab) {
                        case 0:
                            if (i == position) {
                                mTabBean.getCampusConditions().get(position).setSelected(true);
                            } else {
                                mTabBean.getCampusConditions().get(i).setSelected(false);
                            }
                            // The entry named "全部" puts the header back to its title label. Its id
                            // is still stored like any other entry's.
                            if (mTabBean.getCampusConditions().get(position).getName().equals("全部")) {
                                tvMore.setText("校区");
                            } else {
                                tvMore.setText(mTabBean.getCampusConditions().get(position).getName());
                            }
                            campus_id = mTabBean.getCampusConditions().get(position).getId() + "";
                            break;
                        case 1:
                            if (i == position) {
                                mTabBean.getRoomConditions().get(position).setSelected(true);
                            } else {
                                mTabBean.getRoomConditions().get(i).setSelected(false);
                            }
                            // Room filter, same rules as the campus case: "全部" restores the "教室"
                            // label.
                            if (mTabBean.getRoomConditions().get(position).getName().equals("全部")) {
                                tvGrade.setText("教室");
                            } else {
                                tvGrade.setText(mTabBean.getRoomConditions().get(position).getName());
                            }
                            room_id = mTabBean.getRoomConditions().get(position).getId() + "";
                            break;
                        case 2:
                            if (i == position) {
                                mTabBean.getTeacherConditions().get(position).setSelected(true);
                            } else {
                                mTabBean.getTeacherConditions().get(i).setSelected(false);
                            }
                            // Teacher filter, same rules as the campus case: "全部" restores the
                            // "老师" label.
                            if (mTabBean.getTeacherConditions().get(position).getName().equals("全部")) {
                                tvSeason.setText("老师");
                            } else {
                                tvSeason.setText(mTabBean.getTeacherConditions().get(position).getName());
                            }
                            teacher_id = mTabBean.getTeacherConditions().get(position).getId() + "";
                            break;
                        case 3:
                            if (i == position) {
                                mTabBean.getCourseTypeConditions().get(position).setSelected(true);
                            } else {
                                mTabBean.getCourseTypeConditions().get(i).setSelected(false);
                            }
                            // Course type filter, same rules as the campus case: "全部" restores the
                            // "授课形式" label.
                            if (mTabBean.getCourseTypeConditions().get(position).getName().equals("全部")) {
                                tvLesson.setText("授课形式");
                            } else {
                                tvLesson.setText(mTabBean.getCourseTypeConditions().get(position).getName());
                            }
                            lesson_id = mTabBean.getCourseTypeConditions().get(position).getId() + "";
                            break;
                    }
                }
                tabAdapter.setList(tabItemBeans);
                startRefresh();
                popupWindow.dismiss();
            }
        });
        // Tapping the backdrop view closes the dropdown without changing any filter.
        view.findViewById(R.id.view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                defaultTabView();
            }
        });
    }

    /**
     * Like getLesson, but it also notifies the adapter so the old rows disappear at once while the
     * filtered page 1 loads.
     */
    private void startRefresh() {
        messageBeans.clear();
        tableListAdapter.notifyDataSetChanged();
        page = 1;
        requestBean.setPage(page + "");
        requestBean.setPer_page(per_page + "");
        requestBean.setRoom_id(room_id);
        requestBean.setChoice_campus_id(campus_id);
        requestBean.setTeacher_id(teacher_id);
        requestBean.setCourse_type(lesson_id);
        requestBean.setStart_time(day + " 00:00:00");
        requestBean.setEnd_time(day + " 23:59:59");
        mPresenter.getClassList(requestBean);
    }

    /**
     * Stores the filter conditions that the showXView methods read, hides the no-network view and
     * shows the filter bar.
     */
    @Override
    public void getTabSuccess(ErpClassTabBean entity) {
        noNetWorkView.setVisibility(View.GONE);
        selectCondition.setVisibility(View.VISIBLE);
        mTabBean = entity;
    }

    /**
     * Shows the retry view and hides the filter bar, so no dropdown can be opened without
     * conditions.
     */
    @Override
    public void getTabFailed() {
        noNetWorkView.setVisibility(View.VISIBLE);
        selectCondition.setVisibility(View.GONE);
    }

    /**
     * The page is appended to the accumulated rows and the whole list is shown again. A full page
     * of at least 20 rows allows another load-more; anything smaller or null ends paging. Example:
     * 20 rows gives loadMoreComplete, 12 rows gives loadMoreEnd.
     */
    @Override
    public void getListSuccess(ErpTableListEntity entity) {
        perPageBeans = entity.getLiveOrgLessonDetail();
        if (entity.getLiveOrgLessonDetail() != null) {
            messageBeans.addAll(entity.getLiveOrgLessonDetail());
        }
        tableListAdapter.setList(messageBeans);
        if (entity.getLiveOrgLessonDetail() != null && entity.getLiveOrgLessonDetail().size() >= 20) {
            tableListAdapter.getLoadMoreModule().loadMoreComplete();
        } else {
            tableListAdapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    /**
     * A failed page ends load-more, so the footer stops loading. Nothing is retried automatically.
     */
    @Override
    public void getListFailed() {
        tableListAdapter.getLoadMoreModule().loadMoreEnd();
    }
}

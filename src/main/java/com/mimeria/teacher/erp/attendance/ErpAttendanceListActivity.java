/*
 * Shows a paged, filterable list of lessons for attendance on a chosen day. The title shows the
 * date and opens a year-month-day picker. Picking a date or a filter option stores the value in a
 * field and calls startRefresh, which copies the page and all filter fields into the shared
 * request bean and asks the presenter for the list. Results come back through getListSuccess or
 * getListFailed and go into the base class's updateData or updateDataErr. Filter options come from
 * getTab, and both the popup and onItemClick read the tab bean it delivers.
 */
package com.mimeria.teacher.erp.attendance;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.mimeria.teacher.BaseRefreshActivity;
import com.mimeria.teacher.BaseRefreshConfig;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.RepTabItem;
import com.mimeria.teacher.entity.model.erp.ErpAttendanceBean;
import com.mimeria.teacher.entity.model.erp.ErpAttendanceLessonBean;
import com.mimeria.teacher.entity.model.erp.ErpAttendanceRequestBean;
import com.mimeria.teacher.entity.model.erp.ErpClassTabBean;
import com.mimeria.teacher.erp.manager.StudentTabsAdapter;
import com.mimeria.teacher.utils.IntentUtil;
import com.mimeria.teacher.views.FilterConditionView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ErpAttendanceListActivity extends BaseRefreshActivity implements OnItemClickListener ,ErpAttendanceListContract.View, OnTimeSelectListener{

    private ErpClassTabBean mTabBean;
    private FilterConditionView filterConditionView;
    private StudentTabsAdapter mTabAdapter;
    private ErpAttendanceListAdapter erpClassAdapter;
    private ErpAttendanceListPresenter mPresenter;
    /**
     * Each filter id starts empty and is replaced by the chosen option's id, converted to a
     * string.
     */
    private String campus_id = "";
    private String room_id ="";
    private String teacher_id ="";
    private String lesson_id ="";
    /**
     * Holds the selected day as year-month-day with dashes. onViewCreated sets it to today and
     * onTimeSelect replaces it.
     */
    private String time = "";
    /**
     * A single bean is reused for every request. It is created in initLoadData, so no refresh or
     * load-more may run before that.
     */
    private ErpAttendanceRequestBean requestBean;

    @Override
    protected void startLoadMoreData() {
        super.startLoadMoreData();
        // Page size is fixed at 10, the same as in startRefresh. The page number is the inherited
        // counter as it stands after the base call.
        requestBean.setPage(page + "");
        requestBean.setPer_page("10");
        requestBean.setRoom_id(this.room_id);
        requestBean.setChoice_campus_id(this.campus_id);
        requestBean.setTeacher_id(this.teacher_id);
        requestBean.setCourse_type(this.lesson_id);
        requestBean.setTime(this.time);
        mPresenter.getClassList(requestBean);
    }

    @Override
    protected BaseRefreshConfig setRefreshConfig() {
        // The config wires in the lesson adapter, sets the filter view as the sub-filter bar and
        // turns on load-more.
        return BaseRefreshConfig.builder().adapter(erpClassAdapter).subFilterView(filterConditionView).loadMore()
                .build();
    }

    @Override
    protected void startRefresh() {
        super.startRefresh();
        erpClassAdapter.notifyDataSetChanged();
        requestBean.setPage(page + "");
        requestBean.setPer_page("10");
        requestBean.setRoom_id(this.room_id);
        requestBean.setChoice_campus_id(this.campus_id);
        requestBean.setTeacher_id(this.teacher_id);
        requestBean.setCourse_type(this.lesson_id);
        requestBean.setTime(this.time);
        mPresenter.getClassList(requestBean);
    }

    @Override
    public void setPresenter(ErpAttendanceListContract.Presenter presenter) {

    }

    @Override
    public void getTabSuccess(ErpClassTabBean mTabBean) {
        // The filter bar is enabled only once the tab bean exists, because the popup and
        // onItemClick index into it.
        filterConditionView.setEnabled(true);
        this.mTabBean = mTabBean;
    }

    @Override
    public void getTabFailed() {
        // A tab failure is shown through the same error state as a list failure.
        updateDataErr();
    }



    @Override
    public void getListSuccess(ErpAttendanceBean data) {
        // Only the inner lesson list is passed to the base class, which fills the adapter.
        updateData(data.getData());
    }

    @Override
    public void getListFailed() {
        updateDataErr();
    }

    private void showTimePicker() {
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so month 1 here means February on both the start and end
        // limits.
        startDate.set(2018,1,1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2050,1,1);
        TimePickerView timePickerView = new TimePickerBuilder(this, this)
                .setType(new boolean[]{true, true, true, false, false, false})//分别对应年月日时分秒
                .setDate(Calendar.getInstance())
                .setRangDate(startDate,endDate)
                .isDialog(true)
                .build();
        Dialog mDialog = timePickerView.getDialog();
        if (mDialog != null) {
            // Stretches the picker to full width and places it at the bottom of its dialog.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            timePickerView.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }
        }
        // Restores the down arrow on every dismissal, whether or not a date was picked; the title
        // click flips it up.
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mTitleBar.setExpandResource(R.mipmap.ic_lesson_arrow_down);
            }
        });
        timePickerView.show();
    }

    /**
     * 日期选择监听
     */
    @Override
    public void onTimeSelect(Date date, View v) {
        // One day yields two strings: the dash form goes to the request, and the dot form goes to
        // the title. The other filters are kept when the list refreshes.
        mTitleBar.setExpandResource(R.mipmap.ic_lesson_arrow_down);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        String time = parseCalenderForDate(calendar);
        mTitleBar.setTitle(parseCalenderForDate2(calendar));
        this.time = time;
        startRefresh();
    }

    /**
     * Pads the day and the one-based month to two digits. For example, year Y with month index 2
     * and day 5 gives "Y-03-05", and month index 10 with day 15 gives "Y-11-15". The check mouth <
     * 9 covers months 1 to 9.
     */
    private String parseCalenderForDate(Calendar c) {
        int year = c.get(Calendar.YEAR);
        int mouth = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        String dayStr = "";//08
        if (day < 10) {
            dayStr = "0" + day;
        } else {
            dayStr = day + "";
        }
        if (mouth < 9) {
            return year + "-0" + (mouth + 1) + "-" + dayStr;
        }
        return year + "-" + (mouth + 1) + "-" + dayStr;
    }
    /**
     * Uses the same padding as parseCalenderForDate but joins with dots; for example, month index
     * 2 and day 5 give "Y.03.05". The result is used only for the title.
     */
    private String parseCalenderForDate2(Calendar c) {
        int year = c.get(Calendar.YEAR);
        int mouth = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        String dayStr = "";//08
        if (day < 10) {
            dayStr = "0" + day;
        } else {
            dayStr = day + "";
        }
        if (mouth < 9) {
            return year + ".0" + (mouth + 1) + "." + dayStr;
        }
        return year + "." + (mouth + 1) + "." + dayStr;
    }

    @Override
    protected void initLoadData() {
        // The request bean must exist before startRefresh. The tab request and the first list
        // request are both sent here, and the list does not wait for the tabs. mPresenter comes
        // from onViewCreated.
        requestBean = new ErpAttendanceRequestBean();
        mPresenter.getTab();
        startRefresh();
    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        mTitleBar.setVisibility(View.VISIBLE);
        mTitleBar.setLeftLayoutVisibility(View.VISIBLE);
        mTitleBar.setShowBackImage(true);
        mTitleBar.setLeftImageResource(R.mipmap.icon_back);
        mTitleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTitleBar.showExpandIV(true);
        mTitleBar.setExpandResource(R.mipmap.ic_lesson_arrow_down);
        //点击“日期”弹出日历
        mTitleBar.setTitleLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mTitleBar.setExpandResource(R.mipmap.ic_lesson_arrow_up);
                showTimePicker();
            }
        });
        Calendar currentDate = Calendar.getInstance();
        String time = parseCalenderForDate(currentDate);
        mTitleBar.setTitle(parseCalenderForDate2(currentDate));
        this.time = time;
        mPresenter = new ErpAttendanceListPresenter(this, this);
        filterConditionView = new FilterConditionView(this, 4);
        // The tab adapter holds the tabItemBeans list itself, and the filter listener refills that
        // same list, so the field must not be reassigned.
        mTabAdapter = new StudentTabsAdapter(R.layout.student_manager_tab_item, tabItemBeans);
        mTabAdapter.setOnItemClickListener(this);
        filterConditionView.setPopRecycleViewAdapter(mTabAdapter);
        // The labels, in order, match filter positions 0 to 3 below: campus, room, teacher and
        // course-type conditions.
        filterConditionView.initFilterCondition("校区", "教室", "老师", "授课形式");
        filterConditionView.setSelectFilterConditionListener(selectFilterConditionListener);
        erpClassAdapter = new ErpAttendanceListAdapter(this);
        erpClassAdapter.setOnItemClickListener(new OnItemClickListener() {


            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the detail screen for the tapped lesson's org_lesson_id, passing the
                // constant 2.
                ErpAttendanceLessonBean erpAttendanceLessonBean = (ErpAttendanceLessonBean) adapter.getData().get(position);
                IntentUtil.gotoAttendanceDetail(ErpAttendanceListActivity.this,erpAttendanceLessonBean.getOrg_lesson_id(),2);
            }
        });
    }

    private List<RepTabItem> tabItemBeans = new ArrayList();
    /**
     * Rebuilds the popup list for the filter at currentFilterPosition and marks only index
     * subPosition as selected; for example, subPosition 2 selects the third option. Until tabs
     * load, it returns early and the list stays as it was. Positions outside 0 to 3 leave the list
     * unchanged.
     */
    FilterConditionView.SelectFilterConditionListener selectFilterConditionListener = new FilterConditionView.SelectFilterConditionListener() {
        @Override
        public void updatePopFilterData(int currentFilterPosition, int subPosition) {
            if (mTabBean == null) return;
            if (currentFilterPosition == 0) {
                tabItemBeans.clear();
                for (int i = 0; i < mTabBean.getCampusConditions().size(); i++) {
                    RepTabItem tabItem = new RepTabItem();
                    tabItem.setId(mTabBean.getCampusConditions().get(i).getId());
                    tabItem.setName(mTabBean.getCampusConditions().get(i).getName());
                    tabItem.setSelected(i == subPosition);
                    tabItemBeans.add(tabItem);
                }
            } else if (currentFilterPosition == 1) {
                tabItemBeans.clear();
                for (int i = 0; i < mTabBean.getRoomConditions().size(); i++) {
                    RepTabItem tabItem = new RepTabItem();
                    tabItem.setId(mTabBean.getRoomConditions().get(i).getId());
                    tabItem.setName(mTabBean.getRoomConditions().get(i).getName());
                    tabItem.setSelected(i == subPosition);
                    tabItemBeans.add(tabItem);
                }
            } else if (currentFilterPosition == 2) {
                tabItemBeans.clear();
                for (int i = 0; i < mTabBean.getTeacherConditions().size(); i++) {
                    RepTabItem tabItem = new RepTabItem();
                    tabItem.setId(mTabBean.getTeacherConditions().get(i).getId());
                    tabItem.setName(mTabBean.getTeacherConditions().get(i).getName());
                    tabItem.setSelected(i == subPosition);
                    tabItemBeans.add(tabItem);
                }
            } else if (currentFilterPosition == 3) {
                tabItemBeans.clear();
                for (int i = 0; i < mTabBean.getCourseTypeConditions().size(); i++) {
                    RepTabItem tabItem = new RepTabItem();
                    tabItem.setId(mTabBean.getCourseTypeConditions().get(i).getId());
                    tabItem.setName(mTabBean.getCourseTypeConditions().get(i).getName());
                    tabItem.setSelected(i == subPosition);
                    tabItemBeans.add(tabItem);
                }
            }
        }

    };

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // position indexes the same condition list the popup was built from, so the two must stay
        // in the same order. Choosing the option named "全部" puts the filter's default label back
        // in the header but still stores that option's id. For example, picking it under the room
        // filter shows "教室".
        String title = "";
        int currentFilterIndex = filterConditionView.mCurrentIndex;
        if (currentFilterIndex == 0) {
            title = mTabBean.getCampusConditions().get(position).getName().equals("全部") ? "校区" : mTabBean.getCampusConditions().get(position).getName();
            this.campus_id = "" + mTabBean.getCampusConditions().get(position).getId();
        } else if (currentFilterIndex == 1) {
            title = mTabBean.getRoomConditions().get(position).getName().equals("全部") ? "教室" : mTabBean.getRoomConditions().get(position).getName();
            this.room_id = "" + mTabBean.getRoomConditions().get(position).getId();
        } else if (currentFilterIndex == 2) {
            title = mTabBean.getTeacherConditions().get(position).getName().equals("全部") ? "老师" : mTabBean.getTeacherConditions().get(position).getName();
            this.teacher_id = "" + mTabBean.getTeacherConditions().get(position).getId();
        } else if (currentFilterIndex == 3) {
            title = mTabBean.getCourseTypeConditions().get(position).getName().equals("全部") ? "授课形式" : mTabBean.getCourseTypeConditions().get(position).getName();
            this.lesson_id = "" + mTabBean.getCourseTypeConditions().get(position).getId();
        }
        filterConditionView.updateCurrentFilterContent(title, position);
        // Every filter change refreshes the list with all the filters stored so far.
        startRefresh();
    }
}

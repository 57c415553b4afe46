/*
 * Shows a paged list of class lessons for a chosen date range, narrowed by four pick-list filters
 * in a header view above the list. onViewCreated builds the header, the adapters and
 * ManageLessonPresenter. initLoadData creates the shared request bean, asks the presenter for the
 * filter options and loads page 1. Every change of filter or date range rewrites all fields of
 * that one request bean and restarts from page 1; the presenter answers through the success and
 * failure callbacks. The options held in mTabBean feed both the popup list and the item-click
 * handler, which read them by the same positions.
 */
package com.mimeria.teacher.erp.record;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.mimeria.teacher.BaseRefreshActivity;
import com.mimeria.teacher.BaseRefreshConfig;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.RepTabItem;
import com.mimeria.teacher.entity.model.erp.ErpClassTabBean;
import com.mimeria.teacher.entity.model.erp.ErpLessonListRequestBean;
import com.mimeria.teacher.entity.model.erp.ErpLessonListResponseBean;
import com.mimeria.teacher.erp.manager.EducationLessonRecordContract;
import com.mimeria.teacher.erp.manager.ErpLessonAdapter;
import com.mimeria.teacher.erp.manager.ManageLessonPresenter;
import com.mimeria.teacher.erp.manager.StudentTabsAdapter;
import com.mimeria.teacher.utils.IntentUtil;
import com.mimeria.teacher.utils.TimeUtils;
import com.mimeria.teacher.views.FilterConditionView;

import java.util.ArrayList;
import java.util.List;

public class EducationClassRecordActivity extends BaseRefreshActivity implements EducationLessonRecordContract.View, OnItemClickListener {

    private EducationLessonRecordContract.Presenter mPresenter;
    private ErpLessonAdapter erpClassAdapter;
    private StudentTabsAdapter mTabAdapter;
    /**
     * Created in initLoadData and reused for every request; startRefresh and startLoadMoreData
     * both dereference it, so neither may run before initLoadData.
     */
    private ErpLessonListRequestBean requestBean;
    private String startTime;
    private String endTime;
    /**
     * Filter ids are sent as strings; each stays "0" until the user picks an entry in that
     * category, after which it holds that entry's id.
     */
    private String campus_id = "0";
    private String room_id = "0";
    private String teacher_id = "0";
    private String course_type = "0";
    private View filterView;
    /**
     * This list is handed to mTabAdapter in onViewCreated, and the filter listener refills the
     * same list object, so its contents are what the popup adapter holds.
     */
    private List<RepTabItem> tabItemBeans = new ArrayList<>();
    /**
     * Null until getTabSuccess runs; while it is null the filter listener leaves the popup list
     * unfilled.
     */
    private ErpClassTabBean mTabBean;
    private FilterConditionView filterConditionView;
    private TextView startTimeTx;
    private TextView endTimeTx;
    private TextView startWeekTx;
    private TextView endWeekTx;


    @Override
    public void getTabSuccess(ErpClassTabBean bean) {
        // Stores the options and then reloads page 1, so a second list request follows the one
        // issued from initLoadData.
        mTabBean = bean;
        startRefresh();
    }

    @Override
    public void getTabFailed() {
        updateDataErr();
    }

    @Override
    public void getListSuccess(ErpLessonListResponseBean bean) {
        // Only the lesson detail list is passed to the base class's updateData; no other field of
        // the response is read here.
        updateData(bean.getLiveOrgLessonDetail());
    }

    @Override
    public void getListFailed() {
        updateDataErr();
    }

    @Override
    public void setPresenter(EducationLessonRecordContract.Presenter presenter) {
        mPresenter = presenter;
    }


    @Override
    protected void startLoadMoreData() {
        super.startLoadMoreData();
        // Sends whatever page number the base class holds after super.startLoadMoreData(); every
        // other field is set exactly as in startRefresh, so later pages keep the current filters
        // and dates.
        requestBean.setPage(page + "");
        // The stored dates carry days only, so the bounds are widened to the first and last second
        // of the day; with start and end on the same day the request spans it from 00:00:00 to
        // 23:59:59.
        requestBean.setStart_time(startTime + " 00:00:00");
        requestBean.setEnd_time(endTime + " 23:59:59");
        requestBean.setPer_page("10");
        requestBean.setRoom_id(room_id);
        requestBean.setChoice_campus_id(campus_id);
        requestBean.setTeacher_id(teacher_id);
        requestBean.setCourse_type(course_type);
        mPresenter.getLessonList(requestBean);
    }

    @Override
    protected BaseRefreshConfig setRefreshConfig() {
        // Reads erpClassAdapter and filterView, which are assigned in onViewCreated, so the config
        // holds real views only when built after that.
        return BaseRefreshConfig.builder().adapter(erpClassAdapter).subFilterView(filterView).loadMore().build();
    }

    @Override
    protected void startRefresh() {
        super.startRefresh();

        erpClassAdapter.notifyDataSetChanged();
        // Resets paging so the new query starts at the first page, whatever page load-more had
        // reached.
        page = 1;
        requestBean.setPage(page + "");
        requestBean.setStart_time(startTime + " 00:00:00");
        requestBean.setEnd_time(endTime + " 23:59:59");
        requestBean.setPer_page("10");
        requestBean.setRoom_id(room_id);
        requestBean.setChoice_campus_id(campus_id);
        requestBean.setTeacher_id(teacher_id);
        requestBean.setCourse_type(course_type);
        mPresenter.getLessonList(requestBean);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 200 is the request code passed to gotoSelectDateActivity by the range row's click; any
        // other code, or a cancelled pick, leaves the range untouched.
        if (requestCode == 200 && resultCode == RESULT_OK) {
            startTime = data.getStringExtra("startTime");
            endTime = data.getStringExtra("endTime");
            // Week labels are computed from the dashed strings, and the dashed form stays in
            // startTime and endTime for the request; only the displayed text swaps dashes for
            // dots.
            startWeekTx.setText(TimeUtils.dateToWeek(startTime));
            endWeekTx.setText(TimeUtils.dateToWeek(endTime));
            startTimeTx.setText(startTime.replace("-", "."));
            endTimeTx.setText(endTime.replace("-", "."));
            startRefresh();

        }
    }


    @Override
    protected void initLoadData() {
        // Must come before startRefresh below, which writes into this bean.
        requestBean = new ErpLessonListRequestBean();
        // The tab request and the first list request go out back to back; the list load does not
        // wait for the filter options.
        mPresenter.getTab();
        startRefresh();

    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        mPresenter = new ManageLessonPresenter(this, this);
        filterView = getLayoutInflater().inflate(R.layout.education_class_record_view, null);
        filterConditionView = filterView.findViewById(R.id.condition_view);
        mTitleBar.setVisibility(View.VISIBLE);
        mTitleBar.setShowBackImage(true);
        mTitleBar.setTitle("上课记录");
        mTitleBar.setLeftImageResource(R.mipmap.icon_back);
        mTitleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        startTimeTx = filterView.findViewById(R.id.start_time);
        endTimeTx = filterView.findViewById(R.id.end_time);
        startWeekTx = filterView.findViewById(R.id.start_week);
        endWeekTx = filterView.findViewById(R.id.end_week);

        // Both ends default to the same value, so the first load covers a single day.
        startTime = TimeUtils.getCurrentTime(-1);
        endTime = TimeUtils.getCurrentTime(-1);
        startTimeTx.setText(TimeUtils.getCurrentTime(-1).replace("-", "."));
        endTimeTx.setText(TimeUtils.getCurrentTime(-1).replace("-", "."));

        filterView.findViewById(R.id.rl_range).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.gotoSelectDateActivity(EducationClassRecordActivity.this, 200);
            }
        });

        endWeekTx.setText(TimeUtils.dateToWeek(endTime));
        startWeekTx.setText(TimeUtils.dateToWeek(startTime));
        erpClassAdapter = new ErpLessonAdapter(this);

        // Popup entries come from tabItemBeans, and a click on one lands in this activity's
        // onItemClick.
        mTabAdapter = new StudentTabsAdapter(R.layout.student_manager_tab_item, tabItemBeans);
        mTabAdapter.setOnItemClickListener(this);
        filterConditionView.setPopRecycleViewAdapter(mTabAdapter);
        // The order of these labels gives the category indexes 0 to 3 (campus, room, teacher,
        // course type) that updatePopFilterData's type and onItemClick's mCurrentIndex both branch
        // on.
        filterConditionView.initFilterCondition("校区", "教室", "老师", "授课形式");
        filterConditionView.setSelectFilterConditionListener(selectFilterConditionListener);
        erpClassAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Rows are cast to LiveOrgLessonDetailBean, the element type of the list
                // getListSuccess hands to updateData; the clicked row's lesson id opens its
                // attendance detail.
                ErpLessonListResponseBean.LiveOrgLessonDetailBean data = (ErpLessonListResponseBean.LiveOrgLessonDetailBean) adapter.getData().get(position);
                IntentUtil.gotoAttendanceDetail(EducationClassRecordActivity.this, data.getLessonId(), 3);
            }
        });

    }

    FilterConditionView.SelectFilterConditionListener selectFilterConditionListener = new FilterConditionView.SelectFilterConditionListener() {
        @Override
        public void updatePopFilterData(int type, int current) {
            // Before the options arrive, opening a popup leaves tabItemBeans as it was, which is
            // empty on first use.
            if (mTabBean == null) {
                return;
            }
            // Each branch clears and rebuilds the list from one category; only the entry at index
            // current is marked selected, so with current 2 the third entry is highlighted and the
            // rest are not.
            if (type == 0) {
                tabItemBeans.clear();
                for (int i = 0; i < mTabBean.getCampusConditions().size(); i++) {
                    RepTabItem item = new RepTabItem();
                    item.setId(mTabBean.getCampusConditions().get(i).getId());
                    item.setName(mTabBean.getCampusConditions().get(i).getName());
                    item.setSelected(i == current);
                    tabItemBeans.add(item);
                }

            } else if (type == 1) {
                tabItemBeans.clear();
                for (int i = 0; i < mTabBean.getRoomConditions().size(); i++) {
                    RepTabItem item = new RepTabItem();
                    item.setId(mTabBean.getRoomConditions().get(i).getId());
                    item.setName(mTabBean.getRoomConditions().get(i).getName());
                    item.setSelected(i == current);
                    tabItemBeans.add(item);
                }
            } else if (type == 2) {
                tabItemBeans.clear();
                for (int i = 0; i < mTabBean.getTeacherConditions().size(); i++) {
                    RepTabItem item = new RepTabItem();
                    item.setId(mTabBean.getTeacherConditions().get(i).getId());
                    item.setName(mTabBean.getTeacherConditions().get(i).getName());
                    item.setSelected(i == current);
                    tabItemBeans.add(item);
                }
            } else if (type == 3) {
                tabItemBeans.clear();
                for (int i = 0; i < mTabBean.getCourseTypeConditions().size(); i++) {
                    RepTabItem item = new RepTabItem();
                    item.setId(mTabBean.getCourseTypeConditions().get(i).getId());
                    item.setName(mTabBean.getCourseTypeConditions().get(i).getName());
                    item.setSelected(i == current);
                    tabItemBeans.add(item);
                }
            }
        }
    };


    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        String filterContent = "";
        // position indexes the category list that updatePopFilterData copied in the same order, so
        // the same index finds the matching option in mTabBean.
        if (filterConditionView.mCurrentIndex == 0) {
            // An entry named "全部" puts the category label back in the header instead of its own
            // name; its id is still stored like any other entry's.
            filterContent = mTabBean.getCampusConditions().get(position).getName().equals("全部") ? "校区" : mTabBean.getCampusConditions().get(position).getName();
            campus_id = "" + mTabBean.getCampusConditions().get(position).getId();
        } else if (filterConditionView.mCurrentIndex == 1) {
            filterContent = mTabBean.getRoomConditions().get(position).getName().equals("全部") ? "教室" : mTabBean.getRoomConditions().get(position).getName();
            room_id = "" + mTabBean.getRoomConditions().get(position).getId();
        } else if (filterConditionView.mCurrentIndex == 2) {
            filterContent = mTabBean.getTeacherConditions().get(position).getName().equals("全部") ? "老师" : mTabBean.getTeacherConditions().get(position).getName();
            teacher_id = "" + mTabBean.getTeacherConditions().get(position).getId();
        } else if (filterConditionView.mCurrentIndex == 3) {
            filterContent = mTabBean.getCourseTypeConditions().get(position).getName().equals("全部") ? "授课形式" : mTabBean.getCourseTypeConditions().get(position).getName();
            course_type = "" + mTabBean.getCourseTypeConditions().get(position).getId();
        }

        // The header text is updated first, then the list reloads from page 1 with the new id.
        filterConditionView.updateCurrentFilterContent(filterContent, position);
        startRefresh();

    }
}

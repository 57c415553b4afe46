/*
 * Shows a paged list of classes for the learning-situation screen, filtered by three dropdown
 * columns: class status, class type and course type. initLoadData creates the presenter, asks it
 * for the filter options and starts the first page load. The presenter calls back getTabSuccess,
 * which stores the options in mTabBean, and getLearningSituationSuccess, which passes the rows to
 * the base refresh list. Opening a filter column makes the listener rebuild tabItemBeans from
 * mTabBean, and picking an entry stores its value in one of the three ids and reloads the list.
 * Tapping a child view in a row opens the student list for that class.
 */
package com.mimeria.teacher.learn;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.mimeria.teacher.BaseRefreshConfig;
import com.mimeria.teacher.BaseRefreshFragment;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.LearningSituationBean;
import com.mimeria.teacher.entity.model.LearningSituationTabBean;
import com.mimeria.teacher.entity.model.RepTabItem;
import com.mimeria.teacher.erp.manager.StudentTabsAdapter;
import com.mimeria.teacher.views.FilterConditionView;

import java.util.ArrayList;
import java.util.List;

/**
 * 学情
 */
public class LearningSituationFragment extends BaseRefreshFragment<LearningSituationBean> implements LearningSituationContract.View, OnItemClickListener {
    private LearningSituationPresneter presneter;
    private LearningSituationAdapter situationAdapter;
    private FilterConditionView filterConditionView;
    private StudentTabsAdapter mTabAdapter;
    /**
     * Shared backing list of the popup adapter. It is rebuilt in place for whichever column opens,
     * so its order matches the matching list in mTabBean.
     */
    private List<RepTabItem> tabItemBeans = new ArrayList<>();//筛选列表
    /**
     * The three ids start at 0 and are sent with every list request, so each reload keeps the
     * other two filters.
     */
    private int mCourseStatusId = 0;//当前选中的课程状态ID
    private int mCourseTypeId = 0;//当前选中的班型Id
    private int mCourseId = 0;//当前选中的课型ID

    @Override
    protected BaseRefreshConfig setRefreshConfig() {
        // The 3 gives the filter view three columns, matching the three labels set in
        // onViewCreated and the indexes 0 to 2 handled below.
        filterConditionView = new FilterConditionView<>(getContext(), 3);
        situationAdapter = new LearningSituationAdapter();
        return BaseRefreshConfig.builder()
                .adapter(situationAdapter)
                .loadMore()
                .subFilterView(filterConditionView)
                .build();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTitleBar.setVisibility(View.VISIBLE);
        mTitleBar.setShowBackImage(false);
        mTitleBar.setTitle("学情");
        mTabAdapter = new StudentTabsAdapter(R.layout.student_manager_tab_item, tabItemBeans);
        mTabAdapter.setOnItemClickListener(this);
        filterConditionView.setPopRecycleViewAdapter(mTabAdapter);
        filterConditionView.initFilterCondition("全部状态", "全部班型", "全部课型");
        filterConditionView.setSelectFilterConditionListener(selectFilterConditionListener);

        situationAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                LearningSituationBean.ListBean listBean = (LearningSituationBean.ListBean) adapter.getData().get(position);
                // Passes type 2, so the student list takes its non-1 branch when it builds the web
                // page data.
                LearningStudentListActivity.Start(getContext(), listBean.getOrg_class_id(), 2);
            }
        });
    }

    @Override
    protected void initLoadData() {
        presneter = new LearningSituationPresneter(this, getContext());
        // The tab request and the first list request are both started here, one after the other,
        // without waiting. Until getTabSuccess sets mTabBean, opening a column leaves the popup
        // list unchanged.
        presneter.getTab();
        startRefresh();
    }

    @Override
    protected void startRefresh() {
        // The base call runs before the request, so the page value it leaves is the one that gets
        // sent.
        super.startRefresh();
        presneter.getLearningSituation(mCourseStatusId, mCourseTypeId, mCourseId, page);
    }

    @Override
    protected void startLoadMoreData() {
        super.startLoadMoreData();
        presneter.getLearningSituation(mCourseStatusId, mCourseTypeId, mCourseId, page);
    }

    /**
     * Filter options from the tab request; null until getTabSuccess runs.
     */
    private LearningSituationTabBean mTabBean;

    @Override
    public void setPresenter(LearningSituationContract.Presenter presenter) {

    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Which column is open decides which id the tapped position sets. Example: with column 1
        // open and position 2 tapped, mCourseTypeId becomes the value of class_type entry 2. The
        // label shown is tabItemBeans entry 2, and the two match because the popup list was built
        // from that same class_type list.
        int mCurrentIndex = filterConditionView.mCurrentIndex;
        if (mCurrentIndex == 0) {
            mCourseStatusId = mTabBean.getFilter().getClass_status().get(position).getValue();
        } else if (mCurrentIndex == 1) {
            mCourseTypeId = mTabBean.getFilter().getClass_type().get(position).getValue();
        } else if (mCurrentIndex == 2) {
            mCourseId = mTabBean.getFilter().getCourse_type().get(position).getValue();
        }
        filterConditionView.updateCurrentFilterContent(tabItemBeans.get(position).getName(), position);
        startRefresh();
    }

    /**
     * 筛选条件监听
     */
    FilterConditionView.SelectFilterConditionListener selectFilterConditionListener = new FilterConditionView.SelectFilterConditionListener() {
        @Override
        public void updatePopFilterData(int position, int dataPosition) {
            // Without options yet, the popup keeps its current list.
            if (mTabBean == null) {
                return;
            }
            // position picks the column (0 status, 1 class type, 2 course type) and dataPosition
            // picks the entry marked selected. Each branch clears the list and copies the value
            // and name of every entry.
            if (position == 0) {
                tabItemBeans.clear();
                for (int i = 0; i < mTabBean.getFilter().getClass_status().size(); i++) {
                    RepTabItem RepTabItemBean = new RepTabItem();
                    RepTabItemBean.setId(mTabBean.getFilter().getClass_status().get(i).getValue());
                    RepTabItemBean.setName(mTabBean.getFilter().getClass_status().get(i).getName());
                    RepTabItemBean.setSelected(i == dataPosition);
                    tabItemBeans.add(RepTabItemBean);
                }
            } else if (position == 1) {
                tabItemBeans.clear();
                for (int i = 0; i < mTabBean.getFilter().getClass_type().size(); i++) {
                    RepTabItem RepTabItemBean = new RepTabItem();
                    RepTabItemBean.setId(mTabBean.getFilter().getClass_type().get(i).getValue());
                    RepTabItemBean.setName(mTabBean.getFilter().getClass_type().get(i).getName());
                    RepTabItemBean.setSelected(i == dataPosition);
                    tabItemBeans.add(RepTabItemBean);
                }
            } else if (position == 2) {
                tabItemBeans.clear();
                for (int i = 0; i < mTabBean.getFilter().getCourse_type().size(); i++) {
                    RepTabItem RepTabItemBean = new RepTabItem();
                    RepTabItemBean.setId(mTabBean.getFilter().getCourse_type().get(i).getValue());
                    RepTabItemBean.setName(mTabBean.getFilter().getCourse_type().get(i).getName());
                    RepTabItemBean.setSelected(i == dataPosition);
                    tabItemBeans.add(RepTabItemBean);
                }
            }
        }
    };

    @Override
    public void getTabSuccess(LearningSituationTabBean bean) {
        // The filter view is enabled only once options exist.
        filterConditionView.setEnabled(true);
        mTabBean = bean;
    }

    @Override
    public void getTabFail() {
        //加载失败
        updateDataErr();

    }

    @Override
    public void getLearningSituationSuccess(LearningSituationBean bean) {
        // On the first page, if rows are already shown, the list jumps to the top before
        // updateData gets the new rows, so a new filter does not open mid-scroll.
        if (page == 1 && situationAdapter.getData() != null && !situationAdapter.getData().isEmpty()) {
            situationAdapter.getRecyclerView().scrollToPosition(0);
        }
        updateData(bean.getList());
    }

    @Override
    public void getLearningSituationFail() {
        updateDataErr();
    }

    @Override
    public String getDataCurPageName() {
        // The page name comes from the title bar, which onViewCreated sets to 学情.
        return mTitleBar.getTitle();
    }
}

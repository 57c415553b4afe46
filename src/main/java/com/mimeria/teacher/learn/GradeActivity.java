/*
 * Shows a paged list of classes filtered by three popup menus: status, class type and course type.
 * initLoadData creates the presenter, requests the filter tabs and loads the first page. When a
 * menu opens, updatePopFilterData refills the shared tabItemBeans list from the stored tabs.
 * Picking an entry in onItemClick stores that menu's id and refreshes the list. Refresh and
 * load-more both query with the three ids and a page size of 10. Tapping a class opens either its
 * task screen or its detail screen, depending on the "page" extra.
 */
package com.mimeria.teacher.learn;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.mimeria.teacher.BaseRefreshActivity;
import com.mimeria.teacher.BaseRefreshConfig;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.GradeListBean;
import com.mimeria.teacher.entity.model.GradeTabBean;
import com.mimeria.teacher.entity.model.RepTabItem;
import com.mimeria.teacher.erp.manager.StudentTabsAdapter;
import com.mimeria.teacher.utils.IntentUtil;
import com.mimeria.teacher.views.FilterConditionView;

import java.util.ArrayList;
import java.util.List;

public class GradeActivity extends BaseRefreshActivity<GradeListBean.ListBean> implements GradeContract.View, OnItemClickListener {

    private StudentTabsAdapter mTabAdapter;
    /**
     * The popup adapter and updatePopFilterData both use this list, so its contents always belong
     * to whichever menu was opened last.
     */
    private List<RepTabItem> tabItemBeans = new ArrayList<>();
    private GradeTabBean mTabBean;
    private GradePresneter presneter;
    private GradeListAdapter adapter;
    private FilterConditionView filterConditionView;
    /**
     * The three filter ids start at 0 and are sent as 0 until the user picks an entry from that
     * menu.
     */
    private int mCourseStatusId;
    private int mCourseTypeId;
    private int mCourseId;

    /**
     * The "page" extra picks what a row tap opens: 2 opens the class task screen, and any other
     * value opens class detail.
     */
    public static void Start(Context mContext, int page) {
        Intent intent = new Intent(mContext, GradeActivity.class);
        intent.putExtra("page", page);
        mContext.startActivity(intent);
    }
    @Override
    protected BaseRefreshConfig setRefreshConfig() {
        // Passes the adapter and filter view built in onViewCreated to the base refresh setup,
        // with an empty-state layout and load-more turned on.
        return BaseRefreshConfig.builder()
                .adapter(adapter)
                .emptyViewLayoutId(R.layout.common_empty_view)
                .loadMore()
                .subFilterView(filterConditionView)
                .build();
    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        // When the extra is missing this defaults to 1, which leads to the class detail branch on
        // row taps.
        int page = getIntent().getIntExtra("page", 1);
        // It is built with 3, the same number as the three default labels set below. The handlers
        // treat menu indices 0, 1 and 2 as status, class type and course type.
        filterConditionView = new FilterConditionView(this, 3);
        mTitleBar.setVisibility(View.VISIBLE);
        mTitleBar.setShowBackImage(true);
        mTitleBar.setTitle("班级列表");

        mTabAdapter = new StudentTabsAdapter(R.layout.student_manager_tab_item, tabItemBeans);
        mTabAdapter.setOnItemClickListener(this);

        filterConditionView.setPopRecycleViewAdapter(mTabAdapter);
        filterConditionView.initFilterCondition("全部状态","全部班型","全部课型");
        filterConditionView.setSelectFilterConditionListener(selectFilterConditionListener);

        adapter = new GradeListAdapter();
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GradeListBean.ListBean bean = (GradeListBean.ListBean) adapter.getData().get(position);
                // This page is the local intent extra captured by the listener, not the paging
                // page used by startRefresh.
                if(page == 2){
                    IntentUtil.gotoTeachclassTask(GradeActivity.this,bean.getOrg_class_id());
                }else{
                    IntentUtil.gotoClassDetail(GradeActivity.this, bean.getOrg_class_id());
                }

            }
        });
    }

    @Override
    protected void initLoadData() {
        // The presenter is created here, so getTab and startRefresh must not run before this
        // point. The first refresh goes out with all three filter ids still at 0.
        presneter = new GradePresneter(this, this);
        presneter.getTab();
        startRefresh();
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // mCurrentIndex tells which menu the tap came from. position indexes that menu's list in
        // mTabBean, in the same order used to build tabItemBeans. For example, index 1 with
        // position 2 stores the id of the third course_type_id entry. The label is then updated
        // and the list reloads with the new ids.
        int index = filterConditionView.mCurrentIndex;
        if (index == 0) {
            mCourseStatusId = mTabBean.getCourse_status().get(position).getId();
        } else if (index == 1) {
            mCourseTypeId = mTabBean.getCourse_type_id().get(position).getId();
        } else if (index == 2) {
            mCourseId = mTabBean.getCourse_type_show().get(position).getId();
        }
        filterConditionView.updateCurrentFilterContent(tabItemBeans.get(position).getName(), position);
        startRefresh();
    }

    FilterConditionView.SelectFilterConditionListener selectFilterConditionListener = new FilterConditionView.SelectFilterConditionListener() {
        @Override
        public void updatePopFilterData(int menuIndex, int defMenuPosition) {
            // Before the tabs arrive, opening a menu changes nothing and tabItemBeans keeps its
            // previous contents.
            if(mTabBean == null){
                return;
            }
            if (menuIndex == 0) {
                //状态
                tabItemBeans.clear();
                for(int i = 0; i < mTabBean.getCourse_status().size(); i ++){
                    RepTabItem item = new RepTabItem();
                    item.setId(mTabBean.getCourse_status().get(i).getId());
                    item.setName(mTabBean.getCourse_status().get(i).getName());
                    item.setSelected(i == defMenuPosition);
                    tabItemBeans.add(item);
                }
            } else if (menuIndex == 1) {
                //班型
                tabItemBeans.clear();
                for(int i = 0; i < mTabBean.getCourse_type_id().size(); i ++){
                    RepTabItem item = new RepTabItem();
                    item.setId(mTabBean.getCourse_type_id().get(i).getId());
                    item.setName(mTabBean.getCourse_type_id().get(i).getName());
                    item.setSelected(i == defMenuPosition);
                    tabItemBeans.add(item);
                }
            }else if (menuIndex == 2){
                //课型
                tabItemBeans.clear();
                for(int i = 0; i < mTabBean.getCourse_type_show().size(); i ++){
                    RepTabItem item = new RepTabItem();
                    item.setId(mTabBean.getCourse_type_show().get(i).getId());
                    item.setName(mTabBean.getCourse_type_show().get(i).getName());
                    item.setSelected(i == defMenuPosition);
                    tabItemBeans.add(item);
                }
            }
        }
    };

    @Override
    public void getTabSuccess(GradeTabBean tabBean) {
        // Enables the filter view once tabs exist and keeps them for updatePopFilterData and
        // onItemClick.
        filterConditionView.setEnabled(true);
        mTabBean = tabBean;
    }

    @Override
    public void getGradeDataSuccess(GradeListBean data) {
        // Here page resolves to an inherited member, not the intent extra. When a first page
        // replaces a non-empty list, the view scrolls back to the top before the data is swapped.
        if (page == 1 && adapter.getData() != null && !adapter.getData().isEmpty()) {
            //滚动到顶部
            adapter.getRecyclerView().scrollToPosition(0);
        }
        // The base class's updateData decides whether the list is replaced or appended to.
        updateData(data.getList());
    }

    @Override
    public void getGradeDataError() {
        updateDataErr();
    }

    @Override
    public String getDataCurPageName() {
        // This returns the title set in onViewCreated.
        return mTitleBar.getTitle();
    }

    @Override
    protected void startRefresh() {
        super.startRefresh();
        // The base refresh runs first, then the grade data request goes out with the current
        // filter ids and a page size of 10. startLoadMoreData sends the same call.
        presneter.getGradeData(mCourseStatusId, mCourseTypeId, mCourseId, page, 10);
    }

    @Override
    protected void startLoadMoreData() {
        super.startLoadMoreData();
        presneter.getGradeData(mCourseStatusId, mCourseTypeId, mCourseId, page, 10);
    }

    /**
     * This is empty; the presenter is kept through the field assigned in initLoadData.
     */
    @Override
    public void setPresenter(GradeContract.Presenter presenter) {

    }
}

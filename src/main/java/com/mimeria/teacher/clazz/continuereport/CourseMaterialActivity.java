/*
 * Shows a refreshable list of course materials for one class and opens a lesson's detail screen
 * when a row is tapped. onViewCreated reads the class id and course type from intent extras and
 * builds the presenter. The initial load and each pull-to-refresh ask the presenter for the list,
 * and its success or error callback feeds the base class's updateData or updateDataErr.
 */
package com.mimeria.teacher.clazz.continuereport;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.mimeria.teacher.BaseRefreshActivity;
import com.mimeria.teacher.BaseRefreshConfig;
import com.mimeria.teacher.R;
import com.mimeria.teacher.clazz.continuereport.bean.CourseMaterialBean;
import com.mimeria.teacher.utils.IntentUtil;

import java.util.List;

public class CourseMaterialActivity extends BaseRefreshActivity implements CourseMaterialContract.View, OnItemClickListener {

    public static final String mTitle =  "课程物料";

    private CourseMaterialAdapter adapter;

    private CourseMaterialPresenter presenter;

    private int org_class_id;

    private int courseType;

    @Override
    protected BaseRefreshConfig setRefreshConfig() {
        // The adapter is built here and handed to the base refresh config. The course type it
        // receives is whatever the field holds at this moment.
        adapter = new CourseMaterialAdapter();
        adapter.setCourseType(courseType);
        adapter.setOnItemClickListener(this);
        return BaseRefreshConfig.builder()
                .adapter(adapter)
                .emptyViewLayoutId(R.layout.common_empty_view)
                .build();
    }

    @Override
    protected void initLoadData() {
        presenter.getCourseMateriaList(org_class_id);
    }

    @Override
    protected void startRefresh() {
        super.startRefresh();
        presenter.getCourseMateriaList(org_class_id);
    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        mTitleBar.setVisibility(View.VISIBLE);
        mTitleBar.setTitle(mTitle);

        // Both extras default to 0 when absent, so a missing class id makes the presenter request
        // the list for class 0.
        org_class_id = getIntent().getIntExtra("data",0);
        courseType = getIntent().getIntExtra("course_type",0);
        presenter = new CourseMaterialPresenter(this,this);
    }

    @Override
    public void setPresenter(CourseMaterialContract.Presenter presenter) {

    }

    @Override
    public void getCourseMateriaListSuccess(List<CourseMaterialBean> data) {
        updateData(data);
    }

    @Override
    public void getCourseMateriaListError() {
        updateDataErr();
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Reads the lesson id from the tapped row's bean and passes both ids to the detail screen
        // as strings, so 12 becomes "12".
        int org_lesson_id = ((CourseMaterialBean) adapter.getData().get(position)).getOrg_lesson_id();
        IntentUtil.gotoLessonDetailActivity(CourseMaterialActivity.this,org_lesson_id+"",org_class_id+"");
    }

    @Override
    public String getDataCurPageName() {
        return mTitle;
    }
}

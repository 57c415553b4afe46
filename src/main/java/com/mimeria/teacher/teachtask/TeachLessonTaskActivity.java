/*
 * Shows the lessons of one class, with their task state, in a refreshable list. onViewCreated
 * reads the class id and title from intent extras and builds the presenter and adapter. Each
 * refresh asks the presenter for that class's lessons. The presenter's callbacks pass the list or
 * an error back to the base class's update methods.
 */
package com.mimeria.teacher.teachtask;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.mimeria.teacher.BaseRefreshActivity;
import com.mimeria.teacher.BaseRefreshConfig;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.TeachLessonTaskBean;

import java.util.List;

public class TeachLessonTaskActivity extends BaseRefreshActivity implements TeachLessonTaskContract.View {
    private TeachLessonTaskAdapter mAdapter;
    private TeachLessonTaskPresenter mPresenter;
    private String class_name, org_class_id;

    /**
     * Refreshing on every resume reloads task states after the user returns from a task detail
     * screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        startRefresh();
    }

    @Override
    protected BaseRefreshConfig setRefreshConfig() {
        return BaseRefreshConfig.builder().
                adapter(mAdapter).
                build();
    }

    @Override
    protected void startRefresh() {
        super.startRefresh();
        // The class id from the intent is sent as is, even when the extra is missing and the value
        // is null.
        mPresenter.getLessonList(org_class_id);
    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        Intent intent = getIntent();
        org_class_id = intent.getStringExtra("org_class_id");
        class_name = intent.getStringExtra("class_name");

        mTitleBar.setVisibility(View.VISIBLE);
        mTitleBar.setShowBackImage(true);
        mTitleBar.setTitle(class_name);
        mTitleBar.setLeftImageResource(R.mipmap.icon_back);
        mTitleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mPresenter = new TeachLessonTaskPresenter(this, this);
        mAdapter = new TeachLessonTaskAdapter(this);
    }

    @Override
    protected void initLoadData() {

    }

    /**
     * Left empty because the activity keeps its own presenter in mPresenter.
     */
    @Override
    public void setPresenter(TeachLessonTaskContract.Presenter presenter) {

    }

    @Override
    public void getLessonListSuccess(List<TeachLessonTaskBean> list) {
        updateData(list);
    }

    @Override
    public void getLessonListFailed() {
        updateDataErr();
    }
}

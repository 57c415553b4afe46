/*
 * Shows a class's lessons with attendance counts for each and opens the binding screen for a
 * tapped lesson. onViewCreated reads the class id, a history flag and a serialized lesson list
 * from the intent, then builds the presenter and adapter. initLoadData then takes one of two
 * paths. In history mode it shows the passed list, and a refresh only reports an error through
 * updateDataErr. Otherwise startRefresh asks the presenter for the class's lessons, and the
 * presenter answers through getLessonListSuccess or getLessonListFailed, which feed the inherited
 * updateData and updateDataErr.
 */
package com.mimeria.teacher.interaction.attendance;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.mimeria.teacher.BaseRefreshActivity;
import com.mimeria.teacher.BaseRefreshConfig;
import com.mimeria.teacher.entity.model.AttendanceLessonBean;
import com.mimeria.teacher.interaction.InteractionBindActivity;

import java.util.ArrayList;

public class AttendanceLessonActivity extends BaseRefreshActivity implements OnItemClickListener, AttendanceLessonContract.View {
    private String mTitleStr;
    private int class_id;
    private boolean isHistory = false;
    private ArrayList<AttendanceLessonBean.ListBean> data;

    private AttendanceLessonPresenter mPresenter;

    @Override
    protected BaseRefreshConfig setRefreshConfig() {
        // Relies on mAdapter having been assigned in onViewCreated before the base class asks for
        // this config.
        return BaseRefreshConfig.builder().adapter(mAdapter).build();
    }

    @Override
    protected void startRefresh() {
        super.startRefresh();
        // History mode has no request to make, so a pull-to-refresh ends as an error and leaves
        // the list taken from the intent in place.
        if (isHistory) {
            updateDataErr();
        } else {
            mPresenter.getAttendanceLessonList(class_id);
        }
    }

    private AttendanceLessonAdapter mAdapter;


    @Override
    public void getLessonListSuccess(AttendanceLessonBean bean) {
        updateData(bean.getList());
    }

    @Override
    public void getLessonListFailed() {
        updateDataErr();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Live lists reload every time the screen resumes, for example on return from
        // InteractionBindActivity, so the counts can pick up changes made there.
        if (!isHistory)
            startRefresh();

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes the adapter's current data, which only ever holds ListBean items
        // set through updateData or setList.
        AttendanceLessonBean.ListBean bean = (AttendanceLessonBean.ListBean) adapter.getData().get(position);
        Intent intent = new Intent(this, InteractionBindActivity.class);
        intent.putExtra("teach_lesson_id", bean.getLesson_id());
        intent.putExtra("attendance_type", 0);
        startActivity(intent);
    }

    /**
     * The presenter calls this from its constructor; the activity ignores the argument and keeps
     * the reference it assigned itself in onViewCreated.
     */
    @Override
    public void setPresenter(AttendanceLessonContract.Presenter presenter) {

    }

    @Override
    protected void initLoadData() {
        if (isHistory) {
            mAdapter.setList(data);
        } else {
            startRefresh();
        }
    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {

        mTitleStr = "考勤";
        mTitleBar.setTitle(mTitleStr);
        mTitleBar.setVisibility(View.VISIBLE);
        mTitleBar.setShowBackImage(true);
        mTitleBar.setLeftLayoutClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mPresenter = new AttendanceLessonPresenter(this, this);

        // Falls back to -1 when the extra is absent, and that value is still passed on to the
        // presenter.
        class_id = getIntent().getIntExtra("class_id", -1);
        isHistory = getIntent().getBooleanExtra("history", false);
        // Only read in history mode; it is null if the caller put no lessons extra.
        data = (ArrayList<AttendanceLessonBean.ListBean>) getIntent().getSerializableExtra("lessons");

        mAdapter = new AttendanceLessonAdapter(this);
        mAdapter.setOnItemClickListener(this);

    }

}

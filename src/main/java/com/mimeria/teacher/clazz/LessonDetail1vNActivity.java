/*
 * Screen that shows one lesson's details. init reads class_id and org_lesson_id from the launching
 * Intent, sets up the title bar and looks up the text views, then asks the presenter to load the
 * lesson. The presenter calls back getDetailSuccess, which fills those views and picks a badge
 * style. For course type 6 it also shows the duration row.
 */
package com.mimeria.teacher.clazz;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.mimeria.teacher.BaseActivity;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.LessonDetail1vNBean;
import com.mimeria.teacher.views.TitleBar;

public class LessonDetail1vNActivity extends BaseActivity implements LessonDetail1vNContract.View {
    private int class_id, org_lesson_id;

    private TextView mLessonIndex;
    private TextView mLessonName;
    private TextView mCourseType;
    private TextView mCampus_name;
    private TextView mGrade_name;
    private TextView mClass_hour;
    private TextView mStudent_name;
    private LinearLayout ll_duration;

    private LessonDetail1vNContract.Presenter mPresenter;


    @Override
    public int bindLayout() {
        return R.layout.activity_lesson_detail1v_n;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void init() {
        // Both ids fall back to -1 when the Intent lacks the extra, and that value is still sent
        // in the request.
        class_id = getIntent().getIntExtra("class_id", -1);
        org_lesson_id = getIntent().getIntExtra("org_lesson_id", -1);
        // The presenter's constructor calls setPresenter on this activity. That callback is empty
        // here, so this field is the only reference kept.
        mPresenter = new LessonDetail1vNPresenter(this,this);
        TitleBar titleBar = (TitleBar) findViewById(R.id.lesson_detail_1vn_bar);
        titleBar.setTitle("课次详情");
        titleBar.setShowBackImage(true);
        // Tapping the title bar's left area closes the screen.
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mLessonIndex = findViewById(R.id.lesson_index);
        mLessonName = findViewById(R.id.lesson_name);
        mCourseType = findViewById(R.id.lesson_type);
        mCampus_name = findViewById(R.id.campus_name);
        mGrade_name = findViewById(R.id.grade_name);
        mClass_hour = findViewById(R.id.class_hour);
        mStudent_name = findViewById(R.id.student_name);
        ll_duration = findViewById(R.id.ll_duration);
        // Called after the view lookups because getDetailSuccess writes to those fields.
        mPresenter.get1vNLessonDetail(class_id,org_lesson_id);
    }

    @Override
    public Fragment getContentFragment() {
        return null;
    }

    @Override
    public boolean showBack() {
        return false;
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public void setPresenter(LessonDetail1vNContract.Presenter presenter) {

    }

    @Override
    public void getDetailSuccess(LessonDetail1vNBean bean) {
        mLessonIndex.setText(bean.getIndex_name());
        mLessonName.setText(bean.getClass_name());
        mCourseType.setText(bean.getCourse_type_name());
        mCampus_name.setText(bean.getCampus_name());
        mGrade_name.setText(bean.getGrade_name());
        // Appending an empty string turns the hour count into a String before it is displayed.
        mClass_hour.setText(bean.getClass_hour_num()+ "");
        mStudent_name.setText(bean.getStudents());
        // Course type 6 gets the 1v1 badge and a visible duration row. Every other type gets the
        // 1vN badge, and the duration row is hidden.
        if (bean.getCourse_type() == 6) {
            mCourseType.setBackgroundResource(R.drawable.shape_1v1_course_type);
            ll_duration.setVisibility(View.VISIBLE);
        } else {
           mCourseType.setBackgroundResource(R.drawable.shape_1vn_course_type);
            ll_duration.setVisibility(View.GONE);
        }
    }

    @Override
    public void getDetailFailed() {

    }
}

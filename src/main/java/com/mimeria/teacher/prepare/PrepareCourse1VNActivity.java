/*
 * Shows one class's course details, fetched by class id and base class id from the intent, in a
 * screen titled with the name extra. init binds every view before asking the presenter, and the
 * success callback fills them through show1vNUI. The subject and class type labels hide when empty
 * or equal to the literal "无". The course name's first line is indented only when a subject label
 * is shown. The course type decides the label background and whether the duration row is visible.
 */
package com.mimeria.teacher.prepare;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.LeadingMarginSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.mimeria.teacher.BaseActivity;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.Course1vNBean;
import com.mimeria.teacher.views.TitleBar;
import com.mimeria.teacher.utils.CommontUtil;

public class PrepareCourse1VNActivity extends BaseActivity implements PrepareCourse1vNContract.View {

    private TextView subjectNameTx;
    private TextView baseClassNameTx;
    private TextView courseTypeTx;
    private TextView classTypeTx;
    private TextView termNameTx;
    private TextView gradeNameTx;
    private TextView durationTx;
    private LinearLayout ll_duration;
    private String name;
    private int base_class_id;
    private int class_id;
    private int mCourse_type;
    private PrepareCourse1vNContract.Presenter mPresenter;

    @Override
    public int bindLayout() {
        return R.layout.activity_prepare_course1_vn;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public boolean showBack() {
        // Returns false because the title bar below draws its own back image, and its click
        // listener finishes the activity.
        return false;
    }

    @Override
    public Fragment getContentFragment() {
        return null;
    }

    @Override
    public void init() {
        name = getIntent().getStringExtra("name");
        // Each missing int extra becomes -1, which is passed unchanged to the presenter.
        base_class_id = getIntent().getIntExtra("base_class_id", -1);
        mCourse_type = getIntent().getIntExtra("course_type", -1);
        class_id = getIntent().getIntExtra("classId", -1);
        // The presenter constructor also calls setPresenter, which stores the same instance again.
        mPresenter = new PrepareCourse1vNPresenter(this, this);
        TitleBar titleBar = findViewById(R.id.toolbar);
        titleBar.setTitle(name);
        titleBar.setShowBackImage(true);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        subjectNameTx = findViewById(R.id.tv_subject_name);
        baseClassNameTx = findViewById(R.id.tv_base_class_name);
        courseTypeTx = findViewById(R.id.tv_course_type);
        classTypeTx = findViewById(R.id.tv_class_type);

        termNameTx = findViewById(R.id.term_name);
        gradeNameTx = findViewById(R.id.grade_name);
        durationTx = findViewById(R.id.duration);
        ll_duration = findViewById(R.id.ll_duration);
        // Issued last, because the callback writes into the views found above.
        mPresenter.courseDetail(class_id, base_class_id);
    }

    @Override
    public void courseDetailSuccess(Course1vNBean course1vNBean) {
        show1vNUI(course1vNBean);
    }

    @Override
    public void setPresenter(PrepareCourse1vNContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void courseDetailError(Throwable e) {

    }

    private void show1vNUI(Course1vNBean course1vNBean) {
        // The same test decides both the course name's indent and the subject label's visibility.
        boolean noSubjectName = TextUtils.isEmpty(course1vNBean.getSubject_name()) || course1vNBean.getSubject_name().equals("无");
        baseClassNameTx.setText(getSpannableString(noSubjectName, course1vNBean.getCourse_name()));
        subjectNameTx.setVisibility(TextUtils.isEmpty(course1vNBean.getSubject_name()) || course1vNBean.getSubject_name().equals("无") ? View.GONE : View.VISIBLE);
        subjectNameTx.setText(course1vNBean.getSubject_name());
        classTypeTx.setVisibility(TextUtils.isEmpty(course1vNBean.getClass_type_name()) || course1vNBean.getClass_type_name().equals("无") ? View.GONE : View.VISIBLE);
        classTypeTx.setText(course1vNBean.getClass_type_name());
        courseTypeTx.setText(course1vNBean.getCourse_type_name());
        // Appending an empty string makes the number text, so setText does not treat it as a
        // resource id.
        durationTx.setText(course1vNBean.getDuration() + "");
        //颜色上存在一定的差异
        if (course1vNBean.getCourse_type() == 6) {
            courseTypeTx.setBackgroundResource(R.drawable.shape_1v1_course_type);
            ll_duration.setVisibility(View.VISIBLE);
        } else {
            courseTypeTx.setBackgroundResource(R.drawable.shape_1vn_course_type);
            ll_duration.setVisibility(View.GONE);
        }
        gradeNameTx.setText(course1vNBean.getGrade_name());
        termNameTx.setText(course1vNBean.getTerm_name());
    }

    /**
     * Indents only the first line, because LeadingMarginSpan.Standard takes a first-line margin
     * and a rest margin of 0. The margin is 20dp converted to pixels when a subject is shown, and
     * 0 when none is shown. content must not be null, since its length is read.
     */
    private SpannableString getSpannableString(boolean empty, String content) {
        SpannableString spannableString = new SpannableString(content);
        int indent = CommontUtil.dip2px(this, empty ? 0.0F : 20.0F);
        LeadingMarginSpan.Standard indentSpan = new LeadingMarginSpan.Standard(indent, 0);
        spannableString.setSpan(indentSpan, 0, content.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

}

/*
 * Screen for one master preparation step. It reads the title, the step and the lesson id from the
 * launching Intent. It shows the courseware entry only when the step's prepare status is "1", and
 * the playback entry only when a content URL exists. Tapping courseware asks CourseWarePresenter
 * for the lesson's courseware. showCourseWare then opens either a web page or the native
 * courseware screen, depending on which fields came back.
 */
package com.mimeria.teacher.prepare;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.mimeria.teacher.BaseActivity;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.CourseWareBean;
import com.mimeria.teacher.entity.model.H5Bean;
import com.mimeria.teacher.entity.model.PrepareSteps;
import com.mimeria.teacher.utils.IntentUtil;
import com.mimeria.teacher.utils.ToastUtil;
import com.mimeria.teacher.views.TitleBar;

public class PrepareMasterActivity extends BaseActivity implements CourseWareContract.View{

    private String title;
    private int lessonId;

    CourseWareContract.Presenter presenter;

    @Override
    public View bindView() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_prepare_master,null);
        return view;
    }

    @Override
    public void initData() {
        super.initData();
        TitleBar titleBar = findViewById(R.id.titlebar);
        Intent intent = getIntent();
        titleBar.setTitle(title = intent.getStringExtra("title"));
        // The Intent must carry a MasterPrepStep under "data". If the extra is missing, step is
        // null and the dereferences below throw.
        final PrepareSteps.MasterPrepStep step = (PrepareSteps.MasterPrepStep) intent.getSerializableExtra("data");
        // Set to -1 when the extra is absent, and that value is still sent with the courseware
        // request.
        lessonId = intent.getIntExtra("teach_lesson_id", -1);

        View courseWare = findViewById(R.id.rl_course_ware);
        if ("1".equals(step.getPrepare().getStatus())) {
            courseWare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getCourseWare();
                }
            });
        } else {
            courseWare.setVisibility(View.GONE);
        }
        View playBack = findViewById(R.id.rl_playback);
        if (!TextUtils.isEmpty(step.getContent().getUrl())) {
            playBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentUtil.gotoIJKVideo(v.getContext(), step.getContent().getUrl());
                }
            });
        } else {
            playBack.setVisibility(View.GONE);
        }
        // The presenter is created after the click listeners are attached. Clicks can only arrive
        // once initData returns, so presenter is set before getCourseWare runs.
        presenter = new CourseWarePresenter(this,this);
    }

    public void getCourseWare(){
        presenter.getCourseWare(lessonId);
    }

    @Override
    public void showCourseWare(CourseWareBean data) {
        // When target, teaching and image are all empty, the courseware opens as an H5 page of
        // type "12" keyed by lesson id. If any one of these fields is non-empty, it routes to the
        // native courseware screen instead.
        if(TextUtils.isEmpty(data.getTarget())&&TextUtils.isEmpty(data.getTeaching())&&TextUtils.isEmpty(data.getImage())){
            H5Bean h5Bean = new H5Bean();
            h5Bean.setLesson_id(""+data.getId());
            h5Bean.setPage_type("12");
            h5Bean.setcourseware(""+data.getCourseware());
            IntentUtil.gotoWebView(this,title,h5Bean);
        }else{
            IntentUtil.gotoCourseWare(this,lessonId, title, data);
        }
    }

    @Override
    public void showFail(Throwable throwable) {
        ToastUtil.showShortToast(this,"获取讲次课件失败");
    }

    /**
     * Ignored, because the presenter is assigned directly in initData.
     */
    @Override
    public void setPresenter(CourseWareContract.Presenter presenter) {

    }

    @Override
    public String getName() {
        return "";
    }

    @Override
    public Fragment getContentFragment() {
        return null;
    }

    @Override
    public boolean showBack() {
        return true;
    }
}

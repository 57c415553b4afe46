/*
 * Shows a mock-class screen for a lesson held in a QRLessonBean. initViewAndData reads that bean
 * from the "data" intent extra, creates the presenter and binds the views. initLoadData then
 * requests the lesson info by lesson id, room id and device id. The success callback fills the
 * texts, styles the button from the returned status, and keeps the status, courseware id, subject
 * id and any new token for the button. Tapping the button opens the lesson web page for status 1
 * or 2 and always closes this screen.
 */
package com.mimeria.teacher.clazz;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundTextView;
import com.flyco.roundview.RoundViewDelegate;
import com.mimeria.teacher.IBaseActivity;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.AISimulationClassBean;
import com.mimeria.teacher.entity.model.H5Bean;
import com.mimeria.teacher.entity.model.QRLessonBean;
import com.mimeria.teacher.utils.IntentUtil;
import com.mimeria.teacher.views.TitleBar;

/**
 * 模拟课
 */
public class SimulationClassActivity extends IBaseActivity implements SimulationClassContract.View {

    private SimulationClassContract.Presenter mPresenter;
    private TitleBar banner;
    private String mTitleStr = "模拟课";
    private RelativeLayout rlMokeTimes;
    private TextView mokeTimes;
    private RelativeLayout rlMokeDate;
    private TextView mokeDate;
    private QRLessonBean qrLessonBean;
    private TextView lessonName;
    private TextView lessonInfo;
    private RoundLinearLayout roomErrorInfo;
    private RoundTextView classOpen;
    /**
     * Stays 0 until the info arrives, so a tap before then only closes the screen.
     */
    private int status;
    private String coursewareId;
    private int subject_id;

    @Override
    public void setPresenter(SimulationClassContract.Presenter presenter) {
    }

    @Override
    protected int initView(Bundle savedInstanceState) {
        return R.layout.activity_simulation_class;
    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {

    }

    @Override
    protected void initViewAndData(Bundle savedInstanceState) {
        qrLessonBean = (QRLessonBean) getIntent().getSerializableExtra("data");
        mPresenter = new AiSimulationClassPresenter(this, this);
        rlMokeTimes = findViewById(R.id.rl_moke_times);
        mokeTimes = findViewById(R.id.moke_times);
        rlMokeDate = findViewById(R.id.rl_moke_date);
        mokeDate = findViewById(R.id.moke_date);
        banner = findViewById(R.id.banner);
        lessonName = findViewById(R.id.lesson_name);
        lessonInfo = findViewById(R.id.lesson_info);
        roomErrorInfo = findViewById(R.id.room_error_info);
        classOpen = findViewById(R.id.class_open);
        // The web page gets the class id, lesson index, section 1, subject, courseware id and
        // token, with page type "80001". Status 3 or any other value skips the page and just
        // finishes.
        classOpen.setOnClickListener(v->{
            if (status == 1 || status == 2) {
                H5Bean h5Bean = new H5Bean();
                h5Bean.setClass_id(qrLessonBean.getClass_id() + "");
                h5Bean.setLesson_index(qrLessonBean.getLesson_index());
                h5Bean.setCurSection(1);
                h5Bean.setSubject_id(subject_id);
                h5Bean.setCoursewareId(coursewareId);
                h5Bean.setToken(qrLessonBean.getPxToken());
                h5Bean.setPage_type("80001");
                IntentUtil.gotoWebView(this, "", h5Bean);
            }
            finish();
        });
    }


    @Override
    protected void initLoadData() {
        // Needs initViewAndData to have run first, because banner, mPresenter and qrLessonBean are
        // assigned there.
        banner.setTitle(mTitleStr);
        banner.setShowBackImage(true);
        banner.setLeftLayoutClickListener(v -> finish());
        mPresenter.simulationClassInfo(qrLessonBean.getApp_teach_lesson_id(), qrLessonBean.getRoom_id(), qrLessonBean.getDeviceId());
    }

    @Override
    public void simulationClassInfoSuccess(AISimulationClassBean data) {
        // A null result leaves the layout's own texts in place and keeps status at 0.
        if (data == null) {
            return;
        }
        // For example, index 3 and name "Unit A" give "第3讲 Unit A". The info line adds "上课时间："
        // followed by the start date, start time and end time.
        lessonName.setText("第" + data.getIndex() + "讲 " + data.getLesson_name());
        lessonInfo.setText(data.getBase_class_name() + "\n上课时间：" + data.getStart_date() + " " + data.getStart_time() + "-" + data.getEnd_time());
        RoundViewDelegate viewDelegate = classOpen.getDelegate();
        status = data.getStatus();
        coursewareId = data.getCourseware_id();
        subject_id = data.getSubject_id();

        // Status 1 hides the room warning and shows the filled "开始磨课" button, and status 2 shows
        // the warning with a lighter button. Status 3 turns the button into "返回" and replaces both
        // texts with a message that this is not the user's scheduled classroom.
        if (status == 1) {
            // 直接开始
            roomErrorInfo.setVisibility(View.INVISIBLE);
            viewDelegate.setBackgroundColor(Color.parseColor("#0182FF"));
            classOpen.setTextColor(getResources().getColor(R.color.white));
            classOpen.setText("开始磨课");
        } else if (status == 2) {
            // 提示
            roomErrorInfo.setVisibility(View.VISIBLE);
            viewDelegate.setBackgroundColor(Color.parseColor("#E5F2FF"));
            classOpen.setTextColor(getResources().getColor(R.color.color_0182FF));
            classOpen.setText("开始磨课");
        } else if (status == 3) {
            // 返回
            roomErrorInfo.setVisibility(View.INVISIBLE);
            viewDelegate.setBackgroundColor(Color.parseColor("#E5F2FF"));
            classOpen.setTextColor(getResources().getColor(R.color.color_0182FF));
            classOpen.setText("返回");
            lessonName.setText("该教室不是您排课的教室");
            lessonInfo.setText("但此教室未下载本讲次课件\n请您去正确的教室进行磨课");
        }
        // A count of -1 hides the row, and so does status 3; otherwise, for example, 4 shows "4次".
        if (data.getMill_times() == -1 || status == 3) {
            rlMokeTimes.setVisibility(View.INVISIBLE);
        } else {
            mokeTimes.setText(data.getMill_times() + "次");
            rlMokeTimes.setVisibility(View.VISIBLE);
        }
        // The last-practice date row is hidden when the date is empty or the status is 3.
        if (TextUtils.isEmpty(data.getLast_mill_date()) || status == 3) {
            rlMokeDate.setVisibility(View.INVISIBLE);
        } else {
            mokeDate.setText(data.getLast_mill_date() + "");
            rlMokeDate.setVisibility(View.VISIBLE);
        }
        // A non-empty token from the server replaces the one in the QR bean, so the web page opens
        // with the newer token.
        if (!TextUtils.isEmpty(data.getPxToken())) {
            qrLessonBean.setPxToken(data.getPxToken());
        }
    }

    @Override
    public void simulationClassInfoFail(Throwable e) {

    }

    @Override
    public String getDataCurPageName() {
        return mTitleStr;
    }
}

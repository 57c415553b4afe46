/*
 * Shows one student's lesson and its make-up status, and lets the teacher cancel the make-up, mark
 * the lesson, or open the transfer screen. initData reads the SuppleListBean.DataBean passed under
 * the "data" extra, builds the presenter and asks it to load the lesson. The presenter answers
 * through getDataSuccess or getDataFailed. A successful mark or cancel, a new intent or a returned
 * activity result reloads the same student and lesson ids, so the screen follows the server's
 * current state.
 */
package com.mimeria.teacher.erp.supplement;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.mimeria.teacher.BaseActivity;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.erp.ErpDenyRequestBean;
import com.mimeria.teacher.entity.model.erp.LessonStudentBean;
import com.mimeria.teacher.entity.model.erp.SuppleListBean;
import com.mimeria.teacher.utils.CommonDialog;
import com.mimeria.teacher.utils.DialogUtils;
import com.mimeria.teacher.utils.IntentUtil;
import com.mimeria.teacher.views.TitleBar;

public class LessonStudentActivity extends BaseActivity implements LessonStudentContract.View, View.OnClickListener {

    private LessonStudentPresenter presenter;
    private TitleBar titleBar;
    private TextView tvNameText, tvStartTimeText, tvTeacherName, tvAttendanceStatus, tvCancel, tvSuppleNameText;
    private TextView tvSuppleTimeText, tvSuppleTeacherName, tvOperationName, tvOperationTime, tvCancelBtn;
    private TextView tvMarkBtn, tvTransferBtn;
    private View noNetWorkView;
    private SuppleListBean.DataBean dataBean;
    private RelativeLayout rlBody, rlMarkBody;
    private TextView tvMarkName, tvMarkTime;
    private LinearLayout llBottom;
    private String studentName, phoneNumber;
    private String student_id, lesson_id;
    private DialogFragment dialogFragment;

    /**
     * Left empty. The presenter's constructor calls this, but the activity keeps its own presenter
     * reference from initData.
     */
    @Override
    public void setPresenter(LessonStudentContract.Presenter presenter) {

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_supple_student;
    }

    @Override
    public View bindView() {
        return null;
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
    public void init() {
        // initData uses the title bar and buttons found here, so this lookup has to happen first.
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        titleBar.setVisibility(View.VISIBLE);
        titleBar.setRightLayoutVisibility(View.VISIBLE);
        titleBar.setRightImageResource(R.mipmap.icon_phone);
        titleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // phoneNumber is only set in getDataSuccess, so before the first successful load
                // it is still null.
                callPhone(phoneNumber);
            }
        });
        titleBar.setLeftImageResource(R.mipmap.icon_back);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        noNetWorkView = findViewById(R.id.include_no_network);
        tvNameText = (TextView) findViewById(R.id.tv_name_text);
        tvStartTimeText = (TextView) findViewById(R.id.tv_start_time_text);
        tvTeacherName = (TextView) findViewById(R.id.tv_teacher_name);
        tvAttendanceStatus = (TextView) findViewById(R.id.tv_attendance_status);
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        tvSuppleNameText = (TextView) findViewById(R.id.tv_supple_name_text);
        tvSuppleTimeText = (TextView) findViewById(R.id.tv_supple_time_text);
        tvSuppleTeacherName = (TextView) findViewById(R.id.tv_supple_teacher_name);

        tvOperationName = (TextView) findViewById(R.id.tv_operation_name);
        tvOperationTime = (TextView) findViewById(R.id.tv_operation_time);
        tvCancelBtn = (TextView) findViewById(R.id.tv_cancel_btn);

        tvMarkBtn = (TextView) findViewById(R.id.tv_mark_btn);
        tvTransferBtn = (TextView) findViewById(R.id.tv_transfer_btn);
        rlBody = (RelativeLayout) findViewById(R.id.rl_body);
        rlMarkBody = (RelativeLayout) findViewById(R.id.rl_mark_body);
        tvMarkName = (TextView) findViewById(R.id.tv_mark_name);
        tvMarkTime = (TextView) findViewById(R.id.tv_mark_time);
        llBottom = (LinearLayout) findViewById(R.id.ll_bottom);
    }

    /**
     * One request object is shared by the mark and cancel actions, and each action overwrites its
     * student and lesson ids before sending it.
     */
    private ErpDenyRequestBean requestBean;

    @Override
    public void initData() {
        requestBean = new ErpDenyRequestBean();
        // The starting intent must carry this extra; without it, getName on the next line throws a
        // NullPointerException.
        dataBean = (SuppleListBean.DataBean) getIntent().getSerializableExtra("data");
        titleBar.setTitle(dataBean.getName());

        // Concatenating with an empty string turns the ids into the strings the presenter and
        // request bean take.
        student_id = dataBean.getStudent_id() + "";
        lesson_id = dataBean.getLesson_id() + "";

        tvCancelBtn.setOnClickListener(this);
        tvMarkBtn.setOnClickListener(this);
        tvTransferBtn.setOnClickListener(this);

        presenter = new LessonStudentPresenter(this, this);
        // The no-network view doubles as a retry button that repeats the same load.
        noNetWorkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.getLessonStudentData(student_id, lesson_id);
            }
        });
        //进页面加载
        presenter.getLessonStudentData(student_id, lesson_id);
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in, so the user still places the
     * call.
     */
    public void callPhone(String number) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + number));
        startActivity(intent);
    }

    @Override
    public void getDataSuccess(LessonStudentBean data) {
        noNetWorkView.setVisibility(View.GONE);

        studentName = data.getStudent_name();
        phoneNumber = data.getStudent_phone();

        LessonStudentBean.SrcDataBean src_data = data.getSrc_data();
        LessonStudentBean.TargetDataBean target_data = data.getTarget_data();

        tvNameText.setText(src_data.getSrc_class_name());
        tvStartTimeText.setText(src_data.getSrc_lesson_date());
        tvTeacherName.setText(src_data.getTeacher_name());
        tvAttendanceStatus.setText(src_data.getDuty_name());

        // The make-up status picks which sections show. Status 0 shows only the mark and transfer
        // buttons. Status 1 shows the make-up lesson and operator details, plus a cancel button if
        // the server allows it. Status 2 shows only the marked lesson's operator details. Status 3
        // hides all three sections, and any other value leaves the views as they were.
        switch (src_data.getMake_up_status()) {
            case 0:
                rlMarkBody.setVisibility(View.GONE);
                rlBody.setVisibility(View.GONE);
                llBottom.setVisibility(View.VISIBLE);
                tvCancelBtn.setVisibility(View.GONE);

                tvMarkBtn.setVisibility(View.VISIBLE);
                tvTransferBtn.setVisibility(View.VISIBLE);
                break;
            case 1:
                rlMarkBody.setVisibility(View.GONE);
                rlBody.setVisibility(View.VISIBLE);

                tvSuppleNameText.setText(target_data.getTarget_class_name());
                tvSuppleTimeText.setText(target_data.getTarget_lesson_date());
                tvSuppleTeacherName.setText(target_data.getTeacher_name());

                tvOperationName.setText("操作人：" + data.getOperator_name());
                // Two replaceFirst calls turn only the first two hyphens into dots, so "yyyy-MM-dd
                // ..." becomes "yyyy.MM.dd ..." and any later hyphen stays.
                tvOperationTime.setText("操作时间：" + data.getOperator_date().replaceFirst("-", ".").replaceFirst("-", "."));
                tvMarkBtn.setVisibility(View.GONE);
                tvTransferBtn.setVisibility(View.GONE);

                // Only a value of 1 shows the cancel button; any other value hides the whole
                // bottom bar.
                if (target_data.getIs_cancel_makeup() == 1) {
                    //取消补课按钮
                    llBottom.setVisibility(View.VISIBLE);
                    tvCancelBtn.setVisibility(View.VISIBLE);
                } else {
                    llBottom.setVisibility(View.GONE);
                }
                break;
            case 2:
                //划销上尽
                rlMarkBody.setVisibility(View.VISIBLE);
                rlBody.setVisibility(View.GONE);
                llBottom.setVisibility(View.GONE);

                tvMarkName.setText("操作人：" + data.getOperator_name());
                tvMarkTime.setText("操作时间：" + data.getOperator_date().replaceFirst("-", ".").replaceFirst("-", "."));
                break;
            case 3:
                rlMarkBody.setVisibility(View.GONE);
                rlBody.setVisibility(View.GONE);
                llBottom.setVisibility(View.GONE);
                break;
        }
    }


    @Override
    public void getDataFailed() {
        noNetWorkView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setMarkSuccess() {
        // dialogFragment only ever holds the cancel dialog, so after a mark with no dialog open
        // these checks just skip the dismiss.
        if (dialogFragment != null && dialogFragment.getDialog() != null && dialogFragment.getDialog().isShowing()) {
            dialogFragment.dismiss();
        }
        //重新加载
        presenter.getLessonStudentData(student_id, lesson_id);
    }

    @Override
    public void setMarkFailed() {

    }

    @Override
    public void setCancelSuccess() {
        if (dialogFragment != null && dialogFragment.getDialog() != null && dialogFragment.getDialog().isShowing()) {
            dialogFragment.dismiss();
        }
        //重新加载
        presenter.getLessonStudentData(student_id, lesson_id);
    }

    @Override
    public void setCancelFailed() {

    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reloads with the ids kept from the first intent; the new intent's extras are not read.
        presenter.getLessonStudentData(student_id, lesson_id);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The dialog is stored in dialogFragment so that setCancelSuccess can close it.
            // Pressing confirm sends the request but leaves the dialog open until that callback.
            case R.id.tv_cancel_btn:
                //弹窗 取消补课
                dialogFragment = DialogUtils.getConfirmCancelDialog(getSupportFragmentManager(), "取消补课", "是否为【" + studentName + "】取消本次补课？", "取消", "确定", new CommonDialog.OnButtonOnClicked() {
                    @Override
                    public void onClicked(DialogFragment fragment) {
                        //不取消补课
                        fragment.dismiss();
                    }
                }, new CommonDialog.OnButtonOnClicked() {
                    @Override
                    public void onClicked(DialogFragment fragment) {
                        //确定 取消补课
                        requestBean.setStudent_id(student_id);
                        requestBean.setLesson_id(lesson_id);
                        presenter.setCancel(requestBean);
                    }
                });
                break;
            // Marking sends the request at once, with no confirmation dialog.
            case R.id.tv_mark_btn:
                //请求划销上尽
                requestBean.setStudent_id(student_id);
                requestBean.setLesson_id(lesson_id);
                presenter.setDenyLesson(requestBean);
                break;
            // Passes the whole list item to the transfer screen.
            case R.id.tv_transfer_btn:
                //跳转补课
                IntentUtil.gotoTransferLesson(this, dataBean);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads whatever the request code or result code, even when data is null.
        presenter.getLessonStudentData(student_id, lesson_id);
    }
}

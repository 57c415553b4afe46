/*
 * Shows one lesson's attendance and lets the teacher mark students and unbind a student's device.
 * It reads the lesson id and attendance type from its arguments and creates an
 * AttendancePresenter. It requests attendance at once and then polls on an Rx interval, posting
 * each tick to a main-thread handler. Every response lands in getAttendanceList, which switches
 * between the no-network, no-class and content views, fills the header and list, and keeps the
 * bean for the push button. Polling stops in onPause, onStop and onDestroyView and restarts in
 * onResume. Row clicks submit attendance or open an unbind dialog, both through the same
 * presenter.
 */
package com.mimeria.teacher.interaction;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mimeria.talnet.exception.NoNetworkException;
import com.mimeria.teacher.BaseFragment;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.AttendanceListBean;
import com.mimeria.teacher.entity.model.SubmitAttendanceBean;
import com.mimeria.teacher.interaction.attendance.PushAttendanceDialogFragment;
import com.mimeria.teacher.utils.CommontUtil;
import com.mimeria.teacher.utils.ToastUtil;
import com.mimeria.teacher.views.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

public class InteractionFragment extends BaseFragment implements AttendanceContract.View, InteractionAdapter.OnItemClickListener {

    @Override
    protected int getContentViewResId() {
        return R.layout.frag_interaction;
    }

    private RecyclerView mRecyclerView;
    private InteractionAdapter mAdapter;
    private View headerView;// view
    /**
     * Starts as the argument value, then is overwritten by each response's lesson id. Later polls,
     * retries and unbind requests therefore use the server's id.
     */
    private int app_teach_lesson_id;
    private int attendance_type;
    private TextView classNameTV, timeTV, absencePersonNumTV;
    private View noClassView, noNetworkView;// view
    /**
     * Replaced with each response's student list. Row positions from the adapter index into this
     * list, so both must come from the same response.
     */
    private List<AttendanceListBean.StudentsBean> studentList = new ArrayList<>();
    /**
     * Interval ticks arrive off the main thread. Posting them here moves each presenter call onto
     * the UI thread, and stopLoop clears any queued posts.
     */
    private Handler myHandler = new Handler(Looper.getMainLooper());
    private RelativeLayout contentRL;// view
    private RelativeLayout listContainerRL;
    private TextView tv_push_attendance;
    private TextView tv_attendance_tip, tv_current;
    /**
     * Null means no polling is running. startLoop uses this as its guard, and stopLoop resets it
     * to null.
     */
    private Subscription loopSubscription;

    private AttendanceContract.Presenter mPresenter;
    /**
     * The last non-null response, and null until the first one arrives. The push button reads it
     * to decide between a toast and the push dialog.
     */
    private AttendanceListBean mResultBean;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        // onResume calls startLoop again right after this. The null guard in startLoop keeps it to
        // a single subscription.
        startLoop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    private void initView(View view) {
        // getInt returns 0 for a missing key. InteractionBindActivity always supplies both keys.
        app_teach_lesson_id = getArguments().getInt("teach_lesson_id");
        attendance_type = getArguments().getInt("attendance_type");
        contentRL = (RelativeLayout) view.findViewById(R.id.rl_content);
        listContainerRL = (RelativeLayout) view.findViewById(R.id.rl_list_container);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.ultimate_recycler_view);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(CommontUtil.dipToPix(getActivity(), 1)));
        mAdapter = new InteractionAdapter(this);
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        headerView = view.findViewById(R.id.include_list_header);
        classNameTV = (TextView) headerView.findViewById(R.id.tv_class_name);
        timeTV = (TextView) headerView.findViewById(R.id.tv_time);
        absencePersonNumTV = (TextView) headerView.findViewById(R.id.tv_person_absence);
        noClassView = view.findViewById(R.id.include_no_class);
        noNetworkView = view.findViewById(R.id.include_no_network);
        // Tapping the no-network view retries with the current id and type. A success hides this
        // view again at the start of getAttendanceList.
        noNetworkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.getAttendance(app_teach_lesson_id, attendance_type);
            }
        });
        tv_push_attendance = (TextView) view.findViewById(R.id.tv_push_attendance);
        tv_attendance_tip = (TextView) view.findViewById(R.id.tv_attendance_tip);
        tv_attendance_tip.setVisibility(View.GONE);
        tv_current = (TextView) view.findViewById(R.id.tv_current);
        // Types 1, 2 and 3 label the header with the current-head-count text, and every other
        // type, 0 included, with the current-class text.
        if (attendance_type == 1 || attendance_type == 2 || attendance_type == 3) {
            tv_current.setText("当前人数");
        } else {
            tv_current.setText("当前班级");

        }

        view.findViewById(R.id.tv_push_attendance).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The push click has three outcomes. No response yet, or a duty count of 0, shows
                // a toast and stops. is_all_push equal to 1 shows the already-pushed toast.
                // Anything else opens PushAttendanceDialogFragment with the whole bean under
                // "data".
                if (mResultBean == null || mResultBean.getDuty_count() == 0) {
                    ToastUtil.showShortToast(getActivity(), "没有已考勤的学生，请考勤后再进行推送");
                    return;
                }
                if (mResultBean != null && mResultBean.getIs_all_push() == 1) {
                    ToastUtil.showShortToast(getActivity(), "考勤已全部推送到家长端APP上");
                } else {
                    PushAttendanceDialogFragment pushAttendanceDialogFragment = new PushAttendanceDialogFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", mResultBean);
                    pushAttendanceDialogFragment.setArguments(bundle);
                    pushAttendanceDialogFragment.show(getActivity().getSupportFragmentManager(), "PushAttendanceDialogFragment");
                }
            }
        });
        // setPresenter can later replace this instance. The first request fires here, before the
        // polling loop starts.
        mPresenter = new AttendancePresenter(getActivity(), this);
        mPresenter.getAttendance(app_teach_lesson_id, attendance_type);

    }

    private void startLoop() {
        if (loopSubscription != null) {
            return;
        }

        // interval(1, 3, SECONDS) ticks first after 1 s and then every 3 s. Together with the
        // initial call, requests go out at about 0, 1, 4, 7 s and so on. The subscription has no
        // error handler.
        loopSubscription = Observable.interval(1, 3L, TimeUnit.SECONDS).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                myHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mPresenter.getAttendance(app_teach_lesson_id, attendance_type);
                    }
                });
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        startLoop();
    }

    @Override
    public void onPause() {
        super.onPause();
        stopLoop();
    }

    @Override
    public void onStop() {
        super.onStop();
        stopLoop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        stopLoop();
    }

    /**
     * Safe to call repeatedly from the three lifecycle hooks, since nulling the field turns later
     * calls into no-ops. Nulling it also lets startLoop subscribe again on resume.
     * removeCallbacksAndMessages(null) drops ticks already posted but not yet run, so no request
     * fires after pausing.
     */
    private void stopLoop() {
        if (loopSubscription != null && !loopSubscription.isUnsubscribed()) {
            loopSubscription.unsubscribe();
            loopSubscription = null;
        }
        if (myHandler != null) {
            myHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Builds coloured HTML for the header count line. For example, (30, 25, 5) reads as total 30,
     * attended 25, not attended 5, with the numbers in blue, green and red and the text in dark
     * grey.
     */
    public CharSequence initAbsenceText(int allCount, int dutyCount, int unDutyCount) {
        StringBuffer sb = new StringBuffer();
        sb.append("<font color=\"#202428\">共</font>")
                .append("<font color=\"#2D5BFF\">")
                .append(allCount)
                .append("</font>")
                .append("<font color=\"#202428\">人，已考勤</font>")
                .append("<font color=\"#44C69E\">")
                .append(dutyCount)
                .append("</font>")
                .append("<font color=\"#202428\">人，未考勤</font>")
                .append("<font color=\"#FF6279\">")
                .append(unDutyCount)
                .append("</font>")
                .append("<font color=\"#202428\">人</font>");
        return Html.fromHtml(sb.toString());
    }

    @Override
    public void setPresenter(AttendanceContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void loadLastLessonError(Throwable e) {
        // Only NoNetworkException changes the UI. Any other error leaves the current views as they
        // are.
        if (e instanceof NoNetworkException) {
            contentRL.setVisibility(View.GONE);
            noNetworkView.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void getAttendanceList(AttendanceListBean attendanceListBean) {
        noNetworkView.setVisibility(View.GONE);
        if (attendanceListBean == null) {
            contentRL.setVisibility(View.GONE);
            noClassView.setVisibility(View.VISIBLE);
            return;
        }
        noClassView.setVisibility(View.GONE);
        contentRL.setVisibility(View.VISIBLE);
        if (attendanceListBean != null) {
            mResultBean = attendanceListBean;
            classNameTV.setText(attendanceListBean.getClass_name());
            timeTV.setText(attendanceListBean.getLesson_time_quantum());
            CharSequence absenceText = initAbsenceText(attendanceListBean.getAll_count(), attendanceListBean.getDuty_count(), attendanceListBean.getUn_duty_count());
            absencePersonNumTV.setText(absenceText);
            studentList = attendanceListBean.getStudents();
            // The response's lesson id replaces the stored one used by later calls.
            app_teach_lesson_id = attendanceListBean.getLesson_id();
            // A null or empty list hides the list container without calling setDatas.
            if (studentList != null && studentList.size() > 0) {
                listContainerRL.setVisibility(View.VISIBLE);
                mAdapter.setDatas(studentList);
                mAdapter.setIs_display_dtq(attendanceListBean.getIs_display_dtq());
                mAdapter.setIs_during_lesson(attendanceListBean.isIs_during_lesson());
            } else {
                listContainerRL.setVisibility(View.GONE);
            }
            // During a lesson the push button is blue and clickable. Otherwise it uses the faded
            // colour (alpha 0x66 on the same blue) and is made unclickable. This runs after the
            // listener was set in initView, so the unclickable state holds.
            if (attendanceListBean.isIs_during_lesson()) {
                tv_attendance_tip.setTextColor(Color.parseColor("#8E9DAE"));
                tv_push_attendance.setTextColor(Color.parseColor("#2D5BFF"));
                tv_push_attendance.setBackgroundResource(R.drawable.bg_push_attendance);
                tv_push_attendance.setClickable(true);
            } else {
                tv_attendance_tip.setTextColor(Color.parseColor("#8E9DAE"));
                tv_push_attendance.setTextColor(Color.parseColor("#662D5BFF"));
                tv_push_attendance.setBackgroundResource(R.drawable.bg_push_attendance_default);
                tv_push_attendance.setClickable(false);
            }
            // is_push_attendance 0 hides the push button entirely, whatever its clickable state.
            if (attendanceListBean.getIs_push_attendance() == 0) {
                tv_push_attendance.setVisibility(View.GONE);
            } else {
                tv_push_attendance.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void unbindStudentSuccess() {

    }

    @Override
    public void submitFailed() {
    }

    @Override
    public void submitSuccess() {
    }

    /**
     * The local item's duty is set before submitting, so the row shows the new mark right away.
     * The next poll then overwrites it with the server's value. The submit carries the row id, the
     * student id as a String and a fixed duty_mark text. position must be a valid index into
     * studentList.
     */
    @Override
    public void onItemLeftClick(int position, int duty) {
        studentList.get(position).setDuty(duty);
        SubmitAttendanceBean submitAttendanceBean = new SubmitAttendanceBean();
        submitAttendanceBean.setDuty(duty);
        submitAttendanceBean.setId(studentList.get(position).getId());
        submitAttendanceBean.setStudent_id(studentList.get(position).getStudent_id() + "");
        submitAttendanceBean.setDuty_mark("辅导端考勤");
        mPresenter.submitAttendance(submitAttendanceBean);
    }

    @Override
    public void onItemRightClick(int position) {
        // Passes the name and id of the row's student, taken from the same studentList.
        showUnbindDialog(studentList.get(position).getStudent_name(), studentList.get(position).getStudent_id());
    }


    /**
     * Puts the student name, in orange, between grey prompt text asking to mark the student
     * absent.
     */
    private CharSequence initAbsenceDialogTitle(String student_name) {
        StringBuffer sb = new StringBuffer();
        sb.append("<font color=\"#3e434c\">是否要标记 </font>")
                .append("<font color=\"#ed872d\">")
                .append(student_name)
                .append("</font>")
                .append("<font color=\"#3e434c\"> 为已缺勤？</font>");
        return Html.fromHtml(sb.toString());
    }

    /**
     * Same layout as the absence title, but the prompt asks to mark the student not absent.
     */
    private CharSequence initNonAbsenceDialogTitle(String student_name) {
        StringBuffer sb = new StringBuffer();
        sb.append("<font color=\"#3e434c\">是否要标记 </font>")
                .append("<font color=\"#ed872d\">")
                .append(student_name)
                .append("</font>")
                .append("<font color=\"#3e434c\"> 为未缺勤？</font>");
        return Html.fromHtml(sb.toString());
    }

    /**
     * Same layout, but the prompt asks to unbind the device of the named student.
     */
    private CharSequence initUnbindDialogTitle(String student_name) {
        StringBuffer sb = new StringBuffer();
        sb.append("<font color=\"#3e434c\">是否要为 </font>")
                .append("<font color=\"#ed872d\">")
                .append(student_name)
                .append("</font>")
                .append("<font color=\"#3e434c\"> 解绑答题器？</font>");
        return Html.fromHtml(sb.toString());
    }

    /**
     * Uses the dialog_homework layout as a confirm dialog. The left button only dismisses. The
     * right button sends the unbind request with the current lesson id as a String, then
     * dismisses. Nothing in this fragment reacts on success, because unbindStudentSuccess is
     * empty.
     */
    private void showUnbindDialog(String student_name, final int student_id) {
        final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
        View alertView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_homework, null);
        ((TextView) alertView.findViewById(R.id.tv_title)).setText(initUnbindDialogTitle(student_name));
        ((TextView) alertView.findViewById(R.id.tv_message)).setText("解绑答题器的学生无法参与课堂互动");
        TextView cancelTV = ((TextView) alertView.findViewById(R.id.tv_left));
        cancelTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        TextView okTV = ((TextView) alertView.findViewById(R.id.tv_right));
        okTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.unbindStudent(student_id, app_teach_lesson_id + "");
                alertDialog.dismiss();
            }
        });
        alertDialog.setView(alertView);
        alertDialog.show();
    }

}

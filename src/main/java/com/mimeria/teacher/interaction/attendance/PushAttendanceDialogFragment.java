/*
 * Bottom sheet that lists the students whose attendance is recorded but not yet pushed, and sends
 * those records on submit. initView reads an AttendanceListBean from the arguments. It keeps
 * students with a nonzero duty and an is_push of zero, turning each into a display row with a
 * status label. Submit applies the same filter to build the request for the presenter. On success
 * a toast is shown and the dialog closes; on failure the dialog stays open.
 */
package com.mimeria.teacher.interaction.attendance;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mimeria.log.DLog;
import com.mimeria.teacher.BaseDialogFragment;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.AttendanceListBean;
import com.mimeria.teacher.entity.model.AttendanceStudentBean;
import com.mimeria.teacher.entity.model.PushAttendanceRequestBean;
import com.mimeria.teacher.utils.CommontUtil;
import com.mimeria.teacher.utils.ToastUtil;
import com.mimeria.teacher.views.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class PushAttendanceDialogFragment extends BaseDialogFragment implements PushAttendanceContract.View {
    private RecyclerView mRecyclerView;
    private PushAttendanceAdapter mAdapter;

    private AttendanceListBean mResultBean;

    List<AttendanceStudentBean> data = new ArrayList<>();

    List<PushAttendanceRequestBean.PushStudentBean> duty = new ArrayList<>();

    private PushAttendancePresenter mPresenter;

    @Override
    public void onStart() {
        super.onStart();
        // Done in onStart because the dialog's window exists by then, so its background and size
        // can be set.
        getDialog().getWindow().setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.public_wx_share_dialog_bg));
        WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // A fixed height of 540dp is converted to pixels for the current screen density.
        lp.height = CommontUtil.dip2px(getContext(),540);
        //底部弹出
        lp.gravity = Gravity.BOTTOM;
        //点击外部不关闭
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().getWindow().setAttributes(lp);
        // setLayout applies the same width and height directly to the window after the attributes
        // are set.
        getDialog().getWindow().setLayout(lp.width,lp.height);
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.fragment_push_attendance;
    }

    @Override
    protected View initView(LayoutInflater mInflater, ViewGroup mContainer) {
        View mView =  mInflater.inflate(R.layout.fragment_push_attendance, null, false);

        // The arguments must carry a serialized AttendanceListBean under "data"; without it the
        // student loop below fails on null.
        mResultBean = (AttendanceListBean)getArguments().getSerializable("data");

        mPresenter = new PushAttendancePresenter(getActivity(), this);

        mRecyclerView = (RecyclerView) mView.findViewById(R.id.rv_student);

        mAdapter = new PushAttendanceAdapter(getActivity());

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(CommontUtil.dip2px(getActivity(), 1)));
        mRecyclerView.setAdapter(mAdapter);


        // Example: duty 2 with is_push 0 yields a "请假" row; duty 0 or any nonzero is_push yields
        // no row.
        for (int i = 0; i < mResultBean.getStudents().size(); i++) {
            DLog.e("tag","name = " + mResultBean.getStudents().get(i).getStudent_name());
            AttendanceStudentBean bean = new AttendanceStudentBean();
            bean.setAvatar(mResultBean.getStudents().get(i).getStudent_avatar());
            bean.setName(mResultBean.getStudents().get(i).getStudent_name());
            if (mResultBean.getStudents().get(i).getDuty() == 0) {

            } else if (mResultBean.getStudents().get(i).getIs_push() != 0) {

            } else {
                // Duty codes 1 to 5 each get their own label, and any other nonzero code is
                // labelled "未考勤".
                if (mResultBean.getStudents().get(i).getDuty() == 1) {
                    bean.setStatus("出勤");
                } else if (mResultBean.getStudents().get(i).getDuty() == 2) {
                    bean.setStatus("请假");
                } else if (mResultBean.getStudents().get(i).getDuty() == 3) {
                    bean.setStatus("旷课");
                } else if (mResultBean.getStudents().get(i).getDuty() == 4) {
                    bean.setStatus("迟到");
                } else if (mResultBean.getStudents().get(i).getDuty() == 5) {
                    bean.setStatus("早退");
                } else {
                    bean.setStatus("未考勤");
                }
                data.add(bean);
            }
        }
        mAdapter.setList(data);

        mView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both cancel controls only close the dialog and send nothing.
                dismiss();
            }
        });

        mView.findViewById(R.id.rl_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mView.findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                PushAttendanceRequestBean bean = new PushAttendanceRequestBean();

                // rebuild the list so a repeated submit does not send students twice
                duty.clear();
                // Uses exactly the filter the display list used, so the request covers the same
                // students as the rows shown.
                for (int i = 0; i < mResultBean.getStudents().size(); i++) {
                    PushAttendanceRequestBean.PushStudentBean s_bean = new PushAttendanceRequestBean.PushStudentBean();
                    if (mResultBean.getStudents().get(i).getDuty() == 0) {

                    } else if (mResultBean.getStudents().get(i).getIs_push() != 0) {

                    } else {
                        s_bean.setId(mResultBean.getStudents().get(i).getId());
                        s_bean.setStudent_id(mResultBean.getStudents().get(i).getStudent_id());
                        // Every entry carries the lesson id from the list bean rather than a
                        // per-student value.
                        s_bean.setLesson_id(mResultBean.getLesson_id());
                        // The raw duty code is sent as the status, not the label shown in the row.
                        s_bean.setStatus(mResultBean.getStudents().get(i).getDuty());
                        duty.add(s_bean);
                    }
                }

                bean.setDuty(duty);

                // Each tap sends a new request; the outcome returns through pushAttendanceSuccess
                // or pushAttendacneFailed.
                mPresenter.pushAttendance(bean);
            }
        });




        return mView;
    }

    /**
     * The presenter reference assigned in initView is used instead; this argument is ignored.
     */
    @Override
    public void setPresenter(PushAttendanceContract.Presenter presenter) {

    }

    @Override
    public void pushAttendanceSuccess() {
        ToastUtil.showShortToast(getActivity(), "考勤已推送");
        // Dismiss comes after the toast so the confirmation still has the activity as its context.
        dismiss();
    }

    @Override
    public void pushAttendacneFailed() {

    }
}

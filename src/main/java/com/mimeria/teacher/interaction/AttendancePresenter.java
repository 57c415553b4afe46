/*
 * Turns attendance requests into API objects and hands each one to the shared HttpManager. Each
 * API object gets one of three listener fields, which forward the outcome to the view. The stored
 * context is cast to RxFragmentActivity on every request, so it must be that type.
 */
package com.mimeria.teacher.interaction;

import android.content.Context;

import com.mimeria.talnet.http.HttpManager;
import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.api.GetAttendanceListApi;
import com.mimeria.teacher.entity.api.SumbitAttendanceApi;
import com.mimeria.teacher.entity.api.UnbindStudentApi;
import com.mimeria.teacher.entity.model.AttendanceListBean;
import com.mimeria.teacher.entity.model.SubmitAttendanceBean;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import java.util.List;

public class AttendancePresenter implements AttendanceContract.Presenter {
    private Context mContext;

    private AttendanceContract.View mView;

    /**
     * The submit response body is ignored, so the view is told only success or failure.
     */
    private HttpOnNextListener submitListListener = new HttpOnNextListener<String>() {
        @Override
        public void onNext(String result) {
            mView.submitSuccess();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            mView.submitFailed();
        }


    };

    /**
     * A failed list load passes the throwable on to the view after the base handling.
     */
    private HttpOnNextListener attendanceListListener = new HttpOnNextListener<AttendanceListBean>() {
        @Override
        public void onNext(AttendanceListBean bean) {
            mView.getAttendanceList(bean);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            mView.loadLastLessonError(e);
        }
    };

    /**
     * Only onNext is overridden, so unbind errors go to the base onError alone and the view gets
     * no callback.
     */
    private HttpOnNextListener unbindListener = new HttpOnNextListener<List>() {
        @Override
        public void onNext(List list) {
            mView.unbindStudentSuccess();
        }
    };

    public AttendancePresenter(Context context,AttendanceContract.View view) {
        mContext = context;
        mView = view;
    }
    /**
     * Nothing happens here; requests start only when the view calls the methods below.
     */
    @Override
    public void start() {

    }

    @Override
    public void getAttendance(int appTeachLessonId,int attendanceType) {
        // The cast throws ClassCastException if the context is not an RxFragmentActivity.
        GetAttendanceListApi getAttendanceListApi = new GetAttendanceListApi(attendanceListListener,
                (RxFragmentActivity) mContext);
        // The ints are sent as decimal strings, so 12 becomes "12".
        getAttendanceListApi.setApp_teach_lesson_id(appTeachLessonId+"");
        getAttendanceListApi.setAttendance_type(attendanceType+"");
        HttpManager.getInstance().doHttpDeal(getAttendanceListApi);
    }

    @Override
    public void submitAttendance(SubmitAttendanceBean bean) {
        SumbitAttendanceApi sumbitAttendanceApi = new SumbitAttendanceApi(submitListListener,
                (RxFragmentActivity) mContext);
        sumbitAttendanceApi.setBean(bean);
        HttpManager.getInstance().doHttpDeal(sumbitAttendanceApi);
    }

    @Override
    public void unbindStudent(int studentId,String teachLessonId) {
        UnbindStudentApi unbindStudentApi = new UnbindStudentApi(unbindListener,
                (RxFragmentActivity) mContext);
        unbindStudentApi.setStudentId(studentId);
        unbindStudentApi.setTeachLessonId(teachLessonId);
        HttpManager.getInstance().doHttpDeal(unbindStudentApi);
    }
}

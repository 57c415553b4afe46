/*
 * Pairs the attendance screen and its presenter. The presenter's three methods start a list load,
 * a submission and a student unbind, and the view's methods receive their outcomes.
 */
package com.mimeria.teacher.interaction;

import com.mimeria.teacher.baseMVP.BasePresenter;
import com.mimeria.teacher.baseMVP.BaseView;
import com.mimeria.teacher.entity.model.AttendanceListBean;
import com.mimeria.teacher.entity.model.SubmitAttendanceBean;

public class AttendanceContract {
    interface View extends BaseView<AttendanceContract.Presenter>{
        void submitSuccess();
        void submitFailed();
        void getAttendanceList(AttendanceListBean bean);
        /**
         * Receives the error when loading the attendance list fails.
         */
        void loadLastLessonError(Throwable e);
        /**
         * Only success has a callback for unbinding.
         */
        void unbindStudentSuccess();
    }
    interface Presenter extends BasePresenter{
        void submitAttendance(SubmitAttendanceBean bean);
        void getAttendance(int appTeachLessonId,int attendanceType);
        void unbindStudent(int studentId,String teachLessonId);
    }
}

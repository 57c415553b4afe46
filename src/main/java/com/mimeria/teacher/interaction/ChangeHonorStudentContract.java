/*
 * Pairs the honor-student screen with its presenter: getStudent starts the load, and the view gets
 * either the student list or a failure call.
 */
package com.mimeria.teacher.interaction;

import com.mimeria.teacher.baseMVP.BasePresenter;
import com.mimeria.teacher.baseMVP.BaseView;
import com.mimeria.teacher.entity.model.ChangeHonorStudentBean;

import java.util.List;

public interface ChangeHonorStudentContract {
    interface Presenter extends BasePresenter {
        /**
         * Both ids are passed as strings.
         */
        void getStudent(String org_lesson_id,String student_id);
    }

    interface View extends BaseView<Presenter> {
        void getStudentSuccess(List<ChangeHonorStudentBean> bean);
        void getStudentFailed();

    }
}

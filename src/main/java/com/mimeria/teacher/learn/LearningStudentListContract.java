/*
 * Pairs the student-list presenter, which loads one class's students by id, with the view's
 * success and error callbacks.
 */
package com.mimeria.teacher.learn;

import com.mimeria.teacher.baseMVP.BasePresenter;
import com.mimeria.teacher.baseMVP.BaseView;
import com.mimeria.teacher.entity.model.LearningStudentListBean;

public class LearningStudentListContract {
    interface Presenter extends BasePresenter {
        void getLearningStudentData(int mOrg_class_id);
    }

    interface View extends BaseView<Presenter> {
        void learningStudentDataError();

        void learningStudentDataSuccess(LearningStudentListBean bean);

    }
}

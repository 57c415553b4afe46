/*
 * Pairs a presenter and a view for lesson evaluations: the presenter submits an
 * EvaluateTeacherRequestBean or fetches one by lesson id, and reports back through evluateSuccess
 * or getLessonEvaluateSuccess.
 */
package com.mimeria.teacher.step;

import com.mimeria.teacher.baseMVP.BasePresenter;
import com.mimeria.teacher.baseMVP.BaseView;
import com.mimeria.teacher.entity.model.EvaluateTeacherRequestBean;

public interface EvaluateContract {

    interface Presenter extends BasePresenter {
        void lessonEvluate(EvaluateTeacherRequestBean params);
        void getLessonEvaluate(int lessonId);
    }

    interface View extends BaseView<Presenter> {
        void evluateSuccess(String success);
        void getLessonEvaluateSuccess(EvaluateTeacherRequestBean request);
    }
}

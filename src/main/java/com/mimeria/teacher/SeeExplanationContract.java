/*
 * Declares the presenter and view pair for one screen: the presenter fetches explanation data for
 * a lesson id and sends a lesson step report, and the view receives the fetch result or failure
 * and the report's success.
 */
package com.mimeria.teacher;

import com.mimeria.teacher.baseMVP.BasePresenter;
import com.mimeria.teacher.baseMVP.BaseView;
import com.mimeria.teacher.entity.api.LessonStepReportBean;
import com.mimeria.teacher.entity.model.SeeExplanationBean;

public interface SeeExplanationContract {

    interface Presenter extends BasePresenter {

        void staticVideoReport(LessonStepReportBean lessonStepReportBean);

        void getSeeExplanation(String lessonId);
    }

    interface View extends BaseView<Presenter> {

        void staticPrepareSuccess();

        void getSeeExplanationSuccess(SeeExplanationBean seeExplanationBean);

        void getSeeExplanationFail(Throwable t);
    }
}

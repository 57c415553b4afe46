/*
 * Pairs a presenter that posts a lesson-step report with a view notified when the reply arrives.
 */
package com.mimeria.teacher.video;

import com.mimeria.teacher.baseMVP.BasePresenter;
import com.mimeria.teacher.baseMVP.BaseView;
import com.mimeria.teacher.entity.api.LessonStepReportBean;

public interface VideoReportContract {
    interface Presenter extends BasePresenter {
        void staticVideoReport(LessonStepReportBean bean);
    }

    interface View extends BaseView<Presenter> {
        void staticPrepareSuccess();
    }
}

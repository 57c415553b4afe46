/*
 * Declares the contract between the after-class evaluation screen and its presenter. The presenter
 * can load the evaluation page, load a lesson evaluation and submit a request. The view has a
 * success callback for each of these calls, plus failure callbacks for page loading and for
 * submission.
 */
package com.mimeria.teacher.clazz;

import com.mimeria.teacher.baseMVP.BasePresenter;
import com.mimeria.teacher.baseMVP.BaseView;
import com.mimeria.teacher.entity.model.AfterClassEvaluateRequest;
import com.mimeria.teacher.entity.model.EvaluateEditAfterClassBean;
import com.mimeria.teacher.entity.model.EvaluateResultBean;
import com.mimeria.teacher.entity.model.EvaluateTeacherRequestBean;

public interface EvaluateEditAfterClassContract {

    interface View extends BaseView<Presenter> {

        void getEvaluatePageSuccess(EvaluateEditAfterClassBean response);

        void getEvaluatePageFailed(Throwable e);

        void getLessonEvaluateSuccess(EvaluateTeacherRequestBean bean);


        void getEvaluateResultSuccess(EvaluateResultBean response);

        void getEvaluateResultFailed(Throwable e);

    }

    interface Presenter extends BasePresenter {
        void getEvaluatePage(int courseId);

        void getLessonEvaluate(int courseId);

        void submitEvaluate(AfterClassEvaluateRequest request);
    }

}

/*
 * Defines the dictation marking screen's contract. The presenter downloads a recording, requests
 * an STS token, fetches a student's dictations for a class and lesson, and submits an evaluation.
 * The view has one success callback for each of these, and a failure callback only for the
 * dictation fetch.
 */
package com.mimeria.teacher.clazz.dictation;

import com.mimeria.teacher.baseMVP.BasePresenter;
import com.mimeria.teacher.baseMVP.BaseView;
import com.mimeria.teacher.entity.model.DictationListBean;
import com.mimeria.teacher.entity.model.EvaluateRequestBean;
import com.mimeria.teacher.entity.model.STSTokenBean;
import com.mimeria.teacher.entity.model.STSTokenRequestBean;

public interface DictationMarkContract {

    interface Presenter extends BasePresenter {
        void downLoadRecordFile(String url, String filename);

        void sts_token(STSTokenRequestBean bean);

        void getDictationList(int org_class_id, int org_lesson_id, int student_id);

        void evaluateDictation(EvaluateRequestBean evaluateRequestBean);

    }

    interface View extends BaseView<Presenter> {
        void loadFileSuccess(String path);

        void sts_tokenSuccess(STSTokenBean bean);

        void getDictationSuccess(DictationListBean bean);

        void getDictationFailed();
        
        void evaluateSuccess(String status);
    }

}

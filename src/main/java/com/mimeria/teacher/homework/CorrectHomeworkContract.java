/*
 * Defines the contract between the homework-correction screen and its presenter. The presenter
 * fetches answer tags, submits a correction and requests an STS token, and the view receives each
 * successful result through a matching success callback.
 */
package com.mimeria.teacher.homework;

import com.mimeria.teacher.baseMVP.BasePresenter;
import com.mimeria.teacher.baseMVP.BaseView;
import com.mimeria.teacher.entity.model.AnswerTagsBean;
import com.mimeria.teacher.entity.model.CorrectHomeworkRequestBean;
import com.mimeria.teacher.entity.model.STSTokenBean;
import com.mimeria.teacher.entity.model.STSTokenRequestBean;

import java.util.List;

public interface CorrectHomeworkContract {
    interface Presenter extends BasePresenter{
        void answer_tags();
        void correctHomework(CorrectHomeworkRequestBean beans);
        void sts_token(STSTokenRequestBean bean);
    }
    interface View extends BaseView<Presenter> {
        void answer_tagsSuccess(List<AnswerTagsBean> beans);
        void correctHomeworkSuccess();
        void sts_tokenSuccess(STSTokenBean bean);
    }
}

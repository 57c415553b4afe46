/*
 * Pairs the feedback screen's three presenter requests (an STS token, a feedback submit and a
 * lesson list by class id) with the view callbacks each one reports to.
 */
package com.mimeria.teacher.homework;

import com.mimeria.teacher.baseMVP.BasePresenter;
import com.mimeria.teacher.baseMVP.BaseView;
import com.mimeria.teacher.entity.model.ClassLessonsListBean;
import com.mimeria.teacher.entity.model.STSTokenBean;
import com.mimeria.teacher.entity.model.STSTokenRequestBean;
import com.mimeria.teacher.entity.model.SubmitFeedBackBean;

import java.util.List;

public interface StartFeedBackContract {
    interface Presenter extends BasePresenter{
        void sts_token( STSTokenRequestBean bean);
        void submitFeedBack(SubmitFeedBackBean bean);
        void getLessonList(int class_id);
    }
    interface View extends BaseView<Presenter> {
        void sts_tokenSuccess(STSTokenBean token);
        void sts_tokenFail();
        void submitSuccess(Object result);
        void submitFail(Object result);
        /**
         * Shared by STS and submit cancellations; the presenter has no cancel callback for the
         * lesson list.
         */
        void cancelTask();
        void getLessonListSuccess(List<ClassLessonsListBean> classLessonsList);
        void getLessonListError(Throwable e);

    }
}

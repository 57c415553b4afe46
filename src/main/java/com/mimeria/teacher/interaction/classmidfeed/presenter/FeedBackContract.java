/*
 * Splits the feedback screen's work. The presenter submits a FeedBackRequest or asks for the
 * feedback list. The view gets feedbackSuccess or feedbackFail for the first, and the list or a
 * Throwable for the second.
 */
package com.mimeria.teacher.interaction.classmidfeed.presenter;

import com.mimeria.teacher.baseMVP.BasePresenter;
import com.mimeria.teacher.baseMVP.BaseView;
import com.mimeria.teacher.interaction.classmidfeed.bean.FeedBackListBean;
import com.mimeria.teacher.interaction.classmidfeed.bean.FeedBackRequest;

import java.util.List;

/**
 * 家长反馈相关P层约束
 */

public interface FeedBackContract {
    interface Presenter extends BasePresenter {
        void feedback(FeedBackRequest classMidRequest);

        void getFeedbackList();
    }

    interface View extends BaseView<Presenter> {

        void feedbackSuccess();

        void feedbackFail(Throwable throwable);

        void getFeedbackListSuccess(List<FeedBackListBean> list);

        void getFeedbackListFail(Throwable throwable);
    }
}

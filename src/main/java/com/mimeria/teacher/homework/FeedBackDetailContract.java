/*
 * Pairs the feedback detail view with its presenter: the presenter fetches one record by id, and
 * the view receives either the loaded record or a bare failure signal.
 */
package com.mimeria.teacher.homework;

import com.mimeria.teacher.baseMVP.BasePresenter;
import com.mimeria.teacher.baseMVP.BaseView;
import com.mimeria.teacher.entity.model.FeedBackDetailBean;

public interface FeedBackDetailContract {

    interface View extends BaseView<Presenter> {
        void getFeedBackSuccess(FeedBackDetailBean bean);

        void getFeedBackFail();

    }

    interface Presenter extends BasePresenter {
        void getFeedBackDetail(int id);
    }
}

/*
 * Pairs the single request call for the class list with its two view outcomes: the decoded list
 * through unMarkClassSuccess, or unMarkClassFail.
 */
package com.mimeria.teacher.homework;

import com.mimeria.teacher.baseMVP.BasePresenter;
import com.mimeria.teacher.baseMVP.BaseView;
import com.mimeria.teacher.entity.model.UnmarkClassBean;

import java.util.List;

public interface UnMarkClassContract {
    interface View extends BaseView<Presenter> {
        void unMarkClassSuccess(List<UnmarkClassBean> data);
        void unMarkClassFail();
    }
    interface Presenter extends BasePresenter {
        void unMarkClass();
    }
}

/*
 * Pairs a presenter that can submit a ClassMidRequest or fetch a ClassMidBean with a view that
 * receives one success or failure callback per operation. The view is bound to this Presenter type
 * through BaseView.
 */
package com.mimeria.teacher.interaction.classmidfeed.presenter;

import com.mimeria.teacher.baseMVP.BasePresenter;
import com.mimeria.teacher.baseMVP.BaseView;
import com.mimeria.teacher.interaction.classmidfeed.bean.ClassMidBean;
import com.mimeria.teacher.interaction.classmidfeed.bean.ClassMidRequest;

/**
 * classmid相关P层约束
 */
public interface CommuniTeacherContract {
    interface Presenter extends BasePresenter {
        void classMidReport(ClassMidRequest classMidRequest);

        void getCommuniList();
    }

    interface View extends BaseView<Presenter> {

        void classMidReportSuccess();

        void classMidReportFail(Throwable throwable);

        void getCommuniSuccess(ClassMidBean bean);

        void getCommuniFail(Throwable throwable);
    }
}

/*
 * Pairs a view that receives the results of loading and submitting a lesson's MVP students with a
 * presenter that starts those two requests, by lesson id or by request bean.
 */
package com.mimeria.teacher.interaction.mvp;

import com.mimeria.teacher.baseMVP.BasePresenter;
import com.mimeria.teacher.baseMVP.BaseView;
import com.mimeria.teacher.entity.model.MvpRequestBean;
import com.mimeria.teacher.entity.model.MvpStudentBean;

public interface ClassMvpContract {
    interface View extends BaseView<Presenter> {
        void submitSuccess();
        void submitFailed();
        void getMvpSuccess(MvpStudentBean classMvpBean);
        void getMvpFailed();
    }
    interface Presenter extends BasePresenter {
        void getMvpStudent(String orgLessonId);
        void submitMvpStudent(MvpRequestBean mvpRequestBean);
    }
}

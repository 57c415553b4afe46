/*
 * MVP contract for loading a lesson's prepare video list: the presenter takes an org_lesson_id,
 * and the view receives either a ClassVideoBean or the error.
 */
package com.mimeria.teacher.clazz;

import com.mimeria.teacher.baseMVP.BasePresenter;
import com.mimeria.teacher.baseMVP.BaseView;
import com.mimeria.teacher.entity.model.ClassVideoBean;

public interface PrepareVideoListContract {
    interface View extends BaseView<Presenter> {
        void getListSuccess(ClassVideoBean bean);

        void getListFailed(Throwable e);
    }

    interface Presenter extends BasePresenter {
        void getList(String org_lesson_id);

    }
}

/*
 * Pairs a presenter that loads tasks for one class, given its integer id, with a view that
 * receives either the loaded bean or a failure signal.
 */
package com.mimeria.teacher.teachtask;

import com.mimeria.teacher.baseMVP.BasePresenter;
import com.mimeria.teacher.baseMVP.BaseView;
import com.mimeria.teacher.entity.model.TeachClassTaskBean;

public class TeachClassTaskContract {
    interface Presenter extends BasePresenter {
        void getClassList(int org_class_id);
    }

    interface View extends BaseView<Presenter> {
        void getClassListSuccess(TeachClassTaskBean bean);

        void getClassListFailed();
    }
}

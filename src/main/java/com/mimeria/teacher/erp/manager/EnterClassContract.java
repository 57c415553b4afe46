/*
 * Pairs the enrolled-class screen with its presenter: the presenter fetches one page by student
 * id, and the view receives either the parsed result or a failure signal.
 */
package com.mimeria.teacher.erp.manager;

import com.mimeria.teacher.baseMVP.BasePresenter;
import com.mimeria.teacher.baseMVP.BaseView;
import com.mimeria.teacher.entity.model.erp.EnterClassBean;

public interface EnterClassContract {
    interface View extends BaseView<Presenter>{

        void enterClassSuccess(EnterClassBean bean);
        void enterClassFail();
    }

    interface Presenter extends BasePresenter {
        void getEnterClassList(String studentId,String page,String pageSize);
    }
}

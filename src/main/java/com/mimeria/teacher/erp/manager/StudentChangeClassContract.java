/*
 * Pairs a presenter that fetches a student class-change list from three string parameters with a
 * view that receives either the result bean or a failure callback.
 */
package com.mimeria.teacher.erp.manager;

import com.mimeria.teacher.baseMVP.BasePresenter;
import com.mimeria.teacher.baseMVP.BaseView;
import com.mimeria.teacher.entity.model.erp.FindStuClassChangeBean;

public interface StudentChangeClassContract {

    interface Presenter extends BasePresenter {
        void getStudentChangeClassList(String param1,String param2,String param3);
    }

    interface View extends BaseView<Presenter> {
        void studentChangeClassListSuccess(FindStuClassChangeBean bean);
        void studentChangeClassFail();
    }
}

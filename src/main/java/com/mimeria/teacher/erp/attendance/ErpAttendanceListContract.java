/*
 * Declares the MVP pair behind the attendance list: the presenter loads the filter tabs and one
 * page of lessons for a request bean, and the view receives each result through a matching success
 * or failure callback.
 */
package com.mimeria.teacher.erp.attendance;

import com.mimeria.teacher.baseMVP.BasePresenter;
import com.mimeria.teacher.baseMVP.BaseView;
import com.mimeria.teacher.entity.model.erp.ErpAttendanceBean;
import com.mimeria.teacher.entity.model.erp.ErpAttendanceRequestBean;
import com.mimeria.teacher.entity.model.erp.ErpClassTabBean;

public interface ErpAttendanceListContract {
    interface Presenter extends BasePresenter{
        void getTab();

        void getClassList(ErpAttendanceRequestBean requestBean);
    }

    interface View extends BaseView<Presenter>{
        void getTabSuccess(ErpClassTabBean mTabBean);

        void getTabFailed();

        void getListSuccess(ErpAttendanceBean data);

        void getListFailed();
    }
}

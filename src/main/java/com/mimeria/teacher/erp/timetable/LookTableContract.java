/*
 * Contract between the timetable view and its presenter. The presenter starts three requests
 * (tabs, a day schedule and a class lesson list), and the view gets a result callback for each.
 * Only the tab and list requests also have a failure callback.
 */
package com.mimeria.teacher.erp.timetable;

import com.mimeria.teacher.baseMVP.BasePresenter;
import com.mimeria.teacher.baseMVP.BaseView;
import com.mimeria.teacher.entity.model.ScheduleRequest;
import com.mimeria.teacher.entity.model.erp.ErpClassTabBean;
import com.mimeria.teacher.entity.model.erp.ErpTableListEntity;
import com.mimeria.teacher.entity.model.erp.ErpTableRequestBean;
import com.mimeria.teacher.entity.model.erp.LookTableDayResultBean;

public interface LookTableContract {

    public interface View extends BaseView<Present>{

        /**
         * There is no failure counterpart, so a failed schedule request reaches the view through
         * no method of this contract.
         */
        void scheduleListSuccess(LookTableDayResultBean resultBeans);

        void getTabSuccess(ErpClassTabBean resultBeans);
        void getTabFailed();

        void getListSuccess(ErpTableListEntity resultBeans);
        void getListFailed();

    }

    public interface Present extends BasePresenter{

        void getTab();

        /**
         * The request object is sent as given. Building it is left to the caller.
         */
        void scheduleList(ScheduleRequest request);

        void getClassList(ErpTableRequestBean requestBean);

    }
}

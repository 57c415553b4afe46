/*
 * Declares the class-management screen's two loads: the presenter fetches tab data and a class
 * list described by a request bean. For each load, the view gets either a success callback with
 * the response or a failure callback with no details.
 */
package com.mimeria.teacher.erp.manager;

import com.mimeria.teacher.baseMVP.BasePresenter;
import com.mimeria.teacher.baseMVP.BaseView;
import com.mimeria.teacher.entity.model.erp.ErpClassListRequestBean;
import com.mimeria.teacher.entity.model.erp.ErpClassListResponseBean;
import com.mimeria.teacher.entity.model.erp.ErpClassTabBean;

public interface ManageClassContract {
    interface View extends BaseView<ManageClassContract.Presenter> {
        void getTabSuccess(ErpClassTabBean erpClassTabBean);

        void getTabFailed();

        void getListSuccess(ErpClassListResponseBean erpClassListResponseBean);

        void getListFailed();
    }

    interface Presenter extends BasePresenter {
        void getTab();

        void getClassList(ErpClassListRequestBean requestBean);
    }
}

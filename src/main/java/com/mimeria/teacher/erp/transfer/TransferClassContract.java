/*
 * Contract for one paged student query. The view receives the caller's append flag with the
 * result, or gets a failure call.
 */
package com.mimeria.teacher.erp.transfer;

import com.mimeria.teacher.baseMVP.BasePresenter;
import com.mimeria.teacher.baseMVP.BaseView;
import com.mimeria.teacher.entity.model.erp.ErpStudentInfoBean;

public interface TransferClassContract {
    public interface View extends BaseView<Presenter> {
        void getStudentSuccess(boolean append, ErpStudentInfoBean erpStudentInfoBean);
        void getStudentFailed();
        }

    public interface Presenter extends BasePresenter {
        /**
         * Paging values go in as strings. Callers pass empty strings for key, status or grade when
         * they do not filter by them.
         */
        void getStudentList(boolean append, String id, String page, String perPage, String key, String status,String  grade);

    }
}

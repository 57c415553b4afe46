/*
 * Defines both sides of a paged class search: the presenter takes a page, a page size and a
 * keyword, and the view gets either the response with the append flag passed back or a failure
 * call.
 */
package com.mimeria.teacher.erp.manager;

import com.mimeria.teacher.baseMVP.BasePresenter;
import com.mimeria.teacher.baseMVP.BaseView;
import com.mimeria.teacher.entity.model.erp.ErpClassListResponseBean;

public interface SearchClassContract {

    interface Presenter extends BasePresenter {
        void searchClassList(boolean append, String page, String perPage, String searchKey);
    }

    interface View extends BaseView<Presenter> {
        //搜索成功
        void searchSuccess(boolean append, ErpClassListResponseBean erpClassListResponseBean);

        //搜索失败
        void searchFailed();
    }

}

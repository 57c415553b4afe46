/*
 * Pairs the presenter and view for the make-up lesson screens. The view calls getTab or
 * getSuppleList, and the presenter answers each request through one success or one failure
 * callback.
 */
package com.mimeria.teacher.erp.supplement;

import com.mimeria.teacher.baseMVP.BasePresenter;
import com.mimeria.teacher.baseMVP.BaseView;
import com.mimeria.teacher.entity.model.erp.ErpLessonTabBean;
import com.mimeria.teacher.entity.model.erp.SuppleListBean;
import com.mimeria.teacher.entity.model.erp.SuppleListRequestBean;

public interface SuppleLessonContract {



    interface Presenter extends BasePresenter {

        void getTab();

        /**
         * append comes back unchanged as the first argument of getListSuccess.
         */
        void getSuppleList(boolean append,boolean loading,SuppleListRequestBean requestBean);
    }

    interface View extends BaseView<Presenter> {

        void getTabSuccess(ErpLessonTabBean statistics);

        void getTabFailed();

        void getListSuccess(boolean append,SuppleListBean statistics);

        void getListFailed();
    }
}

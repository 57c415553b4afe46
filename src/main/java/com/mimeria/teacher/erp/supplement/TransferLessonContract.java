/*
 * Defines how the make-up lesson screen and its presenter talk to each other: the presenter
 * exposes the list and transfer requests, and the view gets a success or failure callback for
 * each.
 */
package com.mimeria.teacher.erp.supplement;

import com.mimeria.teacher.baseMVP.BasePresenter;
import com.mimeria.teacher.baseMVP.BaseView;
import com.mimeria.teacher.entity.model.erp.SupplyLessonRequestBean;
import com.mimeria.teacher.entity.model.erp.TransferLessonResponseBean;
import com.mimeria.teacher.entity.model.erp.TransferListRequestBean;

import java.util.List;

/**
 * 插班补课
 */

public interface TransferLessonContract {
    interface View extends BaseView<Presenter>{

        /**
         * Called with one page of rows; the view treats a list shorter than its page size as the
         * last page.
         */
        void getListSuccess(List<TransferLessonResponseBean> list);

        void getListFailed();

        void transferSuccess();

        void transferFailed();
    }
   interface Presenter extends BasePresenter{

        void getTransLessonList(TransferListRequestBean requestBean);

       void setTransfer(SupplyLessonRequestBean supplyLessonRequestBean);
    }

}

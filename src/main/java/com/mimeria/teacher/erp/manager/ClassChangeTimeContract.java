/*
 * MVP contract for changing a lesson's time: the presenter fetches period options for a class and
 * submits a lesson change, and the view receives a success or failure callback for each.
 */
package com.mimeria.teacher.erp.manager;

import com.mimeria.teacher.baseMVP.BasePresenter;
import com.mimeria.teacher.baseMVP.BaseView;
import com.mimeria.teacher.entity.model.erp.ModifyClassRequestBean;
import com.mimeria.teacher.entity.model.erp.PeriodTimeBean;

import java.util.List;

public interface ClassChangeTimeContract {
    interface Presenter extends BasePresenter {
        void getPeriodTime(String class_id);
        void modifyFaceToFaceClass(ModifyClassRequestBean modifyClassRequestBean);
    }
    interface View extends BaseView<Presenter>{
        void getPeriodTimeSuccess(List<PeriodTimeBean> data);
        void getPeriodTimeFail();
        void modifyFaceToFaceClassSuccess();
        void modifyFaceToFaceClassFailed();
    }

}

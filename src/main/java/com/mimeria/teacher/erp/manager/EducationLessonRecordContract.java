/*
 * Pairs a presenter that loads the lesson-record tabs and a lesson list with a view that receives
 * each result or a failure call.
 */
package com.mimeria.teacher.erp.manager;

import com.mimeria.teacher.baseMVP.BasePresenter;
import com.mimeria.teacher.baseMVP.BaseView;
import com.mimeria.teacher.entity.model.erp.ErpClassTabBean;
import com.mimeria.teacher.entity.model.erp.ErpLessonListRequestBean;
import com.mimeria.teacher.entity.model.erp.ErpLessonListResponseBean;

public interface EducationLessonRecordContract {
    interface Presenter extends BasePresenter{
        void getTab();
        /**
         * Answered through getListSuccess or getListFailed, separately from the tab callbacks.
         */
        void getLessonList(ErpLessonListRequestBean requestBean);

    }

    interface View extends BaseView<Presenter>{
        void getTabSuccess(ErpClassTabBean bean);
        void getTabFailed();
        void getListSuccess(ErpLessonListResponseBean bean);
        void getListFailed();
    }
}

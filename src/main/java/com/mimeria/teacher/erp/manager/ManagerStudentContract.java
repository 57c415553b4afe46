/*
 * Declares the student-management screen's contract: the presenter loads the tab set and a
 * filtered student list, and for each load the view receives either the result or a failure
 * callback with no details.
 */
package com.mimeria.teacher.erp.manager;

import com.mimeria.teacher.baseMVP.BasePresenter;
import com.mimeria.teacher.baseMVP.BaseView;
import com.mimeria.teacher.entity.model.erp.ErpStudentInfoBean;
import com.mimeria.teacher.entity.model.erp.ErpTabBean;

public interface ManagerStudentContract {
    interface View extends BaseView<Presenter> {
        void managerStudentTabsSuccess(ErpTabBean erpTabBean);

        void managerStudentTabsFail();

        /**
         * Besides the student bean, a successful list load carries an isList flag.
         */
        void managerStudentListSuccess(boolean isList, ErpStudentInfoBean erpStudentInfoBean);

        void managerStudentListFail();
    }

    interface Presenter extends BasePresenter {
        void getManagerStudentTabs();

        /**
         * The list query takes two flags, a search name and six filter ids, all passed as strings
         * apart from the flags.
         */
        void getManagerStudentList(boolean isOpen, boolean isAppoint,String searchName, String statusFilterId,
                                   String subjectFilterId, String avatarFilterId,
                                   String followUpFilterId, String longLostFilterId, String dueFilterId);
    }
}

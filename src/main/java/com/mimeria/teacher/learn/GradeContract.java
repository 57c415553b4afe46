/*
 * Declares the MVP contract for the class list: the presenter loads filter tabs and filtered pages
 * of classes, and the view receives tabs, data or an error.
 */
package com.mimeria.teacher.learn;

import com.mimeria.teacher.baseMVP.BasePresenter;
import com.mimeria.teacher.baseMVP.BaseView;
import com.mimeria.teacher.entity.model.GradeListBean;
import com.mimeria.teacher.entity.model.GradeTabBean;

public class GradeContract {
    interface View extends BaseView<GradeContract.Presenter> {
        void getTabSuccess(GradeTabBean tabBean);
        void getGradeDataSuccess(GradeListBean data);
        void getGradeDataError();
    }
    interface Presenter extends BasePresenter {
        void getTab();
        /**
         * The three filter ids come first, then paging. GradeActivity passes 10 as the page size.
         */
        void getGradeData(int courseStatusId, int courseTypeId, int courseId, int pageNum, int pageSize);
    }
}

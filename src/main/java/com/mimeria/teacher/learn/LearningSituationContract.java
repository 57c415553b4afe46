/*
 * Declares the MVP contract for the learning-situation list: the presenter fetches filter tabs and
 * filtered pages, and the view gets separate success and failure callbacks for each.
 */
package com.mimeria.teacher.learn;

import com.mimeria.teacher.baseMVP.BasePresenter;
import com.mimeria.teacher.baseMVP.BaseView;
import com.mimeria.teacher.entity.model.LearningSituationBean;
import com.mimeria.teacher.entity.model.LearningSituationTabBean;

public class LearningSituationContract {
    interface View extends BaseView<Presenter> {
        void getTabSuccess(LearningSituationTabBean tabBean);
        void getTabFail();
        void getLearningSituationSuccess(LearningSituationBean data);
        void getLearningSituationFail();
    }
    interface Presenter extends BasePresenter {
        void getTab();
        /**
         * Unlike the class list contract, this call takes a page number but no page size.
         */
        void getLearningSituation(int courseStatusId, int courseTypeId, int courseId, int page);
    }
}

/*
 * Declares the presenter that loads the interaction-rate detail and the view that receives success
 * or failure.
 */
package com.mimeria.teacher.coach;

import com.mimeria.teacher.baseMVP.BasePresenter;
import com.mimeria.teacher.baseMVP.BaseView;

public class InteractPercentageContract {

    interface Presenter extends BasePresenter {
        void getInteractPercentageDetail();
    }

    interface View extends BaseView<Presenter> {
        void getDetailSuccess(InterPercentageBean bean);
        void getDetailFailed();
    }

}

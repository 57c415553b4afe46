/*
 * Pairs the drawing screen with its presenter: the view asks for an STS upload token and receives
 * the token bean through sts_tokenSuccess.
 */
package com.mimeria.teacher.homework;

import com.mimeria.teacher.baseMVP.BasePresenter;
import com.mimeria.teacher.baseMVP.BaseView;
import com.mimeria.teacher.entity.model.STSTokenBean;
import com.mimeria.teacher.entity.model.STSTokenRequestBean;

public class GraffitiContract {
    interface View extends BaseView<Presenter> {
        void sts_tokenSuccess(STSTokenBean bean);
    }

    interface Presenter extends BasePresenter {
        void sts_token(STSTokenRequestBean bean);
    }
}

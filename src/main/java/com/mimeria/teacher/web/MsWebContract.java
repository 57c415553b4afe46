/*
 * Pairs a presenter that requests an STS temporary credential with an integer type, and a view
 * that receives the resulting token with that type passed back.
 */
package com.mimeria.teacher.web;

import com.mimeria.teacher.baseMVP.BasePresenter;
import com.mimeria.teacher.baseMVP.BaseView;
import com.mimeria.teacher.entity.model.STSTokenBean;
import com.mimeria.teacher.entity.model.STSTokenRequestBean;

public interface MsWebContract {
    interface Presenter extends BasePresenter {
        void sts_token(STSTokenRequestBean requestBean, int type);

    }

    interface View extends BaseView<Presenter> {
        //返回STS 临时凭证请求结果
        void sts_tokenSuccess(STSTokenBean bean, int type);
    }


}

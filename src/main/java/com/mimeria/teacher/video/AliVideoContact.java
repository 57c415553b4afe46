/*
 * Pairs a presenter that requests an MTS record by id with a view that receives the resulting
 * MTSBean.
 */
package com.mimeria.teacher.video;

import com.mimeria.teacher.baseMVP.BasePresenter;
import com.mimeria.teacher.baseMVP.BaseView;
import com.mimeria.teacher.entity.model.MTSBean;

public interface AliVideoContact {
    interface Presenter extends BasePresenter {

        void mts(String id);

    }

    interface View extends BaseView<Presenter> {

        void mtsSuccess(MTSBean mtsBean);

    }
}

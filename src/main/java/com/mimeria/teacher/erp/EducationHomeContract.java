/*
 * Pairs the education home view and presenter: the presenter's getHomeSettings reports through the
 * view's success or failure callback.
 */
package com.mimeria.teacher.erp;

import com.mimeria.teacher.baseMVP.BasePresenter;
import com.mimeria.teacher.baseMVP.BaseView;
import com.mimeria.teacher.entity.model.erp.EducationHomeBean;

public interface EducationHomeContract {
    interface View extends BaseView<Presenter> {
        void getHomeSettingsSuccess(EducationHomeBean homeBean);
        void getHomeSettingsFailed();

    }


    interface Presenter extends BasePresenter {
        void getHomeSettings();
    }
}

/*
 * Contract for the main page: the presenter's getTabs request answers through a view callback that
 * delivers a HomeTabBean or reports failure.
 */
package com.mimeria.teacher.work;

import com.mimeria.teacher.baseMVP.BasePresenter;
import com.mimeria.teacher.baseMVP.BaseView;
import com.mimeria.teacher.entity.model.erp.HomeTabBean;

public interface MainPageContract {

    interface View extends BaseView<Presenter> {
        void getTabsFailed();

        void getTabsSuccuss(HomeTabBean bean);
    }

    interface Presenter extends BasePresenter {
        void getTabs();
    }
}

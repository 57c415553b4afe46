/*
 * Declares the settings screen pair: the presenter's logout, which the view answers with
 * setLogoutSuccess.
 */
package com.mimeria.teacher.me;

import com.mimeria.teacher.baseMVP.BasePresenter;
import com.mimeria.teacher.baseMVP.BaseView;

public interface SettingContract {
    interface View extends BaseView<SettingContract.Presenter>{
        void setLogoutSuccess();

    }
    interface Presenter extends BasePresenter {
        void logout();
    }
}

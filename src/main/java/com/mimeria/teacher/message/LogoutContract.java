/*
 * Declares a logout pair made of the presenter's logout and the view's setLogoutSuccess; the view
 * is typed to MeContract.Presenter.
 */
package com.mimeria.teacher.message;

import com.mimeria.teacher.baseMVP.BasePresenter;
import com.mimeria.teacher.baseMVP.BaseView;
import com.mimeria.teacher.me.MeContract;

public interface LogoutContract {

    interface View extends BaseView<MeContract.Presenter> {

        void setLogoutSuccess();

    }

    interface Presenter extends BasePresenter {

        void logout();

    }
}

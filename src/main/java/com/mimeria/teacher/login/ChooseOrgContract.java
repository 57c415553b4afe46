/*
 * MVP contract for the account switch screen: the presenter offers login, and the view receives
 * login success and push logout success.
 */
package com.mimeria.teacher.login;

import com.mimeria.teacher.baseMVP.BaseView;
import com.mimeria.teacher.entity.model.LoginBean;
import com.mimeria.teacher.entity.model.LoginResultBean;

public interface ChooseOrgContract {
    interface View extends BaseView<Presenter> {
        void loginSuccess(LoginResultBean loginResultBean);
        void logoutPushSuccess();
    }

    interface Presenter{
        void login(LoginBean loginBean);

    }
}

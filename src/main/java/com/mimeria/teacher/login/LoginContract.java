/*
 * Defines the login screen's presenter and view as a pair. The presenter offers password login,
 * auth, sending a code and code login, and the view has one success callback for each.
 * LoginPresenter implements the presenter side.
 */
package com.mimeria.teacher.login;

import com.mimeria.teacher.baseMVP.BasePresenter;
import com.mimeria.teacher.baseMVP.BaseView;
import com.mimeria.teacher.entity.model.AuthBean;
import com.mimeria.teacher.entity.model.AuthResultBean;
import com.mimeria.teacher.entity.model.CodeLoginBean;
import com.mimeria.teacher.entity.model.LoginBean;
import com.mimeria.teacher.entity.model.LoginResultBean;
import com.mimeria.teacher.entity.model.VerifyCodeBean;

public interface LoginContract {
    interface Present extends BasePresenter {
        void login(LoginBean loginBean);

        void auth(AuthBean authBean);

        /**
         * Despite the parameter name, the whole request bean is passed, not only a phone number.
         */
        void verifyCode(VerifyCodeBean telephone);

        void codeLogin(CodeLoginBean bean);

    }

    public interface View extends BaseView<Present> {
        void loginSuccess(LoginResultBean bean);

        void authSuccess(AuthResultBean bean);

        void verifyCodeSuccess();

        /**
         * Code login returns the same AuthResultBean type that auth returns.
         */
        void codeLoginSuccess(AuthResultBean bean);

    }
}

/*
 * MVP contract for login by verification code: the presenter offers login with a LoginBean, code
 * authentication with a CodeLoginBean and a verify code request, and the view gets one success
 * callback for each. This contract has no failure callbacks.
 */
package com.mimeria.teacher.login;

import com.mimeria.teacher.baseMVP.BasePresenter;
import com.mimeria.teacher.baseMVP.BaseView;
import com.mimeria.teacher.entity.model.AuthResultBean;
import com.mimeria.teacher.entity.model.CodeLoginBean;
import com.mimeria.teacher.entity.model.LoginBean;
import com.mimeria.teacher.entity.model.LoginResultBean;
import com.mimeria.teacher.entity.model.VerifyCodeBean;

public interface CodeLoginContract {

    interface Present extends BasePresenter {
        void login(LoginBean loginBean);
        void codeAuth(CodeLoginBean loginBean);

        void verifyCode(VerifyCodeBean verifyCodeBean);
    }

    interface View extends BaseView<Present> {
        void loginSuccess(LoginResultBean loginResultBean);
        void codeAuthSuccess(AuthResultBean authResultBean);

        void verifyCodeSuccess();
    }
}

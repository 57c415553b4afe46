/*
 * MVP contract for password reset: the presenter changes the password, requests a verify code and
 * checks an entered code with the phone and code id. The view gets a success callback for each,
 * and the code check also has a failure callback that carries no data.
 */
package com.mimeria.teacher.login;

import com.mimeria.teacher.baseMVP.BasePresenter;
import com.mimeria.teacher.baseMVP.BaseView;
import com.mimeria.teacher.entity.model.ChangePassBean;
import com.mimeria.teacher.entity.model.MsCodeBean;
import com.mimeria.teacher.entity.model.VerifyCodeBean;

public interface ForgetContract {

    interface Present extends BasePresenter {
        void changPassWord(ChangePassBean changePassBean);

        void verifyCode(VerifyCodeBean verifyCodeBean);

        void verifyCodeResult(String mobileCode, String phone, String ms_code_id);
    }

    interface View extends BaseView<Present> {
        void changPassWordSuccess();

        void verifyCodeSuccess();

        void verifyCodeResultSuccess(MsCodeBean msCodeBean);

        void verifyCodeResultFail();
    }
}

/*
 * Declares the MVP pair for setting a new phone number: verifyCode sends a VerifyCodeBean and
 * changeTelephone a SetNewPhoneBean. The view learns of each success through verifyCodeSuccess and
 * changeTelephoneSuccess.
 */
package com.mimeria.teacher.me;

import com.mimeria.teacher.baseMVP.BasePresenter;
import com.mimeria.teacher.baseMVP.BaseView;
import com.mimeria.teacher.entity.model.SetNewPhoneBean;
import com.mimeria.teacher.entity.model.VerifyCodeBean;

public interface SetNewPhoneContract {
    interface Presenter extends BasePresenter {
        public void verifyCode(VerifyCodeBean bean);

        public void changeTelephone(SetNewPhoneBean model);
    }

    interface View extends BaseView<Presenter> {
        void verifyCodeSuccess();

        public void changeTelephoneSuccess();
    }
}

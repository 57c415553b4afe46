/*
 * Declares the MVP pair for verifying the current password: auth sends an AuthBean, and
 * authSuccess receives the resulting AuthResultBean.
 */
package com.mimeria.teacher.me;

import com.mimeria.teacher.baseMVP.BasePresenter;
import com.mimeria.teacher.baseMVP.BaseView;
import com.mimeria.teacher.entity.model.AuthBean;
import com.mimeria.teacher.entity.model.AuthResultBean;

public interface ChangePhoneContract {
    interface View extends BaseView<Present> {
        public void authSuccess(AuthResultBean model);
    }

    interface Present extends BasePresenter {
        public void auth(AuthBean bean);
    }
}

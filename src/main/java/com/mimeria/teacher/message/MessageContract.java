/*
 * Declares the message screen's view callbacks: success and failure for the push list and for
 * instant-message user lookup, and a single result callback for read status. Presenter adds
 * nothing beyond BasePresenter, so MessagePresenter's request methods can be reached only through
 * the class itself.
 */
package com.mimeria.teacher.message;

import com.mimeria.teacher.baseMVP.BasePresenter;
import com.mimeria.teacher.baseMVP.BaseView;
import com.mimeria.teacher.entity.model.ImUserBean;
import com.mimeria.teacher.entity.model.MessageBean;
import com.mimeria.teacher.entity.model.ReadStatusBean;

import java.util.List;

public interface MessageContract {

    interface View extends BaseView<Presenter> {
        void getMessageSuccess(List<MessageBean> datas);

        void getMessageFailed();

        void getPushRed(ReadStatusBean bean);

        void getImUserInfoSuccess(ImUserBean bean);

        void getImUserInfoFail();
    }

    interface Presenter extends BasePresenter {

    }
}

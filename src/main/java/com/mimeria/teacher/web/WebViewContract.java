/*
 * Declares the two sides of a web screen's presenter pair. The Presenter starts requests from a
 * course id, a courseware id, a text or an STSTokenRequestBean with an int. The View receives the
 * results: a URL, a list of KejianBean, an STSTokenBean with an int, or a path handed to playAMR.
 */
package com.mimeria.teacher.web;

import com.mimeria.teacher.baseMVP.BasePresenter;
import com.mimeria.teacher.baseMVP.BaseView;
import com.mimeria.teacher.entity.model.KejianBean;
import com.mimeria.teacher.entity.model.STSTokenBean;
import com.mimeria.teacher.entity.model.STSTokenRequestBean;

import java.util.List;

public interface WebViewContract {

    interface View extends BaseView<Presenter> {
        void aibeikeSuccess(String url);

        void kejianMasterSuccess(List<KejianBean> kejianBeans);
        void sts_tokenSuccess(STSTokenBean pItem, int pType);

        void playAMR(String path);
    }

    interface Presenter extends BasePresenter {

        void downloadAMR(String pText);
        void aibeike(String courseId);

        void sts_token(STSTokenRequestBean pRequestBean, int lesson);

        void kejianMaster(String courseWareId);
    }

}

/*
 * Declares the contract for the post detail screen: the presenter fetches a post by status id and
 * uploads a file, and the view is told whether the fetch worked.
 */
package com.mimeria.teacher.clazz.classtrends;

import com.mimeria.teacher.baseMVP.BasePresenter;
import com.mimeria.teacher.baseMVP.BaseView;
import com.mimeria.teacher.entity.model.ClassTrendsBean;

public interface TrendsDetailContract {
    interface View extends BaseView<Presenter> {
        void trendsDetailSuccess(ClassTrendsBean bean);
        void trendsDetailFail();
    }

    interface Presenter extends BasePresenter {
        void getTendsDetail(int status_id);
        /**
         * No view callback is declared for uploads.
         */
        void setUpLoad(String filePath, String fileName);
    }

}

/*
 * MVP contract for the class detail screen: the presenter loads detail by id, and the view
 * receives either the bean or the error.
 */
package com.mimeria.teacher.clazz;

import com.mimeria.teacher.baseMVP.BasePresenter;
import com.mimeria.teacher.baseMVP.BaseView;
import com.mimeria.teacher.clazz.newclassdetail.NewClassDetailBean;

public interface ClassDetailContract {
    interface View extends BaseView<Presenter> {
        void showClassDetail(NewClassDetailBean classDetailBean);

        void getClassDetailFail(Throwable e);
    }

    interface Presenter extends BasePresenter {
        void getClassDetail(int id);
    }
}

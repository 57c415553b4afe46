/*
 * MVP contract for a courseware list: the presenter fetches by lesson id, and the view receives
 * either the list or the error. BaseView ties the View to this contract's Presenter.
 */
package com.mimeria.teacher.clazz;

import com.mimeria.teacher.baseMVP.BasePresenter;
import com.mimeria.teacher.baseMVP.BaseView;
import com.mimeria.teacher.entity.model.CoursewareListBean;

import java.util.List;

public interface CoursewareListContract {
    interface View extends BaseView<CoursewareListContract.Presenter> {

        /**
         * 获取列表成功
         */
        void getListSuccess(List<CoursewareListBean> list);

        /**
         * 获取列表失败
         */
        void getListFailed(Throwable e);

    }

    interface Presenter extends BasePresenter {
        /**
         * 获取课件列表
         */
        void getList(String lesson_id);

    }
}

/*
 * Contract for a homework list screen: the presenter's homeworkList loads the list, and the view
 * gets either the HomeworkBean list or homeworkError.
 */
package com.mimeria.teacher.homework;

import com.mimeria.teacher.baseMVP.BasePresenter;
import com.mimeria.teacher.baseMVP.BaseView;
import com.mimeria.teacher.entity.model.HomeworkBean;

import java.util.List;

public interface HomeWorkContract {
    interface View extends BaseView<Presenter> {
        void homeworkListSuccess(List<HomeworkBean> bean);
        void homeworkError();
    }

    interface Presenter extends BasePresenter {
        void homeworkList();

    }
}

/*
 * Pairs a presenter that loads lessons for a class, given its id as a string, with a view that
 * receives the lesson list or a failure signal.
 */
package com.mimeria.teacher.teachtask;

import com.mimeria.teacher.baseMVP.BasePresenter;
import com.mimeria.teacher.baseMVP.BaseView;
import com.mimeria.teacher.entity.model.TeachLessonTaskBean;

import java.util.List;

public interface TeachLessonTaskContract {
    interface Presenter extends BasePresenter {
        void getLessonList(String org_class_id);
    }

    interface View extends BaseView<Presenter> {
        void getLessonListSuccess(List<TeachLessonTaskBean> list);

        void getLessonListFailed();
    }
}

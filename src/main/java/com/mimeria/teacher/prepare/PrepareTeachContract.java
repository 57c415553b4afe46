/*
 * Contract for a paged lesson list: the presenter loads one page for a class, and the view
 * receives either the UnPrepareTeachBean result or the error.
 */
package com.mimeria.teacher.prepare;

import com.mimeria.teacher.baseMVP.BasePresenter;
import com.mimeria.teacher.baseMVP.BaseView;
import com.mimeria.teacher.entity.model.UnPrepareTeachBean;

public interface PrepareTeachContract {
    interface Presenter extends BasePresenter {
        void getLessonList(String currentPage, String classID);

    }

    interface View extends BaseView<Presenter> {
        void lessonListSuccess(UnPrepareTeachBean data);
        void lessonListError(Throwable throwable);
    }
}

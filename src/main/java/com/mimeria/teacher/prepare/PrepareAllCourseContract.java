/*
 * Declares the course-list exchange. The presenter takes no arguments, and the view receives
 * either the whole AllCoursesResponse or the error.
 */
package com.mimeria.teacher.prepare;

import com.mimeria.teacher.baseMVP.BasePresenter;
import com.mimeria.teacher.baseMVP.BaseView;
import com.mimeria.teacher.entity.model.AllCoursesResponse;

public interface PrepareAllCourseContract {

    interface Presenter extends BasePresenter {
        void courseList();
    }

    interface View extends BaseView<Presenter> {
        void courseListSuccess(AllCoursesResponse allCoursesResponse);

        void courseListError(Throwable e);
    }

}

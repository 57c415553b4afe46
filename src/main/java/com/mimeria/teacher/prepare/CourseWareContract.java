/*
 * Declares how the courseware screen and its presenter talk. The presenter fetches by lesson id,
 * and the view gets either the bean or the error.
 */
package com.mimeria.teacher.prepare;

import com.mimeria.teacher.baseMVP.BasePresenter;
import com.mimeria.teacher.baseMVP.BaseView;
import com.mimeria.teacher.entity.model.CourseWareBean;

public interface CourseWareContract {

    interface Presenter extends BasePresenter {
        void getCourseWare(int lesson_id);
    }

    interface View extends BaseView<Presenter> {
        void showCourseWare(CourseWareBean bean);

        void showFail(Throwable e);
    }

}

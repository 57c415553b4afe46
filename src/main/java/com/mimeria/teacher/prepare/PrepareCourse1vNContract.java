/*
 * Declares the course-detail exchange. The presenter takes a class id and a base class id, and the
 * view receives either the bean or the error.
 */
package com.mimeria.teacher.prepare;

import com.mimeria.teacher.baseMVP.BasePresenter;
import com.mimeria.teacher.baseMVP.BaseView;
import com.mimeria.teacher.entity.model.Course1vNBean;

public interface PrepareCourse1vNContract {

    interface Presenter extends BasePresenter {
        void courseDetail(int classId, int baseClassId);
    }

    interface View extends BaseView<Presenter> {
        void courseDetailSuccess(Course1vNBean course1vNBean);

        void courseDetailError(Throwable e);
    }

}

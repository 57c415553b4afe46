/*
 * Declares the two roles for loading a class's lesson list. The presenter fetches by class id, and
 * the view receives either the result bean or a bare failure signal.
 */
package com.mimeria.teacher.interaction.attendance;

import com.mimeria.teacher.baseMVP.BasePresenter;
import com.mimeria.teacher.baseMVP.BaseView;
import com.mimeria.teacher.entity.model.AttendanceLessonBean;

public class AttendanceLessonContract {
    interface View extends BaseView<Presenter> {

        void getLessonListSuccess(AttendanceLessonBean bean);

        void getLessonListFailed();
    }

    interface Presenter extends BasePresenter {
        void getAttendanceLessonList(int class_id);
    }



}

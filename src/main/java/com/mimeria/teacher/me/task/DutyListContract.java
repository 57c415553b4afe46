/*
 * Declares the duty-list screen pair: getDutyList takes a date and a time, and the view receives
 * either the attendance bean or a failure callback with no details.
 */
package com.mimeria.teacher.me.task;

import com.mimeria.teacher.baseMVP.BasePresenter;
import com.mimeria.teacher.baseMVP.BaseView;
import com.mimeria.teacher.entity.model.ClassAttendanceBean;

public interface DutyListContract {
    interface View extends BaseView<Presenter> {
        void getDutySuccess(ClassAttendanceBean classAttendanceBean);

        void getDutyFail();
    }

    interface Presenter extends BasePresenter {
        void getDutyList(String date, String time);
    }
}

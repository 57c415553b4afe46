/*
 * Declares the two roles for pushing attendance records. The presenter sends a request bean, and
 * the view hears either success or failure with no payload.
 */
package com.mimeria.teacher.interaction.attendance;

import com.mimeria.teacher.baseMVP.BasePresenter;
import com.mimeria.teacher.baseMVP.BaseView;
import com.mimeria.teacher.entity.model.PushAttendanceRequestBean;

public class PushAttendanceContract {

    interface View extends BaseView<Presenter> {
        void pushAttendanceSuccess();
        void pushAttendacneFailed();
    }

    interface Presenter extends BasePresenter {
        void pushAttendance(PushAttendanceRequestBean data);
    }


}

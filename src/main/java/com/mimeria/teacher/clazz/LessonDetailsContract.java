/*
 * Defines the lesson detail screen's view and presenter. The presenter loads a lesson by org
 * lesson id, checks whether its room is online and reports step actions. Each result comes back
 * through the matching view callback.
 */
package com.mimeria.teacher.clazz;

import com.mimeria.teacher.baseMVP.BasePresenter;
import com.mimeria.teacher.baseMVP.BaseView;
import com.mimeria.teacher.entity.LessonDetailBean;
import com.mimeria.teacher.entity.api.LessonStepReportBean;
import com.mimeria.teacher.entity.model.AiRoomOnlineBean;

public interface LessonDetailsContract {

    interface View extends BaseView<Presenter> {
        void lessonDetailsSuccess(LessonDetailBean lessonDetailBean);

        void lessonDetailsFail(Throwable e);

        void checkRoomOnLineStatusSuccess(AiRoomOnlineBean aiRoomOnlineBean);

        void checkRoomOnLineStatusFail();

        void staticPrepareSuccess();

    }

    interface Presenter extends BasePresenter {
        void lessonDetails(String orgLessonId);

        void checkRoomOnLineStatus();

        void staticPrepare(LessonStepReportBean mLessonStepReportBean);
    }
}

/*
 * Contract for the recent-day lesson screen. The presenter loads the lesson list, records a
 * preparation status for a user and date, and fetches the message read status. Each outcome comes
 * back through the matching view callback.
 */
package com.mimeria.teacher.prepare;

import com.mimeria.teacher.baseMVP.BasePresenter;
import com.mimeria.teacher.baseMVP.BaseView;
import com.mimeria.teacher.entity.model.ReadStatusBean;
import com.mimeria.teacher.entity.model.RecentDayLessonBeanV2;

import java.util.List;

public interface SevenLessonContractV2 {
    interface Presenter extends BasePresenter{

        void lessonList();

        void staticPrepare(String uid, String status, String viewDate);

        void getPushStatus();

    }

    interface View extends BaseView<Presenter> {

        void lessonListSuccess(List<RecentDayLessonBeanV2> data);

        void lessonListError(Throwable throwable);

        void staticPrepareSuccess();

        void getMessageFailed();

        void getMessageSuccess(ReadStatusBean readStatusBean);
    }
}

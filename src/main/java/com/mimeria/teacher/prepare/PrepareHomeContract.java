/*
 * Declares everything the preparation home screen and its presenter exchange: home data, home
 * settings, push status, today's classes and a lesson list chosen by a type string. Each request
 * has a success callback on the view, and most also have a failure callback. Teaching data, the
 * message status and cancellation arrive through callbacks of their own.
 */
package com.mimeria.teacher.prepare;

import com.mimeria.teacher.baseMVP.BasePresenter;
import com.mimeria.teacher.baseMVP.BaseView;
import com.mimeria.teacher.entity.model.PrepareHomeBean;
import com.mimeria.teacher.entity.model.PrepareSevenBean;
import com.mimeria.teacher.entity.model.ReadStatusBean;
import com.mimeria.teacher.entity.model.TeachingDataBean;
import com.mimeria.teacher.entity.model.TodayClassBean;
import com.mimeria.teacher.entity.model.erp.EducationHomeBean;

import java.util.List;

public interface PrepareHomeContract {

    interface Presenter extends BasePresenter {
        void getHomeData();

        void getHomeSettings();

        void getPushStatus();

        void getTodayClass();

        /**
         * The type is passed as a string, and the result list comes back through lessonListSuccess
         * or lessonListError.
         */
        void getLessonList(String type);
    }

    interface View extends BaseView<Presenter> {
        void showHomeData(PrepareHomeBean bean);

        void getHomeDataError();

        void getHomeSettingsSuccess(EducationHomeBean settingsBean);

        void getHomeSettingsFailed();

        void showTeachData(TeachingDataBean teachingDataBean);

        void getMessageSuccess(ReadStatusBean readStatusBean);

        void getMessageFailed();

        void showToadyClass(TodayClassBean todayClassBean);

        void getTodayClassError();

        void lessonListSuccess(List<PrepareSevenBean> list);

        void lessonListError(Throwable e);

        void onCancel();
    }

}

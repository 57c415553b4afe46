/*
 * Contract that pairs a presenter, which loads one lesson by class id and lesson id, with a view
 * that receives either the loaded bean or a failure notice.
 */
package com.mimeria.teacher.clazz;

import com.mimeria.teacher.baseMVP.BasePresenter;
import com.mimeria.teacher.baseMVP.BaseView;
import com.mimeria.teacher.entity.model.LessonDetail1vNBean;

public interface LessonDetail1vNContract {
    interface Presenter extends BasePresenter {
        void get1vNLessonDetail(int class_id, int org_lesson_id);
    }

    interface View extends BaseView<Presenter> {
        void getDetailSuccess(LessonDetail1vNBean bean);
        void getDetailFailed();
    }
}

/*
 * Pairs the dictation student screen with its presenter: getLessonList answers through
 * getLessonListSuccess or getLessonListError, and studentList answers through studentListSuccess
 * or studentListError.
 */
package com.mimeria.teacher.clazz.dictation;

import com.mimeria.teacher.baseMVP.BasePresenter;
import com.mimeria.teacher.baseMVP.BaseView;
import com.mimeria.teacher.entity.model.DictationLessonListBean;
import com.mimeria.teacher.entity.model.HomeworkStatusBean;

import java.util.List;

public interface DictationStudentContract {

    interface View extends BaseView<Presenter> {

        void getLessonListSuccess(DictationLessonListBean bean);

        void getLessonListError(Throwable e);

        void studentListSuccess(List<HomeworkStatusBean.StudentHomeworkStatus> data);

        void studentListError(Throwable e);
    }

    interface Presenter extends BasePresenter {

        void getLessonList(int org_class_id);

        /**
         * lesson_id is a lesson's id from the lesson list, not its index.
         */
        void studentList(int org_class_id, int lesson_id);
    }
}

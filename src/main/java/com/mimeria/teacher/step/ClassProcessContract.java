/*
 * Defines the two sides of the class-process screen: the requests a presenter makes and the result
 * callbacks a view receives.
 */
package com.mimeria.teacher.step;

import com.mimeria.teacher.baseMVP.BasePresenter;
import com.mimeria.teacher.baseMVP.BaseView;
import com.mimeria.teacher.entity.model.ClassLessonsListBean;
import com.mimeria.teacher.entity.model.ClassProcessBean;

import java.util.List;

/**
 * 课堂流程--八步
 */
public interface ClassProcessContract {
    interface View extends BaseView<Presenter> {

        /**
         * Result of getLessonList; the list may be null or empty.
         */
        void getLessonListSuccess(List<ClassLessonsListBean> classLessonList);

        void getLessonListError(Throwable e);

        void getProcessFail();

        void showClassProcess(ClassProcessBean bean);

        void onCancel();
    }

    interface Presenter extends BasePresenter {

        void getLessonList(int class_id);

        /**
         * 获取课堂流程
         */
        void getClassProcess(int org_lesson_id);
    }
}

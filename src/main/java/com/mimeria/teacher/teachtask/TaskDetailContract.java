/*
 * Defines the MVP pair for the task detail screen. The Presenter starts requests for the task
 * detail, a lesson evaluation and a class's lesson list, and the View receives each result through
 * its matching callback.
 */
package com.mimeria.teacher.teachtask;

import com.mimeria.teacher.baseMVP.BasePresenter;
import com.mimeria.teacher.baseMVP.BaseView;
import com.mimeria.teacher.entity.model.AllLessonsListBean;
import com.mimeria.teacher.entity.model.EvaluateTeacherRequestBean;
import com.mimeria.teacher.entity.model.TaskDetailEntity;

import java.util.List;

public interface TaskDetailContract {

    interface View extends BaseView<Presenter> {

        void getDataSuccess(TaskDetailEntity data);

        void getDataFailed();

        void getLessonEvaluateSuccess(EvaluateTeacherRequestBean bean);

        void getLessonListSuccess(List<AllLessonsListBean> data);

        void getLessonListError(Throwable e);
    }

    interface Presenter extends BasePresenter {

        void getLessonEvaluate(int org_lesson_id);

        /**
         * Takes the lesson id as a String, unlike getLessonEvaluate.
         */
        void getTaskDetailData(String org_lesson_id);
        /*课程列表*/
        void getLessonList(int id);
    }
}

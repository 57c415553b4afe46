/*
 * Contract for a homework screen with two separate loads: per-student homework status from a
 * StudentListRequestBean, and lessons for a user id and teacher homework id, each with its own
 * success and error callback.
 */
package com.mimeria.teacher.homework;

import com.mimeria.teacher.baseMVP.BasePresenter;
import com.mimeria.teacher.baseMVP.BaseView;
import com.mimeria.teacher.entity.model.HomeworkLessonBeanV2;
import com.mimeria.teacher.entity.model.HomeworkStatusBean;
import com.mimeria.teacher.entity.model.StudentListRequestBean;

import java.util.List;

public interface HomeWorkListContractV2 {
    interface View extends BaseView<Presenter> {
        void studentListSuccess(List<HomeworkStatusBean.StudentHomeworkStatus> list);
        void studentListError(Throwable e);
        void getLessonListSuccess(HomeworkLessonBeanV2 homeworkLessonBeanV2);
        void getLessonListError(Throwable e);
    }

    interface Presenter extends BasePresenter {
        void studentList(StudentListRequestBean bean);
        /**
         * Unlike studentList, the lesson query takes its two ids as plain ints rather than a
         * request bean.
         */
        void getLessonList(int userid,int teacher_homework_id);
    }
}

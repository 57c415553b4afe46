/*
 * Pairs a view with a presenter for the interaction screen. Each presenter method starts a
 * request, and the view gets the result through a matching callback: loadLastLesson ends in
 * loadLastLessonSuccess or loadLastLessonError, unbindStudent in unbindStudentSuccess,
 * absenceStudent in absenceStudentSuccess, loadQA in loadQASuccess, getAIRollCall in
 * getAIRollCallSuccess, and getAIBestSelectData in getAIBestSelectDataSuccess.
 */
package com.mimeria.teacher.interaction;

import com.mimeria.teacher.baseMVP.BasePresenter;
import com.mimeria.teacher.baseMVP.BaseView;
import com.mimeria.teacher.entity.model.AIBestSelectBean;
import com.mimeria.teacher.entity.model.InteractionProgressBean;
import com.mimeria.teacher.entity.model.LastTeachLessonBean;
import com.mimeria.teacher.entity.model.QABean;

import java.util.List;

public interface InteractionContract {

    interface View extends BaseView<Presenter> {
        //加载最近一堂课信息出错
        void loadLastLessonError(Throwable e);
        //加载最近课程成功后更新View
        void loadLastLessonSuccess(LastTeachLessonBean lastTeachLessonBean);
        //解绑学生成功
        void unbindStudentSuccess();
        void absenceStudentSuccess();
        void loadQASuccess(List<QABean> qaList);

        void getAIRollCallSuccess(InteractionProgressBean progressBean);
        void getAIBestSelectDataSuccess(AIBestSelectBean bestSelectBean);
    }

    interface Presenter extends BasePresenter{
        void loadLastLesson();
        void unbindStudent(int student_id, String teachLessonId);
        /**
         * In InteractionPresenter this third argument is named duty and is sent as the request's
         * type.
         */
        void absenceStudent(int appTeachLessonId, int studentId, int type);
        void loadQA();
        void getAIRollCall();
        void getAIBestSelectData(int app_teach_lesson_id, int app_id);
    }
}

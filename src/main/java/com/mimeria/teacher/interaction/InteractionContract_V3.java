/*
 * A narrower view/presenter pair that has question-and-answer callbacks only. Here the view
 * receives the question list and the result of submitting a question for an interaction id.
 */
package com.mimeria.teacher.interaction;

import com.mimeria.teacher.baseMVP.BasePresenter;
import com.mimeria.teacher.baseMVP.BaseView;
import com.mimeria.teacher.entity.model.QABean;
import com.mimeria.teacher.entity.model.SubmitQAResponseBean;

import java.util.List;

public interface InteractionContract_V3 {

    interface View extends BaseView<Presenter> {
        void loadQASuccess(List<QABean> qaList);
        void submitQASuccess(SubmitQAResponseBean responseBean);
    }

    interface Presenter extends BasePresenter {
        void loadLastLesson();
        void unbindStudent(int student_id, String teachLessonId);
        void absenceStudent(int appTeachLessonId, int studentId, int type);
        void loadQA();
        /**
         * qa_id picks the question, and app_teach_lesson_interaction_id picks the interaction it
         * is submitted to. Only submitQASuccess reports the outcome to the view.
         */
        void submitQA(int qa_id, int app_teach_lesson_interaction_id);
    }
}

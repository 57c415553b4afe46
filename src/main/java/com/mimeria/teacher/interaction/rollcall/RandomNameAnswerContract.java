/*
 * Declares the two sides of the roll-call screen: the view receives results of the student poll
 * and the judge request, and the presenter starts those two requests.
 */
package com.mimeria.teacher.interaction.rollcall;

import com.mimeria.teacher.baseMVP.BasePresenter;
import com.mimeria.teacher.baseMVP.BaseView;
import com.mimeria.teacher.entity.model.InteractionProgressBean;

/***********************************************************************************
 * Class: RandomNameAnswerContract
 * Description：随机点名答题Contract
 **********************************************************************************/
public interface RandomNameAnswerContract {
    interface View extends BaseView<Presenter> {
        void judgeSuccess();
        void judgeFailed();
        void getStudentSuccess(InteractionProgressBean interactionProgressBean);
        void getStudentFailed();
    }

    interface Presenter extends BasePresenter {
        void getStudent();
        /**
         * status is sent as a string: "1" for a correct answer, "2" for a wrong one.
         */
        void judgeAIRollCall(String teachLessonId,String studentId,String status);
    }
}

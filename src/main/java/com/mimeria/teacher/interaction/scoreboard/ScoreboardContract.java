/*
 * Declares the view callbacks and presenter requests that ScoreboardActivity and
 * ScoreboardPresenter use to talk to each other: three requests, each answered by a success or
 * failed callback on the view.
 */
package com.mimeria.teacher.interaction.scoreboard;

import com.mimeria.teacher.baseMVP.BasePresenter;
import com.mimeria.teacher.baseMVP.BaseView;
import com.mimeria.teacher.entity.model.ScoreboardStudentBean;
import com.mimeria.teacher.entity.model.SubmitScoreBoardBean;

import java.util.List;

public interface ScoreboardContract {
    interface View extends BaseView<Presenter> {

        void getStudentSuccess(List<ScoreboardStudentBean> list);

        void getStudentFailed();

        void updatePointSuccess();

        void updatePointFailed();

        void expandBoardSuccess();

        void expandBoardFailed();
    }

    interface Presenter extends BasePresenter {

        void getStudents(String lessonId);

        /**
         * Callers wanting the interaction log tagged use the presenter's two-argument overload,
         * which sets the type first.
         */
        void updatePoint(SubmitScoreBoardBean scoreBoardBean);

        void expandBoard(String teachLessonId,String action);
    }
}

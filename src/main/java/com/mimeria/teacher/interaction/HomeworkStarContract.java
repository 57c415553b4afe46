/*
 * Declares the calls between the homework-star screen and its presenter. The presenter loads
 * preparation data for a lesson, starts and stops an interaction, and checks progress. The view
 * gets a success or error callback for each outcome, plus a separate pair for recovering progress.
 */
package com.mimeria.teacher.interaction;

import com.mimeria.teacher.baseMVP.BasePresenter;
import com.mimeria.teacher.baseMVP.BaseView;
import com.mimeria.teacher.entity.model.InteractionProgressBean;
import com.mimeria.teacher.entity.model.PrepareInteractionBean;
import com.mimeria.teacher.entity.model.StartInteractionResponseBean;
import com.mimeria.teacher.entity.model.StopInteractionResponseBean;

import java.util.List;

public interface HomeworkStarContract {
    interface View extends BaseView<Presenter> {
        void loadPrepareDataSuccess(PrepareInteractionBean data);
        void loadPrepareDataError(Throwable e);
        void startInteractionSuccess(StartInteractionResponseBean data);
        void startInteractionError(Throwable e);
        void stopInteractionSuccess(StopInteractionResponseBean data);
        void stopInteractionError(Throwable e);
        void recoverProgressSuccess(InteractionProgressBean data);
        void recoverProgressError(Throwable e);
        void checkProgressSuccess(InteractionProgressBean data);
        void checkProgressError(Throwable e);
    }

    interface Presenter extends BasePresenter{
        void loadPrepareData(int teachLessonId);
        void startInteraction(int teachLessonId, List<Integer> stuIds, int interType, int tabType);//互动提交开始
        /**
         * Ending needs the id of the running interaction along with the lesson id, while starting
         * takes the student ids and the two types instead.
         */
        void stopInteraction(int teachLessonId, int interactId);//互动提交结束
        void checkProgress(boolean needShowProgress);
    }
}

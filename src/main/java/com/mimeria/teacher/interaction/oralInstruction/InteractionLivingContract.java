/*
 * Links the live-interaction screen with its presenter. The presenter polls progress, loads the
 * last lesson and stops a problem. The view receives progress updates, stop results, errors and
 * the last-lesson result in return.
 */
package com.mimeria.teacher.interaction.oralInstruction;

import com.mimeria.teacher.baseMVP.BasePresenter;
import com.mimeria.teacher.baseMVP.BaseView;
import com.mimeria.teacher.entity.model.InteractionProgressBean;
import com.mimeria.teacher.entity.model.LastLessonResultBean;
import com.mimeria.teacher.entity.model.StopInteractionResponseBean;

public interface InteractionLivingContract {
    interface Presenter extends BasePresenter {
        void checkProgress();

        void loadLastLesson();

        /**
         * InteractionLivingFragment passes its current lesson id and its type code, "1" to "4".
         */
        void stopProblem(int liveLessonId,String problemType);
    }

    interface View extends BaseView<Presenter> {
        void updateProgress(InteractionProgressBean progressBean);

        void exitForException();

        void stopProblemSuccess(StopInteractionResponseBean stopBean);

        void stopProblemError(Throwable e);
        void setProgressError();

        void loadLastLessonSuccess(LastLessonResultBean lastLessonResultBean);
    }
}

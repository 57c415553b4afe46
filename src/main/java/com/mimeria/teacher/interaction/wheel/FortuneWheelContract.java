/*
 * Pairs the wheel screen's callbacks with the presenter's requests. The activity calls
 * startInteraction, stopInteraction and getProcess, and the presenter answers through the matching
 * success or failure callback on View.
 */
package com.mimeria.teacher.interaction.wheel;

import com.mimeria.teacher.baseMVP.BasePresenter;
import com.mimeria.teacher.baseMVP.BaseView;
import com.mimeria.teacher.entity.model.InteractionProgressBean;
import com.mimeria.teacher.entity.model.LastLessonResultBean;
import com.mimeria.teacher.entity.model.StartInteractionResultBean;
import com.mimeria.teacher.entity.model.StopInteractionResponseBean;

public interface FortuneWheelContract {
    public interface View extends BaseView<Presenter> {
        void loadLastLessonSuccess(LastLessonResultBean bean);

        void checkProgressSuccess(InteractionProgressBean bean);

        void stopProblemSuccess(StopInteractionResponseBean bean);

        void stopProblemError(Throwable throwable);

        void startWheelSuccess(StartInteractionResultBean bean);

        void startWheelFailed();
    }

    public interface Presenter extends BasePresenter {
        /**
         * The activity calls this from its five-second polling loop, and the result arrives
         * through checkProgressSuccess.
         */
        void getProcess();

        void stopInteraction(int liveLessonId, int interactType);

        /**
         * The lesson id is passed as text here but as an int to stopInteraction, and the activity
         * sends range as "0" or "1".
         */
        void startInteraction(String liveLessonId,String ip, String range, int interactType);
    }
}

/*
 * Pairs a view that receives the result or error of an interaction-progress check with a presenter
 * that starts that check.
 */
package com.mimeria.teacher.interaction;

import com.mimeria.teacher.entity.model.InteractionProgressBean;

public class CheckInteractionProgressContract {
    public interface View{
        void checkProgressSuccess(InteractionProgressBean responseBean);
        void checkProgressError(Throwable e);
    }

    public interface Presenter{
        void checkProgress();
    }
}

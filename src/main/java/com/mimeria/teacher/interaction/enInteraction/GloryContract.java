/*
 * Declares the presenter and view sides of the glory wall screen. The presenter starts and stops
 * an interaction for a lesson and problem type, and the view receives each request's result or its
 * error.
 */
package com.mimeria.teacher.interaction.enInteraction;

import com.mimeria.teacher.baseMVP.BasePresenter;
import com.mimeria.teacher.baseMVP.BaseView;
import com.mimeria.teacher.entity.model.GloryBean;
import com.mimeria.teacher.entity.model.InteractionItemBean;
import com.mimeria.teacher.entity.model.InteractionProgressBean;
import com.mimeria.teacher.entity.model.StartInteractionResponseBean;
import com.mimeria.teacher.entity.model.StopInteractionResponseBean;

import java.util.List;

public interface GloryContract {
    /**
     * GloryActivity also calls getGloryList and checkProgress, which are not declared in this
     * interface, so it holds the concrete presenter type.
     */
    interface Presenter extends BasePresenter {
        void startAction(int teach_lesson_id, int problemType);

        void stopAction(int teach_lesson_id, int problemType);

        void getInteractionList(int teach_lesson_id, int page, int row, int problemType);

    }

    interface View extends BaseView<Presenter> {
        void stopInteractionSuccess(StopInteractionResponseBean stopInteractionResponseBean);

        void stopInteractionError(Throwable e);

        /**
         * Receives the start request's response; GloryActivity closes on code "1" and otherwise
         * enters the started state.
         */
        void startInterationSuccess(StartInteractionResponseBean startInteractionResponseResultBean);

        void checkProgressSuccess(InteractionProgressBean checkInteractionProgressResponseResultBean);

        void checkProgressError(Throwable e);

        void getInteractionListSuccess(List<InteractionItemBean.MenuBean> interactionItemBeans);

        void getListSuccess(GloryBean gloryBean, String msg);

        void getInteractionListError(Throwable e);
    }
}

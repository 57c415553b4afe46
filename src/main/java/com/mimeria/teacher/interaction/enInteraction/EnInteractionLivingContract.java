/*
 * MVP contract for the screen where an interaction is running. The View gets success and error
 * callbacks for recovering progress, checking progress, and pausing or stopping.
 */
package com.mimeria.teacher.interaction.enInteraction;

import com.mimeria.teacher.baseMVP.BasePresenter;
import com.mimeria.teacher.baseMVP.BaseView;
import com.mimeria.teacher.entity.model.InteractionProgressBean;
import com.mimeria.teacher.entity.model.StopInteractionResponseBean;

//互动中
public interface EnInteractionLivingContract {
    /**
     * Typed on this contract's Presenter, so setPresenter receives it.
     */
    interface View extends BaseView<Presenter> {

        /**
         *  获取恢复互动进度状态的数据成功
         */
        void recoverProgressSuccess(InteractionProgressBean resultData);

        /**
         *  获取恢复互动进度状态的数据失败
         * @param e
         */
        void recoverProgressError(Throwable e);

        /**
         * 检查互动进度状态成功
         */
        void checkProgressSuccess(InteractionProgressBean interactionProgressBean);

        /**
         * 检查互动进度状态失败
         * @param e
         */
        void checkProgressError(Throwable e);

        /**
         * 暂停或停止互动成功
         * @param stopInteractionResponseBean
         */
        void stopInteractionSuccess(StopInteractionResponseBean stopInteractionResponseBean);

        /**
         * 暂停或停止互动失败
         * @param e
         */
        void stopInteractionError(Throwable e);
    }

    /**
     * Adds nothing beyond BasePresenter.
     */
    interface Presenter extends BasePresenter {

    }
}

/*
 * Declares the presenter and view pair for the in-class English interaction: the presenter starts
 * an interaction and fetches the question list, and the view receives the start response, the
 * lesson-preparation data or its error, and the loaded questions.
 */
package com.mimeria.teacher.interaction.enInteraction;

import com.mimeria.teacher.baseMVP.BasePresenter;
import com.mimeria.teacher.baseMVP.BaseView;
import com.mimeria.teacher.entity.model.EnQuestionBean;
import com.mimeria.teacher.entity.model.PrepareInteractionBean;
import com.mimeria.teacher.entity.model.StartEnInteractionBean;
import com.mimeria.teacher.entity.model.StopInteractionResponseBean;

import java.util.List;

public interface StartEnInteractionContract {
    interface Presenter extends BasePresenter {
        /**
         * Takes the whole request bean; the implementation reads its type and its lesson id from
         * it.
         */
        void startEnInteraction(StartEnInteractionBean local);
        /**
         * 获取题单接口
         * @param teachLessonId 教学课程id
         */
        void getEnQuestions(int teachLessonId, int type);
    }

    interface View extends BaseView<Presenter> {
        //开始互动
        void startInteractionSuccess(StopInteractionResponseBean bean);
        //加载备课数据成功
        void loadPrepareDataSuccess(PrepareInteractionBean bean);
        //加载备课数据失败
        void loadPrepareDataError(Throwable e);
        void loadEnQuestionSuccess(List<EnQuestionBean> data);
    }
}

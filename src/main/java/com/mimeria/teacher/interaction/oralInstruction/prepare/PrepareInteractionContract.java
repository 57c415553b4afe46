/*
 * Pairs the preparation screen with its presenter: the view asks the presenter to load prepare
 * data and to start an interaction, and each request reports back through one success and one
 * error callback.
 */
package com.mimeria.teacher.interaction.oralInstruction.prepare;

import com.mimeria.teacher.baseMVP.BasePresenter;
import com.mimeria.teacher.baseMVP.BaseView;
import com.mimeria.teacher.entity.model.OralStartInteractionBean;
import com.mimeria.teacher.entity.model.PrepareInteractionBean;
import com.mimeria.teacher.entity.model.StartInteractionResultBean;

/**
 * 准备界面的联系器
 */

public interface PrepareInteractionContract {

    public interface View extends BaseView<Presenter> {

        /**
         * Receives the prepare result whatever its code; the view decides what each code means.
         */
        void loadPrepareDataSuccess(PrepareInteractionBean resultBean);

        void loadPrepareDataError(Throwable e);

        void startSuccess(StartInteractionResultBean resultBean);

        void startError(Throwable e);

    }

    public interface Presenter extends BasePresenter {

        void loadPrepareData(int liveLessonId);

        void startInteract(OralStartInteractionBean oralStartInteractionBean);

    }

}

/*
 * Contract between the mock-class screen and its presenter: the presenter fetches lesson info by
 * lesson id, room id and device id, and the view receives either the bean or the error.
 */
package com.mimeria.teacher.clazz;

import com.mimeria.teacher.baseMVP.BasePresenter;
import com.mimeria.teacher.baseMVP.BaseView;
import com.mimeria.teacher.entity.model.AISimulationClassBean;

/**
 * 模拟课
 */
public interface SimulationClassContract {
    interface Presenter extends BasePresenter {
        void simulationClassInfo(int app_teach_lesson_id, String room_id, String deviceId);
    }
    interface View extends BaseView<Presenter> {
        void simulationClassInfoSuccess(AISimulationClassBean aiSimClassBean);

        void simulationClassInfoFail(Throwable e);
    }
}

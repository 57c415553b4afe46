/*
 * Fetches AI simulation class info and reports the outcome to its view. The constructor registers
 * this presenter with the view. simulationClassInfo builds a listener that forwards success to
 * simulationClassInfoSuccess and errors to simulationClassInfoFail. It then wraps the request in a
 * CommonAPI whose setHttpUrl makes the service call with a token read at request time, and starts
 * it.
 */
package com.mimeria.teacher.clazz;

import android.content.Context;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.CommonAPI;
import com.mimeria.teacher.entity.HttpService;
import com.mimeria.teacher.entity.model.AISimulationClassBean;
import com.mimeria.teacher.utils.CommontUtil;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import rx.Observable;

public class AiSimulationClassPresenter implements SimulationClassContract.Presenter {
    private SimulationClassContract.View mView;
    private Context context;

    public AiSimulationClassPresenter(SimulationClassContract.View view, Context context) {
        this.context = context;
        this.mView = view;
        view.setPresenter(this);
    }

    @Override
    public void simulationClassInfo(int org_lesson_id, String room_id, String device_id) {

        HttpOnNextListener OnNextListener = new HttpOnNextListener<AISimulationClassBean>() {

            @Override
            public void onNext(AISimulationClassBean s) {
                mView.simulationClassInfoSuccess(s);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.simulationClassInfoFail(e);
            }
        };
        // The context is cast to RxFragmentActivity, so callers must pass such an activity or the
        // cast throws ClassCastException.
        CommonAPI sendVerifyCodeAPI = new CommonAPI(OnNextListener, (RxFragmentActivity) context) {
            @Override
            public Observable setHttpUrl(HttpService httpService) {
                String token = CommontUtil.getAILiveToken();
                return httpService.simulationAiInfo(org_lesson_id, room_id, device_id, token);
            }
        };
        sendVerifyCodeAPI.start();
    }

    @Override
    public void start() {

    }
}

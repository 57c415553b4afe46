/*
 * Drives a fortune-wheel classroom interaction by sending start, progress-check and stop requests
 * through HttpManager, each built against the hosting activity. Three listener fields pass every
 * response to the view first, then log it through InteractionLogManger. startInteraction stores
 * problemType, which both the start and stop logs send. The progress response fills mTraceId,
 * which stopInteraction sends. getProcess therefore has to succeed before stopInteraction, or the
 * stop request goes out with a null trace id.
 */
package com.mimeria.teacher.interaction.wheel;

import android.content.Context;

import com.google.gson.Gson;
import com.mimeria.talnet.http.HttpManager;
import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.api.CheckInteractionProgressApi;
import com.mimeria.teacher.entity.api.StartFortuneWheelApi;
import com.mimeria.teacher.entity.api.StopInteractionApi;
import com.mimeria.teacher.entity.model.InteractionProgressBean;
import com.mimeria.teacher.entity.model.StartInteractionResultBean;
import com.mimeria.teacher.entity.model.StopInteractionResponseBean;
import com.mimeria.teacher.interaction.dynamic.InteractionLogManger;
import com.mimeria.teacher.interaction.dynamic.InteractionRointSingleton;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

public class FortuneWheelPresenter implements FortuneWheelContract.Presenter {
    /**
     * The context is cast to RxFragmentActivity for every request, so it must be such an activity
     * or a ClassCastException is thrown.
     */
    private Context mContext;
    private FortuneWheelContract.View mView;
    /**
     * This is set only from a progress response and read only by stopInteraction. startInteraction
     * uses its own freshly fetched trace id instead.
     */
    private String mTraceId;
    /**
     * This defaults to 0 until startInteraction runs. The start and stop listeners append it to
     * their log calls as a string.
     */
    private int problemType;

    public FortuneWheelPresenter(FortuneWheelContract.View view, Context context) {
        this.mView = view;
        this.mContext = context;
        // The presenter registers itself with the view, so the view can call the three request
        // methods.
        view.setPresenter(this);
    }

    @Override
    public void start() { }


    @Override
    public void getProcess() {
        // Binding the request to the activity lets the Rx call follow that activity's lifecycle.
        CheckInteractionProgressApi progressApi = new CheckInteractionProgressApi(progressListener, (RxFragmentActivity) mContext);
        HttpManager.getInstance().doHttpDeal(progressApi);
    }

    @Override
    public void stopInteraction(int problemId, int tradeId) {
        // The buried-point call sends mTraceId both as the trace id and as the last argument, and
        // tradeId as a string. This happens before the stop request is sent.
        InteractionRointSingleton.getInstance().setBuriedRoint(mContext, 19, mTraceId, tradeId + "", mTraceId);
        StopInteractionApi stopApi = new StopInteractionApi(stopListener, (RxFragmentActivity) mContext);
        stopApi.setParams(problemId, mTraceId);
        HttpManager.getInstance().doHttpDeal(stopApi);
    }

    @Override
    public void startInteraction(String courseId, String type, String questionNumber, int problemType) {
        this.problemType = problemType;
        // Integer.parseInt throws a NumberFormatException if courseId is not numeric, and no
        // request is then sent. The trace id comes from the singleton for this course and problem
        // type.
        String traceId = InteractionRointSingleton.getInstance().getTraceId(Integer.parseInt(courseId), this.problemType);
        InteractionRointSingleton.getInstance().setBuriedRoint(mContext, 1, traceId, problemType + "", traceId);
        StartFortuneWheelApi api = new StartFortuneWheelApi(startTurboListener, (RxFragmentActivity) mContext);
        api.setParams(courseId, traceId);
        api.setType(type);
        api.setRange(questionNumber);
        HttpManager.getInstance().doHttpDeal(api);
    }


    private HttpOnNextListener progressListener = new HttpOnNextListener<InteractionProgressBean>() {
        @Override
        public void onNext(InteractionProgressBean progressBean) {
            // The view is notified even when the bean is null, so it must handle a null result
            // itself.
            mView.checkProgressSuccess(progressBean);

            // If the response carries no interaction data, the earlier mTraceId stays in place.
            if (progressBean != null && progressBean.getInteraction_data() != null) {
                mTraceId = progressBean.getInteraction_data().getTrace_id();
            }
        }

        @Override
        public void onError(Throwable e) {
            // A failed progress check does not reach the view; only the base listener handles it.
            super.onError(e);
        }
    };
    private HttpOnNextListener stopListener = new HttpOnNextListener<StopInteractionResponseBean>() {

        @Override
        public void onNext(StopInteractionResponseBean responseBean) {
            // The view gets the response, possibly null, before logging. Null responses are not
            // logged at all.
            mView.stopProblemSuccess(responseBean);
            if (responseBean == null) {
                return;
            }
            // Code 0 is logged as a successful end, and any other code as a failed end. Both send
            // the whole bean as Gson JSON, plus its message and code.
            if (responseBean.getCode() == 0) {
                InteractionLogManger.getInstance().successEndInteraction(new Gson().toJson(responseBean), problemType + "", responseBean.getMsg(), "" + responseBean.getCode());
            } else {
                InteractionLogManger.getInstance().failEndInteraction(new Gson().toJson(responseBean), problemType + "", responseBean.getMsg(), "" + responseBean.getCode());
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            mView.stopProblemError(e);
            // The first argument is 1 here and 0 in the start listener, which is the only
            // difference between the two error logs.
            InteractionLogManger.getInstance().errorInteraction(1, problemType + "", e);

        }
    };
    private HttpOnNextListener startTurboListener = new HttpOnNextListener<StartInteractionResultBean>() {

        @Override
        public void onNext(StartInteractionResultBean resultBean) {
            // As with stop, the view gets the raw result, null included, and only non-null results
            // are logged.
            mView.startWheelSuccess(resultBean);
            if (resultBean == null) {
                return;
            }

            // Code 0 goes to successInteraction and every other code to failureInteraction, each
            // with the bean serialised as JSON.
            if (resultBean.getCode() == 0) {
                InteractionLogManger.getInstance().successInteraction(new Gson().toJson(resultBean), problemType + "", resultBean.getMsg(), "" + resultBean.getCode());
            } else {
                InteractionLogManger.getInstance().failureInteraction(new Gson().toJson(resultBean), problemType + "", resultBean.getMsg(), "" + resultBean.getCode());
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            mView.startWheelFailed();
            // A failed start first tells the view, then logs the error with 0 as its first
            // argument.
            InteractionLogManger.getInstance().errorInteraction(0, problemType + "", e);

        }
    };

}

/*
 * Drives the stop and progress-check requests for an in-class interaction and forwards each result
 * to its view. checkProgress sends a progress request, and on a normal success the trace id from
 * the response is kept in mTraceId. stopInteraction later sends that id with both the stop request
 * and the tracking call, so a stop issued before any successful progress check sends a null trace
 * id. The problem type passed to stopInteraction is stored so the stop callbacks can log it. Both
 * requests cast the context to RxFragmentActivity, so the presenter must be built with such an
 * activity.
 */
package com.mimeria.teacher.interaction.enInteraction;

import android.content.Context;

import com.google.gson.Gson;
import com.mimeria.talnet.http.HttpManager;
import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.api.CheckInteractionProgressApi;
import com.mimeria.teacher.entity.api.StopInteractionApi;
import com.mimeria.teacher.entity.model.InteractionProgressBean;
import com.mimeria.teacher.entity.model.StopInteractionResponseBean;
import com.mimeria.teacher.interaction.dynamic.InteractionLogManger;
import com.mimeria.teacher.interaction.dynamic.InteractionRointSingleton;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

public class EnInteractionLivingPresenter implements EnInteractionLivingContract.Presenter {

    private Context mContext;

    private EnInteractionLivingContract.View mView;

    private String problemType;

    private String mTraceId;

    /**
     * Registers itself with the view during construction, so the view has its presenter as soon as
     * this object exists.
     */
    public EnInteractionLivingPresenter(EnInteractionLivingContract.View view, Context context) {
        this.mView = view;
        this.mContext = context;
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    /**
     * Records the problem type first because stopListener reads it later when logging the outcome,
     * then fires the tracking call and the stop request, both with the current mTraceId.
     */
    public void stopInteraction(int teach_lesson_id, String problemType) {
        this.problemType = problemType;
        InteractionRointSingleton.getInstance().setBuriedRoint(mContext, 19, mTraceId, problemType, mTraceId);
        StopInteractionApi api = new StopInteractionApi(stopListener, (RxFragmentActivity) mContext);
        api.setParams(teach_lesson_id, mTraceId);
        HttpManager.getInstance().doHttpDeal(api);
    }


    private HttpOnNextListener stopListener = new HttpOnNextListener<StopInteractionResponseBean>() {
        @Override
        public void onNext(StopInteractionResponseBean stopInteractionResponseBean) {
            // The view is told before the null check, so stopInteractionSuccess may receive null;
            // only the logging is skipped for a null body.
            mView.stopInteractionSuccess(stopInteractionResponseBean);
            if (stopInteractionResponseBean == null) {
                return;
            }
            // Code 0 is logged as a successful end, and any other code is logged as a failed end,
            // each with the serialized response and message. The problem type is joined to an
            // empty string, so a null value logs as the text null instead of throwing.
            if (stopInteractionResponseBean.getCode() == 0) {
                InteractionLogManger.getInstance().successEndInteraction(new Gson().toJson(stopInteractionResponseBean),
                        "" + problemType, stopInteractionResponseBean.getMsg(), stopInteractionResponseBean.getCode() + "");
            } else {
                InteractionLogManger.getInstance().failEndInteraction(new Gson().toJson(stopInteractionResponseBean),
                        "" + problemType, stopInteractionResponseBean.getMsg(), stopInteractionResponseBean.getCode() + "");
            }

        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            mView.stopInteractionError(e);
            InteractionLogManger.getInstance().errorInteraction(1, "" + problemType, e);
        }
    };



    public void checkProgress(boolean needActionRecoverLoop) {
        CheckInteractionProgressApi api = new CheckInteractionProgressApi(progressListener, (RxFragmentActivity) mContext);
        // With the flag set, the API is handed recoverProgressListener, whose success path reports
        // to recoverProgressSuccess and does not record a trace id.
        if (needActionRecoverLoop) {
            api.setListener(recoverProgressListener);
        }
        HttpManager.getInstance().doHttpDeal(api);
    }

    private HttpOnNextListener progressListener = new HttpOnNextListener<InteractionProgressBean>() {
        @Override
        public void onNext(InteractionProgressBean checkInteractionProgressResponseResultBean) {
            // The trace id is kept only when both the response and its interaction_data are
            // present; otherwise the previous id stays. The view is notified either way, possibly
            // with null.
            if (checkInteractionProgressResponseResultBean != null) {
                if (checkInteractionProgressResponseResultBean.getInteraction_data() != null) {
                    mTraceId = checkInteractionProgressResponseResultBean.getInteraction_data().getTrace_id();
                }
            }

            mView.checkProgressSuccess(checkInteractionProgressResponseResultBean);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            mView.checkProgressError(e);
        }
    };


    private HttpOnNextListener recoverProgressListener = new HttpOnNextListener<InteractionProgressBean>() {
        @Override
        public void onNext(InteractionProgressBean checkInteractionProgressResponseResultBean) {
            mView.recoverProgressSuccess(checkInteractionProgressResponseResultBean);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            mView.recoverProgressError(e);
        }
    };

}

/*
 * Presenter for a live interaction screen that queries interaction progress and stops the current
 * question over HTTP, passing each result back to its view. The constructor registers itself with
 * the view. Both requests cast the stored context to RxFragmentActivity, so the context must be
 * one. A successful progress response stores its trace id, which stopProblem later sends to both
 * the buried-point call and the stop request, so progress should be checked before stopping.
 */
package com.mimeria.teacher.interaction.oralInstruction;

import android.content.Context;

import com.mimeria.talnet.http.HttpManager;
import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.api.CheckInteractionProgressApi;
import com.mimeria.teacher.entity.api.OralStopInteractionApi;
import com.mimeria.teacher.entity.model.InteractionProgressBean;
import com.mimeria.teacher.entity.model.StopInteractionResponseBean;
import com.mimeria.teacher.interaction.dynamic.InteractionRointSingleton;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

public class InteractionLivingPresenter implements InteractionLivingContract.Presenter {

    private Context mContext;
    private InteractionLivingContract.View mView;
    /**
     * Trace id of the running interaction. It stays null until a progress response with
     * interaction data arrives, and each such response replaces it.
     */
    private String mTraceId;

    public InteractionLivingPresenter(InteractionLivingContract.View view, Context context) {
        mView = view;
        mContext = context;
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void checkProgress() {
        CheckInteractionProgressApi progressApi = new CheckInteractionProgressApi(progressListener, ((RxFragmentActivity) mContext));
        HttpManager.getInstance().doHttpDeal(progressApi);
    }

    @Override
    public void loadLastLesson() {

    }

    @Override
    public void stopProblem(int system_result, String ask_id) {
        // Records a buried point with code 19 before the stop request, passing the trace id twice
        // along with ask_id; a null trace id is passed as is.
        InteractionRointSingleton.getInstance().setBuriedRoint(mContext, 19, mTraceId, ask_id, mTraceId);

        OralStopInteractionApi stopApi = new OralStopInteractionApi(stopListener, ((RxFragmentActivity) mContext));
        stopApi.setParams(system_result, mTraceId);
        HttpManager.getInstance().doHttpDeal(stopApi);
    }

    private HttpOnNextListener<InteractionProgressBean> progressListener = new HttpOnNextListener<InteractionProgressBean>() {
        @Override
        public void onNext(InteractionProgressBean bean) {
            if (bean != null && bean.getInteraction_data() != null) {
                //更新trace_id
                mTraceId = bean.getInteraction_data().getTrace_id();
            }
            // The view is notified even when the bean or its interaction data is null, so it can
            // receive a null bean here.
            mView.updateProgress(bean);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            mView.setProgressError();
        }
    };

    private HttpOnNextListener<StopInteractionResponseBean> stopListener = new HttpOnNextListener<StopInteractionResponseBean>() {
        @Override
        public void onNext(StopInteractionResponseBean bean) {
            mView.stopProblemSuccess(bean);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            mView.stopProblemError(e);
        }
    };
}

/*
 * Turns teacher actions into network requests for an interactive classroom activity and routes
 * each response back to the HomeworkStarContract.View. Each request method builds an api object
 * around one of the listener fields and sends it through HttpManager, and that listener then calls
 * the matching View success or error method. The start and stop listeners also log the outcome
 * through InteractionLogManger. Two fields carry state between calls: interactType is set by
 * startInteraction and read by both of those listeners, and mTraceId is set only when a progress
 * check returns interaction data and is then sent by stopInteraction. Until such a check has
 * succeeded, mTraceId is null.
 */
package com.mimeria.teacher.interaction;

import android.content.Context;

import com.google.gson.Gson;
import com.mimeria.talnet.http.HttpManager;
import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.api.CheckInteractionProgressApi;
import com.mimeria.teacher.entity.api.PrepareInteractionApi;
import com.mimeria.teacher.entity.api.StartInteractionApi;
import com.mimeria.teacher.entity.api.StopInteractionApi;
import com.mimeria.teacher.entity.model.InteractionProgressBean;
import com.mimeria.teacher.entity.model.PrepareInteractionBean;
import com.mimeria.teacher.entity.model.StartInteractionResponseBean;
import com.mimeria.teacher.entity.model.StopInteractionResponseBean;
import com.mimeria.teacher.interaction.dynamic.InteractionLogManger;
import com.mimeria.teacher.interaction.dynamic.InteractionRointSingleton;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import java.util.List;

public class HomeworkStarPresenter implements HomeworkStarContract.Presenter{

    /**
     * Must be an RxFragmentActivity, because every request method casts it to one; any other
     * Context fails with a ClassCastException.
     */
    private Context mContext;

    private HomeworkStarContract.View mView;

    /**
     * Overwritten on each successful progress check that carries interaction data; if a later
     * response has none, the earlier value stays.
     */
    private String mTraceId;

    /**
     * Also read by stopListener, so a stop is logged under the type from the most recent
     * startInteraction, not the type passed to stopInteraction.
     */
    private int interactType;

    private HttpOnNextListener prepareListener = new HttpOnNextListener<PrepareInteractionBean>() {

        @Override
        public void onNext(PrepareInteractionBean model) {
            mView.loadPrepareDataSuccess(model);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            mView.loadPrepareDataError(e);
        }
    };

    private HttpOnNextListener startListener = new HttpOnNextListener<StartInteractionResponseBean>() {
        @Override
        public void onNext(StartInteractionResponseBean data) {
            mView.startInteractionSuccess(data);
            if(data != null){
                if(!"1".equals(data.getCode())){
                    InteractionLogManger.getInstance().successInteraction(new Gson().toJson(data),interactType+"","互动开始成功", data.getCode());
                }else{
                    InteractionLogManger.getInstance().failureInteraction(new Gson().toJson(data),interactType+"", data.getMsg(), data.getCode());
                }
            }
        }
        @Override
        public void onError(Throwable e) {
            super.onError(e);
            mView.startInteractionError(e);
            // The start path passes 0 as the first argument and the stop path passes 1, so the two
            // kinds of error differ in the log call.
            InteractionLogManger.getInstance().errorInteraction(0,interactType+"",e);
        }
    };

    private HttpOnNextListener stopListener = new HttpOnNextListener<StopInteractionResponseBean>() {
        @Override
        public void onNext(StopInteractionResponseBean data) {
            // The View is told before the null check, so it also receives a null response, which
            // is then not logged.
            mView.stopInteractionSuccess(data);
            if(data == null){
                return;
            }
             // The code is compared as a number here: 0 is logged as a successful end and any
             // other code as a failed end.
             if(data.getCode() == 0){
                InteractionLogManger.getInstance().successEndInteraction(new Gson().toJson(data),interactType+"",data.getMsg(),data.getCode()+"");
            }else{
                InteractionLogManger.getInstance().failEndInteraction(new Gson().toJson(data),interactType+"",data.getMsg(),data.getCode()+"");
            }
        }
        @Override
        public void onError(Throwable e) {
            super.onError(e);
            mView.stopInteractionError(e);
            InteractionLogManger.getInstance().errorInteraction(1,interactType+"",e);
        }
    };

    private HttpOnNextListener progressListener = new HttpOnNextListener<InteractionProgressBean>() {
        @Override
        public void onNext(InteractionProgressBean model) {
            mView.checkProgressSuccess(model);
            // This is the only place mTraceId is assigned, and stopInteraction depends on it.
            if (model != null && model.getInteraction_data() != null) {
                mTraceId = model.getInteraction_data().getTrace_id();
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            mView.checkProgressError(e);
        }
    };

    private HttpOnNextListener recoverProgressListener = new HttpOnNextListener<InteractionProgressBean>() {
        @Override
        public void onNext(InteractionProgressBean model) {
            mView.recoverProgressSuccess(model);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            mView.recoverProgressError(e);
        }
    };

    public HomeworkStarPresenter(HomeworkStarContract.View view,Context context) {
        mView = view;
        mContext = context;
    }

    /**
     * Empty, so nothing has to be called before the request methods.
     */
    @Override
    public void start() {

    }

    @Override
    public void loadPrepareData(int teachLessonId) {
        PrepareInteractionApi prepareInteractionApi = new PrepareInteractionApi(prepareListener, (RxFragmentActivity) mContext);
        prepareInteractionApi.setTeachLessonId(teachLessonId);
        HttpManager.getInstance().doHttpDeal(prepareInteractionApi);
    }

    @Override
    public void startInteraction(int is_display_dtq,List<Integer> studentIds ,int teach_lesson_id, int interactType) {
        this.interactType = interactType;
        // The trace id is looked up per lesson and interaction type, then used both in the buried
        // point and as a request parameter.
        String traceId = InteractionRointSingleton.getInstance().getTraceId(teach_lesson_id,this.interactType);
        InteractionRointSingleton.getInstance().setBuriedRoint(mContext,1,traceId,this.interactType+"",traceId);

        StartInteractionApi api = new StartInteractionApi(startListener, (RxFragmentActivity) mContext);
        api.setPoint(is_display_dtq);
        api.setStudentIds(studentIds);
        api.setParams(teach_lesson_id,traceId);
        HttpManager.getInstance().doHttpDeal(api);
    }

    @Override
    public void stopInteraction(int teach_lesson_id, int interactType) {
        // Sends mTraceId from the last progress check, not the id obtained in startInteraction;
        // the interactType argument is used only for this buried point and is not stored.
        InteractionRointSingleton.getInstance().setBuriedRoint(mContext,19,mTraceId,interactType+"",mTraceId);
        StopInteractionApi stopInteractionApi = new StopInteractionApi(stopListener, (RxFragmentActivity) mContext);
        stopInteractionApi.setParams(teach_lesson_id, mTraceId);
        HttpManager.getInstance().doHttpDeal(stopInteractionApi);
    }

    @Override
    public void checkProgress(boolean isCallBackPush) {
        CheckInteractionProgressApi progressApi = new CheckInteractionProgressApi(progressListener, (RxFragmentActivity) mContext);
        // When isCallBackPush is true the api is also given recoverProgressListener through
        // setListener; only progressListener captures the trace id.
        if (isCallBackPush) {
            progressApi.setListener(recoverProgressListener);
        }
        HttpManager.getInstance().doHttpDeal(progressApi);
    }
}

/*
 * Drives one classroom interaction through HTTP calls: start, stop, list the available
 * interactions, check progress and fetch the glory list. Each call builds an API object and hands
 * it to HttpManager, and the result comes back to a listener that forwards it to the view and logs
 * the outcome through InteractionLogManger. startAction sets the shared mTraceId and
 * interactionType. A progress response can replace mTraceId, and stopAction sends whatever
 * mTraceId holds, so a stop should follow a start or a progress check.
 */
package com.mimeria.teacher.interaction.enInteraction;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.mimeria.talnet.http.HttpManager;
import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.api.CheckInteractionProgressApi;
import com.mimeria.teacher.entity.api.GloryApi;
import com.mimeria.teacher.entity.api.StartGloryApi;
import com.mimeria.teacher.entity.api.StopInteractionApi;
import com.mimeria.teacher.entity.model.GloryBean;
import com.mimeria.teacher.entity.model.InteractionItemBean;
import com.mimeria.teacher.entity.model.InteractionProgressBean;
import com.mimeria.teacher.entity.model.StartInteractionResponseBean;
import com.mimeria.teacher.entity.model.StopInteractionResponseBean;
import com.mimeria.teacher.interaction.dynamic.InClassInteractionListApi;
import com.mimeria.teacher.interaction.dynamic.InteractionLogManger;
import com.mimeria.teacher.interaction.dynamic.InteractionRointSingleton;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

/**
 * Every action builds its request in the same way, and the response arrives later through the
 * listener fields declared below.
 */
public class GloryPresenter implements GloryContract.Presenter {
    private GloryContract.View mView;
    private Context mContext;
    /**
     * Trace id of the current interaction; it is null until startAction or a progress response
     * sets it, and stopAction sends it as it stands.
     */
    private String mTraceId;
    /**
     * Only startAction sets this, and only the listeners' log calls read it; stopAction's own
     * argument does not update it, so stop logs use the last started type, or 0 if nothing was
     * started.
     */
    private int interactionType;

    public GloryPresenter(GloryContract.View view, Context context) {
        this.mView = view;
        this.mContext = context;
    }

    @Override
    public void start() {

    }

    @Override
    public void startAction(int teachLessonId,int interactionType) {
        this.interactionType = interactionType;
        // The trace id is got from InteractionRointSingleton for this lesson and type, then kept
        // in mTraceId so that the later stop request reuses it.
        String traceId = InteractionRointSingleton.getInstance().getTraceId(teachLessonId, interactionType);
        mTraceId = traceId;
        InteractionRointSingleton.getInstance().setBuriedRoint(mContext, 1, traceId, interactionType + "", traceId);
        // mContext is cast here, so the presenter must be built with an RxFragmentActivity; any
        // other Context throws ClassCastException.
        StartGloryApi startGloryApi = new StartGloryApi(startListener, (RxFragmentActivity) mContext);
        startGloryApi.setParams(teachLessonId, traceId);
        startGloryApi.setType(interactionType);
        HttpManager.getInstance().doHttpDeal(startGloryApi);
    }

    @Override
    public void stopAction(int teachLessonId,int interactionType) {

        // mTraceId is set by startAction and replaced by progressListener when checkProgress
        // returns interaction_data.
        InteractionRointSingleton.getInstance().setBuriedRoint(mContext, 19, mTraceId, interactionType + "", mTraceId);
        StopInteractionApi api = new StopInteractionApi(stopListener, (RxFragmentActivity) mContext);
        api.setParams(teachLessonId, mTraceId);
        HttpManager.getInstance().doHttpDeal(api);

    }

    @Override
    public void getInteractionList(int teachLessonId,int orgId, int issueId, int classId) {
        InClassInteractionListApi listApi = new InClassInteractionListApi(new HttpOnNextListener<InteractionItemBean>() {
            @Override
            public void onNext(InteractionItemBean bean) {
                // Only the menu part of the response reaches the view.
                mView.getInteractionListSuccess(bean.getMenu());
            }
        }, (RxFragmentActivity) mContext);
        listApi.setParams(teachLessonId,orgId,issueId,classId);
        HttpManager.getInstance().doHttpDeal(listApi);
    }

    private HttpOnNextListener startListener = new HttpOnNextListener<StartInteractionResponseBean>() {
        @Override
        public void onNext(StartInteractionResponseBean bean) {
            // The view is told first, even when bean is null; logging happens only for a non-null
            // bean.
            mView.startInterationSuccess(bean);
            if (bean!=null){
                if(!TextUtils.equals(bean.getCode(),"1")){
                    InteractionLogManger.getInstance().successInteraction(new Gson().toJson(bean),interactionType+"","互动开始成功",bean.getCode());
                }else{
                    InteractionLogManger.getInstance().failureInteraction(new Gson().toJson(bean),interactionType+"",bean.getMsg(),bean.getCode());
                }
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            mView.stopInteractionError(e);
            InteractionLogManger.getInstance().errorInteraction(0, interactionType+"",e);
        }
    };

    private HttpOnNextListener stopListener = new HttpOnNextListener<StopInteractionResponseBean>() {

        @Override
        public void onNext(StopInteractionResponseBean bean) {
            // The view gets the bean even when it is null; for a non-null bean, code 0 is logged
            // as a successful end and any other code as a failed end.
            mView.stopInteractionSuccess(bean);
            if (bean == null) {
                return;
            }
            if (bean.getCode() == 0) {
                InteractionLogManger.getInstance().successEndInteraction(new Gson().toJson(bean), interactionType + "", bean.getMsg(), bean.getCode() + "");
            } else {
                InteractionLogManger.getInstance().failEndInteraction(new Gson().toJson(bean), interactionType + "", bean.getMsg(), bean.getCode() + "");
            }
        }
        @Override
        public void onError(Throwable e) {
            super.onError(e);
            mView.stopInteractionError(e);
            InteractionLogManger.getInstance().errorInteraction(1, interactionType+"",e);
        }
    };


    /**
     * Requests the interaction progress through progressListener; when isLoop is true, the same
     * listener is also passed to setListener.
     */
    public void checkProgress(boolean isLoop){
        CheckInteractionProgressApi progressApi = new CheckInteractionProgressApi(progressListener,(RxFragmentActivity)mContext);
        if (isLoop) {
            progressApi.setListener(progressListener);
        }
        HttpManager.getInstance().doHttpDeal(progressApi);
    }

    private HttpOnNextListener progressListener = new HttpOnNextListener<InteractionProgressBean>() {
        @Override
        public void onNext(InteractionProgressBean bean) {

            // A response that carries interaction_data replaces mTraceId, so a later stopAction
            // sends the trace id that the server reported.
            if(bean!= null && bean.getInteraction_data() !=null){
                mTraceId = bean.getInteraction_data().getTrace_id();
            }
            mView.checkProgressSuccess(bean);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            mView.checkProgressError(e);
        }
    };


    /**
     * 获取荣誉榜列表
     */
    public void getGloryList(String orgLessonId,final String type) {
        GloryApi mApi = new GloryApi(new HttpOnNextListener<GloryBean>() {
            @Override
            public void onNext(GloryBean bean) {
                // The requested type is handed back with the result, so the view can match each
                // response to the type it asked for.
                mView.getListSuccess(bean,type);
            }

            @Override
            public void onError(Throwable e){
                super.onError(e);
                mView.checkProgressError(e);
            }
        },(RxFragmentActivity)mContext);
        mApi.setOrg_lesson_id(orgLessonId);
        mApi.setType(type);
        HttpManager.getInstance().doHttpDeal(mApi);
    }
}

/*
 * Presenter that turns the preparation screen's requests into HTTP calls through HttpManager and
 * forwards each response to the view. The Context must be an RxFragmentActivity, because both API
 * objects are built with it cast to that type. Starting also records a tracking point under a
 * trace id obtained for the lesson and type, and sends that id with the request. The start result
 * is then logged through InteractionLogManger as success, failure or error.
 */
package com.mimeria.teacher.interaction.oralInstruction.prepare;

import android.content.Context;

import com.google.gson.Gson;
import com.mimeria.talnet.http.HttpManager;
import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.api.OralPrepareInteractionApi;
import com.mimeria.teacher.entity.api.OralStartInteractionApi;
import com.mimeria.teacher.entity.model.OralStartInteractionBean;
import com.mimeria.teacher.entity.model.PrepareInteractionBean;
import com.mimeria.teacher.entity.model.StartInteractionResultBean;
import com.mimeria.teacher.interaction.dynamic.InteractionLogManger;
import com.mimeria.teacher.interaction.dynamic.InteractionRointSingleton;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

/**
 * 准备界面presenter
 */
public class PrepareInteractionPresenter implements PrepareInteractionContract.Presenter {

    private PrepareInteractionContract.View mView;
    private Context mContext;

    /**
     * startInteract saves the type here so the start callbacks, which receive no request, can tag
     * their log entries; a second start before the first answers replaces it.
     */
    private int interactionBeanType;//互动题型


    public PrepareInteractionPresenter(PrepareInteractionContract.View view, Context context) {
        mView = view;
        this.mContext = context;
        mView.setPresenter(this);//设置该presenter为View绑定的presenter
    }

    @Override
    public void start() {

    }


    @Override
    public void loadPrepareData(int liveLessonId) {
        OralPrepareInteractionApi prepareInteractionApi = new OralPrepareInteractionApi(prepareListener,
                (RxFragmentActivity) mContext);
        prepareInteractionApi.setLiveLessonId(liveLessonId);
        HttpManager.getInstance().doHttpDeal(prepareInteractionApi);
    }

    @Override
    public void startInteract(OralStartInteractionBean startInteractionBean) {
        interactionBeanType = startInteractionBean.getType();

        // The same trace id goes into both the tracking point and the request, which links the
        // two.
        String traceId = InteractionRointSingleton.getInstance().getTraceId(
                startInteractionBean.getTeach_lesson_id(),
                interactionBeanType);

        InteractionRointSingleton.getInstance().setBuriedRoint(mContext,
                1,
                traceId,
                startInteractionBean.getType() + "",
                new Gson().toJson(startInteractionBean)
        );

        OralStartInteractionApi oralStartInteractionApi = new OralStartInteractionApi(startListener,
                (RxFragmentActivity) mContext);
        oralStartInteractionApi.setStartInteractionBean(startInteractionBean,traceId);
        HttpManager.getInstance().doHttpDeal(oralStartInteractionApi);
    }

    private HttpOnNextListener prepareListener = new HttpOnNextListener<PrepareInteractionBean>(){
        @Override
        public void onNext(PrepareInteractionBean bean) {
            mView.loadPrepareDataSuccess(bean);
        }
        @Override
        public void onError(Throwable e) {
            // The superclass handler runs before the view is told of the error.
            super.onError(e);
            mView.loadPrepareDataError(e);
        }
    };

    private HttpOnNextListener startListener = new HttpOnNextListener<StartInteractionResultBean>(){
        @Override
        public void onNext(StartInteractionResultBean bean) {
            // The view receives the bean before the null check below. The outcome is then logged,
            // with code 0 as success and any other code as failure carrying the server message.
            mView.startSuccess(bean);

            if(null == bean) {
                return;
            }

            if(bean.getCode() == 0){
                InteractionLogManger.getInstance().successInteraction(new Gson().toJson(bean), interactionBeanType + "","互动开始成功", bean.getCode() + "");
            }
            else{
                InteractionLogManger.getInstance().failureInteraction(new Gson().toJson(bean), interactionBeanType + "",bean.getMsg(), bean.getCode() + "");
            }
        }
        @Override
        public void onError(Throwable e) {
            // The superclass handler runs first; then the view restores its button and the error
            // is logged under the saved type.
            super.onError(e);
            mView.startError(e);

            InteractionLogManger.getInstance().errorInteraction(0, interactionBeanType + "", e);
        }
    };
}

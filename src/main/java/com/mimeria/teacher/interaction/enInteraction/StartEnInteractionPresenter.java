/*
 * Runs the in-class English interaction: it loads the question list and the lesson-preparation
 * data, and it starts the interaction, each time by building an API object for HttpManager.
 * Responses arrive through listener fields that forward them to the view, and the start listener
 * also logs success or failure. startEnInteraction sets the type field, and the start listener's
 * logs read it.
 */
package com.mimeria.teacher.interaction.enInteraction;

import android.content.Context;

import com.google.gson.Gson;
import com.mimeria.talnet.http.HttpManager;
import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.api.EnQuestionListApi;
import com.mimeria.teacher.entity.api.PrepareInteractionApi;
import com.mimeria.teacher.entity.api.StartEnInteractionApi;
import com.mimeria.teacher.entity.model.EnQuestionBean;
import com.mimeria.teacher.entity.model.PrepareInteractionBean;
import com.mimeria.teacher.entity.model.StartEnInteractionBean;
import com.mimeria.teacher.entity.model.StopInteractionResponseBean;
import com.mimeria.teacher.interaction.dynamic.InteractionLogManger;
import com.mimeria.teacher.interaction.dynamic.InteractionRointSingleton;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import java.util.List;

/**
 * 课中英语
 */
public class StartEnInteractionPresenter implements StartEnInteractionContract.Presenter {

    private StartEnInteractionContract.View mView;
    private Context mContext;
    private int type;

    /**
     * 构造函数
     */
    public StartEnInteractionPresenter(StartEnInteractionContract.View view, Context context) {
        mView = view;
        mContext = context;
        // The presenter registers itself with the view, so the view holds it from construction on.
        view.setPresenter(this);
    }

    @Override
    public void start() {

    }


    @Override
    public void getEnQuestions(int teachLessonId, int type) {
        //获取题单
        EnQuestionListApi mApi = new EnQuestionListApi(questionListener, (RxFragmentActivity) mContext);
        // The lesson id is sent as a string; for example, 1024 becomes "1024".
        mApi.setQuestionType(type);
        mApi.setTeachLessonId(teachLessonId + "");
        HttpManager.getInstance().doHttpDeal(mApi);
    }


    @Override
    public void startEnInteraction(StartEnInteractionBean local) {
        // type is stored before the request, so that the listener's log calls, which run later,
        // are tagged with this interaction's type.
        type = local.getType();
        //开始互动
        String traceId = InteractionRointSingleton.getInstance().getTraceId(local.getTeach_lesson_id(), type);
        // The whole request bean, serialized with Gson, is the last argument of the buried point.
        InteractionRointSingleton.getInstance().setBuriedRoint(mContext, 1, traceId, type + "", new Gson().toJson(local));
        StartEnInteractionApi mApi = new StartEnInteractionApi(startEnInteractionListener, (RxFragmentActivity) mContext);
        mApi.setBean(local, traceId);
        HttpManager.getInstance().doHttpDeal(mApi);
    }

    //开始互动接口
    private HttpOnNextListener startEnInteractionListener = new HttpOnNextListener<StopInteractionResponseBean>() {

        @Override
        public void onNext(StopInteractionResponseBean bean) {
            // The view is notified before the null check, so it may receive null; code 0 is logged
            // as a started interaction and any other code as a failure with the server's message.
            mView.startInteractionSuccess(bean);
            if (bean == null) {
                return;
            }
            if (bean.getCode() == 0) {
                InteractionLogManger.getInstance().successInteraction(new Gson().toJson(bean), type + "", "互动开始成功", bean.getCode() + "");
            } else {
                InteractionLogManger.getInstance().failureInteraction(new Gson().toJson(bean), type + "", bean.getMsg(), bean.getCode() + "");
            }

        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // A failed start reaches the view through loadPrepareDataError, the same callback that
            // the preparation request uses.
            mView.loadPrepareDataError(e);
            InteractionLogManger.getInstance().errorInteraction(0, type + "", e);
        }
    };

    private HttpOnNextListener questionListener = new HttpOnNextListener<List<EnQuestionBean>>() {
        @Override
        public void onNext(List<EnQuestionBean> list) {
            mView.loadEnQuestionSuccess(list);
        }

        @Override
        public void onError(Throwable e) {
            // A failed question request is not passed on to the view.
            super.onError(e);
        }
    };

    /**
     * Like the other requests, this casts mContext, so the context must be an RxFragmentActivity.
     */
    public void loadPrepareData(int teachLessonId) {
        PrepareInteractionApi prepareApi = new PrepareInteractionApi(prepareListener, (RxFragmentActivity) mContext);
        prepareApi.setTeachLessonId(teachLessonId);
        HttpManager.getInstance().doHttpDeal(prepareApi);
    }

    private HttpOnNextListener prepareListener = new HttpOnNextListener<PrepareInteractionBean>() {
        @Override
        public void onNext(PrepareInteractionBean data) {
            mView.loadPrepareDataSuccess(data);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            mView.loadPrepareDataError(e);
        }
    };
}

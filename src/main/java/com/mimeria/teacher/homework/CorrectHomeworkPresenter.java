/*
 * Implements the first correction contract by turning each view request into one network call: it
 * builds an API object bound to a listener field, fills in the request data and hands it to the
 * shared HttpManager. Each listener forwards its result to the view's success callback. The
 * context passed in must be an RxFragmentActivity, because every request casts it to one.
 */
package com.mimeria.teacher.homework;

import android.content.Context;

import com.mimeria.talnet.http.HttpManager;
import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.api.AnswerTagsApi;
import com.mimeria.teacher.entity.api.CorrectHomeworkApi;
import com.mimeria.teacher.entity.api.STSTokenApi;
import com.mimeria.teacher.entity.model.AnswerTagsBean;
import com.mimeria.teacher.entity.model.CorrectHomeworkRequestBean;
import com.mimeria.teacher.entity.model.STSTokenBean;
import com.mimeria.teacher.entity.model.STSTokenRequestBean;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import java.util.List;

public class CorrectHomeworkPresenter implements CorrectHomeworkContract.Presenter {
    private CorrectHomeworkContract.View mView;
    private Context context;

    public CorrectHomeworkPresenter(CorrectHomeworkContract.View mView, Context context) {
        this.mView = mView;
        this.context = context;
        // Registers this presenter with the view during construction, so the view can call back
        // into it before any request is made.
        mView.setPresenter(this);
    }

    @Override
    public void answer_tags() {
        getList();
    }

    @Override
    public void correctHomework(CorrectHomeworkRequestBean beans) {
        doCorrectHomework(beans);
    }

    @Override
    public void sts_token(STSTokenRequestBean bean) {
        getStsToken(bean);
    }

    @Override
    public void start() {

    }

    /**
     * Created once per presenter and reused for every token request. Only onNext is overridden, so
     * the view hears about success only.
     */
    private HttpOnNextListener<STSTokenBean> stsOnNextListener = new HttpOnNextListener<STSTokenBean>() {
        @Override
        public void onNext(STSTokenBean bean) {
            mView.sts_tokenSuccess(bean);
        }
    };

    private void getStsToken(STSTokenRequestBean bean) {
        STSTokenApi api = new STSTokenApi(stsOnNextListener, (RxFragmentActivity) context);
        api.setId(bean);
        HttpManager.getInstance().doHttpDeal(api);
    }

    private HttpOnNextListener<List<AnswerTagsBean>> listOnNextListener = new HttpOnNextListener<List<AnswerTagsBean>>() {
        @Override
        public void onNext(List<AnswerTagsBean> list) {
            mView.answer_tagsSuccess(list);
        }
    };

    private void getList() {
        AnswerTagsApi api = new AnswerTagsApi(listOnNextListener, (RxFragmentActivity) context);
        HttpManager.getInstance().doHttpDeal(api);
    }

    /**
     * Uses a raw List type because the response body is ignored: the view only learns that the
     * correction went through.
     */
    private HttpOnNextListener<List> correctOnNextListener = new HttpOnNextListener<List>() {
        @Override
        public void onNext(List beans) {
            mView.correctHomeworkSuccess();
        }
    };

    private void doCorrectHomework(CorrectHomeworkRequestBean beans) {
        CorrectHomeworkApi api = new CorrectHomeworkApi(correctOnNextListener, (RxFragmentActivity) context);
        HttpManager instance = HttpManager.getInstance();
        api.setBeans(beans);
        instance.doHttpDeal(api);
    }
}

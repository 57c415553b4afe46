/*
 * Builds the dictation evaluation request. A caller stores an EvaluateRequestBean through the
 * setter, and getObservable later passes that bean to dictationEvaluate on the HttpService that
 * Retrofit creates, returning the resulting Observable.
 */
package com.mimeria.teacher.entity.api;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.HttpService;
import com.mimeria.teacher.entity.model.EvaluateRequestBean;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class EvaluateDictationApi extends BaseAPI {

    /**
     * The request body is read only when getObservable runs, and it stays null until
     * setEvaluateRequestBean is called.
     */
    private EvaluateRequestBean evaluateRequestBean;

    public void setEvaluateRequestBean(EvaluateRequestBean evaluateRequestBean) {
        this.evaluateRequestBean = evaluateRequestBean;
    }

    public EvaluateDictationApi(HttpOnNextListener listener, RxFragmentActivity context) {
        super(listener,context);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpService httpService = retrofit.create(HttpService.class);
        return httpService.dictationEvaluate(evaluateRequestBean);
    }

}

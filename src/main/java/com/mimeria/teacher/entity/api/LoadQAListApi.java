/*
 * Requests the QA list through HttpService.loadQAList with no parameters, building a new
 * HttpService proxy from the passed Retrofit on each getObservable call.
 */
package com.mimeria.teacher.entity.api;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.HttpService;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class LoadQAListApi extends BaseAPI {
    public LoadQAListApi(HttpOnNextListener onNextListener, RxFragmentActivity activity) {
        super(onNextListener, activity);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpService httpService = retrofit.create(HttpService.class);
        return httpService.loadQAList();
    }

    /**
     * Returns false, so this request asks for no progress display.
     */
    @Override
    public boolean isShowProgress() {
        return false;
    }
}

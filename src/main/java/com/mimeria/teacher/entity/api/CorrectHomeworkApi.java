/*
 * Submits homework corrections. A single CorrectHomeworkRequestBean, set through setBeans despite
 * the plural name, is passed unchanged to HttpService.correctHomework when getObservable is
 * called.
 */
package com.mimeria.teacher.entity.api;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.HttpService;
import com.mimeria.teacher.entity.model.CorrectHomeworkRequestBean;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class CorrectHomeworkApi extends BaseAPI {
    public CorrectHomeworkApi(HttpOnNextListener listener, RxFragmentActivity activity) {
        super(listener, activity);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(HttpService.class).correctHomework(beans);
    }

    /**
     * Keeps the caller's object by reference. The field is null until this runs, and getObservable
     * passes whatever it holds at that moment.
     */
    public void setBeans(CorrectHomeworkRequestBean beans) {
        this.beans = beans;
    }

    private CorrectHomeworkRequestBean beans;


}

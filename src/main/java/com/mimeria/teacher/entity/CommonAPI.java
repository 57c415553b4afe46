/*
 * Base class for HTTP requests. Each subclass picks its endpoint by implementing setHttpUrl
 * against the HttpService Retrofit interface, getObservable supplies the Retrofit-created proxy,
 * and start submits the request to the shared HttpManager, which delivers results to the listener
 * given at construction.
 */
package com.mimeria.teacher.entity;

import android.app.Application;
import android.content.Context;

import com.mimeria.talnet.http.HttpManager;
import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.api.BaseAPI;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 接口统一处理，公共处理；T 为回调结果的类型
 */
public abstract  class CommonAPI<T> extends BaseAPI {


    /**
     * Subclasses call one HttpService method here and return its Observable; whatever it returns
     * becomes the request getObservable hands back.
     */
    public abstract Observable setHttpUrl(HttpService httpService);

    @Override
    public Observable getObservable(Retrofit retrofit) {

        return setHttpUrl(retrofit.create(HttpService.class));
    }

    public CommonAPI(HttpOnNextListener listener, Context context) {
        // The Context must be an RxFragmentActivity, since it is cast here; any other Context
        // throws ClassCastException.
        super(listener, (RxFragmentActivity)context);
    }

    public CommonAPI(HttpOnNextListener listener, Application application) {
        super(listener, application);
    }

    public void start(){
        HttpManager.getInstance().doHttpDeal(this);
    }


    @Override
    public boolean isShowProgress() {
        return super.isShowProgress();
    }
}

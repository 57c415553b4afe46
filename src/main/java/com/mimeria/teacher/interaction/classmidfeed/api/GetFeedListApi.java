/*
 * Requests the feedback list through BaseAPI with no parameters of its own. getObservable creates
 * the HttpService proxy from the supplied Retrofit and returns its getFeedBackList call, while the
 * listener and activity go straight to the base class.
 */
package com.mimeria.teacher.interaction.classmidfeed.api;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.HttpService;
import com.mimeria.teacher.entity.api.BaseAPI;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 获取家长反馈列表
 */

public class GetFeedListApi extends BaseAPI {

    public GetFeedListApi(HttpOnNextListener onNextListener, RxFragmentActivity context) {
        super(onNextListener, context);

    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(HttpService.class).getFeedBackList();
    }

}

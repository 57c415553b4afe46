/*
 * Request wrapper for the class-mid teacher option list. BaseAPI keeps the listener and activity,
 * and getObservable supplies the Retrofit call the shared request code runs.
 */
package com.mimeria.teacher.interaction.classmidfeed.api;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.HttpService;
import com.mimeria.teacher.entity.api.BaseAPI;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 获取课中沟通主讲的选项列表
 */
public class CommuniTeacherListApi extends BaseAPI {

    public CommuniTeacherListApi(HttpOnNextListener onNextListener, RxFragmentActivity context) {
        super(onNextListener, context);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        // A new HttpService proxy is created on each call, and the request carries no parameters.
        return retrofit.create(HttpService.class).getClassMidList();
    }

}

/*
 * Fetches the prepare-video list for one lesson. The lesson id is given once at construction and
 * passed unchanged as the only argument of HttpService.getPrepareVideoList.
 */
package com.mimeria.teacher.entity;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.api.BaseAPI;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class PrepareVideoListApi extends BaseAPI{


    private String lesson_id;

    public PrepareVideoListApi(HttpOnNextListener listener, RxFragmentActivity activity,String lesson_id) {
        super(listener, activity);
        this.lesson_id = lesson_id;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(HttpService.class).getPrepareVideoList(lesson_id);
    }
}

/*
 * Requests recent-day lessons through HttpService.recentDayLessons. It holds no parameters, so
 * getObservable can run right after construction, and each call builds a fresh service proxy from
 * the given Retrofit.
 */
package com.mimeria.teacher.entity.api;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.HttpService;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class SevenLessonListApi extends BaseAPI {
    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpService httpService = retrofit.create(HttpService.class);
        return httpService.recentDayLessons();
    }

    public SevenLessonListApi(HttpOnNextListener listener, RxFragmentActivity activity) {
        super(listener, activity);
    }
}

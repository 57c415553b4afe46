/*
 * Requests recent courses through HttpService.getRecentCourse, passing the single int parameter
 * stored in delay_time.
 */
package com.mimeria.teacher.entity.api;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.HttpService;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class SevenLessonListApiV2 extends BaseAPI {


    /**
     * Defaults to 0 when setDelay_time is never called. The value is read when getObservable
     * builds the call, not at the moment it is set, so the last value set before that call is the
     * one sent.
     */
    private int delay_time;

    public int getDelay_time() {
        return delay_time;
    }

    public void setDelay_time(int delay_time) {
        this.delay_time = delay_time;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpService httpService = retrofit.create(HttpService.class);
        return httpService.getRecentCourse(delay_time);
    }

    public SevenLessonListApiV2(HttpOnNextListener listener, RxFragmentActivity activity) {
        super(listener, activity);
    }
}

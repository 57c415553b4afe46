/*
 * Fetches the homework lesson list for a class. The class id and live class id are stored as ints
 * by setters and passed in that order to HttpService.homeworkLessonListV2 by getObservable.
 */
package com.mimeria.teacher.entity.api;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.HttpService;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class HomeworkLessonListApiV2 extends BaseAPI {

    private int class_id;
    /**
     * Sent as 0 if setLive_class_id is never called, because the field is a primitive int.
     */
    private int live_class_id;

    public void setClass_id(int class_id) {
        this.class_id = class_id;
    }

    public void setLive_class_id(int live_class_id) {
        this.live_class_id = live_class_id;
    }

    public HomeworkLessonListApiV2(HttpOnNextListener listener, RxFragmentActivity context) {
        super(listener, context);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpService httpService = retrofit.create(HttpService.class);
        return httpService.homeworkLessonListV2(class_id,live_class_id);
    }
}

/*
 * Prepares an interaction for a teach lesson id, which is stored and read back through
 * setTeachLessonId and getTeachLessonId and sent to HttpService.prepareInteraction.
 */
package com.mimeria.teacher.entity.api;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.HttpService;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class PrepareInteractionApi extends BaseAPI {
    private int teachLessonId;


    public int getTeachLessonId() {
        return teachLessonId;
    }

    public void setTeachLessonId(int teachLessonId) {
        this.teachLessonId = teachLessonId;
    }

    public PrepareInteractionApi(HttpOnNextListener onNextListener, RxFragmentActivity activity) {
        super(onNextListener, activity);
    }

    /**
     * The id is read when this runs; if setTeachLessonId was never called, 0 is sent.
     */
    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpService httpService = retrofit.create(HttpService.class);
        return httpService.prepareInteraction(teachLessonId);
    }
}

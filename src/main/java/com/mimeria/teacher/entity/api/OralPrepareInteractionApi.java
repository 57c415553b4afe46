/*
 * Prepares an interaction for a live lesson: setLiveLessonId stores the id, getLiveLessonId
 * returns it, and getObservable sends it to HttpService.prepareInteraction.
 */
package com.mimeria.teacher.entity.api;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.HttpService;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class OralPrepareInteractionApi extends BaseAPI {
    private int liveLessonId;

    public int getLiveLessonId() {
        return liveLessonId;
    }

    public void setLiveLessonId(int liveLessonId) {
        this.liveLessonId = liveLessonId;
    }

    public OralPrepareInteractionApi(HttpOnNextListener onNextListener, RxFragmentActivity activity) {
        super(onNextListener, activity);
    }

    /**
     * An unset liveLessonId goes out as 0; the value is read at call time, so setting it
     * afterwards does not change an Observable already returned.
     */
    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpService httpService = retrofit.create(HttpService.class);
        return httpService.prepareInteraction(liveLessonId);
    }
}

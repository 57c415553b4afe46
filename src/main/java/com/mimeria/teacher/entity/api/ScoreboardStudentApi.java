/*
 * Fetches data for one lesson by passing the stored lesson id string to
 * HttpService.getScoreboardStudent. The id is held in a field and read when getObservable builds
 * the call.
 */
package com.mimeria.teacher.entity.api;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.HttpService;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class ScoreboardStudentApi extends BaseAPI {
    private String teachLessonId;

    /**
     * Must be called before getObservable. The value is passed through unchanged, and an id that
     * was never set reaches the service as null.
     */
    public void setTeachLessonId(String teachLessonId) {
        this.teachLessonId = teachLessonId;
    }

    public ScoreboardStudentApi(HttpOnNextListener listener, RxFragmentActivity activity) {
        super(listener,activity);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpService httpService = retrofit.create(HttpService.class);
        return httpService.getScoreboardStudent(teachLessonId);
    }
}

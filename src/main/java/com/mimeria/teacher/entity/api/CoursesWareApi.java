/*
 * Fetches the courseware of one lesson by int id. setLessonId stores the id and getObservable
 * passes it to HttpService.getCourseWare, or 0 if it was never set.
 */
package com.mimeria.teacher.entity.api;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.HttpService;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class CoursesWareApi extends BaseAPI {


    /**
     * This field is package-private, so code in this package can also assign it directly.
     */
    int lessonId;

    public void setLessonId(int lessonId) {
        this.lessonId = lessonId;
    }

    public CoursesWareApi(HttpOnNextListener listener, RxFragmentActivity activity) {
        super(listener, activity);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(HttpService.class).getCourseWare(lessonId);
    }

}

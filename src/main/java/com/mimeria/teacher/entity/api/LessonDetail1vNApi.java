/*
 * Requests lesson detail for a class and an org lesson: callers store class_id and org_lesson_id
 * through the setters, then getObservable passes both to HttpService.lessonDetail1VN.
 */
package com.mimeria.teacher.entity.api;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.HttpService;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class LessonDetail1vNApi extends BaseAPI {

    public void setClass_id(int class_id) {
        this.class_id = class_id;
    }

    private int class_id;

    public void setOrg_lesson_id(int org_lesson_id) {
        this.org_lesson_id = org_lesson_id;
    }

    private int org_lesson_id;

    public LessonDetail1vNApi(HttpOnNextListener onNextListener, RxFragmentActivity activity) {
        super(onNextListener, activity);
    }

    /**
     * Both fields are read only when this runs, so both setters must be called first; an id left
     * unset is sent as 0, the int default.
     */
    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpService httpService = retrofit.create(HttpService.class);
        return httpService.lessonDetail1VN(class_id,org_lesson_id);
    }
}

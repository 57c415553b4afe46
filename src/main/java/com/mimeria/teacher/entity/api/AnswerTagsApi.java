/*
 * Fetches answer tags for one subject. The subject id stored by setSubject_id is read when
 * getObservable runs and handed to HttpService.answer_tags, or null if it was never set.
 */
package com.mimeria.teacher.entity.api;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.HttpService;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class AnswerTagsApi extends BaseAPI {


    /**
     * This field is package-private, so classes in this package can also assign it directly.
     */
    String subject_id;

    public void setSubject_id(String subject_id) {
        this.subject_id = subject_id;
    }


    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(HttpService.class).answer_tags(subject_id);
    }

    public AnswerTagsApi(HttpOnNextListener listener, RxFragmentActivity activity) {
        super(listener, activity);
    }
}

/*
 * Fetches the dictation list for one student in a class lesson. Three int ids are stored through
 * setters and passed to HttpService.getDictationList in the order class, lesson, student when
 * getObservable is invoked.
 */
package com.mimeria.teacher.entity.api;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.HttpService;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class GetDictationListApi extends BaseAPI {

    /**
     * All three ids are primitive ints, so any id that is never set reaches the service as 0.
     */
    private int org_class_id;
    private int org_lesson_id;
    private int student_id;

    public void setOrg_class_id(int org_class_id) {
        this.org_class_id = org_class_id;
    }

    public void setOrg_lesson_id(int org_lesson_id) {
        this.org_lesson_id = org_lesson_id;
    }

    public void setStudent_id(int student_id) {
        this.student_id = student_id;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpService httpService = retrofit.create(HttpService.class);
        return httpService.getDictationList(org_class_id,org_lesson_id,student_id);
    }

    public GetDictationListApi(HttpOnNextListener listener, RxFragmentActivity context) {
        super(listener,context);
    }

}

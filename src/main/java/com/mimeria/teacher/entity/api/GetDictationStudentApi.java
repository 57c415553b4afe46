/*
 * Requests the dictation student list for a class lesson. The class id and lesson id set
 * beforehand are passed in that order to HttpService.getDictationStudentList when getObservable
 * runs.
 */
package com.mimeria.teacher.entity.api;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.HttpService;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class GetDictationStudentApi extends BaseAPI {

    private int org_class_id;
    private int org_lesson_id;

    public void setOrg_class_id(int org_class_id) {
        this.org_class_id = org_class_id;
    }

    public void setOrg_lesson_id(int org_lesson_id) {
        this.org_lesson_id = org_lesson_id;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpService httpService = retrofit.create(HttpService.class);
        // Both ids are read at this moment, and any id left unset is sent as 0.
        return httpService.getDictationStudentList(org_class_id,org_lesson_id);
    }

    public GetDictationStudentApi(HttpOnNextListener listener, RxFragmentActivity context) {
        super(listener,context);
    }

}

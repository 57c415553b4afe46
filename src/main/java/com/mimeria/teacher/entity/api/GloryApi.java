/*
 * Fetches the glory list of a lesson. A type string and a lesson id string are stored through
 * setters and handed to HttpService.getGloryList when getObservable runs.
 */
package com.mimeria.teacher.entity.api;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.HttpService;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class GloryApi extends BaseAPI {

    private String type;
    private String org_lesson_id;


    public void setType(String type) {
        this.type = type;
    }

    public void setOrg_lesson_id(String org_lesson_id) {
        this.org_lesson_id = org_lesson_id;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpService httpService = retrofit.create(HttpService.class);
        // The lesson id goes first and the type second, which is the opposite of the field order,
        // and both are null if unset.
        return httpService.getGloryList(org_lesson_id,type);
    }

    public GloryApi(HttpOnNextListener listener, RxFragmentActivity context) {
        super(listener, context);
    }

}

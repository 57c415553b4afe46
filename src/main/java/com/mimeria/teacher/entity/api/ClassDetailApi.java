/*
 * Loads the detail of one class by its int id through HttpService.getClassDetailNew. The id comes
 * from setId and is 0 if setId was never called.
 */
package com.mimeria.teacher.entity.api;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.HttpService;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class ClassDetailApi extends BaseAPI {

    private int id;

    public ClassDetailApi(HttpOnNextListener listener, RxFragmentActivity activity) {
        super(listener, activity);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(HttpService.class).getClassDetailNew(id);
    }

    public void setId(int id) {
        this.id = id;
    }
}

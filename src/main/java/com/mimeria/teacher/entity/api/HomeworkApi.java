/*
 * Requests the homework list with no parameters. getObservable obtains an HttpService from
 * Retrofit and returns the Observable of getHomeworkList.
 */
package com.mimeria.teacher.entity.api;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.HttpService;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class HomeworkApi extends BaseAPI {

    public HomeworkApi(HttpOnNextListener listener, RxFragmentActivity context) {
        super(listener, context);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        // A new service implementation is made on each call, because nothing here caches it.
        HttpService httpService = retrofit.create(HttpService.class);
        return httpService.getHomeworkList();
    }

}

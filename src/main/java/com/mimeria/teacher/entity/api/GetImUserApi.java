/*
 * Requests IM user info of a given type. Unlike the setter-based requests here, the int type is
 * fixed in the constructor and passed to HttpService.getImUserInfo by getObservable.
 */
package com.mimeria.teacher.entity.api;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.HttpService;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class GetImUserApi extends BaseAPI {

    /**
     * Package-private with no setter, so only the constructor or code in the same package can
     * change it.
     */
    int type;

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpService httpService = retrofit.create(HttpService.class);
        return httpService.getImUserInfo(type);
    }

    public GetImUserApi(HttpOnNextListener listener, RxFragmentActivity context, int type) {
        super(listener, context);
        this.type = type;
    }
}

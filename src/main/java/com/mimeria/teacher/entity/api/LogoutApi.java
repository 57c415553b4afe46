/*
 * Sends a logout request carrying a type string that is stored by setType.
 */
package com.mimeria.teacher.entity.api;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.HttpService;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class LogoutApi extends BaseAPI {
    public LogoutApi(HttpOnNextListener onNextListener, RxFragmentActivity activity) {
        super(onNextListener, activity);
    }

    public void setType(String type) {
        this.type = type;
    }

    private String type;

    /**
     * type is read here, not at setType time; left unset it reaches HttpService.logout as null,
     * and a later setType affects only requests built after it.
     */
    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpService httpService = retrofit.create(HttpService.class);
        return httpService.logout(type);
    }
}

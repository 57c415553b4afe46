/*
 * Unregisters push for the id from CommontUtil.getId: each getObservable call builds a
 * PushLogoutBean from that id and a fixed 1, then posts it to HttpService.pushLogout.
 */
package com.mimeria.teacher.entity.api;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.HttpService;
import com.mimeria.teacher.entity.model.PushLogoutBean;
import com.mimeria.teacher.utils.CommontUtil;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class PushLogoutApi extends BaseAPI {

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpService httpService = retrofit.create(HttpService.class);
        // No setter exists, so the id comes only from CommontUtil at the moment the request is
        // built.
        PushLogoutBean pushLogoutBean = new PushLogoutBean(CommontUtil.getId(), 1);
        return httpService.pushLogout(pushLogoutBean);
    }

    public PushLogoutApi(HttpOnNextListener onNextListener, RxFragmentActivity activity) {
        super(onNextListener, activity);
    }
}

/*
 * Shared base for the request classes in this package. Each constructor passes CommontUtil's
 * current token to HttpUtil, calls setCancel(true) and sets the base URL from
 * EnvirUtils.getBASEURL(). Subclasses only add their parameters and implement getObservable
 * against HttpService.
 */
package com.mimeria.teacher.entity.api;

import android.app.Application;

import com.mimeria.talnet.HttpUtil;
import com.mimeria.talnet.api.BaseApi;
import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.utils.CommontUtil;
import com.mimeria.teacher.utils.EnvirUtils;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import retrofit2.Retrofit;

import rx.Observable;

public abstract class BaseAPI extends BaseApi {

    public BaseAPI(HttpOnNextListener listener, RxFragmentActivity activity) {
        super(listener, activity);
        HttpUtil.setToken(CommontUtil.getToken());
        setCancel(true);
        setBaseUrl(EnvirUtils.getBASEURL());
    }

    public BaseAPI(HttpOnNextListener listener, Application application) {
        // No activity is bound when created from the application context
        super(listener, null);
        HttpUtil.setToken(CommontUtil.getToken());
        setCancel(true);
        setBaseUrl(EnvirUtils.getBASEURL());
    }

    /**
     * Replaces the token that HttpUtil sends with the requests.
     */
    public void setToken(String token) {
        // The constructors make the same static call with CommontUtil.getToken(). Constructing
        // another request after this call therefore sets the token again from CommontUtil.
        HttpUtil.setToken(token);
    }

    @Override
    public abstract Observable getObservable(Retrofit retrofit);
}

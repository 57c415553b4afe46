/*
 * Sends a SubmitHonorBean to the server through HttpService.submitHonor. BaseAPI receives the
 * listener and activity, and the bean stored by setSubmitHonorBean is read only when getObservable
 * runs.
 */
package com.mimeria.teacher.entity.api;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.HttpService;
import com.mimeria.teacher.entity.model.SubmitHonorBean;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class SubmitHonorApi extends BaseAPI {
    private SubmitHonorBean authBean;

    /**
     * Call this before getObservable; otherwise the null field goes to submitHonor.
     */
    public void setSubmitHonorBean(SubmitHonorBean authBean) {
        this.authBean = authBean;
    }

    public SubmitHonorApi(HttpOnNextListener onNextListener, RxFragmentActivity rxFragmentActivity) {
        super(onNextListener, rxFragmentActivity);

    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(HttpService.class).submitHonor(authBean);
    }
}

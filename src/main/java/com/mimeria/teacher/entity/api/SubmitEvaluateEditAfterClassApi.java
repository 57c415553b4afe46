/*
 * Submits an after-class evaluation. The caller stores an AfterClassEvaluateRequest, and
 * getObservable creates HttpService from the given Retrofit and hands that request to
 * getEvaluateResult.
 */
package com.mimeria.teacher.entity.api;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.HttpService;
import com.mimeria.teacher.entity.model.AfterClassEvaluateRequest;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class SubmitEvaluateEditAfterClassApi extends BaseAPI {
    private AfterClassEvaluateRequest afterClassEvaluateRequest;

    public AfterClassEvaluateRequest getAfterClassEvaluateRequest() {
        return afterClassEvaluateRequest;
    }

    /**
     * Set this before getObservable runs; otherwise the field is still null when it is passed to
     * the service.
     */
    public void setAfterClassEvaluateRequest(AfterClassEvaluateRequest afterClassEvaluateRequest) {
        this.afterClassEvaluateRequest = afterClassEvaluateRequest;
    }

    public SubmitEvaluateEditAfterClassApi(HttpOnNextListener listener, RxFragmentActivity context) {
        super(listener, context);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpService service = retrofit.create(HttpService.class);
        // The request object is passed as is; nothing here fills in or checks its fields.
        return service.getEvaluateResult(afterClassEvaluateRequest);
    }
}

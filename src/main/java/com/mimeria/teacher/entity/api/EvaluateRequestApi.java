/*
 * Prepares a lesson evaluation submission. The caller supplies an EvaluateTeacherRequestBean
 * through the setter, then getObservable asks Retrofit for an HttpService implementation and
 * returns the Observable from lessonEvaluate carrying that bean.
 */
package com.mimeria.teacher.entity.api;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.HttpService;
import com.mimeria.teacher.entity.model.EvaluateTeacherRequestBean;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class EvaluateRequestApi extends BaseAPI {

    private EvaluateTeacherRequestBean evaluateTeacherRequestBean;

    public void setEvaluateTeacherRequestBean(EvaluateTeacherRequestBean evaluateTeacherRequestBean) {
        this.evaluateTeacherRequestBean = evaluateTeacherRequestBean;
    }

    public EvaluateRequestApi(HttpOnNextListener listener, RxFragmentActivity context) {
        super(listener,context);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        // A new HttpService implementation is created on every call, and the bean sent is
        // whichever one was set last, or null if none was.
        HttpService httpService = retrofit.create(HttpService.class);
        return httpService.lessonEvaluate(evaluateTeacherRequestBean);
    }

}

/*
 * Wraps the request that switches a class to an AI teacher: a caller sets a
 * ModifyClassRequestBean, then getObservable builds an HttpService from the supplied Retrofit and
 * passes the bean to modifyClassOrAITeacher, returning its Observable.
 */
package com.mimeria.teacher.entity.api.erp;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.HttpService;
import com.mimeria.teacher.entity.api.BaseAPI;
import com.mimeria.teacher.entity.model.erp.ModifyClassRequestBean;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * ERP接口-换课（一键换智能老师）
 */

public class ModifyAITeacherApi extends BaseAPI {

    /**
     * Stays null until setRequestBean runs; getObservable passes whatever it holds at that moment.
     */
    private ModifyClassRequestBean requestBean;

    public void setRequestBean(ModifyClassRequestBean requestBean) {
        this.requestBean = requestBean;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpService service=retrofit.create(HttpService.class);
        return service.modifyClassOrAITeacher(requestBean);
    }

    public ModifyAITeacherApi(HttpOnNextListener listener, RxFragmentActivity rxFragmentActivity) {
        super(listener, rxFragmentActivity);
    }
}

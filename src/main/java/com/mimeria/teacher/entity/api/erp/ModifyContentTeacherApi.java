/*
 * Wraps the class-change request that switches the content teacher: after setRequestBean,
 * getObservable creates an HttpService from the supplied Retrofit and forwards the bean to
 * modifyContentTeacher, returning its Observable.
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
 * ERP接口-换课（换内容老师）
 */

public class ModifyContentTeacherApi extends BaseAPI {

    /**
     * Read only inside getObservable, so it must be set before that call, or null is passed on.
     */
    private ModifyClassRequestBean requestBean;

    public void setRequestBean(ModifyClassRequestBean requestBean) {
        this.requestBean = requestBean;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpService service=retrofit.create(HttpService.class);
        return service.modifyContentTeacher(requestBean);
    }

    public ModifyContentTeacherApi(HttpOnNextListener listener, RxFragmentActivity rxFragmentActivity) {
        super(listener, rxFragmentActivity);
    }
}

/*
 * Uploads class picture data held in a ClassUploadPicBean through HttpService.uploadClassPic.
 * setBean stores the bean, and getObservable hands that reference to the service.
 */
package com.mimeria.teacher.entity.api;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.HttpService;
import com.mimeria.teacher.entity.model.ClassUploadPicBean;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class UploadClassPicApi extends BaseAPI {

    private ClassUploadPicBean bean;

    public void setBean(ClassUploadPicBean bean) {
        this.bean = bean;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        // Null is passed here if setBean was not called first.
        return retrofit.create(HttpService.class).uploadClassPic(bean);
    }

    public UploadClassPicApi(HttpOnNextListener onNextListener, RxFragmentActivity rxFragmentActivity) {
        super(onNextListener, rxFragmentActivity);
    }
}

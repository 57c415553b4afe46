/*
 * Loads one page of classes through HttpService.getClassList2, which takes only the page and page
 * size from the ClassRequestBean. The bean's status is not read.
 */
package com.mimeria.teacher.entity.api;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.HttpService;
import com.mimeria.teacher.entity.model.ClassRequestBean;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class ClassListApiV2 extends BaseAPI {

    private ClassRequestBean bean;

    public void setBean(ClassRequestBean bean) {
        this.bean = bean;
    }

    public ClassListApiV2(HttpOnNextListener listener, RxFragmentActivity activity) {
        super(listener, activity);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        // setBean must run first; with no bean, this line throws a NullPointerException.
        return retrofit.create(HttpService.class).getClassList2(bean.getPage(), bean.getPage_size());
    }


}

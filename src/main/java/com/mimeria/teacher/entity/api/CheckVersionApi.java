/*
 * Checks for an app update. setSchoolID builds a VersionCheckRequestBean from the school id, the
 * installed version code and name, the device id and a fixed platform type, and getObservable
 * sends that bean to HttpService.checkVersionUpdate.
 */
package com.mimeria.teacher.entity.api;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.HttpService;
import com.mimeria.teacher.entity.model.VersionCheckRequestBean;
import com.mimeria.teacher.utils.ApkManager;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class CheckVersionApi extends BaseAPI {

    public void setSchoolID(int schoolID) {
        // A fresh bean is created on each call, so calling setSchoolID again discards earlier
        // values. It is the only place the bean is assigned, so it must run before getObservable.
        bean = new VersionCheckRequestBean("YOUR_APP_KEY");
        bean.setSchool_id(schoolID);
        bean.setVersion_code(ApkManager.getAppVersionCode());
        bean.setClient_version(ApkManager.getAppVersionName());
        bean.setDevice_id(ApkManager.getDeviceID());
        bean.setPlatform_type(5);
    }

    private VersionCheckRequestBean bean;

    public CheckVersionApi(HttpOnNextListener listener, RxFragmentActivity activity) {
        super(listener, activity);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(HttpService.class).checkVersionUpdate(bean);
    }
}

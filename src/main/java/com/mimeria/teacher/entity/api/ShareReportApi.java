/*
 * Sends a ShareReportRequest to HttpService.shareReport. It is constructed with an Application
 * instead of an activity, and it overrides isShowProgress to return false.
 */
package com.mimeria.teacher.entity.api;

import android.app.Application;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.HttpService;
import com.mimeria.teacher.entity.model.ShareReportRequest;

import retrofit2.Retrofit;

import rx.Observable;

public class ShareReportApi extends BaseAPI {
    @Override
    public boolean isShowProgress() {
        // This returns false for this request whatever the base class would return by default.
        return false;
    }

    private ShareReportRequest mRequest;

    public ShareReportRequest getRequest() {
        return mRequest;
    }

    /**
     * The request must be stored before getObservable runs, because only the field's current value
     * is sent.
     */
    public void setRequest(ShareReportRequest request) {
        this.mRequest = request;
    }

    public ShareReportApi(HttpOnNextListener listener, Application application) {
        super(listener, application);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpService httpService = retrofit.create(HttpService.class);
        return httpService.shareReport(mRequest);
    }
}

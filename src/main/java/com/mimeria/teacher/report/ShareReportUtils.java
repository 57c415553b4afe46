/*
 * Sends a share-report request through the shared HttpManager as a fire-and-forget call: the
 * success callback does nothing with the returned lesson list, and the error callback only runs
 * the base listener's handling, so the caller gets nothing back.
 */
package com.mimeria.teacher.report;

import com.mimeria.talnet.http.HttpManager;
import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.MainApplication;
import com.mimeria.teacher.entity.api.ShareReportApi;
import com.mimeria.teacher.entity.model.ClassLessonsListBean;
import com.mimeria.teacher.entity.model.ShareReportRequest;

import java.util.List;

public class ShareReportUtils {

    public static void shareReport(final ShareReportRequest request){
        ShareReportApi shareReportApi = new ShareReportApi(new HttpOnNextListener<List<ClassLessonsListBean>>() {
            @Override
            public void onNext(List<ClassLessonsListBean> classLessonsListBeans) {

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        }, MainApplication.getInstance());

        // The request bean is attached to the api object before it is handed to HttpManager, which
        // then performs the call.
        shareReportApi.setRequest(request);
        HttpManager.getInstance().doHttpDeal(shareReportApi);
    }
}

/*
 * Queries interaction progress with no request parameters. The only choice a caller has is whether
 * a progress display is requested, set through setShowProcess.
 */
package com.mimeria.teacher.entity.api;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.HttpService;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class CheckInteractionProgressApi extends BaseAPI {

    private boolean isShowProcess;
    @Override
    public boolean isShowProgress() {

        // The flag defaults to false, so the progress display stays off unless
        // setShowProcess(true) is called before isShowProgress is read.
        return isShowProcess;
    }

    public void setShowProcess(boolean showProcess) {
        isShowProcess = showProcess;
    }

    public CheckInteractionProgressApi(HttpOnNextListener listener, RxFragmentActivity activity) {
        super(listener, activity);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(HttpService.class).checkInteractionProgress();
    }

}

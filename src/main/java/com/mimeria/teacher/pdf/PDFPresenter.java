/*
 * Sends the PDF screen's token request through the shared HttpManager and passes the reply to the
 * view. A result list goes to getOssTokenSuccess, and any error goes to getOssTokenFail without
 * the throwable. The constructor registers this presenter with the view through setPresenter.
 */
package com.mimeria.teacher.pdf;

import android.content.Context;

import com.mimeria.talnet.http.HttpManager;
import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.api.OSSAccessApi;
import com.mimeria.teacher.entity.model.OSSResult;
import com.mimeria.teacher.entity.model.OSSTokenRequest;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import java.util.List;

public class PDFPresenter implements PDFContract.Presenter {

    private final PDFContract.View mView;

    private Context context;

    @Override
    public void start() {

    }

    @Override
    public void getOssToken(OSSTokenRequest request) {
        getList(request);
    }

    public PDFPresenter(PDFContract.View mView, Context context) {
        this.mView = mView;
        this.context = context;
        mView.setPresenter(this);
    }

    private void getList(OSSTokenRequest request) {
        // The context is cast to RxFragmentActivity, so the presenter must be built with such an
        // activity or the cast throws ClassCastException.
        OSSAccessApi api = new OSSAccessApi(listOnNextListener, (RxFragmentActivity) context);
        HttpManager manager = HttpManager.getInstance();
        api.setRequest(request);
        manager.doHttpDeal(api);
    }

    /**
     * As a field initializer it is assigned before the constructor body runs, so it exists before
     * any getList call.
     */
    private HttpOnNextListener listOnNextListener = new HttpOnNextListener<List<OSSResult>>() {

        @Override
        public void onNext(List<OSSResult> result) {
            mView.getOssTokenSuccess(result);
        }

        @Override
        public void onError(Throwable e) {
            mView.getOssTokenFail();
        }
    };
}

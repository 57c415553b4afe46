/*
 * Fetches one feedback record by id through HttpManager and reports the outcome to the view: the
 * parsed record on success, a failure call on error. The request is asynchronous, so
 * getFeedBackDetail returns before either callback runs.
 */
package com.mimeria.teacher.homework;

import android.content.Context;

import com.mimeria.talnet.http.HttpManager;
import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.api.FeedBackDetailApi;
import com.mimeria.teacher.entity.model.FeedBackDetailBean;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

public class FeedBackDetailPresenter implements FeedBackDetailContract.Presenter {

    private FeedBackDetailContract.View mView;
    private RxFragmentActivity context;

    public FeedBackDetailPresenter(FeedBackDetailContract.View mView, Context context) {
        this.mView = mView;
        // The cast runs once at construction, so the Context must be an RxFragmentActivity or
        // building the presenter throws.
        this.context = (RxFragmentActivity) context;
        this.mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void getFeedBackDetail(int id) {
        final FeedBackDetailApi api = new FeedBackDetailApi(stsOnNextListener, context);
        api.setId(id);
        HttpManager.getInstance().doHttpDeal(api);
    }

    private HttpOnNextListener stsOnNextListener = new HttpOnNextListener<FeedBackDetailBean>() {
        @Override
        public void onNext(FeedBackDetailBean bean) {
            mView.getFeedBackSuccess(bean);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // The Throwable is not passed on; the view only learns that loading failed.
            mView.getFeedBackFail();
        }
    };

}

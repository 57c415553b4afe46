/*
 * Turns view actions into HttpManager requests and routes each listener callback back to the view.
 * Tag loading goes through tagListener and submission through submitListener. Both listeners are
 * instance fields reused by every request, and the view is held for the presenter's whole
 * lifetime.
 */
package com.mimeria.teacher.step;

import com.mimeria.talnet.http.HttpManager;
import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.api.HonorTagsApi;
import com.mimeria.teacher.entity.api.SubmitHonorApi;
import com.mimeria.teacher.entity.model.HonorReasonTag;
import com.mimeria.teacher.entity.model.SubmitHonorBean;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import java.util.List;

/**
 * Loads the praise tags and submits the honor. Like HonorPresenter, the view must itself be an
 * RxFragmentActivity; requests are tied to it.
 */
public class HonorReasonPresenter implements HonorReasonContract.Presenter {

    HonorReasonContract.View mView;
    RxFragmentActivity context;

    public HonorReasonPresenter(HonorReasonContract.View view) {
        // setPresenter runs before mView and context are assigned, so the view must not call back
        // into this presenter from inside setPresenter.
        view.setPresenter(this);
        mView = view;
        // The cast throws ClassCastException if the view is not an RxFragmentActivity.
        context = (RxFragmentActivity) mView;
    }

    @Override
    public void start() {

    }

    @Override
    public void getHonorReasonTag() {
        HonorTagsApi api = new HonorTagsApi(tagListener, context);
        HttpManager.getInstance().doHttpDeal(api);
    }

    @Override
    public void submitHonor(SubmitHonorBean bean) {
        SubmitHonorApi api = new SubmitHonorApi(submitListener, context);
        // The bean is attached to the API object before the request is dispatched, so it must be
        // complete at this point.
        api.setSubmitHonorBean(bean);
        HttpManager.getInstance().doHttpDeal(api);
    }

    private HttpOnNextListener<List<HonorReasonTag>> tagListener = new HttpOnNextListener<List<HonorReasonTag>>() {
        @Override
        public void onNext(List<HonorReasonTag> list) {
            mView.showTags(list);
        }

        @Override
        public void onError(Throwable e) {
            // super.onError runs first, then the view receives the same throwable.
            super.onError(e);
            mView.getTagError(e);
        }
    };

    private HttpOnNextListener<Object> submitListener = new HttpOnNextListener<Object>() {
        @Override
        public void onNext(Object o) {
            mView.submitSuccess();
        }

        @Override
        public void onError(Throwable e) {
            // As with tags, the base handling runs before the view is told that the submit failed.
            super.onError(e);
            mView.submitError(e);
        }
    };
}

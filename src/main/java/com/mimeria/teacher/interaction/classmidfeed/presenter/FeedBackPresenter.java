/*
 * Drives the feedback screen by wrapping each presenter call in a FeedBackApi or GetFeedListApi
 * built around one of two listener fields, then passing it to the HttpManager singleton. The
 * listeners route each result to the view's success or failure method and skip it when mView is
 * null. Both requests reuse the constructor's context, cast to RxFragmentActivity.
 */
package com.mimeria.teacher.interaction.classmidfeed.presenter;

import android.content.Context;

import com.mimeria.talnet.http.HttpManager;
import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.interaction.classmidfeed.api.FeedBackApi;
import com.mimeria.teacher.interaction.classmidfeed.api.GetFeedListApi;
import com.mimeria.teacher.interaction.classmidfeed.bean.FeedBackListBean;
import com.mimeria.teacher.interaction.classmidfeed.bean.FeedBackRequest;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import java.util.List;

/**
 * 提交家长反馈的presenter
 */

public class FeedBackPresenter implements FeedBackContract.Presenter {
    private Context context;
    private FeedBackContract.View mView;
    /**
     * Typed for a String reply, but the string is discarded and success is reported with no data.
     */
    HttpOnNextListener homeListener = new HttpOnNextListener<String>() {
        @Override
        public void onNext(String data) {
            if (mView != null) {
                mView.feedbackSuccess();
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            if (mView != null) {
                mView.feedbackFail(e);
            }
        }
    };
    /**
     * Passes the list to the view exactly as received.
     */
    HttpOnNextListener ListListener = new HttpOnNextListener<List<FeedBackListBean>>() {
        @Override
        public void onNext(List<FeedBackListBean> data) {
            if (mView != null) {
                mView.getFeedbackListSuccess(data);
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            if (mView != null) {
                mView.getFeedbackListFail(e);
            }
        }
    };

    public FeedBackPresenter(FeedBackContract.View mView,
                             Context context) {
        this.context = context;
        this.mView = mView;
    }

    @Override
    public void start() {
    }

    @Override
    public void feedback(FeedBackRequest request) {
        // Throws ClassCastException if the context given at construction is not an
        // RxFragmentActivity; the same listener instance serves every submission.
        FeedBackApi api = new FeedBackApi(homeListener, (RxFragmentActivity) context, request);
        HttpManager.getInstance().doHttpDeal(api);
    }

    @Override
    public void getFeedbackList() {
        GetFeedListApi getFeedListApi = new GetFeedListApi(ListListener, (RxFragmentActivity) context);
        HttpManager.getInstance().doHttpDeal(getFeedListApi);
    }
}

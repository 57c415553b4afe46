/*
 * Fetches the interaction-percentage detail and reports the outcome to its view. The constructor
 * registers this presenter with the view through setPresenter. getInteractPercentageDetail builds
 * an InteractPercentApi whose listener passes a received InterPercentageBean to getDetailSuccess,
 * or calls getDetailFailed on error, and then submits the request to the shared HttpManager. start
 * does nothing.
 */
package com.mimeria.teacher.coach;

import android.app.Activity;

import com.mimeria.talnet.http.HttpManager;
import com.mimeria.talnet.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

public class InteractPercentagePresenter implements InteractPercentageContract.Presenter {
    private final InteractPercentageContract.View mView;
    private Activity mContext;


    public InteractPercentagePresenter(Activity mContext,InteractPercentageContract.View mView) {
        this.mContext = mContext;
        mView.setPresenter(this);
        this.mView = mView;
    }

    @Override
    public void getInteractPercentageDetail() {
        // The stored Activity must be an RxFragmentActivity, because it is cast to one when the
        // request is built; any other Activity throws ClassCastException here.
        InteractPercentApi interactPercentApi= new InteractPercentApi(new HttpOnNextListener<InterPercentageBean>() {
            @Override
            public void onNext(InterPercentageBean o) {
                mView.getDetailSuccess(o);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.getDetailFailed();
            }
        },(RxFragmentActivity) mContext);
        HttpManager.getInstance().doHttpDeal(interactPercentApi);

    }

    @Override
    public void start() {

    }

}

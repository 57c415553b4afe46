/*
 * Requests an STS token for the view and reports the result back to it. The constructor registers
 * the presenter with the view through setPresenter. Each sts_token call stores the type in a field
 * and sends the request through HttpManager. The shared listener then passes the token and the
 * stored type to sts_tokenSuccess, so a response carries the type of the most recent call.
 */
package com.mimeria.teacher.web;

import android.content.Context;

import com.mimeria.talnet.http.HttpManager;
import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.api.STSTokenApi;
import com.mimeria.teacher.entity.model.STSTokenBean;
import com.mimeria.teacher.entity.model.STSTokenRequestBean;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

public class MsWebPresenter implements MsWebContract.Presenter {

    private final MsWebContract.View mView;
    private Context context;
    private int type;
    private HttpOnNextListener stsOnNextListener = new HttpOnNextListener<STSTokenBean>() {
        @Override
        public void onNext(STSTokenBean o) {
            // type is read when the response arrives, not when the request was made.
            mView.sts_tokenSuccess(o, type);
        }
    };

    public MsWebPresenter(MsWebContract.View mView, Context context) {
        this.mView = mView;
        this.context = context;
        mView.setPresenter(this);

    }

    @Override
    public void start() {

    }

    @Override
    public void sts_token(STSTokenRequestBean StsTokenRequestBean, int type) {
        this.type = type;
        // The context must be an RxFragmentActivity, or this cast throws ClassCastException.
        STSTokenApi stsTokenApi = new STSTokenApi(stsOnNextListener, (RxFragmentActivity) context);
        stsTokenApi.setId(StsTokenRequestBean);
        HttpManager.getInstance().doHttpDeal(stsTokenApi);
    }
}

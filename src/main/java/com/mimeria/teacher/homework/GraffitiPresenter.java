/*
 * Fetches an STS upload token for the drawing screen. sts_token builds an STSTokenApi around one
 * shared listener and hands it to HttpManager; the listener forwards each returned bean to the
 * view's sts_tokenSuccess.
 */
package com.mimeria.teacher.homework;

import android.content.Context;

import com.mimeria.talnet.http.HttpManager;
import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.api.STSTokenApi;
import com.mimeria.teacher.entity.model.STSTokenBean;
import com.mimeria.teacher.entity.model.STSTokenRequestBean;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

public class GraffitiPresenter implements GraffitiContract.Presenter {

    private GraffitiContract.View view;
    private Context context;
    private HttpOnNextListener stsOnNextListener = new HttpOnNextListener<STSTokenBean>() {

        @Override
        public void onNext(STSTokenBean bean) {
            view.sts_tokenSuccess(bean);

        }
    };

    public GraffitiPresenter(GraffitiContract.View view, Context context) {
        this.view = view;
        this.context = context;
        this.view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    private void getStsToken(STSTokenRequestBean bean) {
        // The cast requires the context given to the constructor to be an RxFragmentActivity; any
        // other context throws ClassCastException.
        STSTokenApi api = new STSTokenApi(stsOnNextListener, (RxFragmentActivity) context);
        api.setId(bean);
        HttpManager.getInstance().doHttpDeal(api);
    }

    @Override
    public void sts_token(STSTokenRequestBean bean) {
        getStsToken(bean);
    }
}

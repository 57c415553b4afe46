/*
 * Fetches an MTSBean for an id and hands it to the view. mts delegates to getList, which builds an
 * MTSApi bound to listOnNextListener and submits it through the HttpManager singleton. When the
 * reply arrives, the listener's onNext forwards the bean to the view's mtsSuccess.
 */
package com.mimeria.teacher.video;

import android.content.Context;

import com.mimeria.talnet.http.HttpManager;
import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.api.MTSApi;
import com.mimeria.teacher.entity.model.MTSBean;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

public class AliVideoPresenter implements AliVideoContact.Presenter{

    private final AliVideoContact.View mView;
    private Context context;

    public AliVideoPresenter(AliVideoContact.View view, Context context1) {
        this.mView = view;
        context = context1;
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void mts(String id) {
        getList(id);
    }

    private void getList(String id) {
        // The cast requires the context given to the constructor to be an RxFragmentActivity; any
        // other context throws ClassCastException here.
        MTSApi alimtsApi = new MTSApi(listOnNextListener, (RxFragmentActivity) context);
        HttpManager instance = HttpManager.getInstance();
        alimtsApi.setId(id);
        instance.doHttpDeal(alimtsApi);
    }
    private HttpOnNextListener listOnNextListener = new HttpOnNextListener<MTSBean>() {
        @Override
        public void onNext(MTSBean mtsBean) {
            mView.mtsSuccess(mtsBean);
        }
    };
}

/*
 * Presenter for the phone-change screen that turns each view request into one HTTP call through
 * the HttpManager singleton. verifyCode and changeTelephone each build a fresh API object that
 * carries the bean and one of the two listener fields. On success the listener calls
 * verifyCodeSuccess or changeTelephoneSuccess on the view.
 */
package com.mimeria.teacher.me;

import android.content.Context;

import com.mimeria.talnet.http.HttpManager;
import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.api.SetNewPhoneApi;
import com.mimeria.teacher.entity.api.VerifyApi;
import com.mimeria.teacher.entity.model.SetNewPhoneBean;
import com.mimeria.teacher.entity.model.VerifyCodeBean;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import java.util.List;

public class SetNewPhonePresenter implements SetNewPhoneContract.Presenter{

    private Context context;
    private SetNewPhoneContract.View mView;
    /**
     * Only onNext is overridden; the returned list is ignored and only signals success.
     */
    private HttpOnNextListener verifyOnNextListener = new HttpOnNextListener<List>(){

        @Override
        public void onNext(List o) {
            mView.verifyCodeSuccess();
        }
    };

    private HttpOnNextListener setPhoneOnNextListener = new HttpOnNextListener<List>(){

        @Override
        public void onNext(List o) {
            mView.changeTelephoneSuccess();
        }
    };

    /**
     * Registers itself with the view, so constructing the presenter is enough to link the two; the
     * context must be an RxFragmentActivity, or the casts in the request methods throw.
     */
    public SetNewPhonePresenter(SetNewPhoneContract.View mView , Context context){
        this.mView = mView;
        this.context = context;
        this.mView.setPresenter(this);
    }

    private void doVerifyCode(VerifyCodeBean bean){
        // A new API object for each call keeps every request's bean separate.
        VerifyApi verifyApi = new VerifyApi(verifyOnNextListener,(RxFragmentActivity) context);
        HttpManager manager = HttpManager.getInstance();
        verifyApi.setBean(bean);
        manager.doHttpDeal(verifyApi);
    }

    @Override
    public void verifyCode(VerifyCodeBean bean) {
        doVerifyCode(bean);
    }

    @Override
    public void start() {

    }

    @Override
    public void changeTelephone(SetNewPhoneBean bean) {
        doSetNewPhone(bean);
    }

    private void doSetNewPhone(SetNewPhoneBean bean){
        SetNewPhoneApi setNewPhoneApi = new SetNewPhoneApi(setPhoneOnNextListener,(RxFragmentActivity) context);
        HttpManager manager = HttpManager.getInstance();
        setNewPhoneApi.setSetNewPhoneBean(bean);
        manager.doHttpDeal(setNewPhoneApi);
    }
}

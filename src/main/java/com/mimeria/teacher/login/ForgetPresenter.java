/*
 * Turns the reset screen's requests into HTTP calls through the HttpManager singleton. Each Api
 * object is built with one of the listener fields and with the context cast to RxFragmentActivity,
 * so the context must be such an activity or the cast throws. Each listener passes the response
 * back to the view: code sent, code check result, or password changed. Only the code-check
 * listener overrides onError; it reports the failure through verifyCodeResultFail.
 */
package com.mimeria.teacher.login;

import android.content.Context;

import com.mimeria.talnet.http.HttpManager;
import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.api.ChangePassApi;
import com.mimeria.teacher.entity.api.VerifyApi;
import com.mimeria.teacher.entity.api.VerifyCodeResultApi;
import com.mimeria.teacher.entity.model.ChangePassBean;
import com.mimeria.teacher.entity.model.MsCodeBean;
import com.mimeria.teacher.entity.model.VerifyCodeBean;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import java.util.List;

public class ForgetPresenter implements ForgetContract.Present {
    private ForgetContract.View mView;
    private Context context;
    public ForgetPresenter(ForgetContract.View view, Context context){
        mView = view;
        this.context = context;
       // The presenter registers itself with the view as soon as it is built.
       view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void changPassWord(ChangePassBean bean) {
        changePass(bean);
    }

    @Override
    public void verifyCode(VerifyCodeBean bean) {
        doVerifyCode(bean);
    }

    @Override
    public void verifyCodeResult(String telephone, String code, String type) {
        VerifyCodeResultApi api = new VerifyCodeResultApi(verifyCodeResultOnNextListener,(RxFragmentActivity)context,telephone,code,type);
        HttpManager.getInstance().doHttpDeal(api);
    }


    /**
     * A null bean or a false result is not handled here; the view checks both.
     */
    private HttpOnNextListener verifyCodeResultOnNextListener = new HttpOnNextListener<MsCodeBean>() {
        @Override
        public void onNext(MsCodeBean bean) {
            mView.verifyCodeResultSuccess(bean);
        }
        @Override
        public void onError(Throwable e) {
            mView.verifyCodeResultFail();
        }
    };
    /**
     * The list content is ignored; only a response arriving matters for starting the countdown.
     */
    private HttpOnNextListener verifyOnNextListener = new HttpOnNextListener<List>() {
        @Override
        public void onNext(List result) {
          mView.verifyCodeSuccess();
        }
    };
    private HttpOnNextListener changeOnNextListener = new HttpOnNextListener<List>() {
        @Override
        public void onNext(List result) {
            mView.changPassWordSuccess();
        }
    };
    private void doVerifyCode(VerifyCodeBean bean){
        VerifyApi api = new VerifyApi(verifyOnNextListener,(RxFragmentActivity)context);
        HttpManager instance = HttpManager.getInstance();
        // The bean is attached before doHttpDeal so the request carries it.
        api.setBean(bean);
        instance.doHttpDeal(api);
    }
    private void changePass(ChangePassBean bean){
        ChangePassApi api = new ChangePassApi(changeOnNextListener,(RxFragmentActivity)context);
        HttpManager instance = HttpManager.getInstance();
        api.setBean(bean);
        instance.doHttpDeal(api);
    }
}

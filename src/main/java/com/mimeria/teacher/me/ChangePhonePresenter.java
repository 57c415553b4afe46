/*
 * Implements ChangePhoneContract.Present. The constructor stores the view and registers itself
 * with it. auth builds an AuthApi carrying the AuthBean and sends it through HttpManager.
 * authOnNextListener then forwards a successful AuthResultBean to the view's authSuccess.
 */
package com.mimeria.teacher.me;

import android.content.Context;

import com.mimeria.talnet.http.HttpManager;
import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.api.AuthApi;
import com.mimeria.teacher.entity.model.AuthBean;
import com.mimeria.teacher.entity.model.AuthResultBean;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

public class ChangePhonePresenter implements ChangePhoneContract.Present {

    private final ChangePhoneContract.View mView;
    private Context context;

    @Override
    public void start() {

    }

    public ChangePhonePresenter(ChangePhoneContract.View mView, Context context) {
        this.mView = mView;
        this.context = context;
        // Registering here makes the view usable as soon as the presenter is constructed.
        mView.setPresenter(this);
    }

    @Override
    public void auth(AuthBean bean) {
        doAuth(bean);
    }

    /**
     * Only onNext is overridden, so a failed request goes to the base listener and the view is not
     * notified.
     */
    private HttpOnNextListener authOnNextListener = new HttpOnNextListener<AuthResultBean>() {
        @Override
        public void onNext(AuthResultBean result) {
            mView.authSuccess(result);
        }
    };

    private void doAuth(AuthBean bean) {
        // The cast requires the context given to the constructor to be an RxFragmentActivity.
        AuthApi api = new AuthApi(authOnNextListener, (RxFragmentActivity) context);
        HttpManager manager = HttpManager.getInstance();
        api.setAuthBean(bean);
        manager.doHttpDeal(api);
    }
}

/*
 * Turns a list request into an EnterClassApi call run by HttpManager, and routes the result to
 * enterClassSuccess and any error to enterClassFail on the view.
 */
package com.mimeria.teacher.erp.manager;

import android.content.Context;

import com.mimeria.talnet.http.HttpManager;
import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.api.erp.EnterClassApi;
import com.mimeria.teacher.entity.model.erp.EnterClassBean;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

public class EnterClassPresenter implements EnterClassContract.Presenter{
    private Context context;
    private HttpOnNextListener listOnNextListener;
    private EnterClassContract.View mView;

    public EnterClassPresenter(EnterClassContract.View view, Context context) {
        // One listener is built here and shared by every request this presenter sends.
        listOnNextListener = new HttpOnNextListener<EnterClassBean>() {
            @Override
            public void onNext(EnterClassBean bean) {
                mView.enterClassSuccess(bean);
            }
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.enterClassFail();
            }
        };
        mView = view;
        this.context = context;
        // Registers itself with the view, so creating the presenter is enough to connect both
        // sides.
        view.setPresenter(this);
    }

    @Override
    public void getEnterClassList(String student_id,String page,String page_size) {
        // The context must be an RxFragmentActivity or this cast throws ClassCastException; a new
        // api object is built for each request.
        EnterClassApi getOrgCode = new EnterClassApi(listOnNextListener, (RxFragmentActivity) context);
        getOrgCode.setStudentParams(student_id,page,page_size);
        HttpManager.getInstance().doHttpDeal(getOrgCode);
    }

    @Override
    public void start() {

    }

}

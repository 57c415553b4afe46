/*
 * Builds a TransferStudentApi for each call, fills it with the query values, and sends it through
 * the shared HttpManager. One shared listener passes the result, with the saved append flag, to
 * the view, or reports a failure. The stored context must be an RxFragmentActivity because it is
 * cast when the API is built.
 */
package com.mimeria.teacher.erp.transfer;

import android.content.Context;

import com.mimeria.talnet.http.HttpManager;
import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.api.erp.TransferStudentApi;
import com.mimeria.teacher.entity.model.erp.ErpStudentInfoBean;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

public class TransferClassPresenter implements TransferClassContract.Presenter{
    private TransferClassContract.View mView;
    private Context mContext;
    /**
     * The flag is stored on each call and read when a response arrives. A second call before the
     * first response overwrites it, so the earlier response is reported with the later call's
     * flag.
     */
    private boolean append;

    public TransferClassPresenter(Context mContext,TransferClassContract.View mView){
        this.mContext = mContext;
        this.mView = mView;
        this.mView.setPresenter(this);

    }
    @Override
    public void start() {

    }

    @Override
    public void getStudentList(boolean append, String id, String page, String perPage, String key, String status, String grade) {
        this.append = append;
        // The cast needs mContext to be an RxFragmentActivity. Any other context throws
        // ClassCastException here.
        TransferStudentApi loginApi = new TransferStudentApi(settingListener,(RxFragmentActivity)mContext);
        loginApi.setSchool_id(id);
        loginApi.setPage(page);
        loginApi.setPer_page(perPage);
        loginApi.setKey(key);
        loginApi.setStatus(status);
        loginApi.setGrade(grade);
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDeal(loginApi);
    }

    private HttpOnNextListener settingListener = new HttpOnNextListener<ErpStudentInfoBean>() {
        @Override
        public void onNext(ErpStudentInfoBean resultBeans) {
            mView.getStudentSuccess(append,resultBeans);
        }

        @Override
        public void onError(Throwable e) {
            mView.getStudentFailed();
        }
    };
}

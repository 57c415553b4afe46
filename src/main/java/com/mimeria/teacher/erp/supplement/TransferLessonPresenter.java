/*
 * Turns the view's two requests into HTTP calls through HttpManager and routes each outcome back
 * to the view. getTransLessonList sends a TransferLessonListApi whose listener passes the row list
 * to getListSuccess or calls getListFailed. setTransfer sends a TransferLessonApi whose listener
 * calls transferSuccess or transferFailed. The constructor registers the presenter with the view
 * through setPresenter.
 */
package com.mimeria.teacher.erp.supplement;

import android.content.Context;

import com.mimeria.talnet.http.HttpManager;
import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.api.erp.TransferLessonApi;
import com.mimeria.teacher.entity.api.erp.TransferLessonListApi;
import com.mimeria.teacher.entity.model.erp.SupplyLessonRequestBean;
import com.mimeria.teacher.entity.model.erp.TransferLessonResponseBean;
import com.mimeria.teacher.entity.model.erp.TransferListRequestBean;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import java.util.List;

/**
 * 插班补课
 */

public class TransferLessonPresenter implements TransferLessonContract.Presenter{


    private TransferLessonContract.View mView;

    private Context mContext;

    /**
     * The context must be an RxFragmentActivity, because each request casts it to one; any other
     * context makes a request throw a ClassCastException.
     */
    public TransferLessonPresenter(Context context, TransferLessonContract.View view) {
        this.mContext = context;
        this.mView = view;
        view.setPresenter(this);
    }

    @Override
    public void getTransLessonList( TransferListRequestBean requestBean) {
        TransferLessonListApi getListApi = new TransferLessonListApi(getlistListener, (RxFragmentActivity) mContext);
        getListApi.setRequestBean(requestBean);
        HttpManager.getInstance().doHttpDeal(getListApi);
    }

    @Override
    public void setTransfer( SupplyLessonRequestBean supplyLessonRequestBean) {
        TransferLessonApi transferLessonApi = new TransferLessonApi(getTabListener, (RxFragmentActivity) mContext);
        transferLessonApi.setRequestBean(supplyLessonRequestBean);
        HttpManager.getInstance().doHttpDeal(transferLessonApi);
    }

    @Override
    public void start() {

    }

    /**
     * Listener for the transfer call: any successful emission counts as success, and its payload
     * is not read.
     */
    private HttpOnNextListener getTabListener = new HttpOnNextListener<Object>() {


        @Override
        public void onNext(Object o) {
             mView.transferSuccess();
        }

        @Override
        public void onError(Throwable e) {
            mView.transferFailed();
        }
    };

    /**
     * Listener for the list call: the response is forwarded unchanged, so paging decisions stay in
     * the view.
     */
    private HttpOnNextListener getlistListener = new HttpOnNextListener<List<TransferLessonResponseBean>>() {


        @Override
        public void onNext(List<TransferLessonResponseBean> transferLessonResponseBeans) {
            mView.getListSuccess(transferLessonResponseBeans);
        }

        @Override
        public void onError(Throwable e) {
            mView.getListFailed();
        }
    };
}

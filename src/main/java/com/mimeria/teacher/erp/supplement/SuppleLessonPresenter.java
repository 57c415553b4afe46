/*
 * Sends tab and list requests through HttpManager and routes each response to the view. The
 * constructor registers itself with the view through setPresenter. mContext is cast to
 * RxFragmentActivity for every request, so it must be one or the cast throws. One listener per
 * request type is shared by all calls, and the append flag is held in a field until the response
 * arrives.
 */
package com.mimeria.teacher.erp.supplement;

import android.content.Context;

import com.mimeria.talnet.http.HttpManager;
import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.api.erp.SuppleLessonListApi;
import com.mimeria.teacher.entity.api.erp.SuppleLessonTabApi;
import com.mimeria.teacher.entity.model.erp.ErpLessonTabBean;
import com.mimeria.teacher.entity.model.erp.SuppleListBean;
import com.mimeria.teacher.entity.model.erp.SuppleListRequestBean;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

public class SuppleLessonPresenter implements SuppleLessonContract.Presenter{

    private Context mContext;
    private SuppleLessonContract.View mView;

    /**
     * 是否追加到已有列表
     */
    private boolean append;



    public SuppleLessonPresenter(Context mContext, SuppleLessonContract.View mView) {
        this.mContext = mContext;
        this.mView = mView;
        mView.setPresenter(this);
    }


    @Override
    public void start() {

    }

    @Override
    public void getTab() {
        SuppleLessonTabApi tabApi=new SuppleLessonTabApi(getTabListener,(RxFragmentActivity)mContext);
        HttpManager.getInstance().doHttpDeal(tabApi);
    }

    @Override
    public void getSuppleList(boolean append, boolean loading, SuppleListRequestBean requestBean) {
        this.append=append;
        SuppleLessonListApi listApi=new SuppleLessonListApi(getlistListener,(RxFragmentActivity)mContext);
        listApi.setRequestBean(requestBean);
        HttpManager.getInstance().doHttpDeal(listApi);
    }



    /**
     * One listener instance serves every tab request and passes each result or error straight to
     * the view.
     */
    private HttpOnNextListener getTabListener= new HttpOnNextListener<ErpLessonTabBean>() {
        @Override
        public void onNext(ErpLessonTabBean info) {
            mView.getTabSuccess(info);

        }

        @Override
        public void onError(Throwable e) {
            mView.getTabFailed();
        }
    };

    /**
     * Reads the append field when the response arrives, not when the request was sent.
     */
    private HttpOnNextListener getlistListener=new HttpOnNextListener<SuppleListBean>() {
        @Override
        public void onNext(SuppleListBean statistics) {
            mView.getListSuccess(append,statistics);
        }

        @Override
        public void onError(Throwable e) {
            mView.getListFailed();
        }
    };
}

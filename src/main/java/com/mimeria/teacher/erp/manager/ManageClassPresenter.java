/*
 * Fetches class-management data for a view: getTab loads the tab bean, and getClassList loads the
 * class list described by a request bean. The constructor registers itself on the view through
 * setPresenter. Each call builds a fresh API object but shares one listener per kind of request.
 * That listener forwards the bean to the matching success method or calls the failure method.
 */
package com.mimeria.teacher.erp.manager;

import android.content.Context;

import com.mimeria.talnet.http.HttpManager;
import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.api.erp.ManageClassListApi;
import com.mimeria.teacher.entity.api.erp.ManageClassTabApi;
import com.mimeria.teacher.entity.model.erp.ErpClassListRequestBean;
import com.mimeria.teacher.entity.model.erp.ErpClassListResponseBean;
import com.mimeria.teacher.entity.model.erp.ErpClassTabBean;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

public class ManageClassPresenter implements ManageClassContract.Presenter {

    private Context mContext;
    private ManageClassContract.View mView;

    public ManageClassPresenter(Context context, ManageClassContract.View view) {
        mContext = context;
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    /**
     * Unlike MainStudentPagePresenter, onError here does not call super.onError; it only tells the
     * view.
     */
    private HttpOnNextListener getTabListener = new HttpOnNextListener<ErpClassTabBean>() {
        @Override
        public void onNext(ErpClassTabBean erpClassTabBean) {
            mView.getTabSuccess(erpClassTabBean);
        }

        @Override
        public void onError(Throwable e) {
            mView.getTabFailed();
        }
    };

    @Override
    public void getTab() {
        // mContext must be an RxFragmentActivity, or this cast throws ClassCastException.
        ManageClassTabApi api = new ManageClassTabApi(getTabListener, (RxFragmentActivity) mContext);
        HttpManager.getInstance().doHttpDeal(api);
    }

    private HttpOnNextListener getlistListener = new HttpOnNextListener<ErpClassListResponseBean>() {
        @Override
        public void onNext(ErpClassListResponseBean erpClassListResponseBean) {
            mView.getListSuccess(erpClassListResponseBean);
        }

        @Override
        public void onError(Throwable e) {
            mView.getListFailed();
        }
    };

    @Override
    public void getClassList(ErpClassListRequestBean requestBean) {
        // The request bean is handed to the API before the request is dispatched.
        ManageClassListApi api = new ManageClassListApi(getlistListener, (RxFragmentActivity) mContext);
        api.setRequestBean(requestBean);
        HttpManager.getInstance().doHttpDeal(api);
    }
}

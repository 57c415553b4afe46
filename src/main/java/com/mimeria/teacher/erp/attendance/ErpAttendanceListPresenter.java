/*
 * Fetches the class tab data and the attendance list over HTTP and forwards each result to the
 * view. The constructor registers the presenter with the view through setPresenter. Each request
 * builds an API object bound to one of the two listener fields and hands it to the HttpManager
 * singleton. The listener's onNext and onError map to the view's success and failed callbacks. The
 * stored Context is cast to RxFragmentActivity on every request, so it must be one.
 */
package com.mimeria.teacher.erp.attendance;

import android.content.Context;

import com.mimeria.talnet.http.HttpManager;
import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.api.erp.ErpAttendanceListApi;
import com.mimeria.teacher.entity.api.erp.ManageClassTabApi;
import com.mimeria.teacher.entity.model.erp.ErpAttendanceBean;
import com.mimeria.teacher.entity.model.erp.ErpAttendanceRequestBean;
import com.mimeria.teacher.entity.model.erp.ErpClassTabBean;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

public class ErpAttendanceListPresenter implements ErpAttendanceListContract.Presenter{

    private Context mContext;
    private ErpAttendanceListContract.View mView;

    public ErpAttendanceListPresenter(Context mContext, ErpAttendanceListContract.View mView) {
        this.mContext = mContext;
        this.mView = mView;
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    /**
     * One listener instance serves every getTab call. The failure callback gets no error detail,
     * so the view only learns that the request failed.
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

    private HttpOnNextListener getlistListener = new HttpOnNextListener<ErpAttendanceBean>() {
        @Override
        public void onNext(ErpAttendanceBean erpAttendanceBean) {
            mView.getListSuccess(erpAttendanceBean);
        }

        @Override
        public void onError(Throwable e) {
            mView.getListFailed();
        }
    };


    @Override
    public void getTab() {
        // If mContext is not an RxFragmentActivity, this cast throws ClassCastException before any
        // request is sent.
        ManageClassTabApi dataApi = new ManageClassTabApi(getTabListener, (RxFragmentActivity) mContext);
        HttpManager.getInstance().doHttpDeal(dataApi);
    }

    @Override
    public void getClassList(ErpAttendanceRequestBean bean) {
        ErpAttendanceListApi dataApi = new ErpAttendanceListApi(getlistListener, (RxFragmentActivity) mContext);
        // The request bean is attached before dispatch so that it is sent with the request. The
        // caller builds it, and this presenter does not check it.
        dataApi.setRequestBean(bean);
        HttpManager.getInstance().doHttpDeal(dataApi);
    }

}

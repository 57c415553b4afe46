/*
 * Fetches the managed-student list and the student tab data over HTTP and passes each result or
 * failure to the view. Each request builds a fresh API object around one of two shared listeners
 * and hands it to the HttpManager singleton, and the listeners call back into the view. The
 * constructor registers this presenter with the view. Both request methods cast the stored context
 * to RxFragmentActivity, so the context must be one.
 */
package com.mimeria.teacher.erp.manager;

import android.content.Context;

import com.mimeria.talnet.http.HttpManager;
import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.api.erp.ManageStudentTabApi;
import com.mimeria.teacher.entity.api.erp.ManagerStudentApi;
import com.mimeria.teacher.entity.model.erp.ErpStudentInfoBean;
import com.mimeria.teacher.entity.model.erp.ErpTabBean;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

public class ManagerStudentPresenter implements ManagerStudentContract.Presenter{

    private Context context;
    private ManagerStudentContract.View mView;
    /**
     * Append flag of the latest list request. There is only one field, so if two list requests
     * overlap, the first response is reported with the second request's flag.
     */
    private boolean append;

    public ManagerStudentPresenter(ManagerStudentContract.View view, Context context) {
        this.mView = view;
        this.context = context;
        this.mView.setPresenter(this);
    }

    /**
     * Shared by every list request; passes the append flag that getManagerStudentList stored to
     * the view together with the result.
     */
    private HttpOnNextListener listOnNextListener = new HttpOnNextListener<ErpStudentInfoBean>() {
        @Override
        public void onNext(ErpStudentInfoBean erpStudentInfoBean) {
            mView.managerStudentListSuccess(append, erpStudentInfoBean);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            mView.managerStudentListFail();
        }
    };

    @Override
    public void getManagerStudentList(boolean mAppend, boolean mOnlyBaidu, String mStudentName, String mGradeId, String mClassId, String mPaytypeId, String convertId, String mPage, String mSize) {

        // Stored before sending because the listener reads it only when the response arrives.
        this.append = mAppend;
        // The cast throws ClassCastException if the context is not an RxFragmentActivity.
        ManagerStudentApi managerStudentApi = new ManagerStudentApi(listOnNextListener, (RxFragmentActivity) context);
        managerStudentApi.setStudentParams(mOnlyBaidu,mStudentName,mGradeId,mClassId,mPaytypeId,convertId,mPage,mSize);
        HttpManager.getInstance().doHttpDeal(managerStudentApi);
    }

    /**
     * Shared by every tab request; each callback goes straight to the view.
     */
    private HttpOnNextListener correctOnNextListener = new HttpOnNextListener<ErpTabBean>() {
        @Override
        public void onNext(ErpTabBean erpTabBean) {
            mView.managerStudentTabsSuccess(erpTabBean);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            mView.managerStudentTabsFail();
        }
    };

    @Override
    public void getManagerStudentTabs() {
        ManageStudentTabApi tabApi = new ManageStudentTabApi(correctOnNextListener, (RxFragmentActivity) context);
        HttpManager.getInstance().doHttpDeal(tabApi);
    }

    @Override
    public void start() {

    }

}

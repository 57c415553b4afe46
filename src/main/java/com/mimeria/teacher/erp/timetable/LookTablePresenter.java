/*
 * Turns each contract request into a new API object, sends it through the shared HttpManager, and
 * passes parsed results to the view through one listener field per request kind. The stored
 * context is cast to RxFragmentActivity each time an API object is built, so it must be such an
 * activity. The listener fields are reused across calls, so two calls of the same kind report to
 * the same view methods.
 */
package com.mimeria.teacher.erp.timetable;

import android.content.Context;

import com.mimeria.talnet.http.HttpManager;
import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.api.erp.ErpTableListApi;
import com.mimeria.teacher.entity.api.erp.LookTableDayApi;
import com.mimeria.teacher.entity.api.erp.ManageClassTabApi;
import com.mimeria.teacher.entity.model.ScheduleRequest;
import com.mimeria.teacher.entity.model.erp.ErpClassTabBean;
import com.mimeria.teacher.entity.model.erp.ErpTableListEntity;
import com.mimeria.teacher.entity.model.erp.ErpTableRequestBean;
import com.mimeria.teacher.entity.model.erp.LookTableDayResultBean;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

public class LookTablePresenter implements LookTableContract.Present {
    private final LookTableContract.View mView;
    private Context mContext;

    public LookTablePresenter(LookTableContract.View view,Context context){
        mView = view;
        mContext = context;
        // The presenter registers with the view while it is being constructed, so the view holds
        // it before any request can be made.
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void scheduleList(ScheduleRequest request) {
        doScheduleList(request);
    }


    /**
     * Field initialisers run during construction, so this listener and the ones below are non-null
     * before any request method runs. Only onNext is overridden here, so a failed schedule request
     * produces no view callback.
     */
    private HttpOnNextListener scheduleOnNextListener = new HttpOnNextListener<LookTableDayResultBean>() {
        @Override
        public void onNext(LookTableDayResultBean resultBean) {

            mView.scheduleListSuccess(resultBean);
        }
    };
    private void doScheduleList(ScheduleRequest loginRequest){

        // The cast needs mContext to be an RxFragmentActivity. Any other context throws
        // ClassCastException when the request is made.
        LookTableDayApi loginApi = new LookTableDayApi(scheduleOnNextListener,(RxFragmentActivity)mContext);
        HttpManager manager = HttpManager.getInstance();
        // The request is attached before doHttpDeal, so its fields go out with this call.
        loginApi.setRequest(loginRequest);
        manager.doHttpDeal(loginApi);
    }


    @Override
    public void getTab() {
        ManageClassTabApi loginApi = new ManageClassTabApi(getTabListener,(RxFragmentActivity)mContext);
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDeal(loginApi);
    }

    private HttpOnNextListener getTabListener = new HttpOnNextListener<ErpClassTabBean>() {
        @Override
        public void onNext(ErpClassTabBean resultBean) {
            mView.getTabSuccess(resultBean);
        }

        @Override
        public void onError(Throwable e) {

            mView.getTabFailed();
        }
    };

    @Override
    public void getClassList(ErpTableRequestBean requestBean) {

        // The request bean is set before dispatch, in the same way as the schedule call.
        ErpTableListApi loginApi = new ErpTableListApi(getlistListener,(RxFragmentActivity)mContext);
        loginApi.setRequestBean(requestBean);
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDeal(loginApi);
    }


    private HttpOnNextListener getlistListener = new HttpOnNextListener<ErpTableListEntity>() {
        @Override
        public void onNext(ErpTableListEntity resultBean) {
            mView.getListSuccess(resultBean);
        }

        @Override
        public void onError(Throwable e) {

            mView.getListFailed();
        }
    };
}

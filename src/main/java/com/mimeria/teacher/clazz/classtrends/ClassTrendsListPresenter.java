/*
 * Turns list and delete calls into API objects that the shared HttpManager runs, and sends each
 * response back to the view through one long-lived listener per request kind. Both requests cast
 * the stored context to RxFragmentActivity, so the activity passed to the constructor must be one.
 * The presenter holds no paging state, so the caller supplies page numbers on each call.
 */
package com.mimeria.teacher.clazz.classtrends;

import android.app.Activity;

import com.mimeria.talnet.http.HttpManager;
import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.api.DeleteClassTrendsApi;
import com.mimeria.teacher.entity.api.GetClassTrendsApi;
import com.mimeria.teacher.entity.model.ClassTrendsBean;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import java.util.List;

public class ClassTrendsListPresenter implements ClassTrendsListContract.Presenter {
    private Activity mContext;
    private ClassTrendsListContract.View mView;

    private HttpOnNextListener listOnNextListener = new HttpOnNextListener<List<ClassTrendsBean>>() {
        @Override
        public void onNext(List<ClassTrendsBean> bean) {
            mView.getClassTrendsSuccess(bean);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            mView.getListError();
        }

    };

    private HttpOnNextListener deleteOnNextListener = new HttpOnNextListener<String>() {
        @Override
        public void onNext(String bean) {
            // A delete counts as done only when the body is exactly "success"; any other text, or
            // null, is reported as a failure just like a network error.
            if(bean != null && bean.equals("success")){
                mView.deleteTrendsSuccess();
            }else{
                mView.deleteTrendsFailed();
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            mView.deleteTrendsFailed();
        }

    };

    public ClassTrendsListPresenter(Activity context, ClassTrendsListContract.View view) {
        this.mContext = context;
        this.mView = view;
        // Hands itself to the view before any request can be made.
        mView.setPresenter(this);
    }


    @Override
    public void getClassTrendsList(String org_class_id, int page, int per_page,int orgLessonId) {
        GetClassTrendsApi listApi = new GetClassTrendsApi(listOnNextListener, (RxFragmentActivity) mContext);
        HttpManager manager = HttpManager.getInstance();
        // A null or non-numeric class id throws NumberFormatException here, before any request is
        // sent.
        listApi.setOrg_class_id(Integer.valueOf(org_class_id));
        listApi.setPage(page);
        listApi.setPer_page(per_page);
        listApi.setOrgLessonId(orgLessonId);
        manager.doHttpDeal(listApi);
    }

    @Override
    public void deleteTrends(int id) {

        DeleteClassTrendsApi api = new DeleteClassTrendsApi(deleteOnNextListener, (RxFragmentActivity) mContext);
        HttpManager manager = HttpManager.getInstance();
        api.setStatus_id(id);
        manager.doHttpDeal(api);
    }

    @Override
    public void start() {

    }
}

/*
 * Fetches lesson-record data for an EducationLessonRecordContract view. getTab loads tab data
 * through the same ManageClassTabApi that class management uses. getLessonList loads the lesson
 * list described by a request bean. The constructor registers itself through setPresenter. Each
 * request kind has one shared listener, which forwards the response bean to the view's success
 * method or calls its failure method without passing the error on.
 */
package com.mimeria.teacher.erp.manager;

import android.content.Context;

import com.mimeria.talnet.http.HttpManager;
import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.api.erp.ManageClassTabApi;
import com.mimeria.teacher.entity.api.erp.ManageLessonListApi;
import com.mimeria.teacher.entity.model.erp.ErpClassTabBean;
import com.mimeria.teacher.entity.model.erp.ErpLessonListRequestBean;
import com.mimeria.teacher.entity.model.erp.ErpLessonListResponseBean;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

public class ManageLessonPresenter implements EducationLessonRecordContract.Presenter {
    private Context mContext;
    private EducationLessonRecordContract.View mView;

    public ManageLessonPresenter(Context context, EducationLessonRecordContract.View view) {
        mContext = context;
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    /**
     * Tab data arrives as the class-tab bean, the same type ManageClassPresenter loads.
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
        ManageClassTabApi api = new ManageClassTabApi(getTabListener, (RxFragmentActivity) mContext);
        HttpManager.getInstance().doHttpDeal(api);
    }

    /**
     * Forwards the lesson-list bean to getListSuccess; onError does not call super.onError and
     * only reports the failure.
     */
    private HttpOnNextListener getlistListener = new HttpOnNextListener<ErpLessonListResponseBean>() {
        @Override
        public void onNext(ErpLessonListResponseBean erpClassListResponseBean) {
            mView.getListSuccess(erpClassListResponseBean);
        }

        @Override
        public void onError(Throwable e) {
            mView.getListFailed();
        }
    };

    @Override
    public void getLessonList(ErpLessonListRequestBean requestBean) {
        // mContext must be an RxFragmentActivity, or this cast throws ClassCastException.
        ManageLessonListApi api = new ManageLessonListApi(getlistListener, (RxFragmentActivity) mContext);
        api.setRequestBean(requestBean);
        HttpManager.getInstance().doHttpDeal(api);
    }
}

/*
 * Runs the lesson student screen's three requests by building a fresh API object per call and
 * handing it to the shared HttpManager. One listener per request kind routes each response back to
 * the view. The constructor registers itself with the view through setPresenter. The context must
 * be an RxFragmentActivity, since every request casts it to one and would otherwise throw
 * ClassCastException.
 */
package com.mimeria.teacher.erp.supplement;

import android.content.Context;

import com.mimeria.talnet.http.HttpManager;
import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.api.erp.DenyLessonApi;
import com.mimeria.teacher.entity.api.erp.LessonCancelApi;
import com.mimeria.teacher.entity.api.erp.LessonStudentApi;
import com.mimeria.teacher.entity.model.erp.ErpDenyRequestBean;
import com.mimeria.teacher.entity.model.erp.LessonStudentBean;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

public class LessonStudentPresenter implements LessonStudentContract.Presenter{

    private LessonStudentContract.View mView;
    private Context mContext;

    public LessonStudentPresenter(Context context,LessonStudentContract.View view){
        this.mContext=context;
        this.mView=view;
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void getLessonStudentData(String student_id,String lesson_id) {
        LessonStudentApi impl = new LessonStudentApi(getDataListener, (RxFragmentActivity) mContext);
        HttpManager manager = HttpManager.getInstance();
        // The ids are set on the API object before doHttpDeal so they go out with this request.
        impl.setRequest(student_id,lesson_id);
        manager.doHttpDeal(impl);
    }

    @Override
    public void setDenyLesson(ErpDenyRequestBean bean) {
        DenyLessonApi impl = new DenyLessonApi(getMarkListener, (RxFragmentActivity) mContext);
        impl.setRequestBean(bean);
        HttpManager.getInstance().doHttpDeal(impl);
    }

    @Override
    public void setCancel(ErpDenyRequestBean bean) {
        LessonCancelApi impl = new LessonCancelApi(getCancelListener, (RxFragmentActivity) mContext);
        impl.setRequestBean(bean);
        HttpManager.getInstance().doHttpDeal(impl);
    }

    /**
     * A decoded LessonStudentBean goes to getDataSuccess and any error to getDataFailed. The mark
     * and cancel listeners below follow the same pattern and ignore the response body.
     */
    private HttpOnNextListener getDataListener = new HttpOnNextListener<LessonStudentBean>() {
        @Override
        public void onNext(LessonStudentBean data) {
            mView.getDataSuccess(data);
        }

        @Override
        public void onError(Throwable e) {
            mView.getDataFailed();
        }
    };

    private HttpOnNextListener getMarkListener = new HttpOnNextListener<Object>() {
        @Override
        public void onNext(Object o) {
            mView.setMarkSuccess();
        }

        @Override
        public void onError(Throwable e) {
            mView.setMarkFailed();
        }
    };

    private HttpOnNextListener getCancelListener = new HttpOnNextListener<Object>() {
        @Override
        public void onNext(Object o) {
            mView.setCancelSuccess();
        }

        @Override
        public void onError(Throwable e) {
            mView.setCancelFailed();
        }
    };
}

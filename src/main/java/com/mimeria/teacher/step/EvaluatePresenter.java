/*
 * Submits a teacher's lesson evaluation and fetches the latest saved one for a lesson, then passes
 * the results back to the view. The constructor stores the context and view and hands itself to
 * the view through setPresenter. Each call builds a new API object bound to one of the two
 * listener fields and sends it through the HttpManager singleton. Success goes to the view, while
 * errors only reach the listener base class.
 */
package com.mimeria.teacher.step;

import android.content.Context;

import com.mimeria.talnet.http.HttpManager;
import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.api.EvaluateRequestApi;
import com.mimeria.teacher.entity.api.EvaluateResponseApi;
import com.mimeria.teacher.entity.model.EvaluateTeacherRequestBean;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

public class EvaluatePresenter implements  EvaluateContract.Presenter {
    private Context mContext;
    private EvaluateContract.View mView;

    public EvaluatePresenter(Context context,EvaluateContract.View view){
        mContext=context;
        mView=view;
        view.setPresenter(this);
    }
    @Override
    public void lessonEvluate(EvaluateTeacherRequestBean bean) {
        // mContext must be an RxFragmentActivity, or this cast throws ClassCastException.
        EvaluateRequestApi api=new EvaluateRequestApi(requsetListener,(RxFragmentActivity) mContext);
        api.setEvaluateTeacherRequestBean(bean);
        HttpManager.getInstance().doHttpDeal(api);
    }

    @Override
    public void getLessonEvaluate(int org_lesson_id) {
        EvaluateResponseApi api=new EvaluateResponseApi(responseListener,(RxFragmentActivity) mContext);
        api.setOrg_lesson_id(org_lesson_id);
        HttpManager.getInstance().doHttpDeal(api);
    }

    private HttpOnNextListener requsetListener = new HttpOnNextListener<EvaluateTeacherRequestBean>() {
        @Override
        public void onNext(EvaluateTeacherRequestBean bean) {
            // The submit result carries no message, so the view gets an empty string.
            mView.evluateSuccess("");
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
        }
    };
    private HttpOnNextListener responseListener = new HttpOnNextListener<EvaluateTeacherRequestBean>() {
        @Override
        public void onNext(EvaluateTeacherRequestBean bean) {
            //获取最后一次评论的信息成功
            mView.getLessonEvaluateSuccess(bean);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
        }
    };
    @Override
    public void start(){

    }
}

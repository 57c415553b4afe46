/*
 * Fetches a class's course-material list and relays the result to its view. Each call builds a
 * fresh request object that carries the shared listener and hands it to the HTTP manager. The
 * listener then calls the view's success or error method.
 */
package com.mimeria.teacher.clazz.continuereport;

import android.content.Context;

import com.mimeria.talnet.http.HttpManager;
import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.clazz.continuereport.bean.CourseMaterialBean;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import java.util.List;

public class CourseMaterialPresenter implements CourseMaterialContract.Presenter {

    private CourseMaterialContract.View mView;

    private Context context;

    @Override
    public void start() {

    }

    public CourseMaterialPresenter(com.mimeria.teacher.clazz.continuereport.CourseMaterialContract.View view, Context context) {
        this.mView = view;
        this.context = context;
    }

    /**
     * One listener serves every request. The null check skips the callback when the presenter was
     * built without a view.
     */
    private HttpOnNextListener onNextListener = new HttpOnNextListener<List<CourseMaterialBean>>() {
        @Override
        public void onNext(List<CourseMaterialBean> data) {
            if (mView != null) {
                mView.getCourseMateriaListSuccess(data);
            }
        }

        @Override
        public void onError(Throwable e) {
            if (mView != null) {
                mView.getCourseMateriaListError();
            }
        }
    };

    @Override
    public void getCourseMateriaList(int org_class_id) {
        // The context is cast to RxFragmentActivity, so the presenter must be built with such an
        // activity or this throws ClassCastException.
        CourseMateriaApi mApi = new CourseMateriaApi(onNextListener, (RxFragmentActivity) context);
        mApi.setOrg_class_id(org_class_id);
        HttpManager.getInstance().doHttpDeal(mApi);
    }
}

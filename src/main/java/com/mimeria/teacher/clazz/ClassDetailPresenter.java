/*
 * Loads class detail by id and forwards the result to the view. Each getClassDetail call builds a
 * fresh ClassDetailApi carrying the shared homeListener and hands it to HttpManager. The listener
 * then delivers the bean through showClassDetail or the error through getClassDetailFail.
 */
package com.mimeria.teacher.clazz;

import android.content.Context;

import com.mimeria.talnet.http.HttpManager;
import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.clazz.newclassdetail.NewClassDetailBean;
import com.mimeria.teacher.entity.api.ClassDetailApi;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

public class ClassDetailPresenter implements ClassDetailContract.Presenter {
    private ClassDetailContract.View mView;
    private Context context;

    public ClassDetailPresenter(ClassDetailContract.View view, Context context) {
        this.context = context;
        this.mView = view;
    }


    @Override
    public void getClassDetail(int id) {
        // The context is cast to RxFragmentActivity; any other Context type throws
        // ClassCastException.
        ClassDetailApi logApi = new ClassDetailApi(homeListener, (RxFragmentActivity) context);
        logApi.setId(id);
        HttpManager.getInstance().doHttpDeal(logApi);
    }

    @Override
    public void start() {

    }

    HttpOnNextListener homeListener = new HttpOnNextListener<NewClassDetailBean>() {

        @Override
        public void onNext(NewClassDetailBean classDetailBeans) {
            // Delivery is skipped when no view is set.
            if (mView != null) {
                mView.showClassDetail(classDetailBeans);
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            if (mView != null) {
                mView.getClassDetailFail(e);
            }
        }

    };
}

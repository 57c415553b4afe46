/*
 * Loads one student's profile info over HTTP and hands the result to the view. The constructor
 * registers itself with the view through setPresenter. Each getMainStudentPage call builds a new
 * request for the given id and runs it through the shared HttpManager. A single listener routes
 * success to mainStudentPageSuccess and errors to mainStudentPageFail.
 */
package com.mimeria.teacher.erp.manager;

import android.content.Context;

import com.mimeria.talnet.http.HttpManager;
import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.api.erp.MainStudentPageApi;
import com.mimeria.teacher.entity.model.erp.MainStudentInfo;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

/**
 * ERP 进入学生个人主页的tab VM
 */
public class MainStudentPagePresenter implements MainStudentPageContract.Presenter {
    private MainStudentPageContract.View mView;
    private Context context;

    public MainStudentPagePresenter(MainStudentPageContract.View mView, Context context) {
        this.mView = mView;
        this.context = context;
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    /**
     * One listener serves every request, so overlapping requests all report to the same view
     * methods; onError runs the base handling first, then notifies the view.
     */
    private HttpOnNextListener listOnNextListener = new HttpOnNextListener<MainStudentInfo>() {
        @Override
        public void onNext(MainStudentInfo mainStudentInfo) {
            mView.mainStudentPageSuccess(mainStudentInfo);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            mView.mainStudentPageFail();
        }
    };

    @Override
    public void getMainStudentPage(String studentId) {
        // The context must be an RxFragmentActivity, or this cast throws ClassCastException.
        MainStudentPageApi api = new MainStudentPageApi(listOnNextListener, (RxFragmentActivity) context);
        api.setStudentParams(studentId);
        HttpManager.getInstance().doHttpDeal(api);
    }

}

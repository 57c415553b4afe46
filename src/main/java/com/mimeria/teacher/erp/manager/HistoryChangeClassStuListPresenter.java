/*
 * Sends the history list and rollback requests through HttpManager and routes each response to the
 * view. Results come back through two listener fields: the list listener calls
 * historyChangeClassStuListSuccess or historyChangeClassStuListFail, and the rollback listener
 * calls cancelStuChangeClassSuccess or cancelStuChangeClassFail.
 */
package com.mimeria.teacher.erp.manager;

import android.content.Context;

import com.mimeria.talnet.http.HttpManager;
import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.api.erp.HistoryChangeClassStuApi;
import com.mimeria.teacher.entity.api.erp.RollBackChangeApi;
import com.mimeria.teacher.entity.model.erp.HistoryChangeClassStuBean;
import com.mimeria.teacher.erp.HistoryChangeClassStuListContract;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

public class HistoryChangeClassStuListPresenter implements HistoryChangeClassStuListContract.Presenter {

    private HistoryChangeClassStuListContract.View mView;
    private boolean append;
    private Context context;

    /**
     * Registers itself with the view at once, so the view has a presenter as soon as construction
     * ends.
     */
    public HistoryChangeClassStuListPresenter(HistoryChangeClassStuListContract.View view, Context c) {
        mView = view;
        context = c;
        mView.setPresenter(this);
    }

    /**
     * onError runs the base listener's handling first and then tells the view, which lets the
     * refresh base class leave its loading state.
     */
    private HttpOnNextListener listOnNextListener = new HttpOnNextListener<HistoryChangeClassStuBean>() {
        @Override
        public void onNext(HistoryChangeClassStuBean bean) {
            mView.historyChangeClassStuListSuccess(bean);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            mView.historyChangeClassStuListFail();
        }
    };

    /**
     * Passes the raw status string on unchanged; the view decides what counts as success.
     */
    private HttpOnNextListener correctOnNextListener = new HttpOnNextListener<String>() {
        @Override
        public void onNext(String status) {
            mView.cancelStuChangeClassSuccess(status);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            mView.cancelStuChangeClassFail();
        }
    };

    @Override
    public void start() {

    }

    @Override
    public void getHistoryChangeClassStuList(String page, String pageSize, String soucreLessonId) {
        // The context is cast to RxFragmentActivity for the request, so it must be one or the cast
        // throws ClassCastException.
        HistoryChangeClassStuApi api = new HistoryChangeClassStuApi(listOnNextListener, (RxFragmentActivity) context, page, pageSize, soucreLessonId);
        HttpManager.getInstance().doHttpDeal(api);
    }

    @Override
    public void cancelStuChangeClass(String stuId, String soucreLessonId) {
        RollBackChangeApi api = new RollBackChangeApi(correctOnNextListener, (RxFragmentActivity) context, stuId, soucreLessonId);
        HttpManager.getInstance().doHttpDeal(api);
    }
}

/*
 * Sends the class-list request and routes its outcome back to the view. unMarkClass wraps the
 * shared listener and the activity in an UnMarkClassApi and hands it to HttpManager. The listener
 * passes the decoded list to unMarkClassSuccess, or runs the base error handling and then calls
 * unMarkClassFail.
 */
package com.mimeria.teacher.homework;

import android.content.Context;

import com.mimeria.talnet.http.HttpManager;
import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.api.UnMarkClassApi;
import com.mimeria.teacher.entity.model.UnmarkClassBean;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import java.util.List;

public class UnMarkClassPresenter implements  UnMarkClassContract.Presenter{
    private UnMarkClassContract.View mView;
    private RxFragmentActivity fragmentActivity;
    private Context context;

    public UnMarkClassPresenter( UnMarkClassContract.View mView, RxFragmentActivity fragmentActivity) {
        this.mView=mView;
        this.fragmentActivity=fragmentActivity;
        // Registers with the view during construction, so the view's setPresenter runs before this
        // constructor returns.
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void unMarkClass() {
        UnMarkClassApi unMarkClassApi=new UnMarkClassApi(OnNextListener,fragmentActivity);
        HttpManager.getInstance().doHttpDeal(unMarkClassApi);

    }

    /**
     * Field initializers run before the constructor body, so this listener is already set whenever
     * unMarkClass is called.
     */
    private HttpOnNextListener OnNextListener=new HttpOnNextListener<List<UnmarkClassBean>>() {
        @Override
        public void onNext(List<UnmarkClassBean> beans) {
            mView.unMarkClassSuccess(beans);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            mView.unMarkClassFail();
        }
    };
}

/*
 * Runs the interaction-progress check for a CheckInteractionProgressContract view. checkProgress
 * builds the API request with the shared listener and hands it to HttpManager. The listener then
 * passes the parsed bean, or the error, back to the view.
 */
package com.mimeria.teacher.interaction;

import android.content.Context;

import com.mimeria.talnet.http.HttpManager;
import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.api.CheckInteractionProgressApi;
import com.mimeria.teacher.entity.model.InteractionProgressBean;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

public class CheckInteractionProgressPresenter implements CheckInteractionProgressContract.Presenter{
    private Context mContext;
    private CheckInteractionProgressContract.View mView;
    public CheckInteractionProgressPresenter(Context context, CheckInteractionProgressContract.View view) {
        mContext = context;
        mView = view;
    }

    @Override
    public void checkProgress() {
        // The context is cast to RxFragmentActivity, so the presenter must be created with such an
        // activity or this call throws ClassCastException.
        CheckInteractionProgressApi api = new CheckInteractionProgressApi(progressListener, (RxFragmentActivity) mContext);
        api.setShowProcess(false);
        HttpManager.getInstance().doHttpDeal(api);
    }

    /**
     * 查询课堂上是否有正在进行中的互动活动
     */
    private HttpOnNextListener progressListener = new HttpOnNextListener<InteractionProgressBean>(){

        @Override
        public void onNext(InteractionProgressBean o) {
            mView.checkProgressSuccess(o);
        }

        @Override
        public void onError(Throwable e) {
            // The base error handling runs before the view is told of the error.
            super.onError(e);
            mView.checkProgressError(e);
        }

    };
}

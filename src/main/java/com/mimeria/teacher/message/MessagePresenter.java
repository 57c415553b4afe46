/*
 * Presenter for the message screen that runs three independent requests through HttpManager: the
 * paged push list, the read status and instant-message user info. Each request method builds a new
 * API object with one of three listener fields, sets its options and hands it off. The listeners
 * then call the matching view method. No call depends on another, and the view is reached only
 * through the listeners.
 */
package com.mimeria.teacher.message;

import com.mimeria.talnet.http.HttpManager;
import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.api.GetImUserApi;
import com.mimeria.teacher.entity.api.GetPushListApi;
import com.mimeria.teacher.entity.api.MessageReadStatusApi;
import com.mimeria.teacher.entity.model.ImUserBean;
import com.mimeria.teacher.entity.model.MessageBean;
import com.mimeria.teacher.entity.model.ReadStatusBean;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import java.util.List;

public class MessagePresenter implements MessageContract.Presenter {

    MessageContract.View mView;
    RxFragmentActivity context;

    /**
     * setPresenter is called before the fields are set; the listeners read mView only later, when
     * a response arrives.
     */
    public MessagePresenter(MessageContract.View mView, RxFragmentActivity context) {
        mView.setPresenter(this);
        this.mView = mView;
        this.context = context;
    }

    @Override
    public void start() {

    }

    /**
     * Page and page size are strings passed as given, and showProgress decides whether this
     * request shows a progress indicator.
     */
    public void getPushList(String page, String per_page,boolean showProgress) {
        GetPushListApi pushListApi = new GetPushListApi(mHttpOnNextListener, context);
        pushListApi.setPage(page);
        pushListApi.setPer_page(per_page);
        pushListApi.setShowProgress(showProgress);
        HttpManager.getInstance().doHttpDeal(pushListApi);
    }

    public void getPushStatus() {
        // The read-status request always runs without a progress indicator.
        MessageReadStatusApi statusApi = new MessageReadStatusApi(mPushListener, context);
        statusApi.setShowProgress(false);
        HttpManager.getInstance().doHttpDeal(statusApi);
    }

    /**
     * The uid goes to the API unchanged, and the lookup also runs without a progress indicator.
     */
    public void getImUserInfo(final int uid) {
        GetImUserApi userApi=new GetImUserApi(mImUserListener,context,uid);
        HttpManager manager = HttpManager.getInstance();
        userApi.setShowProgress(false);
        manager.doHttpDeal(userApi);
    }



    /**
     * The listener fields are set when the presenter is constructed, before any request method can
     * use them.
     */
    HttpOnNextListener mImUserListener=new HttpOnNextListener<ImUserBean>(){

        @Override
        public void onNext(ImUserBean imUserBean) {
            mView.getImUserInfoSuccess(imUserBean);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            mView.getImUserInfoFail();
        }
    };


    HttpOnNextListener mHttpOnNextListener = new HttpOnNextListener<List<MessageBean>>() {
        @Override
        public void onNext(List<MessageBean> messageBeen) {
            mView.getMessageSuccess(messageBeen);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            mView.getMessageFailed();
        }
    };

    /**
     * A read-status failure calls getMessageFailed, the same view method used for a push-list
     * failure, because the contract has no separate read-status failure callback.
     */
    HttpOnNextListener mPushListener = new HttpOnNextListener<ReadStatusBean>() {
        @Override
        public void onNext(ReadStatusBean readStatusBean) {
            mView.getPushRed(readStatusBean);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            mView.getMessageFailed();
        }
    };


}

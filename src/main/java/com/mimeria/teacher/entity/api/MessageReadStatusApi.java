/*
 * Queries message read status by calling getMessageReadStatus with the fixed string "3", creating
 * the HttpService proxy inline on each call.
 */
package com.mimeria.teacher.entity.api;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.HttpService;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class MessageReadStatusApi extends BaseAPI {
    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(HttpService.class).getMessageReadStatus("3");
    }

    public MessageReadStatusApi(HttpOnNextListener onNextListener, RxFragmentActivity activity) {
        super(onNextListener, activity);
    }

    /**
     * Returns false, so this request asks for no progress display.
     */
    @Override
    public boolean isShowProgress() {
        return false;
    }
}

/*
 * Builds the request for the last taught lesson. getObservable creates an HttpService proxy from
 * the given Retrofit and passes the token from CommontUtil.getAILiveToken, read at call time, so a
 * changed token is used by the next request built.
 */
package com.mimeria.teacher.entity.api;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.HttpService;
import com.mimeria.teacher.utils.CommontUtil;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class LastTeachLessonApi extends BaseAPI {
    public LastTeachLessonApi(HttpOnNextListener onNextListener, RxFragmentActivity activity) {
        super(onNextListener, activity);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpService httpService = retrofit.create(HttpService.class);
        return httpService.lastTeachLesson(CommontUtil.getAILiveToken());
    }

    /**
     * Returns false, so this request asks for no progress display.
     */
    @Override
    public boolean isShowProgress() {
        return false;
    }
}

/*
 * Sends a SubmitScoreBoardBean to HttpService.updateStuPoint. setBoardBean stores the bean, and
 * getObservable passes that same reference along when the request is built.
 */
package com.mimeria.teacher.entity.api;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.HttpService;
import com.mimeria.teacher.entity.model.SubmitScoreBoardBean;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class UpdateStudentPointApi extends BaseAPI {
    private SubmitScoreBoardBean boardBean;

    public void setBoardBean(SubmitScoreBoardBean boardBean) {
        this.boardBean = boardBean;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        // Any change made to the bean after setBoardBean but before this runs is sent as well.
        return retrofit.create(HttpService.class).updateStuPoint(boardBean);
    }

    public UpdateStudentPointApi(HttpOnNextListener onNextListener, RxFragmentActivity rxFragmentActivity) {
        super(onNextListener, rxFragmentActivity);
    }
}

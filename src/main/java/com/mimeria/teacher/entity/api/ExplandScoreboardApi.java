/*
 * Issues the scoreboard call for a taught lesson together with an action string. Both values are
 * stored by setters beforehand and read when getObservable hands them to
 * HttpService.explandScoreboard.
 */
package com.mimeria.teacher.entity.api;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.HttpService;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class ExplandScoreboardApi extends BaseAPI {

    private String teach_lesson_id;
    private String action;

    public void setAction(String action) {
        this.action = action;
    }

    public void setTeach_lesson_id(String teach_lesson_id) {
        this.teach_lesson_id = teach_lesson_id;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpService httpService = retrofit.create(HttpService.class);
        // The lesson id is passed first and the action second, and either is null if its setter
        // was skipped.
        return httpService.explandScoreboard(teach_lesson_id,action);
    }

    public ExplandScoreboardApi(HttpOnNextListener listener, RxFragmentActivity context) {
        super(listener,context);
    }
}

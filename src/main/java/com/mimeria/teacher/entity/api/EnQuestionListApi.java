/*
 * Fetches questions for a teaching lesson, filtered by question type. The lesson id (a string
 * here) and the int type are set through setters and passed to HttpService.getEnQuestions in that
 * order.
 */
package com.mimeria.teacher.entity.api;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.HttpService;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class EnQuestionListApi extends BaseAPI {

    private String teachLessonId;

    /**
     * Defaults to 0 when setQuestionType is not called, and teachLessonId stays null without its
     * setter.
     */
    private int questionType;





    public void setTeachLessonId(String teachLessonId) {
        this.teachLessonId = teachLessonId;
    }

    public void setQuestionType(int questionType) {
        this.questionType = questionType;
    }

    public EnQuestionListApi(HttpOnNextListener listener, RxFragmentActivity activity) {
        super(listener, activity);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(HttpService.class).getEnQuestions(teachLessonId,questionType);
    }
}

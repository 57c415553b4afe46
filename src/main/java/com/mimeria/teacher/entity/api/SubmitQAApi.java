/*
 * Builds a SubmitQABean from two stored integers and submits it through HttpService.submitQA. The
 * caller sets msgId and teachLessonId first. getObservable then copies them into a new bean each
 * time it runs, so a later setter call changes only requests built after it.
 */
package com.mimeria.teacher.entity.api;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.HttpService;
import com.mimeria.teacher.entity.model.SubmitQABean;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class SubmitQAApi extends BaseAPI {

    /**
     * Both ids stay 0 if their setters are never called, and 0 is then sent as-is.
     */
    private int msgId;
    private int teachLessonId;

    public int getMsgId() {
        return msgId;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public int getTeachLessonId() {
        return teachLessonId;
    }

    public void setTeachLessonId(int teachLessonId) {
        this.teachLessonId = teachLessonId;
    }

    public SubmitQAApi(HttpOnNextListener onNextListener, RxFragmentActivity rxFragmentActivity) {
        super(onNextListener, rxFragmentActivity);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpService httpService = retrofit.create(HttpService.class);
        SubmitQABean bean = new SubmitQABean();
        bean.setMsg_id(msgId);
        bean.setTeach_lesson_id(teachLessonId);
        return httpService.submitQA(bean);
    }

    /**
     * Overridden to return false for this request in place of the BaseAPI value.
     */
    @Override
    public boolean isShowProgress() {
        return false;
    }
}

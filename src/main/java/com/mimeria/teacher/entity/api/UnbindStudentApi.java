/*
 * Unbinds a student from a teach lesson by building an UnbindStudentBean from an integer student
 * id and a string lesson id, then sending it through HttpService.unbindStudent. The setters store
 * the ids, and getObservable reads them and creates a new bean each time it runs.
 */
package com.mimeria.teacher.entity.api;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.HttpService;
import com.mimeria.teacher.entity.model.UnbindStudentBean;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class UnbindStudentApi extends BaseAPI {

    /**
     * studentId stays 0 and teachLessonId stays null until set, and both go into the bean
     * unchanged.
     */
    private int studentId;
    private String teachLessonId;

    public int getStudentId() {
        return studentId;
    }

    public void setStudentId(int studentId) {
        this.studentId = studentId;
    }

    public String getTeachLessonId() {
        return teachLessonId;
    }

    public void setTeachLessonId(String teachLessonId) {
        this.teachLessonId = teachLessonId;
    }

    public UnbindStudentApi(HttpOnNextListener onNextListener, RxFragmentActivity rxFragmentActivity) {
        super(onNextListener, rxFragmentActivity);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpService httpService = retrofit.create(HttpService.class);
        UnbindStudentBean bean = new UnbindStudentBean();
        bean.setStudent_id(studentId);
        bean.setTeach_lesson_id(teachLessonId);
        return httpService.unbindStudent(bean);
    }

    /**
     * Overridden to return false, replacing the BaseAPI value for this request.
     */
    @Override
    public boolean isShowProgress() {
        return false;
    }
}

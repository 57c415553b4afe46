/*
 * Reports a student's absence for a teaching lesson. Callers set the lesson id, student id and
 * type through the setters, and getObservable copies the three values into a fresh
 * AbsenceStudentBean, which is passed to HttpService.absenceStudent.
 */
package com.mimeria.teacher.entity.api;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.HttpService;
import com.mimeria.teacher.entity.model.AbsenceStudentBean;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class AbsenceStudentApi extends BaseAPI {


    private int teachLessonId;
    private int studentId;
    private int type;

    public int getTeachLessonId() {
        return teachLessonId;
    }

    public void setTeachLessonId(int teachLessonId) {
        this.teachLessonId = teachLessonId;
    }

    public int getStudentId() {
        return studentId;
    }

    public void setStudentId(int studentId) {
        this.studentId = studentId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public AbsenceStudentApi(HttpOnNextListener listener, RxFragmentActivity activity) {
        super(listener, activity);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpService httpService = retrofit.create(HttpService.class);
        // A new bean is built on each call, so it holds whatever the setters last stored. Any
        // field whose setter was never called is copied as 0.
        AbsenceStudentBean bean = new AbsenceStudentBean();
        bean.setTeach_lesson_id(teachLessonId);
        bean.setStudent_id(studentId);
        bean.setType(type);

        return httpService.absenceStudent(bean);
    }


    /**
     * Returns false, so this call requests no progress display.
     */
    @Override
    public boolean isShowProgress() {
        return false;
    }
}

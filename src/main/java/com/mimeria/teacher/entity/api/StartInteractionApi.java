/*
 * Starts an interaction that gives points to a list of students in one teach lesson. Callers fill
 * in the point, the student id list and, through setParams, the lesson id and trace id.
 * getObservable then copies the first three into a new StartInteractionBean and sends it, along
 * with the trace id, to HttpService.startInteraction.
 */
package com.mimeria.teacher.entity.api;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.HttpService;
import com.mimeria.teacher.entity.model.StartInteractionBean;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import java.util.List;

import retrofit2.Retrofit;

import rx.Observable;

public class StartInteractionApi extends  BaseAPI {

    /**
     * The setter stores the caller's list reference rather than a copy, so changes the caller
     * makes to the list before getObservable runs are included in the request.
     */
    private List<Integer> studentIds;
    private int teachLessonId;
    private int point;
    private String traceId;

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public List<Integer> getStudentIds() {
        return studentIds;
    }

    public void setStudentIds(List<Integer> studentIds) {
        this.studentIds = studentIds;
    }

    public int getTeachLessonId() {
        return teachLessonId;
    }

    /**
     * There is no separate setter for the lesson id; this method sets it together with the trace
     * id.
     */
    public void setParams(int teachLesionId, String traceId) {
        this.teachLessonId = teachLesionId;
        this.traceId = traceId;
    }

    public StartInteractionApi(HttpOnNextListener listener, RxFragmentActivity activity) {
        super(listener,activity);
        setCancel(false);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpService httpService = retrofit.create(HttpService.class);
        StartInteractionBean bean = new StartInteractionBean();
        bean.setPoint(point);
        bean.setStudent_ids(studentIds);
        bean.setTeach_lesson_id(teachLessonId);
        // The trace id is sent alongside the bean, not inside it.
        return httpService.startInteraction(bean,traceId);
    }
}

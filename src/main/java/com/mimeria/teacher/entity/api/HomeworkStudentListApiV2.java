/*
 * Requests the homework student list. A StudentListRequestBean supplies the class id, assignment
 * id and lesson id, which getObservable unpacks and passes in that order to
 * HttpService.homeworkStudentListV2.
 */
package com.mimeria.teacher.entity.api;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.HttpService;
import com.mimeria.teacher.entity.model.StudentListRequestBean;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class HomeworkStudentListApiV2 extends BaseAPI {

    private StudentListRequestBean bean;

    public void setBean(StudentListRequestBean bean) {
        this.bean = bean;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {

        HttpService httpService = retrofit.create(HttpService.class);
        // The bean is dereferenced here, so setBean must run first; with a null bean this line
        // throws NullPointerException.
        return httpService.homeworkStudentListV2(bean.getClass_id(),bean.getAssignment_id(),bean.getLesson_id());
    }

    public HomeworkStudentListApiV2(HttpOnNextListener listener, RxFragmentActivity context) {
        super(listener, context);
    }

}

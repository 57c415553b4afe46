/*
 * Requests the lesson list: setRequestBean stores an ErpLessonListRequestBean, and getObservable
 * maps its campus, room, teacher, course type, start time, end time and paging fields onto
 * getErpLessonList.
 */
package com.mimeria.teacher.entity.api.erp;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.HttpService;
import com.mimeria.teacher.entity.api.BaseAPI;
import com.mimeria.teacher.entity.model.erp.ErpLessonListRequestBean;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 课时列表
 */

public class ManageLessonListApi extends BaseAPI {
    private ErpLessonListRequestBean requestBean;
    public void setRequestBean(ErpLessonListRequestBean requestBean){
        this.requestBean = requestBean;
    }
    public ManageLessonListApi(HttpOnNextListener listener, RxFragmentActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
    }
    @Override
    public Observable getObservable(Retrofit retrofit) {
        // A trailing literal 1 follows the bean's values on every request. requestBean must be set
        // first, since it is dereferenced here.
        return retrofit.create(HttpService.class).getErpLessonList(requestBean.getChoice_campus_id(),requestBean.getRoom_id(),
                requestBean.getTeacher_id(), requestBean.getCourse_type(),requestBean.getStart_time(), requestBean.getEnd_time(), requestBean.getPage(),requestBean.getPer_page(),1);
    }
}

/*
 * Fetches lesson period times for one class: the class id is given to the constructor, and
 * getObservable passes it to getEduadminSenseLessonTime.
 */
package com.mimeria.teacher.entity.api.erp;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.HttpService;
import com.mimeria.teacher.entity.api.BaseAPI;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import retrofit2.Retrofit;

import rx.Observable;

/**Description:名校课表时间
 */
public class LessonPeriodTimeApi extends BaseAPI{
    /**
     * Only the constructor in this class assigns it; no setter exists to change it afterwards.
     */
    String class_id;

    public LessonPeriodTimeApi(HttpOnNextListener listener, RxFragmentActivity rxAppCompatActivity, String class_id) {
        super(listener, rxAppCompatActivity);
        this.class_id = class_id;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(HttpService.class).getEduadminSenseLessonTime(class_id);
    }
}

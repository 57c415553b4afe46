/*
 * Fetches the student-library tag list: getObservable passes the subject_id field to answer_tags
 * on an HttpService built from the supplied Retrofit.
 */
package com.mimeria.teacher.entity.api.erp;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.HttpService;
import com.mimeria.teacher.entity.api.BaseAPI;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import retrofit2.Retrofit;

import rx.Observable;

/**学生库标签列表
 */
public class ManagerStudentTabsApi extends BaseAPI {
    /**
     * Read when getObservable runs and sent as it stands then; this class assigns it in no setter
     * or constructor.
     */
    String subject_id;

    public ManagerStudentTabsApi(HttpOnNextListener listener, RxFragmentActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(HttpService.class).answer_tags(subject_id);
    }
}

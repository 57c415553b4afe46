/*
 * Fetches the attendance list of a taught lesson for a given attendance type. Both strings come
 * from setters and go to HttpService.getAttendacneList when getObservable runs.
 */
package com.mimeria.teacher.entity.api;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.HttpService;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class GetAttendanceListApi extends BaseAPI {


    private String attendance_type;
    private String app_teach_lesson_id;
    public void setAttendance_type(String attendance_type) {
        this.attendance_type = attendance_type;
    }

    public void setApp_teach_lesson_id(String app_teach_lesson_id) {
        this.app_teach_lesson_id = app_teach_lesson_id;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpService httpService = retrofit.create(HttpService.class);
        // The lesson id is passed before the attendance type, which is the reverse of the field
        // order above, and either is null if unset.
        return httpService.getAttendacneList(app_teach_lesson_id,attendance_type);
    }

    public GetAttendanceListApi(HttpOnNextListener listener, RxFragmentActivity context) {
        super(listener,context);
        // Calls the inherited setShowProgress with false right after the superclass constructor,
        // so this request starts with showProgress off.
        setShowProgress(false);
    }

}

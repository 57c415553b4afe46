/*
 * Sends a one-step change of class or teacher as three integer ids: the setters fill the fields,
 * and getObservable passes them to modifyClassOrTeacher, in the order class, live room, AI
 * teacher, through an HttpService built from the given Retrofit.
 */
package com.mimeria.teacher.entity.api.erp;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.HttpService;
import com.mimeria.teacher.entity.api.BaseAPI;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 一键换课或者老师接口
 */

public class ModifyClassOrTeacherApi extends BaseAPI {

    /**
     * Int fields default to 0, so any id whose setter is never called is sent as 0.
     */
    private int class_id;//排课id
    private int live_room_id;//直播间Id
    private int scene_teacher_id;//智能老师Id

    public void setClass_id(int class_id) {
        this.class_id = class_id;
    }

    public void setLive_room_id(int live_room_id) {
        this.live_room_id = live_room_id;
    }

    public void setScene_teacher_id(int scene_teacher_id) {
        this.scene_teacher_id = scene_teacher_id;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpService service=retrofit.create(HttpService.class);
        return service.modifyClassOrTeacher(class_id,live_room_id,scene_teacher_id);
    }

    public ModifyClassOrTeacherApi(HttpOnNextListener listener, RxFragmentActivity rxFragmentActivity) {
        super(listener, rxFragmentActivity);
    }
}

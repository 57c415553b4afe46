/*
 * Turns view requests into HTTP calls through HttpManager and passes results back to the view. The
 * type argument decides which list API is used and which extra parameters it gets. Both modify
 * methods share one listener, so each reports through the same success and failure callbacks.
 * Every request casts the stored Context to RxFragmentActivity, so the constructor must receive
 * such an activity.
 */
package com.mimeria.teacher.erp.change;

import android.content.Context;

import com.google.gson.Gson;
import com.mimeria.talnet.http.HttpManager;
import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.api.erp.ChangeAITeacherApi;
import com.mimeria.teacher.entity.api.erp.ChangeTeacherApi;
import com.mimeria.teacher.entity.api.erp.ModifyAITeacherApi;
import com.mimeria.teacher.entity.api.erp.ModifyClassOrTeacherApi;
import com.mimeria.teacher.entity.model.LoginResultBean;
import com.mimeria.teacher.entity.model.erp.ChangeTeacherBean;
import com.mimeria.teacher.entity.model.erp.ModifyClassRequestBean;
import com.mimeria.teacher.utils.SPHelper;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import java.util.List;

public class ChangeTeacherPresenter implements ChangeTeacherContract.Presenter {

    private Context mContext;
    private ChangeTeacherContract.View mView;

    public ChangeTeacherPresenter(Context context, ChangeTeacherContract.View view) {
        this.mContext = context;
        this.mView = view;
        // Hands itself to the view during construction, so the view is called before the
        // constructor returns.
        mView.setPresenter(this);
    }

    @Override
    public void start() {
    }

    @Override
    public void getTeacherList(String name, int type, int campus_id) {

        // Type 0 sends only the name; type 1 sends the school id, brand 4 and campus 0; any other
        // type sends brand 3 with the given campus_id.
        if (type == 0) {
            ChangeTeacherApi api = new ChangeTeacherApi(getlistListener, (RxFragmentActivity) mContext);
            api.setName(name);
            HttpManager.getInstance().doHttpDeal(api);
        } else if (type == 1){
            // The school id comes from the login profile stored as JSON under "profile", so a
            // saved profile with a user must exist before these branches run.
            LoginResultBean profile = new Gson().fromJson(SPHelper.getInstance().getString("profile"), LoginResultBean.class);

            ChangeAITeacherApi api = new ChangeAITeacherApi(getlistListener, (RxFragmentActivity) mContext);
            api.setName(name);
            // The numeric school id is sent as a string.
            api.setSchool_id(profile.getUser().getSchool_id() + "");
            api.setBrand(4);
            api.setCampus_id(0);
            HttpManager.getInstance().doHttpDeal(api);

        } else {

            LoginResultBean profile = new Gson().fromJson(SPHelper.getInstance().getString("profile"), LoginResultBean.class);

            ChangeAITeacherApi api = new ChangeAITeacherApi(getlistListener, (RxFragmentActivity) mContext);
            api.setName(name);
            api.setSchool_id(profile.getUser().getSchool_id() + "");
            api.setBrand(3);
            api.setCampus_id(campus_id);
            HttpManager.getInstance().doHttpDeal(api);
        }

    }

    @Override
    public void modifyAITeacher(ModifyClassRequestBean bean) {

        ModifyAITeacherApi api = new ModifyAITeacherApi(modifyAITeacherListener, (RxFragmentActivity) mContext);
        api.setRequestBean(bean);
        HttpManager.getInstance().doHttpDeal(api);

    }

    @Override
    public void modifyTeacher(int class_id, int live_room_id, int scene_teacher_id) {
        // 老师修改班级接口
        ModifyClassOrTeacherApi api = new ModifyClassOrTeacherApi(modifyAITeacherListener, (RxFragmentActivity) mContext);
        api.setClass_id(class_id);
        api.setLive_room_id(live_room_id);
        api.setScene_teacher_id(scene_teacher_id);
        HttpManager.getInstance().doHttpDeal(api);
    }



    /**
     * Shared by all three list APIs, so success or failure from any of them reaches the same view
     * callbacks.
     */
    private HttpOnNextListener<List<ChangeTeacherBean>> getlistListener = new HttpOnNextListener<List<ChangeTeacherBean>>() {
        @Override
        public void onNext(List<ChangeTeacherBean> result) {
            mView.getTeacherListSuccess(result);
        }

        @Override
        public void onError(Throwable e) {
            mView.getTeacherListFailed();
        }

    };

    /**
     * The List<String> payload is ignored; only success or failure is passed on to the view.
     */
    private HttpOnNextListener<List<String>> modifyAITeacherListener = new HttpOnNextListener<List<String>>() {
        @Override
        public void onNext(List<String> result) {
            mView.modifyAITeacherSuccess();
        }

        @Override
        public void onError(Throwable e) {
            mView.modifyAITeacherFailed();
        }

    };
}

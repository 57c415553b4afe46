/*
 * Turns the room-change screen's requests into HTTP calls and routes the responses back to its
 * view. The type chooses between two list endpoints, and each class type has its own modify
 * endpoint. Two shared listener fields map onNext and onError to view callbacks. As a result, the
 * three modify calls are indistinguishable to the view. mContext is cast to RxFragmentActivity for
 * every request.
 */
package com.mimeria.teacher.erp.change;

import android.content.Context;

import com.mimeria.talnet.http.HttpManager;
import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.api.erp.ChangeClassApi;
import com.mimeria.teacher.entity.api.erp.ChangeFaceToFaceClassApi;
import com.mimeria.teacher.entity.api.erp.ModifyAITeacherApi;
import com.mimeria.teacher.entity.api.erp.ModifyClassOrTeacherApi;
import com.mimeria.teacher.entity.api.erp.ModifyContentTeacherApi;
import com.mimeria.teacher.entity.model.erp.ChangeClassBean;
import com.mimeria.teacher.entity.model.erp.ModifyClassRequestBean;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import java.util.List;

public class ChangeClassPresenter implements ChangeClassContract.Presenter{

    private Context mContext;
    private ChangeClassContract.View mView;

    public ChangeClassPresenter(Context mContext, ChangeClassContract.View mView) {
        this.mContext = mContext;
        this.mView = mView;
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }


    /**
     * Shared by both list endpoints, so the view cannot tell which one answered. Both must return
     * a ChangeClassBean.
     */
    private HttpOnNextListener getlistListener = new HttpOnNextListener<ChangeClassBean>() {
        @Override
        public void onNext(ChangeClassBean changeClassBean) {
            mView.getClassListSuccess(changeClassBean);
        }

        @Override
        public void onError(Throwable e) {
            mView.getClassListFailed();
        }
    };

    /**
     * Used for all three modify endpoints. The returned strings are ignored, and only the arrival
     * of a response counts as success.
     */
    private HttpOnNextListener modifyFaceToFaceClassListener = new HttpOnNextListener<List<String>>() {
        @Override
        public void onNext(List<String> stringList) {
            mView.modifyFaceToFaceClassSuccess();
        }

        @Override
        public void onError(Throwable e) {
            mView.modifyFaceToFaceClassFailed();
        }
    };

    @Override
    public void getClassList(String key,int type, int campus_id) {
        // Type 0 searches by name with ChangeClassApi and does not send campus_id. Every other
        // type uses ChangeFaceToFaceClassApi with the keyword and campus_id.
        if (type == 0) {
            ChangeClassApi dataApi = new ChangeClassApi(getlistListener, (RxFragmentActivity) mContext);
            dataApi.setName(key);
            HttpManager.getInstance().doHttpDeal(dataApi);

        } else {
            ChangeFaceToFaceClassApi dataApi = new ChangeFaceToFaceClassApi(getlistListener, (RxFragmentActivity) mContext);
            dataApi.setKey(key);
            dataApi.setCampus_id(campus_id);
            HttpManager.getInstance().doHttpDeal(dataApi);
        }
    }

    @Override
    public void modifyFaceToFaceClass(ModifyClassRequestBean bean) {
        // The face-to-face room change is sent with ModifyAITeacherApi, carrying the bean
        // unchanged.
        ModifyAITeacherApi dataApi = new ModifyAITeacherApi(modifyFaceToFaceClassListener, (RxFragmentActivity) mContext);
        dataApi.setRequestBean(bean);
        HttpManager.getInstance().doHttpDeal(dataApi);
    }

    @Override
    public void modifyContentClass(ModifyClassRequestBean bean) {
        ModifyContentTeacherApi dataApi = new ModifyContentTeacherApi(modifyFaceToFaceClassListener, (RxFragmentActivity) mContext);
        dataApi.setRequestBean(bean);
        HttpManager.getInstance().doHttpDeal(dataApi);
    }

    @Override
    public void modifyClass(int class_id, int live_room_id, int scene_teacher_id) {
        // The live-class change sets the three ids one by one instead of sending a request bean.
        // The activity always passes 0 for scene_teacher_id.
        ModifyClassOrTeacherApi modifyClassRequestApi = new ModifyClassOrTeacherApi(modifyFaceToFaceClassListener,(RxFragmentActivity)mContext);
        modifyClassRequestApi.setClass_id(class_id);
        modifyClassRequestApi.setLive_room_id(live_room_id);
        modifyClassRequestApi.setScene_teacher_id(scene_teacher_id);
        HttpManager.getInstance().doHttpDeal(modifyClassRequestApi);
    }

}

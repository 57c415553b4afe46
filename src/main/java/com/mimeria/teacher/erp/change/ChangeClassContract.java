/*
 * Declares the requests the room-change screen can make and the callbacks its view receives. The
 * view has one success and failed pair for the list and one for modification results. All three
 * modify methods report through that single modification pair.
 */
package com.mimeria.teacher.erp.change;

import com.mimeria.teacher.baseMVP.BasePresenter;
import com.mimeria.teacher.baseMVP.BaseView;
import com.mimeria.teacher.entity.model.erp.ChangeClassBean;
import com.mimeria.teacher.entity.model.erp.ModifyClassRequestBean;

public interface ChangeClassContract {
    interface Presenter extends BasePresenter {
        // 获取班级列表
        void getClassList(String key,int type, int campus_id);
        // 面授课更换教室
        void modifyFaceToFaceClass(ModifyClassRequestBean bean);
        // 内容课更换教室
        void modifyContentClass(ModifyClassRequestBean bean);
        // 直播课更换教室
        void modifyClass(int class_id,int live_room_id,int scene_teacher_id);

    }

    interface View extends BaseView<Presenter> {
        // 获取班级列表成功
        void getClassListSuccess(ChangeClassBean bean);

        // 获取班级列表失败
        void getClassListFailed();

        /**
         * Called after any of the three modify requests succeeds, not only the face-to-face one.
         */
        void modifyFaceToFaceClassSuccess();

        void modifyFaceToFaceClassFailed();

    }
}

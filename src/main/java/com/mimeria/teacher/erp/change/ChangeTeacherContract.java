/*
 * Defines the two sides of the change-teacher screen: the requests the view makes and the
 * callbacks through which the presenter returns list and modify results.
 */
package com.mimeria.teacher.erp.change;

import com.mimeria.teacher.baseMVP.BasePresenter;
import com.mimeria.teacher.baseMVP.BaseView;
import com.mimeria.teacher.entity.model.erp.ChangeTeacherBean;
import com.mimeria.teacher.entity.model.erp.ModifyClassRequestBean;

import java.util.List;

public interface ChangeTeacherContract {

    interface Presenter extends BasePresenter {

        /**
         * 获取老师列表
         */
        void getTeacherList(String name, int type, int campus_id);

        /**
         * 修改ai班级和老师
         */
        void modifyAITeacher(ModifyClassRequestBean bean);


        /**
         * 修改班级和老师
         */
        void modifyTeacher(int class_id, int live_room_id, int scene_teacher_id);

    }

    interface View extends BaseView<Presenter> {

        void getTeacherListSuccess(List<ChangeTeacherBean> mData);

        void getTeacherListFailed();

        /**
         * Reported for both modifyAITeacher and modifyTeacher; modifyTeacher has no callbacks of
         * its own.
         */
        void modifyAITeacherSuccess();

        void modifyAITeacherFailed();

    }
}

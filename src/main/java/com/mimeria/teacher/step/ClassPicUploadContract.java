/*
 * Defines the view and presenter pair for uploading class pictures, lesson plans and lecture
 * homework. The presenter fetches an STS token and sends the uploads, and each result comes back
 * asynchronously through one of the view's success, failure or cancel callbacks.
 */
package com.mimeria.teacher.step;

import com.mimeria.teacher.baseMVP.BasePresenter;
import com.mimeria.teacher.baseMVP.BaseView;
import com.mimeria.teacher.entity.model.ClassUploadPicBean;
import com.mimeria.teacher.entity.model.LectureHomeWorkBean;
import com.mimeria.teacher.entity.model.STSTokenBean;
import com.mimeria.teacher.entity.model.STSTokenRequestBean;
import com.mimeria.teacher.entity.model.UploadLessonPlanBean;

import java.util.List;

public interface ClassPicUploadContract {
    /**
     * In the presenter shown, cancelTask serves all three requests, and uploadSuccess and
     * uploadFail serve both picture and lesson-plan uploads; lecture homework reports success
     * through its own callback but shares uploadFail.
     */
    interface View extends BaseView<Presenter> {
        /**
         * stsToken获取成功
         * @param stsTokenBean stsToken
         */
        void sts_tokenSuccess(STSTokenBean stsTokenBean);

        /**
         * stsToken 获取失败
         */
        void stsTokenFail();

        /**
         * 上传成功
         * @param ids
         */
        void uploadSuccess(List<Object> ids);

        /**
         * 上传失败
         */
        void uploadFail();

        /**
         * 取消任务
         */
        void cancelTask();

        /**
        *上传大课提交成功
        */
        void uploadLectureHomeworkSuccess(String msg);

    }

    /**
     * Each method starts one request and returns at once; results arrive later on the View.
     */
    interface Presenter extends BasePresenter {
        /**
         * 获取sts_Token
         * @param stsTokenRequestBean
         */
        void sts_token(STSTokenRequestBean stsTokenRequestBean);

        /**
         * 上传图片
         * @param uploadPicBean
         */
        void uploadPic(ClassUploadPicBean uploadPicBean);

        /**
         * 上传教案
         * @param uploadLessonPlanBean
         */
        void uploadLessonPlan(UploadLessonPlanBean uploadLessonPlanBean);


        /**
         * 上传大课作业
         * @param uploadLectureHoneWorkBean
         */
        void uploadLectureHomework(LectureHomeWorkBean uploadLectureHoneWorkBean);
    }
}

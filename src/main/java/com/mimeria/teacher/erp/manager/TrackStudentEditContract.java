/*
 * MVP contract for creating one follow-up record. The presenter takes the student id, follower id
 * and content as strings, and the view gets the parsed response or a failure callback with no
 * arguments.
 */
package com.mimeria.teacher.erp.manager;

import com.mimeria.teacher.baseMVP.BasePresenter;
import com.mimeria.teacher.baseMVP.BaseView;
import com.mimeria.teacher.entity.model.erp.TrackStudentEditBean;

public interface TrackStudentEditContract {

    interface View extends BaseView<TrackStudentEditContract.Presenter>{

        /**
         * 创建跟进记录成功
         * @param trackStudentEditBean
         */
        void trackAdditionSuccess(TrackStudentEditBean trackStudentEditBean);

        /**
         * 创建跟进记录失败
         */
        void trackAdditionFail();

    }

    /**
     * TrackStudentEditActivity calls this with the trimmed note and the current user's id as the
     * follower.
     */
    interface Presenter extends BasePresenter{

        /**
         * 创建跟进记录
         * @param student_id
         * @param follower_id
         * @param content
         */
        void createTrackAddition(String student_id,String follower_id,String content);

    }

}

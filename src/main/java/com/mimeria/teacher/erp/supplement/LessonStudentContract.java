/*
 * Pairs the lesson student view and presenter: the presenter loads one student's lesson and sends
 * mark and cancel requests, and the view gets one success or one failure callback per request.
 */
package com.mimeria.teacher.erp.supplement;

import com.mimeria.teacher.baseMVP.BasePresenter;
import com.mimeria.teacher.baseMVP.BaseView;
import com.mimeria.teacher.entity.model.erp.ErpDenyRequestBean;
import com.mimeria.teacher.entity.model.erp.LessonStudentBean;

public interface LessonStudentContract {
    interface View extends BaseView<Presenter>{
        //获取数据成功
        void getDataSuccess(LessonStudentBean data);
        //获取数据失败
        void getDataFailed();
        //请求划销上尽成功
        void setMarkSuccess();
        //请求划销上尽失败
        void setMarkFailed();
        //请求取消补课成功
        void setCancelSuccess();
        //请求取消补课失败
        void setCancelFailed();

    }
    interface Presenter extends BasePresenter{
        //获取这节课
        void getLessonStudentData(String student_id,String lesson_id);
        //划销上尽
        void setDenyLesson(ErpDenyRequestBean bean);
        //取消补课
        void setCancel(ErpDenyRequestBean bean);
    }
}

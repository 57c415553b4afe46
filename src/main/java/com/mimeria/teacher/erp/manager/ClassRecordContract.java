/*
 * Defines the paged class-record exchange: the view asks for a page of a student's records,
 * passing page and size as strings, and is answered through classRecordSuccess or
 * ClassRecordRecordFail.
 */
package com.mimeria.teacher.erp.manager;

import com.mimeria.teacher.baseMVP.BasePresenter;
import com.mimeria.teacher.baseMVP.BaseView;
import com.mimeria.teacher.entity.model.erp.StudentClassRecordBean;

public interface ClassRecordContract {
    interface Presenter extends BasePresenter {
        void getClassRecordList(String student_id,String page,String page_size);
    }

    interface View extends BaseView<Presenter> {
        void classRecordSuccess(StudentClassRecordBean studentClassRecordBeans);
        void ClassRecordRecordFail();
    }
}

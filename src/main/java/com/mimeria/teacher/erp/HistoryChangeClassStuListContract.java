/*
 * Declares the MVP pair for listing a classroom's history of student class changes page by page,
 * with page values passed as strings, and for cancelling one change. Each presenter call reports
 * back to the view through a success or failure method.
 */
package com.mimeria.teacher.erp;

import com.mimeria.teacher.baseMVP.BasePresenter;
import com.mimeria.teacher.baseMVP.BaseView;
import com.mimeria.teacher.entity.model.erp.HistoryChangeClassStuBean;

public interface HistoryChangeClassStuListContract {
    interface Presenter extends BasePresenter {
        void getHistoryChangeClassStuList(String classroomId, String page, String perPage);

        void cancelStuChangeClass(String id, String classId);
    }

    interface View extends BaseView<Presenter> {

        void historyChangeClassStuListSuccess(HistoryChangeClassStuBean historyChangeClassStuBean);

        void historyChangeClassStuListFail();

        void cancelStuChangeClassFail();

        void cancelStuChangeClassSuccess(String classId);
    }
}

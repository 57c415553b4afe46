/*
 * Declares the two sides of the student profile screen: the presenter takes a student id to start
 * the load, and the view receives either the loaded info or a bare failure signal.
 */
package com.mimeria.teacher.erp.manager;

import com.mimeria.teacher.baseMVP.BasePresenter;
import com.mimeria.teacher.baseMVP.BaseView;
import com.mimeria.teacher.entity.model.erp.MainStudentInfo;

/**
 * ERP 进入学生个人主页的tab VM
 */
public interface MainStudentPageContract {
    interface View extends BaseView<Presenter> {

        void mainStudentPageSuccess(MainStudentInfo mainStudentInfo);

        void mainStudentPageFail();

    }

    interface Presenter extends BasePresenter {

        void getMainStudentPage(String studentId);

    }
}

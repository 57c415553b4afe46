/*
 * Declares the view and presenter contract for the student home page: the presenter fetches data
 * for a class and student, and the view receives either the page bean or a failure call.
 */
package com.mimeria.teacher.homework;

import com.mimeria.teacher.baseMVP.BasePresenter;
import com.mimeria.teacher.baseMVP.BaseView;
import com.mimeria.teacher.entity.model.StudentHomePageBean;

public class StuHomePageContract {
    interface View extends BaseView<Presenter> {
        //加载数据
        void showPageData(StudentHomePageBean dataBean);

        void getPageDataFail();
    }

    interface Presenter extends BasePresenter {
        void getHomePageData(int class_id,int student_id);
    }
}

/*
 * Pairs the presenter and view interfaces for the course-material screen. The presenter fetches by
 * class id, and the view receives either the bean list or an error callback with no details.
 */
package com.mimeria.teacher.clazz.continuereport;

import com.mimeria.teacher.baseMVP.BasePresenter;
import com.mimeria.teacher.baseMVP.BaseView;
import com.mimeria.teacher.clazz.continuereport.bean.CourseMaterialBean;

import java.util.List;

public class CourseMaterialContract {
    interface Presenter extends BasePresenter {
        void getCourseMateriaList(int org_class_id);
    }

    interface View extends BaseView<Presenter> {
        void getCourseMateriaListSuccess(List<CourseMaterialBean> data);
        void getCourseMateriaListError();
    }
}

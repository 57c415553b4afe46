/*
 * Links the class-post list screen with its presenter: the presenter takes page and delete
 * requests, and the view gets one success or failure callback for each request it made.
 */
package com.mimeria.teacher.clazz.classtrends;

import com.mimeria.teacher.baseMVP.BasePresenter;
import com.mimeria.teacher.baseMVP.BaseView;
import com.mimeria.teacher.entity.model.ClassTrendsBean;

import java.util.List;

public interface ClassTrendsListContract {
    interface View extends BaseView<Presenter> {
        void getClassTrendsSuccess(List<ClassTrendsBean> data);
        void getListError();

        void deleteTrendsSuccess();
        void deleteTrendsFailed();
    }

    interface Presenter extends BasePresenter {
        /**
         * page and per_page select which slice of the posts comes back, and orgLessonId is sent
         * along with the class id.
         */
        void getClassTrendsList(String org_class_id, int page, int per_page,int orgLessonId);
        void deleteTrends(int id);
    }


}

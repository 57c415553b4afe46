/*
 * Declares the contract for the create-post screen. The presenter loads the class's lessons,
 * requests an STS token and publishes a post. The view gets a matching success or failure callback
 * for each of these steps.
 */
package com.mimeria.teacher.clazz.classtrends;

import com.mimeria.teacher.baseMVP.BasePresenter;
import com.mimeria.teacher.baseMVP.BaseView;
import com.mimeria.teacher.entity.model.ClassLessonsListBean;
import com.mimeria.teacher.entity.model.ClassTrendsBean;
import com.mimeria.teacher.entity.model.STSTokenBean;
import com.mimeria.teacher.entity.model.STSTokenRequestBean;
import com.mimeria.teacher.entity.model.TrendsResultBean;

import java.util.List;

public interface CreateTrendsContract {
    interface View extends BaseView<Presenter> {
        void getLessonListSuccess(List<ClassLessonsListBean> data);
        void getLessonListError(Throwable e);
        void sts_tokenSuccess(STSTokenBean bean);
        void sts_tokenFail();
        /**
         * Gives the view both the server's result and the post that was sent, so it can use the
         * two together.
         */
        void publishSuccess(TrendsResultBean resultBean, ClassTrendsBean trendsBean);
        void cancelTask();
        /**
         * The failure argument is a plain Object, so it may be something other than a Throwable.
         */
        void publishFail(Object e);
    }

    interface Presenter extends BasePresenter {
        void getLessonList(int org_class_id);
        void sts_token(STSTokenRequestBean bean);
        void doPublish(ClassTrendsBean trendsBean);
    }
}

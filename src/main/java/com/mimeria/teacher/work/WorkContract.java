/*
 * Contract between the work page view and its presenter. The presenter offers sign-in, users, work
 * page, ads popup, sign info and unfinished task requests, and the view has callbacks that receive
 * the matching result beans. unFinishTaskFail is the view's only failure callback.
 */
package com.mimeria.teacher.work;

import com.mimeria.teacher.baseMVP.BasePresenter;
import com.mimeria.teacher.baseMVP.BaseView;
import com.mimeria.teacher.entity.model.AuthResultBean;
import com.mimeria.teacher.entity.model.SignInfo;
import com.mimeria.teacher.entity.model.SignResult;
import com.mimeria.teacher.entity.model.WorkAdsBean;
import com.mimeria.teacher.entity.model.WorkPageBean;
import com.mimeria.teacher.entity.model.WorkPageUnFinishTask;

public interface WorkContract {


    interface View extends BaseView<Presenter> {

        void signResult(SignResult signResult);

        void usersSuccess(AuthResultBean authResultBean);

        void workPageSuccess(WorkPageBean body);

        void workAdsPopSuccess(WorkAdsBean body);

        void getSignInfoSuccess(String s, SignInfo data);

        void unFinishTaskSuccess(WorkPageUnFinishTask body);

        void unFinishTaskFail();
    }

    interface Presenter extends BasePresenter {

        void signIn(String msg);

        void users();

        void workPage();

        void workAdsPop();

        void getSignInfo(String lessonId);

        /**
         * Takes the lesson id as an int together with an int type, while getSignInfo takes its
         * lesson id as a String.
         */
        void unFinishTask(int type,int lessonId);
    }
}

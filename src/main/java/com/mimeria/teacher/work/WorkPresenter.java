/*
 * Sends the work screen's network requests and passes each parsed reply to the matching
 * WorkContract.View method. Every request except the users call builds a one-off CommonAPI that
 * names its HttpService endpoint and reuses one listener field per request kind; the users call
 * goes through UsersApi and HttpManager. The constructed context is cast to RxFragmentActivity on
 * every request, so it must be one. The unfinished-task, sign-info and sign-in listeners also
 * report failures to the view, the task list through unFinishTaskFail and the other two as a null
 * result.
 */
package com.mimeria.teacher.work;

import android.content.Context;

import com.mimeria.talnet.http.HttpManager;
import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.CommonAPI;
import com.mimeria.teacher.entity.HttpService;
import com.mimeria.teacher.entity.api.UsersApi;
import com.mimeria.teacher.entity.model.AuthResultBean;
import com.mimeria.teacher.entity.model.SignInfo;
import com.mimeria.teacher.entity.model.SignResult;
import com.mimeria.teacher.entity.model.WorkAdsBean;
import com.mimeria.teacher.entity.model.WorkPageBean;
import com.mimeria.teacher.entity.model.WorkPageUnFinishTask;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class WorkPresenter implements WorkContract.Presenter {

    private WorkContract.View mView;
    private Context context;
    /**
     * Last id passed to getSignInfo, echoed back with its reply; if two lookups overlap, both
     * replies carry the later id.
     */
    private String campId;

    public WorkPresenter(WorkContract.View view,Context context) {
        this.mView = view;
        this.context=context;
        // Registers this presenter with the view as soon as it is created.
        view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void users() {
        doUsers(userOnNextListener);
    }

    @Override
    public void workPage() {
        // The cast throws ClassCastException if the context is not an RxFragmentActivity.
        new CommonAPI(workPageListener,(RxFragmentActivity) context) {
            @Override
            public Observable setHttpUrl(HttpService api) {
                return api.workPageInfo();
            }
        }.start();
    }

    @Override
    public void unFinishTask(int page, int pageSize) {
        new CommonAPI(workTaskUnFinishListener,(RxFragmentActivity) context) {
            @Override
            public Observable setHttpUrl(HttpService api) {
                // The page and size are sent unchanged; the fragment always passes 10 as the size.
                return api.taskUnFinish(page, pageSize);
            }
        }.start();
    }

    @Override
    public void workAdsPop() {
        new CommonAPI(workAdsListener,(RxFragmentActivity) context) {
            @Override
            public Observable setHttpUrl(HttpService api) {
                return api.workAdsPop();
            }
        }.start();
    }

    @Override
    public void getSignInfo(String campId) {
        // Stored before the request starts so both the success and error listeners can return it
        // with the result.
        this.campId = campId;
        new CommonAPI(signInfoOnNextListener,(RxFragmentActivity) context) {
            @Override
            public Observable setHttpUrl(HttpService api) {
                return api.getSignInfo(campId);
            }
        }.start();
    }

    @Override
    public void signIn(String campId) {
        new CommonAPI(signInOnNextListener,(RxFragmentActivity) context) {
            @Override
            public Observable setHttpUrl(HttpService api) {
                Map<String, Integer> data = new HashMap<>();
                // The argument must be a decimal integer string; for example "952" is sent as a
                // body of registrationId 952.
                data.put("registrationId", Integer.parseInt(campId));
                return api.signin(data);
            }
        }.start();
    }

    private HttpOnNextListener userOnNextListener = new HttpOnNextListener<AuthResultBean>() {
        @Override
        public void onNext(AuthResultBean data) {
            mView.usersSuccess(data);
        }
    };

    private HttpOnNextListener workAdsListener = new HttpOnNextListener<WorkAdsBean>() {
        @Override
        public void onNext(WorkAdsBean data) {
            mView.workAdsPopSuccess(data);
        }
    };

    private HttpOnNextListener workPageListener = new HttpOnNextListener<WorkPageBean>() {

        @Override
        public void onNext(WorkPageBean workPageData) {
            mView.workPageSuccess(workPageData);
        }
    };

    private HttpOnNextListener workTaskUnFinishListener = new HttpOnNextListener<WorkPageUnFinishTask>() {

        @Override
        public void onNext(WorkPageUnFinishTask taskEntity) {
            mView.unFinishTaskSuccess(taskEntity);
        }

        @Override
        public void onError(Throwable e) {
            // Lets the fragment mark the failed load through updateDataErr.
            mView.unFinishTaskFail();
        }
    };

    private HttpOnNextListener signInfoOnNextListener = new HttpOnNextListener<SignInfo>(){
        @Override
        public void onNext(SignInfo data) {
            if (mView != null)
                mView.getSignInfoSuccess(campId, data);
        }

        @Override
        public void onError(Throwable e) {
            // Keeps the base listener's error handling, then sends null so the fragment shows its
            // failure toast.
            super.onError(e);
            if (mView != null)
                mView.getSignInfoSuccess(campId, null);
        }
    };

    private HttpOnNextListener signInOnNextListener = new HttpOnNextListener<SignResult>(){
        @Override
        public void onNext(SignResult data) {
            if (mView != null)
                mView.signResult(data);
        }

        @Override
        public void onError(Throwable e) {
            // Same pattern as the sign-info listener: base handling first, then null tells the
            // view the sign-in request failed.
            super.onError(e);
            if (mView != null)
                mView.signResult(null);
        }
    };

    private void doUsers(HttpOnNextListener onNextListener) {
        // Unlike the other calls, this one goes through UsersApi and HttpManager rather than a
        // CommonAPI subclass.
        UsersApi usersApi = new UsersApi(onNextListener,(RxFragmentActivity) context);
        HttpManager.getInstance().doHttpDeal(usersApi);
    }
}

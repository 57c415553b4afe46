/*
 * Sends the create-post screen's network requests and routes each reply back to the view: the
 * upload token, the post submission and the lesson list of a class. Each request object is built
 * with one of the long-lived listeners below and the activity context, then handed to the
 * HttpManager singleton. The success, error and cancel callbacks forward directly to the matching
 * view method. The submit listener also returns the body most recently passed to doPublish.
 */
package com.mimeria.teacher.clazz.classtrends;

import com.mimeria.talnet.http.HttpManager;
import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.api.BuildTrendsApi;
import com.mimeria.teacher.entity.api.ClassLessonsApiV2;
import com.mimeria.teacher.entity.api.STSTokenApi;
import com.mimeria.teacher.entity.model.ClassLessonsListBean;
import com.mimeria.teacher.entity.model.ClassTrendsBean;
import com.mimeria.teacher.entity.model.STSTokenBean;
import com.mimeria.teacher.entity.model.STSTokenRequestBean;
import com.mimeria.teacher.entity.model.TrendsResultBean;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import java.util.List;

public class BuildTrendPresenter implements  CreateTrendsContract.Presenter {

    CreateTrendsContract.View mView;
    /**
     * Body of the last doPublish call, kept so publishSuccess can pair the server result with what
     * was sent; a later publish overwrites it.
     */
    private ClassTrendsBean data;
    /**
     * The view must itself be an RxFragmentActivity, because the cast below uses it as the request
     * context and throws ClassCastException otherwise.
     */
    public BuildTrendPresenter(CreateTrendsContract.View mView){
        mView.setPresenter(this);
        this.mView=mView;
        context=(RxFragmentActivity)this.mView;
    }

    RxFragmentActivity context;
    /**
     * Failures in the token step are reported through publishFail, the same path as a failed
     * submission.
     */
    private HttpOnNextListener stsOnNextListener=new HttpOnNextListener<STSTokenBean>() {
        @Override
        public void onNext(STSTokenBean stsTokenBean) {
            mView.sts_tokenSuccess(stsTokenBean);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            mView.publishFail(e);
        }
        @Override
        public void onCancel() {
            super.onCancel();
            mView.cancelTask();
        }
    };
    private HttpOnNextListener submitListener=new HttpOnNextListener<TrendsResultBean>() {
        @Override
        public void onNext(TrendsResultBean t) {
            mView.publishSuccess(t,data);
        }
        @Override
        public void onError(Throwable e) {
            super.onError(e);
            mView.publishFail(e);
        }
        @Override
        public void onCancel() {
            super.onCancel();
            mView.cancelTask();
        }
    };
    @Override
    public void sts_token(STSTokenRequestBean body) {
        STSTokenApi tokenApi=new STSTokenApi(stsOnNextListener,context);
        tokenApi.setId(body);
        HttpManager.getInstance().doHttpDeal(tokenApi);
    }

    @Override
    public void doPublish(ClassTrendsBean body) {
         // Stored before the request starts, so it is already set when submitListener.onNext
         // fires.
         data=body;
        BuildTrendsApi buildTrendsApi=new BuildTrendsApi(submitListener,context);
        buildTrendsApi.setBean(body);
        HttpManager.getInstance().doHttpDeal(buildTrendsApi);

    }


    @Override
    public void start() {
    }
    private HttpOnNextListener lessonListListener=new HttpOnNextListener<List<ClassLessonsListBean>>() {
        @Override
        public void onNext(List<ClassLessonsListBean> listBeans) {
            mView.getLessonListSuccess(listBeans);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            mView.getLessonListError(e);
        }
    };
    @Override
    public void getLessonList(int id) {
        ClassLessonsApiV2 api=new ClassLessonsApiV2(lessonListListener,context);
        // The API takes the class id as a decimal string, so 42 is sent as "42".
        api.setClassId(id+"");
        HttpManager.getInstance().doHttpDeal(api);
    }


}

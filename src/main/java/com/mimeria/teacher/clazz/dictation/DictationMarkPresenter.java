/*
 * Drives the dictation marking screen, where each of four operations starts a request or a
 * download and reports back to the view. Each network call creates a fresh API object, wires it to
 * one of three field listeners and passes it to the HTTP manager. The recording download goes
 * through the download manager with an inline listener. The constructor registers the presenter on
 * the view, and every network request casts the stored context to RxFragmentActivity.
 */
package com.mimeria.teacher.clazz.dictation;

import android.content.Context;

import com.mimeria.talnet.http.HttpManager;
import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.api.EvaluateDictationApi;
import com.mimeria.teacher.entity.api.GetDictationListApi;
import com.mimeria.teacher.entity.api.STSTokenApi;
import com.mimeria.teacher.entity.model.DictationListBean;
import com.mimeria.teacher.entity.model.EvaluateRequestBean;
import com.mimeria.teacher.entity.model.STSTokenBean;
import com.mimeria.teacher.entity.model.STSTokenRequestBean;
import com.mimeria.teacher.utils.download.DownLoadManager;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

public class DictationMarkPresenter implements DictationMarkContract.Presenter {

    private DictationMarkContract.View mView;
    private Context mContext;

    public DictationMarkPresenter(Context context, DictationMarkContract.View view) {
        mContext = context;
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void start() {
    }

    /**
     * 获取STSToken
     *
     * @param bean
     */
    @Override
    public void sts_token(STSTokenRequestBean bean) {
        // The whole request bean is passed through setId. The token arrives later in
        // stsOnNextListener.
        STSTokenApi getHSYPaperApi = new STSTokenApi(stsOnNextListener, (RxFragmentActivity) mContext);
        getHSYPaperApi.setId(bean);
        HttpManager.getInstance().doHttpDeal(getHSYPaperApi);
    }

    /**
     * 下载录音
     *
     * @param url
     * @param filename
     */
    @Override
    public void downLoadRecordFile(String url, String filename) {
        // On success the view gets the saved file's path. onFail has an empty body, so a failed
        // download produces no view callback.
        DownLoadManager.getInstance().downLoadFile(url, filename, new DownLoadManager.DownLoadListener() {
            @Override
            public void onSuccess(String path) {
                mView.loadFileSuccess(path);
            }

            @Override
            public void onFail() {

            }
        });
    }

    /**
     * 获取听写列表
     *
     * @param org_class_id
     * @param org_lesson_id
     * @param student_id
     */
    @Override
    public void getDictationList(int org_class_id, int org_lesson_id, int student_id) {
        // All three ids go into one request, and the result or failure comes back through
        // getDictationListener.
        GetDictationListApi getDictationListApi = new GetDictationListApi(getDictationListener, (RxFragmentActivity) mContext);
        getDictationListApi.setOrg_class_id(org_class_id);
        getDictationListApi.setOrg_lesson_id(org_lesson_id);
        getDictationListApi.setStudent_id(student_id);
        HttpManager.getInstance().doHttpDeal(getDictationListApi);
    }

    /**
     * 批改
     *
     * @param evaluateRequestBean
     */
    @Override
    public void evaluateDictation(EvaluateRequestBean evaluateRequestBean) {
        // The view hears back only on success, with the response string. On error, only the base
        // listener's handling runs.
        EvaluateDictationApi evaluateDictationApi = new EvaluateDictationApi(evaluateListener, (RxFragmentActivity) mContext);
        evaluateDictationApi.setEvaluateRequestBean(evaluateRequestBean);
        HttpManager.getInstance().doHttpDeal(evaluateDictationApi);
    }

    /**
     * Overrides only onNext, so errors go to the base listener's onError and the view gets no
     * callback.
     */
    private HttpOnNextListener<STSTokenBean> stsOnNextListener = new HttpOnNextListener<STSTokenBean>() {
        @Override
        public void onNext(STSTokenBean bean) {
            mView.sts_tokenSuccess(bean);
        }

    };
    /**
     * Of the three listeners, only this one reports failure to the view, after the base error
     * handling has run.
     */
    private HttpOnNextListener<DictationListBean> getDictationListener = new HttpOnNextListener<DictationListBean>() {
        @Override
        public void onNext(DictationListBean bean) {
            mView.getDictationSuccess(bean);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            mView.getDictationFailed();
        }
    };
    private HttpOnNextListener<String> evaluateListener = new HttpOnNextListener<String>() {
        @Override
        public void onNext(String bean) {
            // The string payload reaches the view unchanged as the evaluation status.
            mView.evaluateSuccess(bean);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
        }
    };
}

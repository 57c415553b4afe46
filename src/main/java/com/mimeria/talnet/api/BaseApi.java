/*
 * Base class for one API call. A subclass builds the Retrofit Observable in getObservable, and the
 * same object, acting as a Func1, unwraps the server envelope to its data field. It also carries
 * per-call settings: whether a cancellable progress dialog is shown, and the retry count and
 * delays used for network failures.
 */
package com.mimeria.talnet.api;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import java.lang.ref.SoftReference;

import retrofit2.Retrofit;

import rx.Observable;
import rx.functions.Func1;

/**
 * 请求基类：HttpManager.doHttpDeal 用它取 Observable，并用它把 BaseResultEntity 拆成 data 交给回调。
 * The listener and activity are held softly, as ProgressSubscriber holds them.
 */
public abstract class BaseApi<T> implements Func1<BaseResultEntity<T>, T> {
    //回调，可为 null
    private SoftReference<HttpOnNextListener> listener;
    //绑定生命周期的页面，可为 null
    private SoftReference<RxFragmentActivity> rxFragmentActivity;
    //是否显示加载框
    private boolean showProgress = true;
    //加载框可否取消
    private boolean cancel;
    private String baseUrl;
    //网络异常时的重试次数、首次重试延迟和每次递增的延迟（毫秒）
    private int retryCount = 1;
    /**
     * Defaults give one retry after 500 ms.
     */
    private long retryDelay = 500;
    private long retryIncreaseDelay = 500;

    public BaseApi(HttpOnNextListener listener, RxFragmentActivity rxFragmentActivity) {
        // Wrapping a null listener gives a reference whose get returns null, so callers must check
        // get before using it.
        this.listener = new SoftReference<>(listener);
        this.rxFragmentActivity = new SoftReference<>(rxFragmentActivity);
    }

    /**
     * 设置参数
     */
    public abstract Observable getObservable(Retrofit retrofit);

    /**
     * Returns data as it is, which can be null.
     */
    @Override
    public T call(BaseResultEntity<T> httpResult) {
        // The error cases were already turned into exceptions by HttpManager's interceptor.
        return httpResult.getData();
    }

    /**
     * Returns the reference itself; callers must call get and handle a null result.
     */
    public SoftReference<HttpOnNextListener> getListener() {
        return listener;
    }

    public void setListener(HttpOnNextListener listener) {
        this.listener = new SoftReference<>(listener);
    }

    /**
     * Unwraps the soft reference, so this returns null when no activity was given or after the
     * activity has been collected.
     */
    public RxFragmentActivity getRxFragmentActivity() {
        return rxFragmentActivity.get();
    }

    public boolean isShowProgress() {
        return showProgress;
    }

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    public boolean isCancel() {
        return cancel;
    }

    public void setCancel(boolean cancel) {
        this.cancel = cancel;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public long getRetryDelay() {
        return retryDelay;
    }

    public long getRetryIncreaseDelay() {
        return retryIncreaseDelay;
    }
}

/*
 * Callbacks for one request. Only onNext(T) must be implemented; the other hooks are empty by
 * default, and HttpManager and ProgressSubscriber call them around the request.
 */
package com.mimeria.talnet.listener;

import rx.Observable;

/**
 * des：成功回调处理
 */
public abstract class HttpOnNextListener<T> {

    public void onCancel() {

    }

    public void onError(Throwable e) {

    }
    public void onNext(Observable observable) {

    }

    public abstract void onNext(T t);

    public void onCacheNext(String string) {


    }
}

/*
 * Generic outcome listener that receives the original request along with either the result or a
 * LogException carrying an error code.
 */
package com.mimeria.log.aliyun.sdk.core.callback;

import com.mimeria.log.aliyun.sdk.LogException;

/**
 * 异步请求的结果回调，在网络线程上调用
 */
public interface CompletedCallback<Request, Result> {

    void onSuccess(Request request, Result result);

    void onFailure(Request request, LogException exception);
}

/*
 * A Handler fixed to the main looper, so messages are handled on the main thread whatever thread
 * sends them. Each one is passed to the callback given at construction, or dropped when that
 * callback is null.
 */
package com.mimeria.teacher.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 主线程 Handler，把消息交给回调处理。T 是使用它的类。
 */
public class WeakHandler<T> extends Handler {

    public interface BaseHandlerCallBack {
        void callBack(Message msg);
    }

    private final BaseHandlerCallBack callBack;

    public WeakHandler(BaseHandlerCallBack callBack) {
        super(Looper.getMainLooper());
        this.callBack = callBack;
    }

    @Override
    public void handleMessage(Message msg) {
        if (callBack != null) {
            callBack.callBack(msg);
        }
    }
}

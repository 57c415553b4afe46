/*
 * Reports interaction tracking events over HTTP, and for two event types also writes start or end
 * entries through InteractionLogManger when an interaction id is given. One instance is created
 * lazily through the nested holder class. Each report builds a new InteractBuridPointApi with one
 * shared listener that ignores both results and errors, so failed reports go unnoticed.
 */
package com.mimeria.teacher.interaction.dynamic;

import android.content.Context;
import android.text.TextUtils;

import com.mimeria.talnet.http.HttpManager;
import com.mimeria.talnet.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

public final class InteractionRointSingleton {
    /**
     * The JVM initializes this holder only on the first getInstance call, which gives lazy,
     * thread-safe creation without locking.
     */
    private static class SingletonHolder {
        private static InteractionRointSingleton instance = new InteractionRointSingleton();
    }

    private InteractionRointSingleton() {
        // On the holder's own construction instance is still null; any later construction throws.
        if (SingletonHolder.instance != null) {
            throw new IllegalStateException();
        }
    }

    public static InteractionRointSingleton getInstance() {
        return InteractionRointSingleton.SingletonHolder.instance;
    }

    /**
     * Shared by every report and deliberately empty, so responses and errors are dropped.
     */
    private HttpOnNextListener getBuriedRoint = new HttpOnNextListener<Object>() {
        @Override
        public void onNext(Object obj) {

        }

        @Override
        public void onError(Throwable e) {

        }
    };

    /**
     * Type 1 logs an interaction start and type 19 logs an end, but only with a non-empty
     * interactionId; every type, including these, is then reported. The context is cast to
     * RxFragmentActivity, so any other Context throws ClassCastException.
     */
    public void setBuriedRoint(Context context, int type, String traceStr, String contentId, String interactionId) {
        if (!TextUtils.isEmpty(interactionId)) {
            switch (type) {
                case 1:
                    InteractionLogManger.getInstance().startInteraction(interactionId, contentId, "用户点击开始互动");
                    break;
                case 19:
                    InteractionLogManger.getInstance().endInteraction(interactionId, contentId, "点击互动停止按钮");
                    break;
            }
        }
        //上报埋点
        InteractBuridPointApi api = new InteractBuridPointApi(getBuriedRoint, (RxFragmentActivity) context);
        HttpManager manager = HttpManager.getInstance();
        api.setParams(type, traceStr);
        manager.doHttpDeal(api);
    }

    public void setBuriedRoint(Context context, int type, String traceStr) {
        setBuriedRoint(context, type, traceStr, null, null);
    }

    /**
     * Example: lesson 12, module 3, at millis 1000 gives "12_3_1_1000".
     */
    public String getTraceId(int lesson_id, int module) {
        String trace_id;
        trace_id = lesson_id + "_" + module + "_1_" + System.currentTimeMillis();
        return trace_id;
    }
}

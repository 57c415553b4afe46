/*
 * Forwards host lifecycle changes to the page loaded in the given WebView by running one script
 * per event, for four of the lifecycle events, and ignores create, destroy and any other event.
 */
package com.mimeria.teacher.web.observer;

import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * AI 课堂页面（page_type 80000）随宿主生命周期收到的通知：start 时 appWillEnterForeground，
 * resume 时先恢复 WebView 再 appDidBecomeActive，pause 时 appWillResignActive，
 * stop 时 appDidEnterBackground。
 */
public class PhoenixObserver implements LifecycleEventObserver {

    private final WebView webView;

    public PhoenixObserver(WebView webView) {
        this.webView = webView;
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        switch (event) {
            case ON_START:
                callPage("appWillEnterForeground");
                break;
            case ON_RESUME:
                webView.onResume();
                callPage("appDidBecomeActive");
                break;
            case ON_PAUSE:
                callPage("appWillResignActive");
                break;
            case ON_STOP:
                callPage("appDidEnterBackground");
                break;
            default:
                break;
        }
    }

    private void callPage(String method) {
        // The && chain makes the script do nothing when Hybird or the named function is missing on
        // the page, so a page without it throws nothing. The result callback is null, so any
        // return value is dropped.
        webView.evaluateJavascript("javascript:Hybird && Hybird." + method + " && Hybird." + method + "();", null);
    }
}

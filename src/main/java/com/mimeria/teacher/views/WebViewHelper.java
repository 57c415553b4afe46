/*
 * Loads a URL into a given WebView by posting the call onto the view's UI thread queue; nothing
 * loads when the view or the URL is null.
 */
package com.mimeria.teacher.views;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

public class WebViewHelper {
    @JavascriptInterface
    public void refresh(String url, WebView webView) {
        if (webView == null) {
            return;
        }
        webView.post(new Runnable() {
            @Override
            public void run() {
                if (url != null) {
                    webView.loadUrl(url);
                }

            }
        });
    }
}

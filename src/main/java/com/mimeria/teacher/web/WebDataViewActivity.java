/*
 * Shows a web page in a CustomWebView under an optional title bar, taking the page URL, title, an
 * H5Bean and a navigation-bar flag from the launching intent. The back key is handed to the page
 * first. The activity closes only when the page does not report that it handled back. On destroy,
 * the web view is detached from its parent and destroyed.
 */
package com.mimeria.teacher.web;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.ValueCallback;

import androidx.fragment.app.Fragment;

import com.mimeria.log.DLog;
import com.mimeria.teacher.BaseActivity;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.H5Bean;
import com.mimeria.teacher.views.CustomWebView;
import com.mimeria.teacher.views.TitleBar;

public class WebDataViewActivity  extends BaseActivity{
    private String title;
    private int showNavBar;
    private CustomWebView webView;
    private String url;
    private int type;
    private H5Bean h5Bean;
    private TitleBar titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        h5Bean = (H5Bean) getIntent().getSerializableExtra("data");
        // A missing "showNavBar" extra defaults to 1, which keeps the title bar visible. Any other
        // value hides it.
        showNavBar = getIntent().getIntExtra("showNavBar",1);
        // The views are looked up after super.onCreate. Moving these lookups earlier would find
        // nothing, because no content would be in place yet.
        webView = (CustomWebView) findViewById(R.id.webview);
        titleBar = (TitleBar) findViewById(R.id.titlebar);
        webView.setH5Bean(h5Bean);
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        // The bean and type are handed to the web view before loadUrl, so they are set when the
        // page starts loading.
        webView.setType(type);
        webView.loadUrl(url);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        showTitleBar(showNavBar);
    }

    @Override
    public String getName() {
        return title;
    }

    @Override
    public String getBarTitle() {
        return title;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (webView != null) {
            ViewParent parent = webView.getParent();
            // The view is removed from its parent before destroy, so no layout still holds a
            // destroyed web view.
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.destroy();
            webView = null;
        }

    }

    @Override
    public void onBackPressed() {
        // Back does not call super.onBackPressed. The activity finishes only from the checks
        // below, which lets the page keep the user on screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 此方法只能在api>=19(android 4.4)上使用
            webView.evaluateJavascript("javascript:Hybird.backPhone();", new ValueCallback<String>() {

                @Override
                public void onReceiveValue(String value) {
                    DLog.e("========", "onReceiveValue: " + value);
                    // evaluateJavascript returns the JSON form of the result, so a JavaScript
                    // string "success" arrives with its quotes. Any other result, including the
                    // JSON null, closes the activity.
                    if(!value.equals("\"success\"")) {
                        WebDataViewActivity.this.finish();
                    }
                }
            });
        } else {
            String value = webView.stringByEvaluatingJavaScriptFromString("javascript:Hybird.backPhone();");
            DLog.e("========", "below kk4.4 onReceiveValue: " + value);
            // This older path compares against success without quotes, and a null result leaves
            // the activity open.
            if(value != null) {
                if(!value.equals("success")) {
                    WebDataViewActivity.this.finish();
                }
            }
        }

    }

    public void changeTitle(String title){
        titleBar.setTitle(title);
    }

    public void showTitleBar(int status){
        // Only status 1 shows the bar. Both 0 and any other value use GONE, so the bar takes no
        // space.
        titleBar.setVisibility(status == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public int bindLayout() {
        return R.layout.data_webview_layout;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public Fragment getContentFragment() {
        return null;
    }

    @Override
    public boolean showBack() {
        return true;
    }
}

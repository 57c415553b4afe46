/*
 * Shows a single web page whose URL and title come from the launching intent's "data" and "title"
 * extras. The WebView is configured and loaded in initData. The title bar's left area closes the
 * activity. tel: links open the dialer, and every other link is loaded in the same WebView.
 * Full-screen video moves the player view into flVideoContainer and toggles the screen
 * orientation, and onConfigurationChanged sets the window's full-screen flags to match the new
 * orientation. When the page titled 个人信息收集清单 finishes loading, details of the logged-in user are
 * sent to it as JSON.
 */
package com.mimeria.teacher.web;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.mimeria.teacher.BaseActivity;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.GatherInfoBean;
import com.mimeria.teacher.entity.model.LoginResultBean;
import com.mimeria.teacher.utils.CommontUtil;
import com.mimeria.teacher.utils.WebSettingUtil;
import com.mimeria.teacher.views.TitleBar;

public class CommoWebActivity extends BaseActivity {


    private WebView webview;
    private String url;

    /**
     * Receives the player view while a video is full screen; it is emptied again on hide.
     */
    private FrameLayout flVideoContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);  //开启硬件加速
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_commoweb_main;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initData() {
        TitleBar titelBar = findViewById(R.id.title_bar);
        // A missing title extra shows as the text "null" because of the appended "".
        titelBar.setTitle(getIntent().getStringExtra("title") + "");
        titelBar.setLeftLayoutVisibility(View.VISIBLE);
        titelBar.setShowBackImage(true);
        titelBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommoWebActivity.this.finish();
            }
        });
        // The same extra name "data" is read again nowhere else; the URL is loaded at the end of
        // this method.
        url = getIntent().getStringExtra("data");
        webview = (WebView) findViewById(R.id.sobot_view);
        flVideoContainer = (FrameLayout) findViewById(R.id.flVideoContainer);
        WebSettingUtil.setJE(webview.getSettings());
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE); // 设置不使用缓存
        webview.getSettings().setAllowFileAccess(true);//设置可以访问文件
        webview.getSettings().setNeedInitialFocus(true);//当webview调用requestFocus时为webview设置节点
        webview.getSettings().setSupportZoom(true);//支持缩放
        webview.getSettings().setBuiltInZoomControls(true);//设置内置的缩放控件。
        webview.getSettings().setLoadWithOverviewMode(true);//自适应屏幕
        webview.getSettings().setUseWideViewPort(true);//将图片调整到适合webview的大小
        webview.getSettings().setDomStorageEnabled(true);
        webview.setWebChromeClient(new CommoWebChromeClient());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {    //https 页面可加载 http 的图片、音视频，不加载 http 的脚本
            webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Hides the on-screen zoom buttons on API 12 and up, while pinch zoom stays enabled above.
        if (Build.VERSION.SDK_INT > 11) {
            webview.getSettings().setDisplayZoomControls(false);
        }
        if (Build.VERSION.SDK_INT >= 19) {
            // Remote debugging of page contents is turned on only when the app is built
            // debuggable.
            WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
        // Set before loadUrl so that onPageFinished also fires for the first page.
        webview.setWebViewClient(new CommonWebViewClient());
        webview.loadUrl(url);
    }

    @Override
    public Fragment getContentFragment() {
        return null;
    }

    @Override
    public String getName() {
        return null;
    }

    private class CommoWebChromeClient extends WebChromeClient {
        CustomViewCallback mCallback;

        /**
         * Toggles the orientation, hides the page and shows the player view in the container; the
         * callback is kept in mCallback.
         */
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // 进入全屏模式
            fullScreen();
            // 把当前的webview隐藏掉
            webview.setVisibility(View.GONE);
            flVideoContainer.setVisibility(View.VISIBLE);
            // 把全屏的视频放到 flVideoContainer 里面
            flVideoContainer.addView(view);
            mCallback = callback;
            super.onShowCustomView(view, callback);
        }

        /**
         * Calls fullScreen again, which turns the orientation back, and removes the player view.
         */
        @Override
        public void onHideCustomView() {
            // 退出全屏模式
            fullScreen();
            webview.setVisibility(View.VISIBLE);
            flVideoContainer.setVisibility(View.GONE);
            flVideoContainer.removeAllViews();
            super.onHideCustomView();
        }
    }


    //点击全屏按钮,切换屏幕方向
    private void fullScreen() {
        // Portrait requests landscape; any other current orientation requests portrait.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy.
        if (webview != null) {
            webview.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean showBack() {
        return false;
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape sets FLAG_FULLSCREEN and portrait clears it, each also swapping
        // FLAG_FORCE_NOT_FULLSCREEN; an undefined orientation leaves the flags as they are.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:  //竖屏
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_LANDSCAPE:  //横屏
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
        }
    }

    //WebViewClient主要帮助WebView处理各种通知、请求事件
    private class CommonWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // ACTION_DIAL opens the dialer with the number filled in, without placing the call;
            // every other URL is loaded in this WebView, and returning true stops a second load.
            if (url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                startActivity(intent);
                return true;
            } else {
                view.loadUrl(url);
                return true;
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            //个人信息收集清单页面加载完成后，把当前用户信息传给H5
            String title = getIntent().getStringExtra("title");
            // Only the page opened with exactly this title gets the user data; other pages finish
            // with nothing sent.
            if ("个人信息收集清单".equals(title)) {
                LoginResultBean user = CommontUtil.getLoginUser();
                // Without a logged-in user nothing is sent.
                if (user != null && user.getUser() != null) {
                    GatherInfoBean bean = new GatherInfoBean();
                    LoginResultBean.UserBean userBean = user.getUser();
                    bean.setName(userBean.getName());
                    bean.setAvatar(userBean.getAvatar_url());
                    String telephone = userBean.getTelephone();
                    // Numbers shorter than 11 characters leave the phone unset; otherwise
                    // characters 0–2 and 7–10 are kept, so 12345678901 becomes 123****8901, and
                    // anything past the eleventh character is dropped.
                    if (!TextUtils.isEmpty(telephone) && telephone.length() >= 11) {
                        bean.setPhone(telephone.substring(0, 3) + "****" + telephone.substring(7, 11));
                    }
                    bean.setHardWareMode(Build.BRAND + " " + Build.MODEL);
                    bean.setSystemVersion("Android " + Build.VERSION.RELEASE);
                    String Json = new Gson().toJson(bean, GatherInfoBean.class);
                    // The JSON is placed inside a single-quoted script argument; the null callback
                    // means the script's result is ignored.
                    view.evaluateJavascript("javascript:Hybird.setGatherData('" + Json + "');", null);
                }


            }
        }

    }

    /**
     * Opens the dialer with the given number filled in; the user still has to place the call.
     */
    public void callPhone(String phone) {
        Intent dialIntent = new Intent(Intent.ACTION_DIAL);
        dialIntent.setData(Uri.parse("tel:" + phone));
        startActivity(dialIntent);
    }
}

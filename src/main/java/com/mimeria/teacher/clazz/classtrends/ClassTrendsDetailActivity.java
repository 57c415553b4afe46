/*
 * Shows one class post as an HTML page in a WebView and lets the teacher share a screenshot of it
 * to WeChat. init builds the presenter, reads the intent and sets up the WebView. When the remote
 * flag is 1, the post is fetched by id and trendsDetailSuccess renders it; otherwise the bean from
 * the intent is rendered directly. The share button stays hidden until loadWebData runs. While a
 * screenshot is being made, the shareStart flag blocks leaving the screen, and the page and share
 * button are disabled. A JavaScript bridge named android lets the page open the create-post
 * screen.
 */
package com.mimeria.teacher.clazz.classtrends;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.mimeria.log.DLog;
import com.mimeria.teacher.BaseActivity;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.ClassTrendsBean;
import com.mimeria.teacher.erp.BuriedRointSingleton;
import com.mimeria.teacher.utils.PermissionUtil;
import com.mimeria.teacher.utils.ToastUtil;
import com.mimeria.teacher.utils.WRKShareUtil;
import com.mimeria.teacher.utils.WebSettingUtil;
import com.mimeria.teacher.utils.kotlin.FileUtil;
import com.mimeria.teacher.utils.screenshot.Screenshot;
import com.mimeria.teacher.utils.screenshot.ScreenshotListener;
import com.mimeria.teacher.views.TitleBar;

import java.util.List;

public class ClassTrendsDetailActivity extends BaseActivity implements TrendsDetailContract.View {
    private TrendsDetailContract.Presenter mPresenter;
    private WebView mWebView;
    private TitleBar titleBar;
    private ProgressDialog pd;
    private View layout_no_network;
    /**
     * True from the share tap until the screenshot succeeds or fails; while it is true, both the
     * title bar back and the hardware back show a toast instead of finishing.
     */
    private boolean shareStart = false;
    private String TAG = "ClassTrendsDetailActivity";
    /**
     * Read from the "remote" extra, defaulting to 1; only the value 1 triggers a server fetch and
     * allows retries from the no-network view.
     */
    private int trendsRemote;
    private ClassTrendsBean classTrendsBean;
    private String dataStr;

    @Override
    public int bindLayout() {
        return R.layout.activity_class_trends_detail;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void init() {
        // parseIntent must run before initWebView, because initWebView reads classTrendsBean and
        // trendsRemote to decide how to load the page.
        mPresenter = new TrendDetailPresenter(this);
        parseIntent();
        initWebView();
    }

    @Override
    public void trendsDetailSuccess(ClassTrendsBean bean) {
        layout_no_network.setVisibility(View.GONE);
        classTrendsBean = bean;
        loadWebData();
    }

    @Override
    public void trendsDetailFail() {
        // Tapping the no-network view retries the fetch, but only in remote mode.
        layout_no_network.setVisibility(View.VISIBLE);
    }

    @Override
    public void setPresenter(TrendsDetailContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Fragment getContentFragment() {
        return null;
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public boolean showBack() {
        return false;
    }

    private void parseIntent() {
        trendsRemote = getIntent().getIntExtra("remote", 1);
        // The bean is needed in both modes: remote mode reads its id and local mode renders its
        // content, so a missing extra leads to a NullPointerException.
        classTrendsBean = (ClassTrendsBean) getIntent().getSerializableExtra("diarys");
    }

    /**
     * 初始化WebView
     */
    public void initWebView() {
        mWebView = (WebView) findViewById(R.id.showdiarys);
        WebSettings mWebSettings = mWebView.getSettings();
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!shareStart) {
                    destoryThisView();
                } else {
                    ToastUtil.showShortToast(ClassTrendsDetailActivity.this, "正在生成图片请稍后");
                }

            }
        });
        titleBar.setTitle("班级秀");

        mWebSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        //添加滚动条隐藏
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);

        mWebSettings.setTextSize(WebSettings.TextSize.NORMAL);

        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        mWebView.getSettings().setJavaScriptEnabled(false);
        WebSettingUtil.setJE(mWebView.getSettings());
        mWebView.setWebViewClient(new WebViewClient());
        // Exposes AndroidJavaScript to page scripts as window.android, so the page can call
        // returnAndroid.
        mWebView.addJavascriptInterface(new AndroidJavaScript(getApplication()), "android");
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        titleBar.setVisibility(View.VISIBLE);

        // The right item is configured here but ends up hidden; loadWebData makes it visible once
        // content is rendered, so sharing is never offered before a page exists.
        titleBar.setRightLayoutVisibility(View.VISIBLE);

        titleBar.setRightItem("分享");
        titleBar.setRightTextColor("#2D5BFF");
        titleBar.setRightLayoutVisibility(View.GONE);
        WRKShareUtil.getInstance().setContext(this);
        //分享,目前是直接分享图片
        titleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BuriedRointSingleton.getInstance().setBuriedRoint(ClassTrendsDetailActivity.this, 1, "share_classShow", 1);
                // Without WeChat installed, the tap only records the event and does nothing else.
                if (!WRKShareUtil.getInstance().isWeiXinAppInstall()) {
                    return;
                }
                // Hands the presenter the lesson id as a decimal string, together with the code
                // "11", before the capture starts.
                mPresenter.setUpLoad(classTrendsBean.getOrg_lesson_id() + "", "11");
                showDialog();
                shareStart = true;
                // Disabling the WebView and the share button keeps the page still and prevents a
                // second share while the capture runs.
                setWebTouchEnable(false);
                PermissionUtil.requestPermission(ClassTrendsDetailActivity.this, new PermissionUtil.PermissionRequest() {
                    @Override
                    public void onSuccess() {
                        shareStart = true;
                        // The screenshot targets the whole WebView, and the file path it reports
                        // is what gets shared.
                        new Screenshot.Builder(ClassTrendsDetailActivity.this)
                                .setTarget(mWebView)
                                .setScreenshotType(true)
                                .setScreenshotListener(new ScreenshotListener() {
                                    @Override
                                    public void onSuccess(Bitmap bitmap, boolean rebitmap, String filePath) {
                                        // Success clears the flag but leaves re-enabling touch to
                                        // prepareWxShare.
                                        shareStart = false;
                                        prepareWxShare(filePath);
                                    }

                                    @Override
                                    public void onFail(int code, String msg) {
                                        // On failure, everything set at the start of the share is
                                        // undone: the flag, touch handling and the progress
                                        // dialog.
                                        shareStart = false;
                                        setWebTouchEnable(true);
                                        cancelDialog();
                                        DLog.e("WebViewActivity", "onFail = " + msg);
                                    }

                                    @Override
                                    public void onPreStart() {
                                        DLog.e("WebViewActivity", "onPreStart");
                                    }
                                })
                                .build().start();
                    }

                    @Override
                    public void onFail(List<String> permissions) {

                    }
                }, false, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);

            }
        });
        layout_no_network = findViewById(R.id.layout_no_network);
        layout_no_network.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (trendsRemote == 1) {
                    mPresenter.getTendsDetail(classTrendsBean.getId());
                }

            }
        });
        // Initial load: fetch by id in remote mode, otherwise render the intent's bean right away.
        if (trendsRemote == 1) {
            mPresenter.getTendsDetail(classTrendsBean.getId());
        } else {
            loadWebData();
        }
    }

    private void loadWebData() {
        titleBar.setRightLayoutVisibility(View.VISIBLE);
        dataStr =classTrendsBean.getContent();
        // Wraps the stored HTML body with viewport, charset and stylesheet headers, an h1 title
        // and a footer image. The title is HTML-escaped, so a title such as a<b shows literally,
        // while the content is inserted unescaped as markup.
        dataStr = "</Div><head><meta name=\"viewport\" content=\"user-scalable=no\">" +
                "<meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\">" +
                "<link rel=\"stylesheet\" type=\"text/css\" href=\"normalize.css\"><link rel=\"stylesheet\" type=\"text/css\" href=\"style.css\">" +
                "<style> body {word-break:break-all;}</style></head><h1>"+TextUtils.htmlEncode(String.valueOf(classTrendsBean.getTitle()))+"</h1>" + dataStr+"<div style=\"width:140px; display: block; margin: 0 auto; margin-top: 30px;margin-bottom: 80px;\"><img src=\"" + "web_footer.png" + "\" style=\" width: 130px;height:22px;border-radius:0px;\"/></div>";
        DLog.i(TAG,dataStr);
        // The asset base URL makes the relative names normalize.css, style.css and web_footer.png
        // resolve to files in the app's assets folder.
        mWebView.loadDataWithBaseURL("file:///android_asset/", dataStr, "text/html", "utf-8", null);
    }


    /**
     * 设置 webView 能否响应触摸事件
     *
     * @param enabled
     */
    private void setWebTouchEnable(boolean enabled) {
        // Toggles the share button together with the page, so the two are enabled or disabled as a
        // pair.
        mWebView.setEnabled(enabled);
        titleBar.setRightBtnEnable(enabled);
    }

    private void showDialog() {
        // The dialog is created lazily and rebuilt after cancelDialog clears it. The back key
        // closes only the dialog and is consumed, so the activity stays open.
        if (pd == null) {
            pd = new ProgressDialog(this,ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
            pd.setMessage(getString(R.string.loading));
            pd.setCanceledOnTouchOutside(false);
            pd.setOnKeyListener(new DialogInterface.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialogInterface, int keyCode,
                                     KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        dialogInterface.dismiss();
                        return true;
                    } else {
                        return false;
                    }
                }
            });
        }
        if (!pd.isShowing()) {
            pd.show();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismissing on pause means a progress dialog is not left showing while the activity is in
        // the background.
        cancelDialog();
    }

    public void cancelDialog() {
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }
        // Clearing the reference makes the next showDialog build a fresh dialog instead of reusing
        // a dismissed one.
        pd = null;
    }

    private class AndroidJavaScript {
        Context mContxt;

        public AndroidJavaScript(Context context) {
            mContxt = context;
        }

        @JavascriptInterface
        public void returnAndroid(String str) {
            if (!str.isEmpty() && !str.equals("")) {
                Toast.makeText(getApplication(), str, Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(ClassTrendsDetailActivity.this, CreateTrendsActivity.class);
                intent.putExtra("name", str);
                // CreateTrendsActivity loads the lessons of the post's class
                intent.putExtra("org_class_id", classTrendsBean.getOrg_class_id() + "");
                startActivity(intent);
            }
        }
    }

    private void destoryThisView() {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is handled here. It is always consumed, and it finishes the activity
        // unless a share is in progress.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        if (!shareStart) {
            destoryThisView();
        } else {
            ToastUtil.showShortToast(this, "正在生成图片请稍后");
        }
        return true;
    }

    private void prepareWxShare(String filePath) {
        Toast.makeText(this, "图片保存路径：" + filePath, Toast.LENGTH_SHORT).show();

        setWebTouchEnable(true);
        // The size is computed only for the log line below.
        double size = FileUtil.getFileOrFilesSize(filePath, 3);
        DLog.i(TAG, "share wx file size : " + size + "MB");
        // Touch is re-enabled before the file goes to the WeChat share helper, so the page is
        // usable again when the user comes back.
        WRKShareUtil.getInstance().shareImageToWx(filePath, "", "", 0);
    }
}

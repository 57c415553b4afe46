/*
 * Hosts an H5 page in a CustomWebView and connects it to native features: photo capture and
 * gallery pick, audio recording and playback, uploads to OSS with an STS token, share dialogs,
 * full-screen video and lifecycle notices sent to the page. onCreate reads the intent's "type" and
 * the serialized H5Bean "data", then picks orientation, title layout and page URL from them before
 * initUI starts loading. An upload follows one chain: a capture or recording finishes, the
 * presenter fetches a token for a request code, sts_tokenSuccess builds a put request, startUpload
 * runs it asynchronously, and completion posts a Message to mHandler, which calls the page's
 * Hybird object. The fields imgPath, audioName, duration and isUpload carry state between those
 * steps.
 */
package com.mimeria.teacher.web;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.lqr.audio.AudioRecordListenerImpl;
import com.lqr.audio.AudioRecordManager;
import com.mimeria.log.DLog;
import com.mimeria.teacher.BaseActivity;
import com.mimeria.teacher.R;
import com.mimeria.teacher.audio.AudioPlayHelper;
import com.mimeria.teacher.audio.OnAudioPlayListener;
import com.mimeria.teacher.entity.model.H5Bean;
import com.mimeria.teacher.entity.model.KejianBean;
import com.mimeria.teacher.entity.model.KejianMasterBean;
import com.mimeria.teacher.entity.model.STSTokenBean;
import com.mimeria.teacher.entity.model.STSTokenRequestBean;
import com.mimeria.teacher.entity.model.ShareReportRequest;
import com.mimeria.teacher.log.LogExecutors;
import com.mimeria.teacher.report.ShareReportUtils;
import com.mimeria.teacher.utils.CommontUtil;
import com.mimeria.teacher.utils.DialogUtils;
import com.mimeria.teacher.utils.EnvirUtils;
import com.mimeria.teacher.utils.PermissionUtil;
import com.mimeria.teacher.utils.ToastUtil;
import com.mimeria.teacher.utils.WRKShareUtil;
import com.mimeria.teacher.utils.WxShareDialog;
import com.mimeria.teacher.utils.kotlin.FileUtil;
import com.mimeria.teacher.utils.screenshot.Screenshot;
import com.mimeria.teacher.utils.screenshot.ScreenshotListener;
import com.mimeria.teacher.views.CommonPopupWindow;
import com.mimeria.teacher.views.CustomWebView;
import com.mimeria.teacher.views.TitleBar;

import java.io.File;
import java.lang.reflect.UndeclaredThrowableException;
import java.util.List;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.app.TakePhotoImpl;
import org.devio.takephoto.model.InvokeParam;
import org.devio.takephoto.model.TContextWrap;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.permission.InvokeListener;
import org.devio.takephoto.permission.PermissionManager;
import org.devio.takephoto.permission.TakePhotoInvocationHandler;

/**
 * One instance serves as the presenter's view, the popup's child-view binder, the TakePhoto result
 * and permission listener, and the web view's page listener, so every callback below arrives on
 * this activity.
 */
public class WebViewActivity extends BaseActivity implements WebViewContract.View, CommonPopupWindow.ViewInterface
        , TakePhoto.TakeResultListener, InvokeListener, CustomWebView.onPageListener {


    /**
     * Request codes passed to sts_token and echoed back to sts_tokenSuccess; startUpload reuses
     * them as msg.arg1 so mHandler knows which page function to call.
     */
    private static final int UPLOAD_SUCCESS = 1;
    private static final int UPLOAD_AUDIO_SUCCESS = 2;

    /**
     * For types 1, 2, 3 and 10 this is the intent's "url" extra; for type 4 it stays null; for
     * other types onCreate builds it from the environment base URLs. Types 2 and 3 pass it to the
     * presenter instead of loading it.
     */
    private String url;
    /**
     * Set only for type 4, where the "url" extra holds it; initUI hands it to the web view.
     */
    private String singleId;
    private CustomWebView webView;

    /**
     * The intent's "type" extra, or -1 when it is absent, which sends the switches in onCreate and
     * initUI to their default branches.
     */
    private int type;
    private WebViewPresenter webViewPresenter;
    private CommonPopupWindow popupWindow;
    private List<KejianMasterBean> list;
    /**
     * Index into the courseware list shown by kejianMasterSuccess; starts at 0 and only the
     * previous and next buttons move it, within 0 to size minus 1.
     */
    private int pos = 0;
    private String title;
    private TitleBar titleBar;

    private TakePhoto takePhoto;

    /**
     * Kept by invoke when a permission check has to wait, so onRequestPermissionsResult can resume
     * the same TakePhoto call.
     */
    private InvokeParam invokeParam;

    private View ll_title_layout;
    private View contentView;
    /**
     * Local file to upload as an image; takeSuccess sets it before the token request, and
     * sts_tokenSuccess reads it when the token arrives.
     */
    private String imgPath;
    /**
     * Non-null only after the camera button; the gallery button sets it to null, and that is how
     * takeSuccess tells the two sources apart.
     */
    private File outputImage;

    /**
     * Built on the main thread in onCreate; upload completions post to it so the web view is
     * touched on that thread.
     */
    private Handler mHandler;

    /**
     * Holds the page's full-screen video view between onShowCustomView and onHideCustomView.
     */
    private FrameLayout flVideoContainer;

    /**
     * The "data" extra; its page type string chooses orientation, title layout, URL, token and
     * lifecycle calls. It may be null, and most branches test for that.
     */
    private H5Bean h5Bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so the orientation and window setup below can depend on the
        // intent.
        type = getIntent().getIntExtra("type", -1);
        //获取TakePhoto实例
        getTakePhoto().onCreate(savedInstanceState);
        // This block runs before super.onCreate because requestWindowFeature must come before the
        // content view is set, and views are looked up only after super.onCreate returns.
        h5Bean = (H5Bean) getIntent().getSerializableExtra("data");
        // Page types 12, 80000 and 80001 get landscape, no title and full screen; any other bean,
        // or no bean, gets portrait with full screen cleared.
        if (h5Bean!=null&&"12".equals(h5Bean.getPage_type())){//发型试课
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//设置屏幕方向
            requestWindowFeature(Window.FEATURE_NO_TITLE);//去除actionBar
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);   // FLAG_FULLSCREEN 即全屏,可以不用写几行 setSystemUiVisibility 代码了
        }else if (h5Bean!=null&&"80000".equals(h5Bean.getPage_type())){//Ai
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//设置屏幕方向
            requestWindowFeature(Window.FEATURE_NO_TITLE);//去除actionBar
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);   // FLAG_FULLSCREEN 即全屏,可以不用写几行 setSystemUiVisibility 代码了
        }else if (h5Bean!=null&&"80001".equals(h5Bean.getPage_type())) {//压测
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//设置屏幕方向
            requestWindowFeature(Window.FEATURE_NO_TITLE);//去除actionBar
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);   // FLAG_FULLSCREEN 即全屏,可以不用写几行 setSystemUiVisibility 代码了
        }else{
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//设置屏幕方向
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);  // 清除此标志位，即退出全屏
        }
        // The layout exists after this call, so every findViewById below depends on this order.
        super.onCreate(savedInstanceState);
        webView = (CustomWebView) findViewById(R.id.webview);
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        flVideoContainer = (FrameLayout) findViewById(R.id.flVideoContainer);
        // The bean reaches the web view before any URL is loaded in initUI.
        webView.setH5Bean(h5Bean);
        title = getIntent().getStringExtra("title");
        ll_title_layout = findViewById(R.id.ll_title_layout);
        // Type 12 hides both bars; 80000 and 80001 show the separate title layout with its own
        // back button and hide titleBar; all other pages show titleBar, and type 13 adds a share
        // item.
        if (h5Bean!=null&&"12".equals(h5Bean.getPage_type())){//发型试课
            ll_title_layout.setVisibility(View.GONE);
            titleBar.setVisibility(View.GONE);

        }else if (h5Bean!=null&&("80000".equals(h5Bean.getPage_type())||"80001".equals(h5Bean.getPage_type()))){//ai业务
            ll_title_layout.setVisibility(View.VISIBLE);
            titleBar.setVisibility(View.GONE);
            findViewById(R.id.left_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
            // Registered on titleBar even though it is hidden here, so it fires only if
            // changeTitleBar(true) shows the bar later.
            titleBar.setRightLayoutClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Loads the script WebConfig builds for the event name onNAVBarRightBtnClick
                    // with no argument, so the page handles the tap.
                    webView.loadUrl(WebConfig.getHybirdLanguage("onNAVBarRightBtnClick",null), null);
                }
            });
        }else {
            ll_title_layout.setVisibility(View.GONE);
            titleBar.setVisibility(View.VISIBLE);
            if (h5Bean!=null&&"13".equals(h5Bean.getPage_type())){ //发型申请详情截屏分享
                titleBar.setRightLayoutVisibility(View.VISIBLE);
                titleBar.setRightItem("分享");
                titleBar.setRightTextColor("#2D5BFF");
                titleBar.setRightLayoutClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The screenshot starts only after storage permission is granted; onFail
                        // is empty, so a refusal produces no message.
                        PermissionUtil.requestPermission(WebViewActivity.this, new PermissionUtil.PermissionRequest() {
                                    @Override
                                    public void onSuccess() {
                                        new Screenshot.Builder(WebViewActivity.this)
                                                .setTarget(webView)
                                                .setScreenshotType(true)
                                                .setScreenshotListener(
                                                        new ScreenshotListener() {
                                                            @Override
                                                            public void onSuccess(
                                                                    Bitmap bitmap,
                                                                    boolean isLongScreenshot,
                                                                    String screenshotFilePath) {
                                                                // The listener only logs; the bitmap and file path
                                                                // are not passed on from here.
                                                                DLog.e("WebViewActivity", "onSuccess # isLongScreenshot = " + isLongScreenshot);
                                                            }

                                                            @Override
                                                            public void onFail(int failType, String reason) {
                                                                DLog.e("WebViewActivity", "onFail = " + reason);
                                                            }

                                                            @Override
                                                            public void onPreStart() {
                                                                DLog.e("WebViewActivity", "onPreStart");
                                                            }
                                                        })
                                                .build()
                                                .start();
                                    }

                                    @Override
                                    public void onFail(List<String> list) {
                                    }
                                }, false
                                , Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                    }
                });
            }
        }
        // Created after the views exist, because its success callbacks load URLs into webView and
        // show controls.
        webViewPresenter = new WebViewPresenter(this, this);

        // Types 1, 2, 3 and 10 copy the "url" extra into url; type 4 stores it as singleId
        // instead; every other type builds the URL from the bean's page type.
        switch (type) {
            case 1:
                url = getIntent().getStringExtra("url");
                break;
            case 2:
                url = getIntent().getStringExtra("url");
                break;
            case 3:
                url = getIntent().getStringExtra("url");
                break;
            case 4:
                singleId = getIntent().getStringExtra("url");
                break;
            case 10:
                url = getIntent().getStringExtra("url");
                break;
            default:
                // Page types below 1000 get the H5 base plus a timestamp; 9000 to 10000 inclusive
                // get the data base's blankRouter; 80000 and 80001 get their container paths with
                // no timestamp; the rest get the new H5 base. For example, "4003" fails the first
                // three tests and becomes the new base plus "/blankRouter?version=" and the
                // current millis. Integer.valueOf throws NumberFormatException for a non-numeric
                // page type.
                if (h5Bean!=null&& Integer.valueOf(h5Bean.getPage_type())<1000) {
                    url = EnvirUtils.getH5BASEURL()+System.currentTimeMillis();
                } else if (9000 <= Integer.valueOf(h5Bean.getPage_type())&&Integer.valueOf(h5Bean.getPage_type()) <= 10000) {
                    url = EnvirUtils.getH5DATABASEURL()+"blankRouter?version="+System.currentTimeMillis();
                } else if(h5Bean!=null&&(h5Bean.getPage_type().equalsIgnoreCase("80000")||h5Bean.getPage_type().equalsIgnoreCase("80001"))){
                     // 80001 uses the pure AI base with appBase/container, while 80000 uses the
                     // main base with scanPadVer/container.
                     if(h5Bean.getPage_type().equalsIgnoreCase("80001")){
                        url = EnvirUtils.getPUREAIURL()+"appBase/container";
                    }else{
                        url = EnvirUtils.getBASEURL()+"scanPadVer/container";
                    }
                }else {
                    url = EnvirUtils.getNEWH5BASEURL()+"/blankRouter?version="+System.currentTimeMillis();
                }
                break;
        }

        // This runs after the per-page setup above and overrides the title layout visibility for
        // every page with a data bean except type 12. super_courseware 0 shows it, and any other
        // value hides it.
        if (h5Bean != null && !"12".equals(h5Bean.getPage_type())) {
            if (h5Bean.getSuper_courseware() == 0) {
                ll_title_layout.setVisibility(View.VISIBLE);
            } else {
                ll_title_layout.setVisibility(View.GONE);
            }
        }
        // Page 2002 hides titleBar after all earlier layout choices.
        if (h5Bean!=null&&"2002".equals(h5Bean.getPage_type()))
            titleBar.setVisibility(View.GONE);
        // Sets dark status bar icons; keyboardEnable lets the bar library adjust the layout when
        // the soft keyboard opens.
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(true, 0.2f).flymeOSStatusBarFontColor(android.R.color.black).keyboardEnable(true).init();
        // initUI reads type, url, singleId and title, so it must run after the switch above has
        // set them.
        initUI();
        // Back goes through onBackPressed so the page can handle it first.
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The web view reports page events back to this activity through this listener; onDestroy
        // removes it before destroying the view.
        webView.setPageListener(this);

        // Dispatches on msg.arg1 and passes msg.obj, the uploaded file's path, into the page. An
        // image calls getAppPhoto('path'). A recording joins path and duration into one string, so
        // obj "p/a.amr" with duration "5" calls getAppRecording('p/a.amr,5').
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.arg1) {
                    case UPLOAD_SUCCESS:
                        // webView is set to null in onDestroy, and an upload can still finish
                        // after that, so the message is then dropped.
                        if (webView != null)
                            webView.loadUrl("javascript:Hybird && Hybird.getAppPhoto && Hybird.getAppPhoto('" + msg.obj + "');");
                        break;
                    case UPLOAD_AUDIO_SUCCESS:
                        if (webView != null) {
                            // duration is the string stopRecording stored, not the length reported
                            // by the recorder.
                            webView.loadUrl("javascript:Hybird && Hybird.getAppRecording && Hybird.getAppRecording('" + msg.obj + ","+String.valueOf(duration)+ "');");
                        }
                        break;

                    default:
                        break;
                }
            }
        };
    }

    /**
     * Used by types 2 and 3: full screen, base title hidden, and a separate back button shown that
     * routes through onBackPressed.
     */
    private void hideTitleBar() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setTitleBarShow(false);
        findViewById(R.id.back).setVisibility(View.VISIBLE);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Pushes type, title, url and singleId into the web view, then starts loading. Types 1 and 4
     * load the homework page from the H5 base; types 2 and 3 ask the presenter, which answers
     * through aibeikeSuccess or kejianMasterSuccess; all others, type 10 included, load url
     * directly.
     */
    private void initUI() {

        webView.setType(type);
        setTitle(title);
        webView.setUrl(url);
        webView.setSingleId(singleId);
        switch (type) {
            case 1:
                webView.loadUrl(EnvirUtils.getH5BASEURL() + "homework");
                // The intent's url reaches the web view as a separate value after the homework
                // page starts loading.
                webView.setShowHomework(url);
                break;
            case 2:
                hideTitleBar();
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                webViewPresenter.aibeike(url);
                break;
            case 3:
                hideTitleBar();
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                webViewPresenter.kejianMaster(url);
                break;
            case 4:
                webView.loadUrl(EnvirUtils.getH5BASEURL() + "homework");
                // 单个作业
                webView.setSingleId(singleId);

                break;
            default:
                webView.loadUrl(url);
                break;
        }
    }

    /**
     * Also the key for the recorder listener, so setAudioRecordListener in startRecordAudio and
     * destroyHandler in onDestroy must use the same name.
     */
    @Override
    public String getName() {
        return title;
    }

    @Override
    public Fragment getContentFragment() {
        return null;
    }

    /**
     * Left empty; the activity keeps its presenter in webViewPresenter.
     */
    @Override
    public void setPresenter(WebViewContract.Presenter presenter) {

    }

    /**
     * Presenter callback for type 2; loads the URL the presenter resolved.
     */
    @Override
    public void aibeikeSuccess(String url) {
        webView.loadUrl(url);
    }

    /**
     * Presenter callback for type 3. It shows the controller and loads the entry at pos, 0 the
     * first time. With three entries, next moves pos to 1 then 2, and a further tap shows the
     * "last one" toast; previous at 0 shows the "previous one" toast.
     */
    @Override
    public void kejianMasterSuccess(final List<KejianBean> list) {
        findViewById(R.id.re_controller).setVisibility(View.VISIBLE);
        this.webView.loadUrl(list.get(pos).getUrl());
        ImageView preButton = (ImageView) findViewById(R.id.pre);
        ImageView nextButton = (ImageView) findViewById(R.id.next);
        preButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (pos != 0) {
                    pos--;
                    webView.loadUrl(list.get(pos).getUrl());
                } else {
                    ToastUtil.showShortToast(WebViewActivity.this, getString(R.string.preone));
                }
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (pos < list.size() - 1) {
                    pos++;
                    webView.loadUrl(list.get(pos).getUrl());
                } else {
                    ToastUtil.showShortToast(WebViewActivity.this, getString(R.string.lastone));
                }
            }
        });
    }

    /**
     * The base activity inflates this layout; bindView returns null, so the layout resource is
     * used.
     */
    @Override
    public int bindLayout() {
        return R.layout.webview_layout;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public String getBarTitle() {
        return title;
    }

    @Override
    public boolean showBack() {
        return true;
    }

    /**
     * contentView is inflated only as the anchor for showAtLocation; the popup builds its own view
     * from the same layout and hands it to getChildView. A popup already showing returns early, so
     * it never stacks.
     */
    public void photoPopupwindow() {
        contentView = LayoutInflater.from(this).inflate(R.layout.photo_choose_item, null);
        if (popupWindow != null && popupWindow.isShowing())
            return;
        // Outside touches don't dismiss it, and the background is dimmed to 0.5 while it is shown.
        popupWindow = new CommonPopupWindow.Builder(this)
                .setView(R.layout.photo_choose_item)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.AnimUP)
                .setViewOnclickListener(this)
                .setOutsideTouchable(false)
                .setBackGroundLevel(0.5f)//値介于0.0和1.0之间   1为完全不透明
                .create();
        popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Wires the popup's three buttons; each dismisses the popup after starting its action.
     */
    @Override
    public void getChildView(View view, int layoutResId) {
        view.findViewById(R.id.tv_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The timestamp-named file is kept in outputImage before capture starts, so
                // takeSuccess later uploads this file rather than the result's path.
                outputImage = FileUtil.createNewImageFile(System.currentTimeMillis() + ".jpg", WebViewActivity.this);
                getTakePhoto().onPickFromCapture(FileUtil.getFileUri(WebViewActivity.this, outputImage));
                popupWindow.dismiss();
            }
        });
        view.findViewById(R.id.tv_gallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                outputImage = null;
                // Uses the field directly; it is non-null because onCreate already called
                // getTakePhoto.
                takePhoto.onPickFromDocuments();
                popupWindow.dismiss();
            }
        });

        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> popupWindow.dismiss());
    }

    private static String checkDirPath(String dirPath) {
        if (TextUtils.isEmpty(dirPath)) {
            return "";
        }
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dirPath;
    }

    /**
     * Builds TakePhotoImpl once, wrapped by TakePhotoInvocationHandler bound to this
     * InvokeListener, so TakePhoto calls pass through invoke for a permission check first.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    /**
     * Camera and gallery results go to TakePhoto; a proxied call that throws a checked exception
     * surfaces as UndeclaredThrowableException, which is printed so super.onActivityResult still
     * runs.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            getTakePhoto().onActivityResult(requestCode, resultCode, data);
        } catch (UndeclaredThrowableException e) {
            e.printStackTrace();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Pairs with getTakePhoto().onCreate(savedInstanceState) in onCreate so a capture in progress
     * survives the activity being recreated.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    /**
     * Maps the system result to a permission type, then resumes or drops the TakePhoto call saved
     * in invokeParam.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    @Override
    public void takeCancel() {

    }

    /**
     * Picks the file to upload, then asks for a "file" token tagged UPLOAD_SUCCESS; the upload
     * itself starts in sts_tokenSuccess.
     */
    @Override
    public void takeSuccess(TResult result) {
        DLog.e("========", "takeSuccess：" + result.getImage().getOriginalPath());

        if (outputImage == null) {//相册
            imgPath = result.getImage().getOriginalPath();
        } else {
            imgPath = outputImage.getAbsolutePath();
        }
        STSTokenRequestBean bean = new STSTokenRequestBean();
        bean.setType("file");
        webViewPresenter.sts_token(bean, UPLOAD_SUCCESS);
    }

    @Override
    public void takeFail(TResult result, String msg) {
        DLog.e("=========", "takeFail:" + msg);
    }

    /**
     * WAIT means the permission request is still pending, so the call is kept for
     * onRequestPermissionsResult.
     */
    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    public void playAudio(String url) {
        playAMR(url);
    }

    /**
     * Error and completion both call isPlayFinish, so the page resets its playback state either
     * way; onStart does nothing.
     */
    @Override
    public void playAMR(String url) {
        AudioPlayHelper.getInstance().play(url, new OnAudioPlayListener() {
            @Override
            public void onStart(String url) {

            }

            @Override
            public void onError(String url) {
                webView.loadUrl("javascript:Hybird && Hybird.isPlayFinish && Hybird.isPlayFinish();");
            }

            @Override
            public void onCompletion(String url) {
                webView.loadUrl("javascript:Hybird && Hybird.isPlayFinish && Hybird.isPlayFinish();");
            }
        });
    }

    /**
     * Created once in startRecordAudio under the app's external files folder; sts_tokenSuccess
     * rebuilds the same path for the upload.
     */
    private File mAudioDir;
    /**
     * Guards the one-time recorder setup and the matching cleanup in onDestroy.
     */
    private boolean isInit = false;
    /**
     * Set by the recorder's onFinish; serves as both the local file name and the suffix of the
     * object key.
     */
    private String audioName;
    /**
     * Set from the page through stopRecording; stays empty until then.
     */
    private String duration="";
    /**
     * Set to true when recording starts and false when it is discarded; sts_tokenSuccess checks it
     * before uploading audio.
     */
    private boolean isUpload = true;

    /**
     * The first call configures the shared recorder: maximum duration 600, save folder, and a
     * listener keyed by getName. Every call then requests the audio and storage permissions and
     * records only if they are granted.
     */
    public void startRecordAudio() {
        if (!isInit) {
            AudioRecordManager.getInstance(this).setMaxVoiceDuration(600);
            mAudioDir = new File(getExternalFilesDir(null), "magicSchool");
            if (!mAudioDir.exists()) {
                mAudioDir.mkdirs();
            }

            AudioRecordManager.getInstance(this).setAudioSavePath(mAudioDir.getAbsolutePath());
            AudioRecordManager.getInstance(this).setAudioRecordListener(getName(), new AudioRecordListenerImpl() {

                // Runs when the recorder stops; an existing file is renamed using the bean's class
                // id and an "audio" token is requested, which leads to the upload.
                @Override
                public void onFinish(Uri audioPath, int duration) {
                    File file = new File(audioPath.getPath());
                    if (file.exists()) {
                        //上传到aliyun
                        audioName = CommontUtil.renameAudioFile(file, h5Bean.getOrg_class_id() + "");
                        STSTokenRequestBean bean = new STSTokenRequestBean();
                        bean.setType("audio");
                        webViewPresenter.sts_token(bean, UPLOAD_AUDIO_SUCCESS);
                    }
                }
            });
            // Set only after the listener is registered, so a later call skips this setup.
            isInit = true;
        }
        PermissionUtil.requestPermission(this, new PermissionUtil.PermissionRequest() {
                    @Override
                    public void onSuccess() {
                        // The page is told state 1 just before recording starts; upload failure
                        // later reports state 0.
                        webView.loadUrl("javascript:Hybird && Hybird.recordingState && Hybird.recordingState(1);");
                        isUpload = true;
                        AudioRecordManager.getInstance(WebViewActivity.this).startRecord();
                    }

                    @Override
                    public void onFail(List<String> failedPermissions) {
                    }
                }, false
                , Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);

    }


    /**
     * Decrypts the token payload, builds an OSS client, and uses the token's prefix plus a name as
     * the object key. An image uses prefix plus millis plus ".jpg", so prefix "up/" at millis 1700
     * gives "up/1700.jpg", read from imgPath. Audio uploads only while isUpload is true.
     */
    @Override
    public void sts_tokenSuccess(STSTokenBean bean, int type) {
        STSTokenBean stsTokenBean = STSTokenBean.decrypt(bean.getEncrypt());
        OSS oss = CommontUtil.getOSSClient(this, stsTokenBean);
        if (type == UPLOAD_SUCCESS) {
            String picName = System.currentTimeMillis() + ".jpg";
            PutObjectRequest put = new PutObjectRequest(stsTokenBean.getBucket(), stsTokenBean.getPrefix() + picName, imgPath);
            startUpload(stsTokenBean, type, oss, put, picName);
        } else {
            if (isUpload) {
                // The local path is rebuilt from the magicSchool folder, so it matches only while
                // the renamed file stays in mAudioDir.
                PutObjectRequest put = new PutObjectRequest(stsTokenBean.getBucket(), stsTokenBean.getPrefix() + audioName, getExternalFilesDir(null) + "/magicSchool/" + audioName);
                // An empty picture name is passed because the audio success path reads audioName
                // instead.
                startUpload(stsTokenBean, type, oss, put, "");
            }
        }
    }

    /**
     * Logs progress, then runs the put asynchronously. On success both kinds of file build their
     * public path with spliceAudioUrl and post it to mHandler with the matching arg1.
     */
    private void startUpload(final STSTokenBean stsTokenBean, final int type, OSS oss, PutObjectRequest put, final String finalPicName) {
        // 异步上传时可以设置进度回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                DLog.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
            }
        });
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                if (type == UPLOAD_SUCCESS) {
                    String picturePath = CommontUtil.spliceAudioUrl(stsTokenBean, finalPicName);
                    Message message = Message.obtain();
                    message.arg1 = UPLOAD_SUCCESS;
                    message.obj = picturePath;
                    mHandler.sendMessage(message);
                } else {
                    String path = CommontUtil.spliceAudioUrl(stsTokenBean, audioName);
                    Message message = Message.obtain();
                    message.arg1 = UPLOAD_AUDIO_SUCCESS;
                    message.obj = path;
                    mHandler.sendMessage(message);
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // On failure an image upload shows a toast, and a recording is reported back to
                // the page as state 0, both on the main thread; the page call is dropped once the
                // screen is destroyed.
                runOnUiThread(() -> {
                    if (type == UPLOAD_SUCCESS) {
                        ToastUtil.showLongToast(getApplicationContext(), getString(R.string.img_upload_failure));
                    } else if (webView != null) {
                        webView.loadUrl("javascript:Hybird && Hybird.recordingState && Hybird.recordingState(0);");
                    }
                });

                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
                // Service errors carry codes and request ids from the server; only logging is done
                // with them here.
                if (serviceException != null) {
                    // 服务异常
                    DLog.e("ErrorCode", serviceException.getErrorCode());
                    DLog.e("RequestId", serviceException.getRequestId());
                    DLog.e("HostId", serviceException.getHostId());
                    DLog.e("RawMessage", serviceException.getRawMessage());
                }
            }
        });
    }

    /**
     * Stops playback only; recording is untouched.
     */
    public void stopAudio() {
        DLog.e("==========", "stopAudio: ");
        AudioPlayHelper.getInstance().stop();
    }

    /**
     * Stops playback, tells non-AI pages to pause question audio, cancels some recordings, then
     * sends the background notice.
     */
    @Override
    protected void onStop() {
        super.onStop();
        AudioPlayHelper.getInstance().stop();
        if (webView != null) {
            if (h5Bean!=null&&!"80000".equals(h5Bean.getPage_type())&&!"80001".equals(h5Bean.getPage_type())) {
                webView.loadUrl("javascript:Hybird && Hybird.pauseQueVoice && Hybird.pauseQueVoice();");
            }
            cancelRecording();
        }
        phoenixStop();
    }

    /**
     * The web view is detached from its parent before destroy, and the field is nulled so late
     * handler messages skip it. Recorder cleanup runs only if startRecordAudio set it up: the
     * listener is dropped by name, .amr files in the folder are deleted and the player is
     * released.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
            webView.removePageListener();
            webView.destroy();
            webView = null;
        }
        if (isInit) {
            AudioRecordManager.getInstance(this).destroyHandler(getName());
            CommontUtil.deleteFiles(".amr", new File(getExternalFilesDir(null), "magicSchool"));
            releasePlayer();
        }

    }


    /**
     * The page decides first. evaluateJavascript returns a JSON-encoded value, so a page answer of
     * success arrives as "\"success\"" and the activity stays open; any other value, null
     * included, finishes it.
     */
    @Override
    public void onBackPressed() {
        AudioPlayHelper.getInstance().stop();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                webView.evaluateJavascript("javascript:Hybird && Hybird.backPhone && Hybird.backPhone();", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        //此处为 js 返回的结果
                        DLog.e("========", "onReceiveValue: " + value);
                        if (!value.equals("\"success\""))
                            finish();
                    }
                });
            } else {//4。4版本以下
                // This branch compares the bare string and finishes only on a non-null value other
                // than "success".
                String value = webView.stringByEvaluatingJavaScriptFromString("javascript:Hybird.backPhone();");
                DLog.e("========", "below kk4.4 onReceiveValue: " + value);
                if (value!=null&&!value.equals("success"))
                    finish();
            }
    }

    private void releasePlayer() {
        AudioPlayHelper.getInstance().release();
    }


    /**
     * Changes only the native titleBar text.
     */
    public void changeTitle(String title) {
        titleBar.setTitle(title);

    }

    /**
     * isWebForce starts true, so the base title bar is hidden after each finished page until
     * changeTitleBar(false) turns that off.
     */
    @Override
    public void onPageFinished() {
        if (isWebForce)
        setTitleBarShow(false);
    }

    /**
     * The share helper needs this context and registration before it saves the image at the given
     * path.
     */
    @Override
    public void wxShareImg(String imgPath) {
        WRKShareUtil.getInstance().setContext(this);
        WRKShareUtil.getInstance().regToWeiXin();
        WRKShareUtil.getInstance().saveImg(imgPath);
    }

    /**
     * Two buttons share the same link, differing only in the last argument, 0 or 1; each closes
     * the dialog afterwards.
     */
    @Override
    public void wxShare(final String url, final String title, final String description, final String thumbnail) {
        DialogUtils.getWxShareDialog(getSupportFragmentManager(), new WxShareDialog.OnButtonOnClicked() {
            @Override
            public void onClicked(DialogFragment fragment) {
                WRKShareUtil.getInstance().setContext(WebViewActivity.this);
                WRKShareUtil.getInstance().regToWeiXin();
                WRKShareUtil.getInstance().shareOralUrlToWx(url, title, description, thumbnail, 0);
                fragment.dismiss();
            }
        }, new WxShareDialog.OnButtonOnClicked() {
            @Override
            public void onClicked(DialogFragment fragment) {
                WRKShareUtil.getInstance().setContext(WebViewActivity.this);
                WRKShareUtil.getInstance().regToWeiXin();
                WRKShareUtil.getInstance().shareOralUrlToWx(url, title, description, thumbnail, 1);
                fragment.dismiss();
            }
        });
    }

    /**
     * Same dialog as the overload above, plus a share report when isStudy is true: the button that
     * shares with 0 reports st 2, and the one that shares with 1 reports st 1.
     */
    @Override
    public void wxShare(final String url, final String title, final String description, final String thumbnail, final int student_id, final int org_class_id, final String page_name, final boolean isStudy) {
        DialogUtils.getWxShareDialog(getSupportFragmentManager(), new WxShareDialog.OnButtonOnClicked() {
            @Override
            public void onClicked(DialogFragment fragment) {
                WRKShareUtil.getInstance().setContext(WebViewActivity.this);
                WRKShareUtil.getInstance().regToWeiXin();
                WRKShareUtil.getInstance().shareOralUrlToWx(url, title, description, thumbnail, 0);
                if (isStudy) {
                    ShareReportRequest request = new ShareReportRequest();
                    request.setSid(student_id);
                    request.setCid(org_class_id);
                    // setTid takes CommontUtil.getId(); the other fields come straight from the
                    // page's arguments.
                    request.setTid(CommontUtil.getId());
                    request.setPn(page_name);
                    request.setSt(2);
                    ShareReportUtils.shareReport(request);
                }
                fragment.dismiss();
            }
        }, new WxShareDialog.OnButtonOnClicked() {
            @Override
            public void onClicked(DialogFragment fragment) {
                WRKShareUtil.getInstance().setContext(WebViewActivity.this);
                WRKShareUtil.getInstance().regToWeiXin();
                WRKShareUtil.getInstance().shareOralUrlToWx(url, title, description, thumbnail, 1);
                if (isStudy) {
                    ShareReportRequest request = new ShareReportRequest();
                    request.setSid(student_id);
                    request.setCid(org_class_id);
                    request.setTid(CommontUtil.getId());
                    request.setPn(page_name);
                    request.setSt(1);
                    ShareReportUtils.shareReport(request);
                }
                fragment.dismiss();
            }
        });
    }


    /**
     * 视频播放全屏
     */
    @Override
    public void onShowCustomView(View view) {
        // fullScreen flips the orientation rather than forcing landscape; the page's view goes
        // into the container while the web view is hidden.
        fullScreen();
        webView.setVisibility(View.GONE);
        //显示视频全屏视图
        flVideoContainer.setVisibility(View.VISIBLE);
        flVideoContainer.addView(view);
    }

    @Override
    public void onHideCustomView() {
        // The same flip as in onShowCustomView, so a show and hide pair returns to the starting
        // orientation.
        fullScreen();
        //隐藏视频全屏视图
        webView.setVisibility(View.VISIBLE);
        flVideoContainer.setVisibility(View.GONE);
        //移除所有View
        flVideoContainer.removeAllViews();
    }

    /**
     * Sends page log lines to the executor under the "phoenix" tag; exceptions are caught so page
     * logging can't crash the screen.
     */
    @Override
    public void onWriteLog(String log) {
        try {
            LogExecutors.getInstance().execute("phoenix", log);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only for 80000 and 80001; 80000 first swaps in the AI live token. Single quotes are escaped
     * because the JSON sits inside a '…' JavaScript literal, so it's becomes it\'s.
     */
    @Override
    public void initPhoenix() {
        if (webView != null&&h5Bean!=null&&"80000".equals(h5Bean.getPage_type())) {
            h5Bean.setToken(CommontUtil.getAILiveToken());
            String json = new Gson().toJson(h5Bean, H5Bean.class);
            json =json.replaceAll("'", "\\\\'");
            webView.loadUrl("javascript:Hybird && Hybird.JSBridge && Hybird.JSBridge('" + json + "');");
        }else if (webView != null&&h5Bean!=null&&"80001".equals(h5Bean.getPage_type())) {
            String json = new Gson().toJson(h5Bean, H5Bean.class);
            json =json.replaceAll("'", "\\\\'");
            webView.loadUrl("javascript:Hybird && Hybird.JSBridge && Hybird.JSBridge('" + json + "');");
        }

    }

    /**
     * Hides the separate title layout only on pages 80000 and 80001; other pages ignore the
     * request.
     */
    @Override
    public void titleBarHidden() {
        if (h5Bean!=null&&("80000".equals(h5Bean.getPage_type())||"80001".equals(h5Bean.getPage_type())))
        ll_title_layout.setVisibility(View.GONE);
    }

    /**
     * Token choice: 80000 gets the AI live token, 80001 keeps whatever the bean holds, and all
     * other types get the general token. The bean is changed in place, so later serializations
     * carry the new token.
     */
    @Override
    public void attachJsonData() {
        if (h5Bean != null && webView != null) {
            if ("80000".equals(h5Bean.getPage_type())) {
                h5Bean.setToken(CommontUtil.getAILiveToken());
            } else if (!"80001".equals(h5Bean.getPage_type())) {
                h5Bean.setToken(CommontUtil.getToken());
            }
            String json = new Gson().toJson(h5Bean, H5Bean.class);
            json =json.replaceAll("'", "\\\\'");
            DLog.e("tag", "json = " + json);
            webView.loadUrl("javascript:Hybird && Hybird.JSBridge && Hybird.JSBridge('" + json + "');");
        }
    }

    private boolean isWebForce = true;

    /**
     * @param able true就显示原生标题栏，false就是web标题栏
     */
    @Override
    public void changeTitleBar(boolean able) {
        // Also read by onPageFinished, so this choice persists across page loads.
        isWebForce = able;
        titleBar.setVisibility(able ? View.VISIBLE : View.GONE);
    }

    /**
     * A non-empty icon string sets that icon; otherwise the built-in share icon is used.
     */
    @Override
    public void showNAVBarRightBtn(boolean show, String icon) {
        if (show) {
            titleBar.setRightLayoutVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(icon)) {
                titleBar.setRightIcon(icon);
            } else {
                titleBar.setRightItem(R.mipmap.web_share_icon);
            }

        } else {
            titleBar.setRightLayoutVisibility(View.GONE);
        }
    }

    /**
     * Clears the opposite flag before adding the new one, so the window never holds both at once;
     * other orientation values change nothing.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT: {//竖屏
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
            }
            case Configuration.ORIENTATION_LANDSCAPE: {//横屏
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            }
        }
    }

    /**
     * Toggles: portrait requests landscape, and anything else requests portrait.
     */
    private void fullScreen() {
        if (this.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Page 18 asks the page for getExerciseImg and ignores the result; page 1003 resumes the web
     * view, pairing with the pause in onPause.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (h5Bean!=null&&"18".equals(h5Bean.getPage_type())){//试卷
            webView.evaluateJavascript("javascript:Hybird && Hybird.getExerciseImg && Hybird.getExerciseImg();", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    //此处为 js 返回的结果
                }
            });
        }
        if (h5Bean!=null&&"1003".equals(h5Bean.getPage_type())){//我的地图
            if (webView!= null)
                webView.onResume(); //唤醒webview的方法
        }
    }

    /**
     * Pages 2002 and 4003 report fixed labels, other pages the bean's title, and a missing bean
     * falls back to the base class.
     */
    @Override
    public String getDataCurPageName() {
        if (h5Bean!=null) {
            if ("2002".equals(h5Bean.getPage_type()))
                return "教学任务周排行榜";
            else
                return "4003".equals(h5Bean.getPage_type())?"互动参与度详情":h5Bean.getTitle();

        } else {
            return super.getDataCurPageName();
        }
    }

    /**
     * onStart, onResume, onPause and onStop forward to the phoenix methods, which turn activity
     * lifecycle steps into Hybird notices for the page.
     */
    @Override
    protected void onStart() {
        super.onStart();
       phoenixStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
       phoenixResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (h5Bean!=null&&"1003".equals(h5Bean.getPage_type())){//我的地图
            if (webView!= null)
                webView.onPause(); //暂停webview
        }
        phoenixPause();
    }


    /**
     * Sends appDidEnterBackground; onStop calls it after the recording checks.
     */
    private void phoenixStop(){
        if (h5Bean!=null&&"80000".equals(h5Bean.getPage_type())||"80001".equals(h5Bean.getPage_type())){
            webView.evaluateJavascript("javascript:Hybird && Hybird.appDidEnterBackground && Hybird.appDidEnterBackground();", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    //此处为 js 返回的结果
                }
            });
        }
    }

    /**
     * Sends appWillResignActive for pages 80000 and 80001 on every pause.
     */
    private void phoenixPause(){
        if (h5Bean!=null&&("80000".equals(h5Bean.getPage_type())||"80001".equals(h5Bean.getPage_type()))){
            webView.evaluateJavascript("javascript:Hybird && Hybird.appWillResignActive && Hybird.appWillResignActive();", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    //此处为 js 返回的结果
                }
            });
        }
    }

    /**
     * Sends appWillEnterForeground for pages 80000 and 80001 on every start.
     */
    private void phoenixStart(){
        if (h5Bean!=null&&("80000".equals(h5Bean.getPage_type())||"80001".equals(h5Bean.getPage_type()))){
            webView.evaluateJavascript("javascript:Hybird && Hybird.appWillEnterForeground && Hybird.appWillEnterForeground();", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    //此处为 js 返回的结果
                }
            });
        }
    }

    /**
     * The web view is resumed before appDidBecomeActive is sent, so the page can run when the
     * notice arrives.
     */
    private void phoenixResume(){
        if (h5Bean!=null&&("80000".equals(h5Bean.getPage_type())||"80001".equals(h5Bean.getPage_type()))){
            webView.onResume();
            webView.evaluateJavascript("javascript:Hybird && Hybird.appDidBecomeActive && Hybird.appDidBecomeActive();", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    //此处为 js 返回的结果
                }
            });
        }
    }

    /**
     * The page sends the length as a string. Below 1, for example "0", the recording is stopped,
     * marked not to upload, deleted and a toast shown; "3" stops it normally, and later onFinish
     * starts the upload ending in getAppRecording('path,3'). parseInt throws for a value like
     * "2.5".
     */
    public void stopRecording(String duration){
        this.duration=duration;
        if (Integer.parseInt(duration)<1){
            AudioRecordManager.getInstance(this).stopRecord();
            AudioRecordManager.getInstance(this).destroyRecord();
            isUpload = false;
            AudioRecordManager.getInstance(this).deleteAudioFile();
            ToastUtil.showShortToast("录音时间至少为1秒");
        }else{
            AudioRecordManager.getInstance(this).stopRecord();
            AudioRecordManager.getInstance(this).destroyRecord();
        }
    }


    /**
     * Only pages 5014 and 5017 cancel, and only when AudioRecordManager.isPlay() reports true;
     * clearing isUpload makes a token that arrives later skip the audio upload.
     */
    public void cancelRecording(){
        if (("5014".equals(h5Bean.getPage_type())||"5017".equals(h5Bean.getPage_type()))&&AudioRecordManager.getInstance(this).isPlay()){

            AudioRecordManager.getInstance(this).stopRecord();
            AudioRecordManager.getInstance(this).destroyRecord();
            isUpload = false;
        }
    }
}

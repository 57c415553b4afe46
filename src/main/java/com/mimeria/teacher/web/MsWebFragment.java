/*
 * Hosts an MsWebView whose page is described by the H5Bean passed to newInstance, and answers the
 * page's bridge callbacks through webListener: titles, audio playback and recording, sharing,
 * photo picking, permission prompts and video screens. Replies go back to the page as script
 * strings from WebConfig.getHybirdLanguage, loaded into the web view. An upload runs as a chain: a
 * pick or recording stores a path in imgPath or audioName, a token is requested with a tag,
 * sts_tokenSuccess builds the OSS request, and startUpload posts the resulting URL to mHandler,
 * which hands it to the page. initLoadData must run before any of this, since it creates
 * webPresenter, mHandler and takePhoto and attaches the listener.
 */
package com.mimeria.teacher.web;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.google.gson.Gson;
import com.lqr.audio.AudioRecordListenerImpl;
import com.lqr.audio.AudioRecordManager;
import com.mimeria.log.DLog;
import com.mimeria.teacher.R;
import com.mimeria.teacher.audio.AudioPlayHelper;
import com.mimeria.teacher.audio.OnAudioPlayListener;
import com.mimeria.teacher.entity.model.H5Bean;
import com.mimeria.teacher.entity.model.STSTokenBean;
import com.mimeria.teacher.entity.model.STSTokenRequestBean;
import com.mimeria.teacher.entity.model.ShareReportRequest;
import com.mimeria.teacher.entity.model.VideoBean;
import com.mimeria.teacher.log.LogExecutors;
import com.mimeria.teacher.report.ShareReportUtils;
import com.mimeria.teacher.utils.CommontUtil;
import com.mimeria.teacher.utils.CustomWebUtil;
import com.mimeria.teacher.utils.DialogUtils;
import com.mimeria.teacher.utils.IntentUtil;
import com.mimeria.teacher.utils.PermissionUtil;
import com.mimeria.teacher.utils.ToastUtil;
import com.mimeria.teacher.utils.WRKShareUtil;
import com.mimeria.teacher.utils.WxShareDialog;
import com.mimeria.teacher.utils.kotlin.FileUtil;
import com.mimeria.teacher.views.CommonPopupWindow;
import com.mimeria.teacher.views.MsWebView;
import com.mimeria.teacher.web.observer.PhoenixObserver;

import java.io.File;
import java.util.List;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.app.TakePhotoImpl;
import org.devio.takephoto.model.InvokeParam;
import org.devio.takephoto.model.TContextWrap;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.permission.InvokeListener;
import org.devio.takephoto.permission.PermissionManager;
import org.devio.takephoto.permission.TakePhotoInvocationHandler;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * h5,native与js交互的fragment
 */
public class MsWebFragment extends BaseWebFragment implements MsWebContract.View, CommonPopupWindow.ViewInterface, TakePhoto.TakeResultListener, InvokeListener {
    /**
     * Set by onShowFileChooser. While non-null, onActivityResult sends the result to this page
     * chooser instead of TakePhoto. It is cleared after one answer, either in cancelFileChooser or
     * onActivityResultAboveL.
     */
    private ValueCallback<Uri[]> uploadMessageAboveL;
    /**
     * Kept so that photoPopupwindow can refuse to open a second chooser while one is still
     * showing.
     */
    private CommonPopupWindow popupWindow;


    private MsWebView webView;
    /**
     * Local path of the last picked or captured image, set in takeSuccess. It is read later in
     * sts_tokenSuccess, once the token request has returned.
     */
    private String imgPath;
    private File mAudioDir;
    /**
     * Computed once in initLoadData from the bean. setUrl reloads this same value.
     */
    private String urlStr;
    private MsWebContract.Presenter webPresenter;
    /**
     * Created in initLoadData with the no-arg constructor, so it runs on the looper of the thread
     * that called initLoadData. Upload callbacks use it to reach the web view.
     */
    private Handler mHandler;
    /**
     * These two tags travel through webPresenter.sts_token, come back as arg in sts_tokenSuccess
     * and end up in Message.arg1. They are how an image upload is told apart from an audio upload.
     */
    private static final int UPLOAD_SUCCESS = 1;
    private static final int UPLOAD_AUDIO_SUCCESS = 2;
    /**
     * Name the recorded file has after renaming in onFinish. It is used as the local file name, as
     * the suffix of the object key, and for the final URL.
     */
    private String audioName;  //文件名字
    private TakePhoto takePhoto;
    /**
     * Non-null means the last pick was a camera capture; null (set on the gallery button) means a
     * document pick. takeSuccess and onActivityResultAboveL branch on this.
     */
    private File outputImage;

    /**
     * Makes the recorder setup in startRecordAudio happen once per fragment instance.
     */
    private boolean isInit = false;

    /**
     * Cleared when a recording is discarded (too short in stopRecording, or cancelled in
     * cancelRecord). sts_tokenSuccess then skips the audio upload; startRecordAudio sets it true
     * again.
     */
    private boolean isUpload = true;


    private H5Bean mH5bean;
    private PhoenixObserver phoenixObserver;
    /**
     * Set by the page through changeTitleBar. When false, onPageFinished leaves the native title
     * visibility as it is.
     */
    private boolean isWebForce = true;

    /**
     * Holds the time string from stopRecording. After an audio upload it is appended to the URL,
     * so URL U and "5" become "U,5".
     */
    private String mDuration = "";  //录音停止时间

    /**
     * When a listener is set, finish and full-screen events go to it. Without one, finish ends the
     * host activity.
     */
    public  void setCallBackLister(CallBackLister lister){
        this.callBackLister = lister;
    }

    private CallBackLister callBackLister;
    public  interface  CallBackLister{
        void onBackPressed();
        void isFullScreenLiveVideo(boolean isFullScreenLiveVideo);
    }




    /**
     * The bean is stored as a Serializable under key "data"; initLoadData reads it back under the
     * same key.
     */
    public static MsWebFragment newInstance(H5Bean data) {
        MsWebFragment f = new MsWebFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);
        f.setArguments(bundle);
        return f;
    }

    /**
     * Stops any playing audio before the web util handles the back step. Always reports false to
     * the caller.
     */
    @Override
    public boolean onBackPressed() {
        stopAMRAudio();
        CustomWebUtil.onBackPressed(webView,getActivity(),mH5bean,callBackLister);

        return  false;
    }


    @Override
    public void onRightBtnClick() {
        // Tells the page its right navigation button was tapped, passing no argument.
        webView.loadUrl(WebConfig.getHybirdLanguage("onNAVBarRightBtnClick", null),null);

    }

    /**
     * Order matters here. The bean is read first, with an empty H5Bean used when the argument is
     * null, because setH5Bean, the URL and the title setup all read it. The presenter, handler and
     * page listener are created afterwards, and the page needs all three for uploads and bridge
     * calls.
     */
    @Override
    protected void initLoadData() {
        mH5bean = (H5Bean) getArguments().getSerializable("data");
        if (mH5bean == null) {
            mH5bean = new H5Bean();
        }
        webView.setH5Bean(mH5bean);
        urlStr = CustomWebUtil.getCurrentUrl(mH5bean);
        // Portrait pages use the common title bar. Otherwise the horizontal bar is set up from the
        // bean's show flag and title.
        if (CustomWebUtil.needScreenPortrait(mH5bean)){
            optInitCommonTitle(mH5bean,true);
        }else{
            optHorizontalTitle(mH5bean.isShowOriginalTitleBar(),mH5bean.getTitle());
        }

        webView.loadUrl(urlStr);
        takePhoto = getTakePhoto();

        webPresenter = new MsWebPresenter(this, getContext());
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Dispatches on arg1, not what, because startUpload fills arg1 with the upload
                // tag. obj holds the uploaded file's URL string.
                switch (msg.arg1) {
                    case UPLOAD_SUCCESS:
                        // webView is nulled in onDestroy, so a message that arrives late is
                        // dropped.
                        if (webView != null) {
                            webView.loadUrl(WebConfig.getHybirdLanguage("getAppPhoto", (String) msg.obj));
                        }
                        break;
                    case UPLOAD_AUDIO_SUCCESS:
                        if (webView != null) {
                            webView.loadUrl(WebConfig.getHybirdLanguage("getAppRecording", msg.obj + "," + mDuration));
                        }
                        break;
                }
            }
        };


        webView.setPageListener(webListener);

        initObserver();

    }

    /**
     * Only page type "80000" gets a PhoenixObserver, and it is bound to this fragment's lifecycle.
     * onDestroy removes it again through removeAllObserver.
     */
    private void initObserver(){
        String pageType = mH5bean.getPage_type();

        if ("80000".equals(pageType)){
            phoenixObserver = new PhoenixObserver(webView);
            getLifecycle().addObserver(phoenixObserver);
        }

    }


    /**
     * The created view is kept in webView, so every bridge reply and the cleanup in onDestroy go
     * through this same instance.
     */
    @Override
    protected WebView initCenterWebView() {
        webView = new MsWebView(getActivity());
        return webView;
    }

    @Override
    protected void setUrl() {

        webView.loadUrl(urlStr);
    }

    /**
     * Receives every call the page makes through MsWebView. Most methods call the listener's super
     * first and then act on the fragment.
     */
    MsWebView.WebListener webListener = new MsWebView.WebListener() {


        @Override
        //关闭
        public void finish() {
            // With a callback listener the close is handed back to it. Otherwise the activity
            // finishes with result code 101.
            super.finish();
            if (callBackLister!=null){
                callBackLister.onBackPressed();
            }else {
                getActivity().setResult(101);
                getActivity().finish();
            }

        }

        //修改标题
        @Override
        public void changeTitle(String title) {
            super.changeTitle(title);
            changeCommonTitle(title);
        }

        //播放音频
        @Override
        public void playAudio(String amr) {
            super.playAudio(amr);
            playAMRAudio(amr);
        }

        @Override
        public void stopAudio() {
            super.stopAudio();
            stopAMRAudio();
        }

        //加载完成
        @Override
        public void onPageFinished() {
            super.onPageFinished();
            // The native title is toggled only when three things hold: the bean has a non-empty
            // page type, it asks for the original bar, and the page has not turned the title bar
            // off through changeTitleBar(false).
            if (mH5bean != null && !TextUtils.isEmpty(mH5bean.getPage_type())) {
                if (mH5bean.isShowOriginalTitleBar() && isWebForce) {
                    //显示隐藏原生标题
                    optCommonTitleVisible((CustomWebUtil.showTitleBar(mH5bean.getPage_type())));
                }
            }
        }

        //分享图片
        @Override
        public void wxShareImg(String imgUrl) {
            // The share util is a singleton, so context and registration are set again before
            // every save.
            super.wxShareImg(imgUrl);
            WRKShareUtil.getInstance().setContext(getContext());
            WRKShareUtil.getInstance().regToWeiXin();
            WRKShareUtil.getInstance().saveImg(imgUrl);
        }

        @Override
        public void wxShare(final String url, final String text, final String descr, final String thumbImage) {
            super.wxShare(url, text, descr, thumbImage);
            // Opens a two-button dialog. The first button passes 0 and the second passes 1 as the
            // last argument to shareOralUrlToWx, and each button dismisses the dialog itself.
            DialogUtils.getWxShareDialog(getActivity().getSupportFragmentManager(), new WxShareDialog.OnButtonOnClicked() {

                @Override
                public void onClicked(DialogFragment dialog) {
                    WRKShareUtil.getInstance().setContext(getContext());
                    WRKShareUtil.getInstance().regToWeiXin();
                    WRKShareUtil.getInstance().shareOralUrlToWx(url, text, descr, thumbImage, 0);
                    dialog.dismiss();
                }
            }, new WxShareDialog.OnButtonOnClicked() {

                @Override
                public void onClicked(DialogFragment dialog) {
                    WRKShareUtil.getInstance().setContext(getContext());
                    WRKShareUtil.getInstance().regToWeiXin();
                    WRKShareUtil.getInstance().shareOralUrlToWx(url, text, descr, thumbImage, 1);
                    dialog.dismiss();
                }
            });
        }

        /**
         * 分享（选择好友、朋友圈）
         * @param url
         * @param text
         * @param descr
         * @param thumbImage
         */
        @Override
        public void wxShare(final String url, final String text, final String descr, final String thumbImage, final int student_id, final int org_class_id, final String page_name, final boolean isStudy) {
            // Same dialog as the four-argument variant. When isStudy is true, each button also
            // sends a share report with student id, class id, the id from CommontUtil.getId and
            // the page name. The first button sends st 2 and the second sends st 1.
            super.wxShare(url, text, descr, thumbImage, student_id, org_class_id, page_name, isStudy);
            DialogUtils.getWxShareDialog(getActivity().getSupportFragmentManager(), new WxShareDialog.OnButtonOnClicked() {
                @Override
                public void onClicked(DialogFragment dialog) {
                    WRKShareUtil.getInstance().setContext(getContext());
                    WRKShareUtil.getInstance().regToWeiXin();
                    WRKShareUtil.getInstance().shareOralUrlToWx(url, text, descr, thumbImage, 0);
                    //上传微信分享记录
                    if (isStudy) {
                        ShareReportRequest shareReportRequest = new ShareReportRequest();
                        shareReportRequest.setSid(student_id);
                        shareReportRequest.setCid(org_class_id);
                        shareReportRequest.setTid(CommontUtil.getId());
                        shareReportRequest.setPn(page_name);
                        shareReportRequest.setSt(2);
                        ShareReportUtils.shareReport(shareReportRequest);
                    }
                    dialog.dismiss();
                }
            }, new WxShareDialog.OnButtonOnClicked() {
                @Override
                public void onClicked(DialogFragment dialog) {
                    WRKShareUtil.getInstance().setContext(getContext());
                    WRKShareUtil.getInstance().regToWeiXin();
                    WRKShareUtil.getInstance().shareOralUrlToWx(url, text, descr, thumbImage, 1);
                    //上传微信分享记录
                    if (isStudy) {
                        ShareReportRequest shareReportRequest = new ShareReportRequest();
                        shareReportRequest.setSid(student_id);
                        shareReportRequest.setCid(org_class_id);
                        shareReportRequest.setTid(CommontUtil.getId());
                        shareReportRequest.setPn(page_name);
                        shareReportRequest.setSt(1);
                        ShareReportUtils.shareReport(shareReportRequest);
                    }
                    dialog.dismiss();
                }
            });
        }

        @Override
        public void showPic(String picPath) {
            super.showPic(picPath);
            IntentUtil.gotoPhoto(getContext(),picPath);

        }

        @Override
        public void playPortraitVideo(String videoUrl) {
            super.playPortraitVideo(videoUrl);
            IntentUtil.gotoVideoPortrait(getContext(), videoUrl);
        }

        @Override
        public void playVideo(String playVideo) {
            super.playVideo(playVideo);
            IntentUtil.gotoVideo(getContext(), playVideo);
        }

        @Override
        public void showFloatBackView(int status) {
            super.showFloatBackView(status);
            showBackPhone(status);
        }

        @Override
        public void openNewView(String openContent) {
            // openContent must be a JSON object with url, showNavBar and isLandscape. A missing
            // key or bad JSON throws JSONException, which is logged, and no page opens. For
            // example {"url":"…","showNavBar":1,"isLandscape":false} opens a portrait page with
            // its native bar shown, page type "0" and an empty title. The local mH5bean hides the
            // field, so the current page's bean is not changed.
            super.openNewView(openContent);
            if(!TextUtils.isEmpty(openContent)){

                try {
                    JSONObject data = new JSONObject(openContent);
                    String url = data.getString("url");
                    int showNavBar = data.getInt("showNavBar");
                    boolean isLandscape = data.getBoolean("isLandscape");
                    H5Bean mH5bean = new H5Bean();
                    mH5bean.setLandscape(isLandscape);
                    mH5bean.setPage_type("0");
                    mH5bean.setTitle("");
                    mH5bean.showOriginalTitleBar(showNavBar==1);
                    mH5bean.setDataUrl(url);
                    MsWebActivityActivity.Start(getActivity(),mH5bean);


                } catch (JSONException e) {
                    DLog.e("tag", "openNewView: " + e.toString());
                }
            }
        }

        @Override
        public void takePhoto() {
            // The photo is taken through the same chooser popup that the page file chooser uses.
            super.takePhoto();
            photoPopupwindow();
        }

        @Override
        public boolean progressBarVisible() {
            return CustomWebUtil.showProgressBar(mH5bean);
        }

        // Page type "80000" gets the AI live token and every other type gets the normal token; the
        // bean is then sent as JSON. replaceAll turns each ' into \', so a title it's becomes
        // it\'s inside the script. This path uses evaluateJavascript, while initPhoenix and
        // attachBannerJs use loadUrl.
        @Override
        public void attachJsonData(WebView view, String tag) {
            super.attachJsonData(view, tag);
            if ("80000".equals(mH5bean.getPage_type())) {
                mH5bean.setToken(CommontUtil.getAILiveToken());
            }else{
                mH5bean.setToken(CommontUtil.getToken());
            }
            String json = new Gson().toJson(mH5bean, H5Bean.class).replaceAll("'", "\\\\'");
            DLog.e("tag", "json-attachJsonData = " + json);
            view.evaluateJavascript(WebConfig.getHybirdLanguage("JSBridge", json), null);
        }

        @Override
        public void startRecording() {
            super.startRecording();
            startRecordAudio();
        }

        @Override
        public void stopRecording(String time) {
            // The duration is stored before the check, so even a discarded recording leaves it
            // set. A non-numeric time throws NumberFormatException from parseInt.
            mDuration = time;
            int timeRecording = Integer.parseInt(time);
            // A time below 1, such as "0", stops the recorder, clears isUpload and deletes the
            // file, so a token that arrives later uploads nothing. Longer recordings are only
            // stopped, and the listener set in startRecordAudio handles the finished file.
            if (timeRecording < 1) {
                AudioRecordManager.getInstance(getContext()).stopRecord();
                AudioRecordManager.getInstance(getContext()).destroyRecord();
                isUpload = false;
                AudioRecordManager.getInstance(getContext()).deleteAudioFile();

                ToastUtil.showShortToast("录音时间至少为1秒");

            } else {
                AudioRecordManager.getInstance(getContext()).stopRecord();
                AudioRecordManager.getInstance(getContext()).destroyRecord();
            }
        }

        @Override
        public void titleBarHidden() {
            super.titleBarHidden();
            // Only page type "80000" may hide the horizontal title layout from the page.
            if (mH5bean != null && "80000".equals(mH5bean.getPage_type())) {
                mHorizontalTitleLy.setVisibility(View.GONE);
            }
        }

        @Override
        public void initPhoenix() {
            super.initPhoenix();
            if (webView != null && mH5bean != null) {
                String token;
                // Uses the same token choice as attachJsonData, but the script is delivered with
                // loadUrl.
                if ("80000".equals(mH5bean.getPage_type())) {
                    token = CommontUtil.getAILiveToken();
                }else{
                    token = CommontUtil.getToken();
                }
                mH5bean.setToken(token);
                String json = new Gson().toJson(mH5bean, H5Bean.class).replaceAll("'", "\\\\'");
                webView.loadUrl(WebConfig.getHybirdLanguage("JSBridge", json));
            }
        }

        @Override
        public void onWriteLog(String content) {
            try {
                // Content is logged under the "phoenix" tag. Any exception is caught, so a failing
                // log write does not escape into the bridge callback.
                LogExecutors.getInstance().execute("phoenix", content);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onShowCustomView(View view) {
            //通知view页面全屏播放
            if (callBackLister!=null){
                callBackLister.isFullScreenLiveVideo(true);
            }
            optShowCustomView(view,mH5bean.isLandscape());
        }

        @Override
        public void onHideCustomView() {
            if (callBackLister!=null){
                callBackLister.isFullScreenLiveVideo(false);
            }
            optHideCustomView(mH5bean.isLandscape());
        }

        @Override
        public void attachBannerJs() {
            if (webView != null && mH5bean != null) {
                // Unlike attachJsonData and initPhoenix, this always uses the normal token,
                // whatever the page type.
                mH5bean.setToken(CommontUtil.getToken());
                String json = new Gson().toJson(mH5bean, H5Bean.class).replaceAll("'", "\\\\'");
                DLog.e("tag", "json-attachBannerJs = " + json);
                webView.loadUrl(WebConfig.getHybirdLanguage("JSBridge", json));
            }
        }

        @Override
        public void changeTitleBar(boolean show) {
            // Remembered so that later onPageFinished calls do not undo what the page chose.
            isWebForce = show;
            optInitCommonTitle(show);
        }

        @Override
        public void playDoubleSpeedVideo(String url) {
            // Opens the IJK video screen for the URL with video status 1 and type 1.
            VideoBean mData = new VideoBean(url);
            mData.setVideo_status(1);
            mData.setType(1);
            IntentUtil.gotoIJKVideo(getActivity(), mData);
        }

        @Override
        public void showNAVBarRightBtn(boolean isShow, String url) {
            NAVBarRightBtn(isShow,url);
        }

        @Override
        public void onPermissionRequest(PermissionRequest request) {
            // Maps each requested WebView resource to an Android permission in the same slot.
            // Audio capture maps to RECORD_AUDIO and video capture to CAMERA; any other resource
            // leaves a null slot. An empty resource list leaves the array null, and the request is
            // then never answered.
            final PermissionRequest finalRequest = request;
            String[] grantResources = null;
            for (int i = 0; i < request.getResources().length; i++) {
                if (grantResources == null) {
                    grantResources = new String[request.getResources().length];
                }

                String requestType = request.getResources()[i];

                if (PermissionRequest.RESOURCE_AUDIO_CAPTURE.equals(requestType)) {
                    grantResources[i] = Manifest.permission.RECORD_AUDIO;
                } else if (PermissionRequest.RESOURCE_VIDEO_CAPTURE.equals(requestType)) {
                    grantResources[i] = Manifest.permission.CAMERA;
                }
            }

            if (grantResources == null) {
                return;
            }

            PermissionUtil.requestPermission(MsWebFragment.this, new PermissionUtil.PermissionRequest() {
                @Override
                public void onSuccess() {
                    // On success the page gets every resource it asked for, not only the mapped
                    // ones. On failure nothing is granted or denied.
                    finalRequest.grant(finalRequest.getResources());
                }

                @Override
                public void onFail(List<String> permissions) {

                }
            }, false, grantResources);
        }

        @Override
        public void onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback) {
            // The callback must be answered once. That happens in onActivityResultAboveL after a
            // pick, or in cancelFileChooser when the popup is dismissed without a pick.
            uploadMessageAboveL = filePathCallback;
            photoPopupwindow();
        }

        @Override
        public void cancelRecording() {
            cancelRecord();
        }

        @Override
        public void requestLocalPermission() {
            // Reports the microphone permission outcome to the page as "1" for granted or "0" for
            // refused.
            PermissionUtil.requestPermission(MsWebFragment.this, new PermissionUtil.PermissionRequest() {
                @Override
                public void onSuccess() {
                    webView.loadUrl(WebConfig.getHybirdLanguage("resultPermission", "1"));
                }

                @Override
                public void onFail(List<String> permissions) {
                    webView.loadUrl(WebConfig.getHybirdLanguage("resultPermission", "0"));
                }
            },false, Manifest.permission.RECORD_AUDIO);
        }


    };

    /**
     * Wires the three buttons of the chooser popup. The camera and gallery buttons ask for storage
     * and camera permission first; refusing, or tapping cancel, dismisses the popup and releases a
     * pending page chooser.
     */
    @Override
    public void getChildView(View view, int layoutResId) {

        //拍照
        view.findViewById(R.id.tv_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionUtil.requestPermission(MsWebFragment.this, new PermissionUtil.PermissionRequest() {
                    @Override
                    public void onSuccess() {
                        // The capture goes to a new timestamp-named file. Keeping it in
                        // outputImage tells takeSuccess and onActivityResultAboveL that this was a
                        // camera capture.
                        outputImage = FileUtil.createNewImageFile(System.currentTimeMillis() + ".jpg", getContext());

                        getTakePhoto().onPickFromCapture(FileUtil.getFileUri(getContext(), outputImage));
                        popupWindow.dismiss();
                    }

                    @Override
                    public void onFail(List<String> permission) {
                        popupWindow.dismiss();
                        cancelFileChooser();
                    }
                }, false, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);

            }
        });

        //相册
        view.findViewById(R.id.tv_gallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionUtil.requestPermission(MsWebFragment.this, new PermissionUtil.PermissionRequest() {
                    @Override
                    public void onSuccess() {
                        // Clearing outputImage marks the result as a document pick, so takeSuccess
                        // reads the path from TakePhoto's result.
                        outputImage = null;
                        takePhoto.onPickFromDocuments();
                        popupWindow.dismiss();
                    }

                    @Override
                    public void onFail(List<String> permission) {
                        popupWindow.dismiss();
                        cancelFileChooser();
                    }
                }, false, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);


            }
        });
        //取消
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            popupWindow.dismiss();
            cancelFileChooser();
        });
    }

    /**
     * 通知网页取消选择
     */
    private void cancelFileChooser() {
        if (uploadMessageAboveL != null) {
            uploadMessageAboveL.onReceiveValue(null);
            uploadMessageAboveL = null;
        }
    }


    @Override
    public void takeSuccess(TResult result) {
        // A camera capture uses the file this fragment created. A gallery pick uses the original
        // path that TakePhoto reports.
        if (outputImage == null) {
            //相册选择的
            imgPath = result.getImage().getOriginalPath();
        } else {
            //拍照
            imgPath = outputImage.getAbsolutePath();
        }


        // Only the token is requested here. The upload starts in sts_tokenSuccess, which reads
        // imgPath when the UPLOAD_SUCCESS tag comes back.
        if (!TextUtils.isEmpty(imgPath)) {
            STSTokenRequestBean tokenRequestBean = new STSTokenRequestBean();
            tokenRequestBean.setType("file");
            webPresenter.sts_token(tokenRequestBean, UPLOAD_SUCCESS);
        }

    }

    @Override
    public void takeFail(TResult result, String msg) {
        ToastUtil.showShortToast("失败");
    }

    @Override
    public void takeCancel() {
        ToastUtil.showShortToast("取消");
    }

    /**
     * Saved only when TakePhoto's permission check answers WAIT. onRequestPermissionsResult then
     * passes it back so the waiting call can continue.
     */
    private InvokeParam invokeParam;

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // TakePhoto calls this through the proxy built in getTakePhoto before it runs a method, to
        // check that method's permissions.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    /**
     * 停止播放
     */
    private void stopAMRAudio() {
        // Also called from onBackPressed, so leaving the page silences playback.
        AudioPlayHelper.getInstance().stop();
    }

    /**
     * 播放音频
     */
    private void playAMRAudio(String amr) {
        // Error and completion both send isPlayFinish, so the page resets its player state either
        // way. onStart does nothing.
        AudioPlayHelper.getInstance().play(amr,new OnAudioPlayListener() {
            @Override
            public void onStart(String path) {

            }

            @Override
            public void onError(String path) {
                webView.loadUrl(WebConfig.getHybirdLanguage("isPlayFinish", null));
            }

            @Override
            public void onCompletion(String path) {
                webView.loadUrl(WebConfig.getHybirdLanguage("isPlayFinish", null));
            }
        });
    }

    /**
     * 拍照、相册选择弹窗
     */
    private View contentView;

    /**
     * contentView is inflated on each call only to serve as the anchor for showAtLocation. The
     * popup itself inflates its own copy of the same layout and passes it to getChildView, because
     * this fragment is its view listener. If a popup is already showing, the call returns early.
     */
    public void photoPopupwindow() {
        contentView = LayoutInflater.from(getActivity()).inflate(R.layout.photo_choose_item, null);
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        popupWindow = new CommonPopupWindow.Builder(getActivity())
                .setView(R.layout.photo_choose_item)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.AnimUP)
                .setViewOnclickListener(this)
                .setOutsideTouchable(false)
                .setBackGroundLevel(0.5f)
                .create();
        popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
    }

    public void cancelRecord() {
        // Only page types "5014" and "5017" cancel recording, and only while the manager reports
        // isPlay. Clearing isUpload keeps a token that arrives later from uploading the cut-off
        // file.
        if ("5014".equals(mH5bean.getPage_type()) || "5017".equals(mH5bean.getPage_type())) {
            if (AudioRecordManager.getInstance(getActivity()).isPlay()) {
                AudioRecordManager.getInstance(getActivity()).stopRecord();
                AudioRecordManager.getInstance(getActivity()).destroyRecord();
                isUpload = false;
            }
        }
    }

    private void startRecordAudio() {
        // The first call sets up the recorder: 10 * 60 = 600 as the maximum voice duration, a save
        // folder named magicSchool under the app's external files directory, and the finish
        // listener. Permissions are requested again on every call.
        if (!isInit) {
            AudioRecordManager.getInstance(getActivity()).setMaxVoiceDuration(10 * 60);
            //录音文件保存地址
            mAudioDir = new File(getContext().getExternalFilesDir(null), "magicSchool");
            if (!mAudioDir.exists()) {
                mAudioDir.mkdirs();
            }
            AudioRecordManager.getInstance(getActivity()).setAudioSavePath(mAudioDir.getAbsolutePath());
            AudioRecordManager.getInstance(getActivity()).setAudioRecordListener(new AudioRecordListenerImpl() {
                @Override
                public void onFinish(Uri audioPth, int duration) {
                    // The finished file is renamed with the bean's class id. Its new name is kept
                    // in audioName, and sts_tokenSuccess uses that name to find the file again in
                    // magicSchool.
                    File file = new File(audioPth.getPath());
                    if (file.exists()) {
                        audioName = CommontUtil.renameAudioFile(file, mH5bean.getOrg_class_id()+"");
                        STSTokenRequestBean tokenRequestBean = new STSTokenRequestBean();
                        tokenRequestBean.setType("audio");
                        webPresenter.sts_token(tokenRequestBean, UPLOAD_AUDIO_SUCCESS);
                    }
                }
            });
            isInit = true;
        }

        PermissionUtil.requestPermission(MsWebFragment.this, new PermissionUtil.PermissionRequest() {
            @Override
            public void onSuccess() {
                // The page is told recording has started before the recorder begins. isUpload is
                // reset so that this new recording may upload.
                webView.loadUrl(WebConfig.getHybirdLanguage("recordingState", "1"));
                isUpload = true;
                AudioRecordManager.getInstance(getActivity()).startRecord();
            }

            @Override
            public void onFail(List<String> permissions) {
            }
        }, false, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);


    }

    @Override
    public void sts_tokenSuccess(STSTokenBean data, int arg) {
        // The token arrives encrypted and is decrypted before the OSS client and the bucket and
        // prefix are taken from it.
        STSTokenBean decrypt = STSTokenBean.decrypt(data.getEncrypt());
        OSS ossClient = CommontUtil.getOSSClient(getActivity(), decrypt);
        // An image gets the key prefix + millis + ".jpg" and is read from imgPath. Audio gets
        // prefix + audioName and is read from the magicSchool folder, matching the path set in
        // startRecordAudio, and only while isUpload still holds. Audio passes an empty name
        // because startUpload reads audioName itself.
        if (arg == UPLOAD_SUCCESS) {
            String name = System.currentTimeMillis() + ".jpg";
            PutObjectRequest put = new PutObjectRequest(decrypt.getBucket(), decrypt.getPrefix() + name, imgPath);
            startUpload(decrypt, arg, ossClient, put, name);
        } else if (isUpload) {
            PutObjectRequest put = new PutObjectRequest(decrypt.getBucket(), decrypt.getPrefix() + audioName,
                    getContext().getExternalFilesDir(null) + "/magicSchool" + "/" + audioName);
            startUpload(decrypt, arg, ossClient, put, "");
        }
    }

    /**
     * Runs asynchronously; progress is only logged. On success the public URL is built with
     * spliceAudioUrl and posted to mHandler under the same tag, and handleMessage passes it to the
     * page.
     */
    private void startUpload(final STSTokenBean body, final int arg, OSS ossClient, PutObjectRequest put, final String finalPicName) {
        // 异步上传时可以设置进度回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                DLog.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
            }
        });
        ossClient.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                if (arg == UPLOAD_SUCCESS) {
                    String imgPath = CommontUtil.spliceAudioUrl(body, finalPicName);
                    Message message = Message.obtain();
                    message.arg1 = UPLOAD_SUCCESS;
                    message.obj = imgPath;
                    mHandler.sendMessage(message);
                } else {
                    // audioName is read when the upload finishes, not when it started.
                    String audioPath = CommontUtil.spliceAudioUrl(body, audioName);
                    Message message = Message.obtain();
                    message.arg1 = UPLOAD_AUDIO_SUCCESS;
                    message.obj = audioPath;
                    mHandler.sendMessage(message);

                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // This runs on the upload thread: the toast and the page call go to the main thread,
                // and are dropped once the fragment has gone.
                mHandler.post(() -> {
                    if (!isAdded()) {
                        return;
                    }
                    if (arg == UPLOAD_SUCCESS) {
                        ToastUtil.showLongToast(getContext(), getString(R.string.img_upload_failure));
                    } else {
                        webView.loadUrl(WebConfig.getHybirdLanguage("recordingState", "0"));
                    }
                });
                // Client and service errors are logged separately; either one may be null.
                if (clientExcepion != null) {
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    DLog.e("ErrorCode", serviceException.getErrorCode());
                    DLog.e("RequestId", serviceException.getRequestId());
                    DLog.e("HostId", serviceException.getHostId());
                    DLog.e("RawMessage", serviceException.getRawMessage());
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // The observer is removed first. Then the web view is detached from its parent before
        // being destroyed, and nulled so late handler messages and callbacks skip it. Last, the
        // recorder handler is released, leftover .amr files in magicSchool are deleted, and the
        // player is released.
        super.onDestroy();
        //移除监听者
        removeAllObserver();
        if (webView != null) {
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
            webView.removePageListener();
            webView.destroy();
            webView = null;
        }
        AudioRecordManager.getInstance(getActivity()).destroyHandler();
        CommontUtil.deleteFiles(".amr", new File(getContext().getExternalFilesDir(null), "magicSchool"));

        //释放
        releasePlayer();
    }

    //移除观察者
    private void removeAllObserver(){
        if (phoenixObserver!=null){
            getLifecycle().removeObserver(phoenixObserver);
        }
    }

    private void releasePlayer() {
        AudioPlayHelper.getInstance().release();
    }

    /**
     * Empty on purpose of the code shown: the presenter is created in initLoadData instead of
     * being injected here.
     */
    @Override
    public void setPresenter(MsWebContract.Presenter presenter) {

    }


    /**
     * Created lazily as a proxy that TakePhotoInvocationHandler binds to this fragment, so
     * TakePhoto's permission checks call invoke here. The same fragment also receives the take
     * results.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(MsWebFragment.this).bind(new TakePhotoImpl(MsWebFragment.this, MsWebFragment.this));
        }
        return takePhoto;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // A pending page chooser takes priority. Otherwise TakePhoto handles the result, and any
        // exception it throws is caught and printed. super runs in both cases.
        if (uploadMessageAboveL != null) {
            onActivityResultAboveL(requestCode, resultCode, data);
        } else {
           try{
               getTakePhoto().onActivityResult(requestCode, resultCode, data);
           }catch (Exception e){
                e.printStackTrace();
           }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 将相册、拍照图片返回给网页
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    private void onActivityResultAboveL(int requestCode, int resultCode, @Nullable Intent data) {
        if (uploadMessageAboveL == null) {
            return;
        }
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            if (data == null) {
                // If there is not data, then we may have taken a photo
                if (requestCode == 1003) {
                    results = new Uri[]{FileUtil.getFileUri(getContext(), outputImage)};
                }
            } else {
                String dataString = data.getDataString();
                ClipData clipData = data.getClipData();

                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }

                if (dataString != null) {
                    results = new Uri[]{Uri.parse(dataString)};
                }
            }
        }
        uploadMessageAboveL.onReceiveValue(results);
        uploadMessageAboveL = null;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Gives the outcome to TakePhoto's permission manager together with the saved invokeParam,
        // so a call that waited on permission can resume.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(getActivity(), type, invokeParam, this);
    }

    @Override
    public void onStop() {
        super.onStop();

        // Playback stops whenever the fragment stops. The page is also told to pause its voice
        // with pauseQueVoice, except on page type "80000", and a recording on the page types
        // handled by cancelRecord is cut off.
        AudioPlayHelper.getInstance().stop();

        if (webView != null) {
            if (mH5bean != null && !"80000".equals(mH5bean.getPage_type())){
                webView.loadUrl(WebConfig.getHybirdLanguage("pauseQueVoice", null));
            }

            if (mH5bean != null) {
                cancelRecord();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only page type "1003" pauses the web view itself when the fragment pauses.
        if (mH5bean != null && "1003".equals(mH5bean.getPage_type()) && webView!=null) {
            webView.onPause();
        }
    }


}

/*
 * Shows a customer-support web page in a WebView and answers the page's file-upload requests with
 * photos, videos or picked files. ServiceWebChromeClient.onShowFileChooser stores the page's
 * callback in uploadMessageAboveL and uses the first accepted MIME type to pick a path: a
 * camera-or-album dialog, the video recorder, or a generic file chooser. Camera paths may first go
 * through a permission request. The outcome arrives in onActivityResult or
 * onRequestPermissionsResult, which pass URIs or null to the stored callback and then clear it
 * along with mCameraPhotoUri. onReceiveValue is the shared way to give up on a pending request by
 * answering null.
 */
package com.mimeria.teacher.web;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.LoginResultBean;
import com.mimeria.teacher.utils.CommontUtil;
import com.mimeria.teacher.utils.EnvirUtils;
import com.mimeria.teacher.utils.Eyes;
import com.mimeria.teacher.utils.WebSettingUtil;
import com.mimeria.teacher.views.ServiceTitleBar;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ServiceWebActivity extends FragmentActivity {
    private WebView  webview ;

    private static final int REQ_PERM_CAMERA  = 100;
    private static final int REQ_PERM_VIDEO   = 101;
    private static final int REQ_CAMERA       = 1;
    private static final int VIDEO_REQUEST    = 120;
    private static final int REQ_CHOOSE       = 2;

    /**
     * The page's pending file-chooser callback. While it is non-null the page is still waiting, so
     * every exit path must answer it exactly once and then set it to null.
     */
    private ValueCallback<Uri[]>  uploadMessageAboveL;
    /**
     * Content URI that the camera writes its photo to. It is kept here because the REQ_CAMERA
     * result reads this URI rather than the returned intent.
     */
    private Uri                   mCameraPhotoUri;
    private String                  url;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Eyes.setStatusBarLightMode(this, this.getResources().getColor(R.color.white));


        setContentView(R.layout.activity_sobot_main);

        String title = getIntent().getStringExtra("title");
        ServiceTitleBar titlebar  = (ServiceTitleBar)findViewById(R.id.serviceTitleBar);
        // String concatenation turns a missing "title" extra into the text "null" rather than
        // throwing.
        titlebar.setTitle("" + title);
        titlebar.setLeftLayoutVisibility(View.VISIBLE);
        titlebar.setShowBackImage(true);
        titlebar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back in the title bar steps through the WebView's history first, and only closes
                // the activity once there is no page left to return to.
                if (webview.canGoBack()) {
                    webview.goBack();
                } else {
                    finish();
                }
            }
        });
        webview = (WebView) findViewById(R.id.sobot_view);
        webview.getSettings().setJavaScriptEnabled(false);
        // Runs after the explicit false on the line above, so any JavaScript setting made inside
        // setJE takes effect over it.
        WebSettingUtil.setJE(webview.getSettings());
        // With LOAD_NO_CACHE, each load fetches the page from the network instead of from the HTTP
        // cache.
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webview.getSettings().setAllowFileAccess(true);
        webview.getSettings().setNeedInitialFocus(true);
        webview.getSettings().setSupportZoom(true);

        webview.getSettings().setBuiltInZoomControls(true);
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.getSettings().setUseWideViewPort(true);
        webview.getSettings().setDomStorageEnabled(true);
        webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);


        if (Build.VERSION.SDK_INT > 11) {
            // Hides the on-screen zoom buttons while keeping the pinch zoom enabled by
            // setBuiltInZoomControls.
            webview.getSettings().setDisplayZoomControls(false);
        }


        if (Build.VERSION.SDK_INT >= 19) {

            // Remote WebView debugging is switched on only when the installed app is marked
            // debuggable in its manifest.
            WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }

        webview.setWebChromeClient(new ServiceWebChromeClient());
        webview.setWebViewClient(new ServiceWebViewClient());
        LoginResultBean loginResultBean = CommontUtil.getLoginUser();
        // Without a logged-in user, no URL is loaded and the WebView stays blank.
        if(loginResultBean != null){
            // FEEDBACK_URL already has a query string, so the user id is added with "&". For
            // example, id 42 yields "...&templateId=8128257&uid=42" before the string is passed to
            // toServer. getUser() must not be null here.
            url = EnvirUtils.toServer(WebConfig.FEEDBACK_URL + "&uid=" + loginResultBean.getUser().getId());
            webview.loadUrl(url);
        }
    }


    private File createImageFile() throws IOException {
        // The temporary file name is "JPEG_", then a second-precision timestamp, then "_", then a
        // random part added by createTempFile, ending in ".jpg". If getExternalFilesDir returns
        // null, createTempFile falls back to the system temp directory.
        String       stamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String       name  = "JPEG_" + stamp + "_";
        File         dir   = this.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        return File.createTempFile(name, ".jpg", dir);
    }


    private void openFileInput() {
        // Accepts any MIME type and allows multiple selection, so the result can come back as
        // ClipData with several items instead of a single data URI.
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.setType("*/*");
        i.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        startActivityForResult(Intent.createChooser(i, "选择文件"), REQ_CHOOSE);
    }


    private void selectImage() {
        String[]      items = { "拍摄", "从相册中选择" };
        // Cancelling the dialog (back key or tapping outside) answers the page with null. Picking
        // an item does not cancel, so the chosen path is then responsible for answering.
        new AlertDialog.Builder(this).setOnCancelListener(dialog -> onReceiveValue()).setItems(items, (dialog, which) -> {
            if (which == 0) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    // The flow continues in onRequestPermissionsResult under REQ_PERM_CAMERA,
                    // which opens the camera or gives up.
                    ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.CAMERA }, REQ_PERM_CAMERA);
                } else {
                    openCamera();
                }
            } else if (which == 1) {
                openAlbum();
            }
        }).show();
    }

    private void openAlbum() {
        Intent i = new Intent();
        i.setAction(Intent.ACTION_GET_CONTENT);
        i.setType("image/*");
        // Shares REQ_CHOOSE with openFileInput, so the same result branch handles both, here with
        // single selection.
        startActivityForResult(Intent.createChooser(i, "从相册中选择"), REQ_CHOOSE);
    }


    private void openCamera() {
        Intent      cap = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // If no app can take pictures, the pending request is released at once instead of
        // launching an intent that would fail.
        if (cap.resolveActivity(getPackageManager()) == null) {
            Toast.makeText(this, "未找到相机应用", Toast.LENGTH_SHORT).show();
            onReceiveValue();
            return;
        }
        File          photo = null;
        try {
            photo = createImageFile();
        } catch (IOException ignored) {
            Toast.makeText(this, "创建图片文件失败", Toast.LENGTH_SHORT).show();
            onReceiveValue();
            return;
        }

        if (photo != null) {
            // The authority string must match the FileProvider declared for this package, or
            // getUriForFile throws. The URI is granted write access so the camera app can fill the
            // file.
            mCameraPhotoUri = FileProvider.getUriForFile(this, "com.mimeria.teacher.fileprovider", photo);
            cap.putExtra(MediaStore.EXTRA_OUTPUT, mCameraPhotoUri);
            cap.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(cap, REQ_CAMERA);
        }
    }

    private void recordVideo() {
        Intent v = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // Quality value 1 asks the recorder for high quality. The recorded clip's URI comes back
        // in the result intent's data.
        v.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        startActivityForResult(v, VIDEO_REQUEST);
    }


    /**
     * Answers any pending chooser with null, which lets the page accept a new upload later. It is
     * harmless to call when nothing is pending, because the null check skips the callback.
     */
    private void onReceiveValue() {
        if (uploadMessageAboveL != null) {
            uploadMessageAboveL.onReceiveValue(null);
            uploadMessageAboveL = null;
        }
        mCameraPhotoUri = null;
    }


    class ServiceWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true makes the WebView ignore links whose scheme does not begin with
            // "http", such as "tel:" or "mailto:". Web links return false and load normally.
            if (!url.startsWith("http") && !url.startsWith("https")) {
                return true;
            }
            return false;
        }
    }


    class ServiceWebChromeClient extends WebChromeClient {
        @Override
        public boolean onShowFileChooser(WebView web, ValueCallback<Uri[]> cb, WebChromeClient.FileChooserParams p) {
            // A new chooser request replaces an older one that was never answered, so the older
            // callback gets null first instead of being left pending.
            if (uploadMessageAboveL != null) {
                uploadMessageAboveL.onReceiveValue(null);
            }
            uploadMessageAboveL = cb;

            try {
                String[]  accept = (p != null && p.getAcceptTypes() != null && p.getAcceptTypes().length > 0) ? p.getAcceptTypes() : new String[] { "*/*" };
                String    type   = accept[0];


                if ("image/*".equals(type)) {
                    selectImage();
                } else if ("video/*".equals(type)) {
                    if (ContextCompat.checkSelfPermission(ServiceWebActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(ServiceWebActivity.this, new String[] { Manifest.permission.CAMERA }, REQ_PERM_VIDEO);
                    } else {
                        recordVideo();
                    }
                } else {
                    openFileInput();
                }
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "无法打开文件选择器", Toast.LENGTH_SHORT).show();
                onReceiveValue();
            }
            // Returning true tells the WebView that this activity now owns the callback and will
            // answer it.
            return true;
        }
    }


    @Override
    protected void onActivityResult(int req, int result, Intent data) {
        super.onActivityResult(req, result, data);

        // Cancel and every other non-OK result answer the page with null.
        if (result != RESULT_OK) {
            onReceiveValue();
            return;
        }

        Uri[]        results = null;

        switch (req) {
            case REQ_CHOOSE:{
                if (data != null && (data.getDataString() != null || data.getClipData() != null)) {
                    String       dataString = data.getDataString();
                    ClipData     clipData   = data.getClipData();

                    // ClipData is preferred because multi-select pickers put all choices there. An
                    // example with three files gives a three-element array. A single pick may
                    // arrive only as the data string.
                    if (clipData != null) {
                        results = new Uri[clipData.getItemCount()];
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            ClipData.Item item = clipData.getItemAt(i);
                            results[i] = item.getUri();
                        }
                    } else if (dataString != null) {
                        results = new Uri[] { Uri.parse(dataString) };
                    }
                }
                break;
            }    // 拍照
            case REQ_CAMERA:{
                // The camera result is read from the URI saved in openCamera, because the returned
                // intent may carry no data when an output file was given.
                if (mCameraPhotoUri != null) {
                    results = new Uri[] { mCameraPhotoUri };
                }
                break;
            }    // 视频录制
            case VIDEO_REQUEST:{
                if (data != null && data.getData() != null) {
                    results = new Uri[] { data.getData() };
                }
                break;
            }
        }

        // the callback is gone when the activity was recreated while the picker was open
        if (uploadMessageAboveL != null) {
            // If no branch filled results (an OK result with no data, or an unknown request code),
            // the page receives null, just as with a cancel.
            uploadMessageAboveL.onReceiveValue(results);
        }
        // Both fields are cleared so that the next chooser request starts with no leftover state.
        uploadMessageAboveL = null;
        mCameraPhotoUri     = null;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] perms, int[] res) {
        super.onRequestPermissionsResult(requestCode, perms, res);
        if (requestCode == REQ_PERM_CAMERA) {
            // An empty result array, which happens when the permission dialog is interrupted, is
            // treated the same as a denial.
            if (res.length > 0 && res[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            } else {
                Toast.makeText(this, "您拒绝了相机权限", Toast.LENGTH_SHORT).show();
                onReceiveValue();
            }
        } else if (requestCode == REQ_PERM_VIDEO) {
            if (res.length > 0 && res[0] == PackageManager.PERMISSION_GRANTED) {
                recordVideo();
            } else {
                Toast.makeText(this, "您拒绝了相机权限", Toast.LENGTH_SHORT).show();
                onReceiveValue();
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Forwards the activity's lifecycle to the WebView so it can resume what it paused in
        // onPause.
        webview.onResume();
    }


    @Override
    protected void onPause() {
        // The WebView is paused before the activity's own onPause runs.
        webview.onPause();
        super.onPause();
    }


    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the activity's super.onDestroy runs.
        webview.destroy();
        super.onDestroy();
    }
}

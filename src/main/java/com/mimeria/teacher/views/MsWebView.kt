/*
 * Wraps a WebView for in-app H5 pages. It applies fixed settings, exposes a JavaScript bridge
 * named jsObj, shows a timed progress bar, and forwards page, media and bridge events to a single
 * onPageListener. Bridge calls arrive off the UI thread, and each one is posted back to that
 * thread before it reaches the listener. onPageStarted resets a counter and schedules
 * updateProgress, which ticks through mHandler up to 100, while onPageFinished can hide the bar
 * earlier. A failed load swaps in a bundled error page and remembers the failed URL, so the page's
 * refresh call can retry it.
 */
package com.mimeria.teacher.views

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.PermissionRequest
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.AbsoluteLayout
import android.widget.LinearLayout
import android.widget.ProgressBar

import com.mimeria.log.DLog
import com.mimeria.teacher.R
import com.mimeria.teacher.entity.model.H5Bean
import com.mimeria.teacher.log.LogInfo
import com.mimeria.teacher.utils.ApkManager
import com.mimeria.teacher.utils.CommontUtil
import com.mimeria.teacher.utils.EnvirUtils
import com.mimeria.teacher.utils.WeakHandler
import com.mimeria.teacher.utils.WebSettingUtil

/**
 * All construction goes through this three-argument constructor. The two shorter constructors
 * below pass null attrs and the platform webViewStyle into it, so init runs on every path.
 */
class MsWebView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : WebView(context, attrs, defStyleAttr) {
    private val TAG = MsWebView::class.java.simpleName
    private var mProgressBar: ProgressBar? = null
    private var mChromeClient: MsWebChromeClient? = null
    private var currentUrl: String? = null
    /**
     * Progress counter from 0 to 100, reset to 0 at each page start. It also tells the handler
     * whether a tick message is still current.
     */
    private var progressCount = 0
    var h5Bean: H5Bean? = null
    /**
     * Sets the bar to each tick's value. It schedules the next tick 50 ms later only if the value
     * is below 100 and still equals progressCount. A message left from before a reset (arg1 37
     * after the counter restarted at 1) fails that check, so a second chain never starts. Starting
     * from 0, about 100 ticks at 50 ms take roughly five seconds to reach 100.
     */
    val mHandler: WeakHandler<*> = WeakHandler<MsWebView> {
        mProgressBar!!.progress = it.arg1
        if (it.arg1 < 100 && it.arg1 == progressCount) {
            postDelayed(updateProgress, 50)
        }
    }
    /**
     * Each run adds one to the counter and sends it to mHandler. At 100 the message fills the bar
     * but schedules nothing, and this run removes itself from the view queue and hides the bar.
     */
    var updateProgress: Runnable = object : Runnable {

        override fun run() {
            progressCount++
            val message = mHandler.obtainMessage()
            message.arg1 = progressCount
            mHandler.sendMessage(message)

            if (progressCount >= 100) {
                removeCallbacks(this)
                mProgressBar!!.visibility = View.GONE
            }
        }
    }


    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, android.R.attr.webViewStyle)

    /**
     * The order matters. Settings and the jsObj bridge come first, then the progress bar is added
     * as a child, and only then are the clients that drive the bar installed.
     */
    init {
        initializeOptions(context)
        initProgressBar(context)
        initWebView()
    }

    /**
     * Forwards full-screen video, permission and file-chooser events to the listener. It keeps the
     * custom-view callback so that setHideCustomView can end full-screen later.
     */
    private inner class MsWebChromeClient : WebChromeClient() {

        var mCallback: CustomViewCallback? = null

        override fun onShowCustomView(view: View, callback: CustomViewCallback) {
            listener?.onShowCustomView(view)
            mCallback = callback
            super.onShowCustomView(view, callback)
        }

        override fun onHideCustomView() {
            listener?.onHideCustomView()
            super.onHideCustomView()
        }

        /**
         * The request is passed on without calling super, so granting or denying it is left to the
         * listener.
         */
        @TargetApi(21)
        override fun onPermissionRequest(request: PermissionRequest) {
            listener?.onPermissionRequest(request)
        }

        /**
         * Returning true tells WebView that the chooser is handled here, so the listener has to
         * deliver a result through filePathCallback.
         */
        override fun onShowFileChooser(webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>,
                                       fileChooserParams: FileChooserParams?): Boolean {
            listener?.onShowFileChooser(webView, filePathCallback)
            return true
        }
    }

    /**
     * Exposed to page script as jsObj. WebView calls these methods on a background thread, so each
     * one posts its work to the view's UI thread. If no listener is set, the posted call does
     * nothing.
     */
    inner class JsObject {

        @android.webkit.JavascriptInterface
        fun postBannerJSBridge() {
            post {
                listener?.attachBannerJs()
            }
        }

        @JavascriptInterface
        fun refresh() {
            // Reloads currentUrl, which is set only when the older onReceivedError sees a failed
            // URL. From the bundled error page this retries the page that failed. Before any
            // failure it is null and nothing happens.
            post {
                if (currentUrl != null) {
                    loadUrl(currentUrl)
                }
            }
        }

        @JavascriptInterface
        fun takePhoto() {
            post {
                listener?.takePhoto()
            }
        }

        @JavascriptInterface
        fun playAudio(url: String?) {
            post {
                listener?.playAudio(url)
            }
        }

        @JavascriptInterface
        fun stopAudio() {
            post {
                listener?.stopAudio()
            }
        }

        @JavascriptInterface
        fun showPic(picUrl: String?) {
            post {
                listener?.showPic(picUrl)
            }
        }

        @JavascriptInterface
        fun finish() {
            post {
                listener?.finish()
            }
        }

        @JavascriptInterface
        fun startRecording() {
            post {
                listener?.startRecording()
            }
        }

        @JavascriptInterface
        fun stopRecording(duraction: String?) {
            post {
                listener?.stopRecording(duraction)
            }
        }

        @JavascriptInterface
        fun cancelRecording() {
            post {
                listener?.cancelRecording()
            }
        }

        @JavascriptInterface
        fun playVideo(videoUrl: String?) {
            post {
                listener?.playVideo(videoUrl)
            }
        }

        @JavascriptInterface
        fun playPortraitVideo(videoUrl: String?) {
            post {
                listener?.playPortraitVideo(videoUrl)
            }
        }

        @JavascriptInterface
        fun wxShareImg(imgUrl: String?) {
            post {
                listener?.wxShareImg(imgUrl)
            }
        }

        @JavascriptInterface
        fun wxShare(url: String?, txt: String?, descr: String?, thumbimage: String?) {
            post {
                listener?.wxShare(url, txt, descr, thumbimage)
            }
        }

        /**
         * The page can call wxShare with four or eight arguments, and each form goes to the
         * listener overload with the same arguments.
         */
        @JavascriptInterface
        fun wxShare(url: String?, txt: String?, descr: String?, thumbimage: String?,
                    student_id: Int, org_class_id: Int, page_name: String?, isStudy: Boolean) {
            post {
                listener?.wxShare(url, txt, descr, thumbimage, student_id, org_class_id, page_name, isStudy)
            }
        }

        @JavascriptInterface
        fun changeTitle(titleText: String?) {
            post {
                listener?.changeTitle(titleText)
            }
        }

        @JavascriptInterface
        fun openNewView(params: String?) {
            post {
                listener?.openNewView(params)
            }
        }

        @JavascriptInterface
        fun showNAVBarRightBtn(isShow: Boolean, iconUrl: String) {
            post {
                listener?.showNAVBarRightBtn(isShow, iconUrl)
            }
        }

        @JavascriptInterface
        fun showNativeBack(showFloatView: Boolean) {
            // Turns the boolean into View.VISIBLE or View.GONE before handing it to the listener.
            post {
                listener?.showFloatBackView(if (showFloatView) View.VISIBLE else View.GONE)
            }
        }

        @JavascriptInterface
        fun writeLog(info: String?) {
            post {
                listener?.onWriteLog(info)
            }
        }

        @JavascriptInterface
        fun initPhoenix() {
            post {
                listener?.initPhoenix()
            }
        }

        @JavascriptInterface
        fun titleBarHidden() {
            post {
                listener?.titleBarHidden()
            }
        }

        @JavascriptInterface
        fun changeTitleBar(isShow: Boolean) {
            post {
                listener?.changeTitleBar(isShow)
            }
        }

        @JavascriptInterface
        fun playDoubleSpeedVideo(videoUrl: String) {
            post {
                listener?.playDoubleSpeedVideo(videoUrl)
            }
        }

        @JavascriptInterface
        fun requestPermission() {
            post {
                listener?.requestLocalPermission()
            }
        }
    }

    /**
     * Drives the progress bar from page start and finish, replaces failed main loads with the
     * bundled error page, cancels every SSL error, and splits navigation between this view and
     * other apps.
     */
    inner class MsWebViewClient : WebViewClient() {

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            DLog.e(TAG, LogInfo("onPageStarted -> $url"))
            // The tick may be queued on both the view and mHandler, so both queues are cleared
            // before the counter restarts at 0 and a fresh tick is posted.
            removeCallbacks(updateProgress)
            mHandler.removeCallbacks(updateProgress)
            progressCount = 0
            mProgressBar!!.visibility = View.VISIBLE
            mHandler.post(updateProgress)

            // Right after the bar is shown, an h5Bean whose type equals this string hides it
            // again. The ticks keep running; only visibility changes.
            if (h5Bean != null && h5Bean!!.type != null && h5Bean!!.type == "-9999") {
                mProgressBar!!.visibility = View.GONE
            }

            // A null listener makes this expression null rather than false, so the bar stays
            // visible.
            if (listener?.progressBarVisible() == false) {
                mProgressBar!!.visibility = View.GONE
            }
        }

        override fun onPageFinished(view: WebView, url: String) {
            DLog.e(TAG, LogInfo("onPageFinished -> $url"))
            // Hides the bar even if the ticks have not reached 100. Later ticks keep updating its
            // value while it is hidden.
            mProgressBar!!.visibility = View.GONE
            listener?.onPageFinished()
            super.onPageFinished(view, url)
        }

        @TargetApi(23)
        override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
            // Only logs here. Calling super lets the framework pass main-frame errors on to the
            // older overload below, which shows the error page.
            super.onReceivedError(view, request, error)
            DLog.e(TAG, LogInfo("onReceivedError - > errorCode: " + error.errorCode))
        }

        override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
            super.onReceivedError(view, errorCode, description, failingUrl)
            // An empty failing URL leaves currentUrl as it was, so refresh retries whatever URL
            // was recorded last.
            if (!TextUtils.isEmpty(failingUrl)) {
                currentUrl = failingUrl
            }

            DLog.e(TAG, LogInfo("onReceivedError - > errorCode: " + errorCode + " ; " + "description： " + description))
            // The error page loads into this same view, so onPageStarted and onPageFinished fire
            // again for it.
            view.loadUrl("file:///android_asset/webError.html")
        }

        override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
            DLog.e(TAG, "onReceivedSslError -> SslError: $error")
            // Cancelling stops the load, so any certificate error ends that load.
            handler?.cancel()
        }

        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            DLog.e(TAG, LogInfo("shouldOverrideUrlLoading -> $url"))
            // Both branches return true, so WebView never loads the URL on its own. Outside pages
            // open through an ACTION_VIEW intent, and all other URLs are loaded here with loadUrl.
            if (EnvirUtils.isOutsidePage(url)) {
                // 站外网页交给系统浏览器，不带 jsObj 打开
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            } else {
                view.loadUrl(url)
            }
            return true
        }

        override fun onPageCommitVisible(view: WebView?, url: String?) {
            DLog.e(TAG, LogInfo("onPageCommitVisible -> $url"))
            super.onPageCommitVisible(view, url)
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
            return super.shouldInterceptRequest(view, request)
        }

        override fun onLoadResource(view: WebView?, url: String?) {
            super.onLoadResource(view, url)
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initializeOptions(context: Context) {

        val webSettings = settings
        // JavaScript is first switched off here, and the final setting is left to
        // WebSettingUtil.setJE. The jsObj bridge is added on the next step either way.
        webSettings.javaScriptEnabled = false
        WebSettingUtil.setJE(webSettings)

        //添加JsInterface支持
        addJavascriptInterface(JsObject(), "jsObj")

        //打开debug接口
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote debugging of page content is on only when ApkManager.isRelease reports a
            // non-release build.
            WebView.setWebContentsDebuggingEnabled(!ApkManager.isRelease())
        }

        // 不使用缓存
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE

        //自动加载图片资源
        webSettings.loadsImagesAutomatically = true

        // Wide viewport plus overview mode lays a page out at its viewport meta width and starts
        // it zoomed out to fit the screen.
        webSettings.useWideViewPort = true
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        webSettings.loadWithOverviewMode = true

        // 开启 DOM storage API 功能
        webSettings.domStorageEnabled = true
        // 保存密码
        webSettings.setSavePassword(true)

        webSettings.defaultZoom = WebSettings.ZoomDensity.MEDIUM

        //设置 user Agent
        val ua = webSettings.userAgentString
        // Appends a token to the default user agent, so every request from this view carries the
        // stock string followed by MSAPPAssistant.
        webSettings.userAgentString = ua + " MSAPPAssistant"
        webSettings.setSupportZoom(false)
        webSettings.setBuiltInZoomControls(false)

        //支持多个窗口
        webSettings.setSupportMultipleWindows(true)
        // Lets page script start audio and video playback without a user tap.
        webSettings.mediaPlaybackRequiresUserGesture = false

        isLongClickable = true

        isScrollbarFadingEnabled = true

        setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY)

        if (Build.VERSION.SDK_INT >= 21) {
            // Compatibility mode lets an HTTPS page load some HTTP content, such as images, that
            // the strict mode would block.
            webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
        // CookieManager is a process-wide singleton, so this accepts cookies for every WebView in
        // the app, not only this one.
        CookieManager.getInstance().setAcceptCookie(true)
        webSettings.defaultTextEncodingName = "utf-8"
    }

    /**
     * The chrome client is also kept in mChromeClient so that setHideCustomView can reach its
     * stored callback.
     */
    private fun initWebView() {
        // 配置 WebViewClient
        webViewClient = MsWebViewClient()
        // 配置 WebChromeClient
        mChromeClient = MsWebChromeClient()
        webChromeClient = mChromeClient
    }

    private fun initProgressBar(context: Context) {
        // A horizontal bar 2 dp tall, stretched across the view's width and added as a child of
        // the WebView itself.
        mProgressBar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)
        val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommontUtil.dipToPix(context, 2))
        mProgressBar!!.layoutParams = layoutParams
        val drawable = context.resources.getDrawable(R.drawable.web_progress_bar_states)
        mProgressBar!!.progressDrawable = drawable
        addView(mProgressBar)
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        // Moves the bar to the current scroll offset so it stays at the top of the visible area.
        // The cast works because WebView is an AbsoluteLayout, and addView converted the
        // LinearLayout parameters when the bar was added.
        val lp = mProgressBar!!.layoutParams as AbsoluteLayout.LayoutParams
        lp.x = l
        lp.y = t
        mProgressBar!!.layoutParams = lp
        super.onScrollChanged(l, t, oldl, oldt)
    }

    /**
     * Ends full-screen through the callback saved in onShowCustomView. Both the chrome client and
     * that callback must exist, so call this only after a custom view has been shown.
     */
    fun setHideCustomView() {
        mChromeClient!!.mCallback!!.onCustomViewHidden()
    }

    /**
     * Receives every page, chrome and bridge event this view forwards. Only one listener is held
     * at a time.
     */
    interface onPageListener {
        /**
         * 获取进度条的显示
         *
         * @return 是否显示
         */
        fun progressBarVisible(): Boolean

        /**
         * WebChrome实现全屏播放：显隐状态栏
         *
         * @param view View
         */
        fun onShowCustomView(view: View?)


        /**
         * WebChrome实现全屏播放：显隐状态栏
         */
        fun onHideCustomView()


        /**
         * 网页的权限请求
         */
        @TargetApi(21)
        fun onPermissionRequest(request: PermissionRequest)

        /**
         * 显示打开系统的文件选择器
         * @param webView
         * @param filePathCallback
         */
        fun onShowFileChooser(webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>)

        /**
         * Called after the bar is hidden in onPageFinished, including when the bundled error page
         * finishes loading.
         */
        fun onPageFinished()

        fun takePhoto()

        fun playAudio(url: String?)

        fun stopAudio()

        fun showPic(url: String?)

        fun finish()

        fun startRecording()

        fun stopRecording(duraction: String?)

        fun cancelRecording()

        fun requestLocalPermission()

        fun playVideo(url: String?)

        fun playPortraitVideo(url: String?)

        fun wxShareImg(url: String?)

        fun wxShare(url: String?, txt: String?, descr: String?, thumbimage: String?)

        fun wxShare(url: String?, txt: String?, descr: String?, thumbimage: String?, student_id: Int, org_class_id: Int, page_name: String?, isStudy: Boolean)

        fun changeTitle(titleText: String?)

        fun refresh()

        fun openNewView(params: String?)

        fun showNAVBarRightBtn(isShow: Boolean, iconUrl: String)

        fun showFloatBackView(visible: Int)

        fun initPhoenix()

        fun onWriteLog(info: String?)

        fun titleBarHidden()

        fun changeTitleBar(isShow: Boolean)

        fun playDoubleSpeedVideo(videoUrl: String)

        fun attachBannerJs()

        fun attachJsonData(view: WebView?, url: String?)
    }

    /**
     * Every call site reads this with ?., so clearing it turns all forwarded events into no-ops
     * without further checks.
     */
    private var listener: onPageListener? = null

    fun setPageListener(listener: onPageListener?) {
        this.listener = listener
    }

    fun removePageListener() {
        if (null != this.listener) {
            this.listener = null
        }
    }

    /**
     * No-op adapter, so callers override only the events they need. progressBarVisible returns
     * true, so the bar shows unless a subclass returns false.
     */
    open class WebListener : onPageListener {

        override fun progressBarVisible(): Boolean {
            return true
        }

        override fun onShowCustomView(view: View?) {

        }

        override fun onHideCustomView() {

        }

        override fun onPermissionRequest(request: PermissionRequest) {

        }

        override fun onShowFileChooser(webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>) {

        }

        override fun onPageFinished() {

        }

        override fun takePhoto() {

        }

        override fun playAudio(url: String?) {

        }

        override fun stopAudio() {

        }

        override fun showPic(url: String?) {

        }

        override fun finish() {
        }

        override fun startRecording() {
        }

        override fun stopRecording(duraction: String?) {
        }

        override fun cancelRecording() {
        }

        override fun requestLocalPermission() {
        }

        override fun playVideo(url: String?) {
        }

        override fun playPortraitVideo(url: String?) {
        }

        override fun wxShareImg(url: String?) {
        }

        override fun wxShare(url: String?, txt: String?, descr: String?, thumbimage: String?) {
        }

        override fun wxShare(url: String?, txt: String?, descr: String?, thumbimage: String?, student_id: Int, org_class_id: Int, page_name: String?, isStudy: Boolean) {
        }

        override fun changeTitle(titleText: String?) {
        }

        override fun refresh() {

        }

        override fun openNewView(params: String?) {

        }

        override fun showNAVBarRightBtn(isShow: Boolean, iconUrl: String) {

        }

        override fun showFloatBackView(visible: Int) {

        }

        override fun initPhoenix() {

        }

        override fun onWriteLog(info: String?) {

        }

        override fun titleBarHidden() {

        }

        override fun changeTitleBar(isShow: Boolean) {

        }

        override fun playDoubleSpeedVideo(videoUrl: String) {

        }

        override fun attachJsonData(view: WebView?, url: String?) {

        }

        override fun attachBannerJs() {

        }
    }
}

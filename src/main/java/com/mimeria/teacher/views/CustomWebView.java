/*
 * Hosts web pages for the app: it sets up the web view, lays a thin progress bar over the content,
 * handles navigation and load errors in its own client, and exposes a script bridge object named
 * jsObj. Page scripts call bridge methods off the UI thread; each method posts its work to the
 * view's thread and then either calls the registered onPageListener or, after checking the
 * activity type of the creating context, calls that activity directly. The progress bar is driven
 * by a runnable and a handler that pass a counter back and forth until it reaches 100. Callers set
 * the page bean and listener after construction; callbacks that read them skip that work while
 * they are null.
 */
package com.mimeria.teacher.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.mimeria.log.DLog;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.H5Bean;
import com.mimeria.teacher.entity.model.VideoBean;
import com.mimeria.teacher.log.LogInfo;
import com.mimeria.teacher.utils.ApkManager;
import com.mimeria.teacher.utils.CommontUtil;
import com.mimeria.teacher.utils.EnvirUtils;
import com.mimeria.teacher.utils.IntentUtil;
import com.mimeria.teacher.utils.WeakHandler;
import com.mimeria.teacher.utils.WebSettingUtil;
import com.mimeria.teacher.web.MsWebActivityActivity;
import com.mimeria.teacher.web.WebDataViewActivity;
import com.mimeria.teacher.web.WebViewActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomWebView extends WebView {
	private final String TAG = "CustomWebView";
	private ProgressBar mProgressBar;
	private boolean isInit = false;
	/**
	 * Set only by the older error callback to the address that failed, so the bridge's refresh can
	 * reload it after the local error page has replaced it.
	 */
	private String currentUrl;
	private onPageListener listener;
	/**
	 * The context this view was built with; bridge methods check whether it is a WebViewActivity
	 * or WebDataViewActivity before casting it to call screen methods.
	 */
	private Context cx;
	private String id;
	/**
	 * Page description supplied by the host screen; onPageStarted reads its type, onPageFinished
	 * its page_type, and deliverHomeworkImgs its class id, and each of these tolerates null except
	 * the last.
	 */
	private H5Bean h5Bean;
	private int type;
	private String url;
	private File mAudioDir;
	private String singleId;

	/**
	 * Each constructor runs the same three steps: settings and bridge, then the progress bar
	 * child, then the view and chrome clients.
	 */
	public CustomWebView(Context paramContext) {
		super(paramContext);
		cx = paramContext;
		initializeOptions(paramContext);
		initProgressBar(paramContext);
		initWebView();
	}

	public CustomWebView(Context paramContext, AttributeSet paramAttributeSet,
						 int paramInt) {
		super(paramContext, paramAttributeSet, paramInt);
		cx = paramContext;
		initializeOptions(paramContext);
		initProgressBar(paramContext);
		initWebView();
	}

	public CustomWebView(Context paramContext, AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
		cx = paramContext;
		initializeOptions(paramContext);
		initProgressBar(paramContext);
		initWebView();
	}

	public H5Bean getH5Bean() {
		return h5Bean;
	}

	public void setH5Bean(H5Bean h5Bean) {
		this.h5Bean = h5Bean;
	}

	public String getSingleId() {
		return singleId;
	}

	public void setSingleId(String singleId) {
		this.singleId = singleId;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * Passes VISIBLE to the superclass whatever visibility value arrives, so the web view is
	 * always told its window is visible.
	 */
	protected void onWindowVisibilityChanged(int paramInt) {
		super.onWindowVisibilityChanged(View.VISIBLE);
	}

	private void initializeOptions(Context paramContext) {
		WebSettings localWebSettings = getSettings();
		// Script support is switched off here and then handed to WebSettingUtil.setJE, so the
		// final state depends on that helper.
		localWebSettings.setJavaScriptEnabled(false);
		WebSettingUtil.setJE(localWebSettings);
		// Registers the bridge before any page loads; page scripts reach the JsObject methods
		// through the name jsObj.
		addJavascriptInterface(new JsObject(), "jsObj");
		if (Build.VERSION.SDK_INT >= 19)
		    WebView.setWebContentsDebuggingEnabled(!ApkManager.isRelease());
		// No cache is used, so each load goes to the network and the error path below runs
		// whenever the network fails.
		localWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		localWebSettings.setLoadsImagesAutomatically(true);
		localWebSettings.setUseWideViewPort(true);
		localWebSettings
				.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		localWebSettings.setLoadWithOverviewMode(true);
		localWebSettings.setDomStorageEnabled(true);
		localWebSettings.setSavePassword(true);
		localWebSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		// The default agent string is kept and the suffix is appended with a leading space, so
		// servers see both.
		localWebSettings.setUserAgentString(localWebSettings
				.getUserAgentString() + " MSAPPAssistant");
		localWebSettings.setSupportZoom(false);
		localWebSettings.setBuiltInZoomControls(false);
		localWebSettings.setSupportMultipleWindows(true);

		localWebSettings.setMediaPlaybackRequiresUserGesture(false);
		setLongClickable(true);
		setScrollbarFadingEnabled(true);
		setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		CookieManager.getInstance().setAcceptCookie(true);
		localWebSettings.setDefaultTextEncodingName("utf-8");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// From API 21 the view uses the compatibility mode for mixed secure and insecure
			// content instead of the platform default.
			localWebSettings
					.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
	}

	private void initWebView() {
		setWebViewClient(new MsWebViewClient());
		setWebChromeClient(new MyWebChromeClient());
	}

	private void initProgressBar(Context paramContext) {
		// The bar is a horizontal ProgressBar two dips high and as wide as the view, with the
		// app's own progress drawable.
		this.mProgressBar = new ProgressBar(paramContext, null,
				android.R.attr.progressBarStyleHorizontal);
		LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				CommontUtil.dipToPix(paramContext, 2));
		this.mProgressBar.setLayoutParams(progressParams);
		final Drawable progressbarBackDrawable = paramContext.getResources()
				.getDrawable(R.drawable.web_progress_bar_states);
		this.mProgressBar.setProgressDrawable(progressbarBackDrawable);
		addView(this.mProgressBar);
	}

	/**
	 * Sets the bar's x and y to the new scroll offset, so the bar moves with the visible area and
	 * stays at its top edge while the content scrolls under it.
	 */
	@Override
	protected void onScrollChanged(int paramInt1, int paramInt2, int paramInt3,
			int paramInt4) {
		AbsoluteLayout.LayoutParams layoutParams = (AbsoluteLayout.LayoutParams) this.mProgressBar
				.getLayoutParams();
		layoutParams.x = paramInt1;
		layoutParams.y = paramInt2;
		mProgressBar.setLayoutParams(layoutParams);
		super.onScrollChanged(paramInt1, paramInt2, paramInt3, paramInt4);
	}

	/**
	 * Receives each counter value from updateProgress, shows it on the bar, and reschedules the
	 * runnable 50 ms later while the value is below 100; at that pace a full pass of 100 steps
	 * takes about five seconds.
	 */
	private WeakHandler<CustomWebView> handler = new WeakHandler<>(
            new WeakHandler.BaseHandlerCallBack() {
                @Override
                public void callBack(Message msg) {
                    mProgressBar.setProgress(msg.arg1);
                    if (msg.arg1 < 100)
                        handler.postDelayed(updateProgress, 50);
                }
            });

	public void setShowHomework(String paramString) {
		id = paramString;
	}

	// Advances the progress bar step by step until it reaches 100, then hides it
	Runnable updateProgress = new Runnable() {
		// Counter shared across runs; it returns to 0 only after reaching 100, so a restart from
		// onPageStarted continues from its current value.
		int pro = 0;

		public void run() {
			pro++;
			Message message = handler.obtainMessage();
			message.arg1 = pro;
			// The message carries the counter to the handler, which both updates the bar and
			// schedules the next step; the runnable never reposts itself.
			handler.sendMessage(message);
			if (pro < 100) {
			} else {
				// At 100 any pending repost is dropped, the counter is reset for the next page and
				// the bar is hidden even if the page is still loading.
				handler.removeCallbacks(updateProgress);
				pro = 0;
				mProgressBar.setVisibility(View.GONE);
			}

		}
	};

	public void setPageListener(onPageListener listener) {
		this.listener = listener;
	}

	/**
	 * Callback set the host screen implements; bridge methods and client callbacks call it on the
	 * UI thread and only when it is set.
	 */
	public interface onPageListener {
		void onPageFinished();
		void wxShareImg(String url);
		void wxShare(String imgUrl, String url, String title,
				String description);
		void wxShare(String imgUrl, String url, String title,
				String description, int type, int subjectId, String memo, boolean linkType);
		void initPhoenix();
		void onWriteLog(String log_code);
		void titleBarHidden();
		void changeTitleBar(boolean isShow);
		void showNAVBarRightBtn(boolean isShow, String icon);
		void attachJsonData();
		void onShowCustomView(View view);
		void onHideCustomView();
	}

	public void removePageListener() {
		if (listener != null) {
			listener = null;
		}
	}

	class MsWebViewClient extends WebViewClient {

		public void onPageStarted(WebView paramWebView,
				String paramString, Bitmap paramBitmap) {
			super.onPageStarted(paramWebView, paramString, paramBitmap);
			// Any pending step is removed before posting, so two page starts in a row do not run
			// two step chains at once.
			handler.removeCallbacks(updateProgress);
			mProgressBar.setVisibility(View.VISIBLE);
			handler.post(updateProgress);
			// For a bean of type "-9999" the bar is hidden at once, though the step chain posted
			// above still runs to 100.
			if (h5Bean != null && h5Bean.getType() != null && h5Bean.getType().equals("-9999")) {
				mProgressBar.setVisibility(GONE);
			}
		}

		public void onPageFinished(WebView paramWebView,
				String paramString) {
			super.onPageFinished(paramWebView, paramString);
			String page_type = h5Bean != null ? h5Bean.getPage_type() : null;
			// Only the seven listed page_type values trigger onPageFinished; for example "2001"
			// gets both onPageFinished and attachJsonData, while the "0" set by openNewView gets
			// only attachJsonData.
			if (listener != null && ("5017".equals(page_type) || "5014".equals(page_type) ||
					"4001".equals(page_type) || "2001".equals(page_type) ||
					"14".equals(page_type) || "5006".equals(page_type) ||
					"5020".equals(page_type))) {
				listener.onPageFinished();
			}
			mProgressBar.setVisibility(View.GONE);

			if(listener!=null)
				listener.attachJsonData();
		}

		@Override
		public void onReceivedError(WebView paramWebView, WebResourceRequest paramWebResourceRequest, WebResourceError paramWebResourceError) {
			super.onReceivedError(paramWebView, paramWebResourceRequest, paramWebResourceError);
			// This newer overload only logs the code; it neither records the address nor loads the
			// error page.
			DLog.e(TAG, new LogInfo("onReceivedError - > errorCode: " + paramWebResourceError.getErrorCode()));
		}

		@Override
		public void onReceivedError(WebView paramWebView, int paramInt,
									String description, String failingUrl) {
			super.onReceivedError(paramWebView, paramInt, description, failingUrl);
			currentUrl = failingUrl;
			DLog.e(TAG, new LogInfo("onReceivedError - > errorCode: " + paramInt + " ; description： " + description));
			// Replaces the failed page with the bundled error page; its refresh call returns to
			// the address saved just above.
			paramWebView.loadUrl("file:///android_asset/webError.html");
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView paramWebView,
				String paramString) {
			if (EnvirUtils.isOutsidePage(paramString)) {
				// 站外网页交给系统浏览器，不带 jsObj 打开
				getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(paramString)));
			} else {
				paramWebView.loadUrl(paramString);
			}
			// Returning true means the view itself handles every link; in-app addresses are loaded
			// again through loadUrl, so they keep this client and the bridge.
			return true;
		}

		@Override
		public void onReceivedSslError(WebView view,
									   SslErrorHandler sslErrorHandler, SslError error) {
			DLog.e(TAG, "onReceivedSslError: " + error.toString());
			// Cancelling stops the load on any certificate error; no page is ever loaded past one.
			sslErrorHandler.cancel();
		}
	}

	/**
	 * Methods exposed to page scripts as jsObj; they are called on a background thread, so each
	 * posts a Runnable to run on the view's UI thread before touching views, activities or the
	 * listener.
	 */
	public class JsObject {
		@JavascriptInterface
		public void postBannerJSBridge() {
			post(new Runnable() {
				@Override
				public void run() {
					if (listener != null)
						listener.attachJsonData();
				}
			});
		}

		@JavascriptInterface
		public void refresh() {
			post(new Runnable() {
				@Override
				public void run() {
					// Does nothing until a load has failed through the older error callback, since
					// only that sets currentUrl.
					if (currentUrl != null) {
						loadUrl(currentUrl);
					}
				}
			});
		}

		@JavascriptInterface
		public void takePhoto() {
			post(new Runnable() {
				public void run() {
					if (cx instanceof WebViewActivity)
						((WebViewActivity) cx).photoPopupwindow();
				}
			});
		}

		@JavascriptInterface
		public void playAudio(final String url) {
			post(new Runnable() {
				public void run() {
					if (cx instanceof WebViewActivity)
						((WebViewActivity) cx).playAudio(url);
				}
			});
		}

		@JavascriptInterface
		public void stopAudio() {
			post(new Runnable() {
				public void run() {
					if (cx instanceof WebViewActivity)
						((WebViewActivity) cx).stopAudio();
				}
			});
		}

		@JavascriptInterface
		public void startRecording() {
			post(new Runnable() {
				public void run() {
					if (cx instanceof WebViewActivity)
						((WebViewActivity) cx).startRecordAudio();
					Log.e("qqq", "startRecording");
				}
			});
		}

		@JavascriptInterface
		public void cancelRecording() {
			post(new Runnable() {
				public void run() {
					if (cx instanceof WebViewActivity)
						((WebViewActivity) cx).cancelRecording();
					Log.e("qqq", "cancelRecording");
				}
			});
		}

		@JavascriptInterface
		public void stopRecording(final String duration) {
			post(new Runnable() {
				public void run() {
					if (cx instanceof WebViewActivity)
						((WebViewActivity) cx).stopRecording(duration);
					Log.e("qqq", "stopRecording");
				}
			});
		}

		@JavascriptInterface
		public void showPic(final String pathAry) {
			post(new Runnable() {
				public void run() {
                    IntentUtil.gotoPhoto(cx, pathAry);
				}
			});
		}

		@JavascriptInterface
		public void finish() {
			post(new Runnable() {
				public void run() {
					// Both supported activities get result code 101 before closing; any other
					// context type ignores the call.
					if (cx instanceof WebViewActivity) {
						((WebViewActivity) cx).setResult(101);
						((WebViewActivity) cx).finish();
					} else if (cx instanceof WebDataViewActivity) {
						((WebDataViewActivity) cx).setResult(101);
						((WebDataViewActivity) cx).finish();
					}
				}
			});
		}

		@JavascriptInterface
		public void playVideo(final String url) {
			post(new Runnable() {
				public void run() {
					IntentUtil.gotoVideo(cx, url);
				}
			});
		}

		@JavascriptInterface
		public void playPortraitVideo(final String url) {
			post(new Runnable() {
				public void run() {
                    IntentUtil.gotoVideoPortrait(cx, url);
				}
			});
		}

		@JavascriptInterface
		public void wxShareImg(final String url) {
			post(new Runnable() {
				public void run() {
					if (listener != null) {
						listener.wxShareImg(url);
					}
				}
			});
		}

		@JavascriptInterface
		public void wxShare(final String img_url, final String detail_url, final String title, final String description) {
			post(new Runnable() {
				public void run() {
					if (listener != null) {
						listener.wxShare(img_url, detail_url, title, description);
					}
				}
			});
		}

		@JavascriptInterface
		public void wxShare(final String img_url, final String detail_url, final String title, final String description, final int subject_id, final int type, final String memo, final boolean linkType) {
			post(new Runnable() {
				public void run() {
					if (listener != null) {
						listener.wxShare(img_url, detail_url, title, description, subject_id, type, memo, linkType);
					}
				}
			});
		}

		@JavascriptInterface
		public void writeLog(final String log_code) {
			post(new Runnable() {
				public void run() {
					if (listener != null) {
						listener.onWriteLog(log_code);
					}
				}
			});
		}

		@JavascriptInterface
		public void initPhoenix() {
			post(new Runnable() {
				public void run() {
					if (listener != null) {
						listener.initPhoenix();
					}
				}
			});
		}

		@JavascriptInterface
		public void titleBarHidden() {
			post(new Runnable() {
				public void run() {
					if (listener != null) {
						listener.titleBarHidden();
					}
				}
			});
		}

		@JavascriptInterface
		public void changeTitleBar(final boolean isShow) {
			post(new Runnable() {
				@Override
				public void run() {
					if (listener != null) {
						listener.changeTitleBar(isShow);
					}
				}
			});
		}

		@JavascriptInterface
		public void changeTitle(final String titleText) {
			post(new Runnable() {
				public void run() {
					if (cx instanceof WebViewActivity) {
						((WebViewActivity) cx).changeTitle(titleText);
					} else if (cx instanceof WebDataViewActivity) {
						((WebDataViewActivity) cx).changeTitle(titleText);
					}
				}
			});
		}

		@JavascriptInterface
		public void showNAVBarRightBtn(final Boolean isShow,final String url) {
			post(new Runnable() {
				@Override
				public void run() {
					if (listener != null) {
						listener.showNAVBarRightBtn(isShow,url);
					}
				}
			});
		}

		@JavascriptInterface
		public void playDoubleSpeedVideo(final String videoUrl) {
			post(new Runnable() {
				@Override
				public void run() {
					VideoBean videoBean = new VideoBean(videoUrl);
					// Status 1 is set on the bean before opening the player screen.
					videoBean.setVideo_status(1);
					IntentUtil.gotoIJKVideo(cx, videoBean);
				}
			});
		}

		@JavascriptInterface
		public void openNewView(final String params) {
			post(new Runnable() {
				@Override
				public void run() {
					// Expects JSON such as {"url": a page address, "showNavBar": 1}; getString and
					// getInt throw JSONException when a key is missing, which is logged and
					// nothing opens.
					if (TextUtils.isEmpty(params)) {
						return;
					}
					try {
						JSONObject jsonObject = new JSONObject(params);
						// Assigns the outer view's url field, while the H5Bean below is a new
						// local that hides the view's own h5Bean field.
						url = jsonObject.getString("url");
						int showNavBar = jsonObject.getInt("showNavBar");
						H5Bean h5Bean = new H5Bean();
						h5Bean.setPage_type("0");
						h5Bean.setTitle("");
						// Only showNavBar equal to 1 shows the original title bar; 0 or any other
						// number hides it.
						h5Bean.showOriginalTitleBar(showNavBar==1);
						h5Bean.setDataUrl(url);
						MsWebActivityActivity.Start(cx, h5Bean);
					} catch (JSONException e) {
						DLog.e(TAG, "openNewView: " + e.toString());
					}
				}
			});
		}

		@JavascriptInterface
		public void deliverHomeworkImgs(final String params) {
			post(new Runnable() {
				@Override
				public void run() {
					if (TextUtils.isEmpty(params)) {
						return;
					}
					try {
						JSONObject jsonObject = new JSONObject(params);
						// optInt yields 0 when org_lesson_id is absent, so a missing id is passed
						// on as lesson 0.
						int org_lesson_id = jsonObject.optInt("org_lesson_id");
						JSONArray jsonArray = jsonObject.optJSONArray("imgs");
						if (jsonArray == null) {
							DLog.e(TAG, "deliverHomeworkImgs: imgs missing");
							return;
						}
						List<String> imgs = new ArrayList<>();
						for (int i=0; i<jsonArray.length(); i++) {
							imgs.add(jsonArray.getString(i));
						}
						// Needs the view's h5Bean to be set with a numeric class id;
						// Integer.parseInt throws NumberFormatException otherwise, which this
						// catch does not cover.
						IntentUtil.gotoUploadPlanLesson(cx, Integer.parseInt(h5Bean.getClass_id()), org_lesson_id, imgs, "lecture_homework");
					} catch (JSONException e) {
						DLog.e(TAG, "deliverHomeworkImgs: " + e.toString());
					}
				}
			});
		}
	}

	private class MyWebChromeClient extends WebChromeClient {
		/**
		 * Keeps the callback the platform passes with a full-screen view; it is stored but not
		 * called here.
		 */
		WebChromeClient.CustomViewCallback mCallback;

		public MyWebChromeClient() {
			super();
		}

		@Override
		public void onShowCustomView(View view,
				WebChromeClient.CustomViewCallback viewCallback) {
			// The listener is told about the full-screen view before the superclass handles it.
			if (listener != null) {
				listener.onShowCustomView(view);
			}
			this.mCallback = viewCallback;
			super.onShowCustomView(view, viewCallback);
		}

		@Override
		public void onHideCustomView() {
			if (listener != null) {
				listener.onHideCustomView();
			}
			super.onHideCustomView();
		}

	}

    /**
     * Walks private fields by reflection, mProvider of the web view, then mWebViewCore, then
     * mBrowserFrame, and invokes stringByEvaluatingJavaScriptFromString on the frame; all six
     * caught reflection errors print a stack trace and return null.
     */
    public String stringByEvaluatingJavaScriptFromString(String script) {
        try {
            Field webViewProviderField = WebView.class.getDeclaredField("mProvider");
            webViewProviderField.setAccessible(true);
            Object webViewProvider = webViewProviderField.get(this);

            Field webViewCoreField = webViewProvider.getClass().getDeclaredField("mWebViewCore");
            webViewCoreField.setAccessible(true);
            Object webViewCore = webViewCoreField.get(webViewProvider);

            Field browserFrameField = webViewCore.getClass().getDeclaredField("mBrowserFrame");
            browserFrameField.setAccessible(true);
            Object browserFrame = browserFrameField.get(webViewCore);

            Method stringByEvaluatingJavaScriptFromStringMethod = browserFrame.getClass().getMethod("stringByEvaluatingJavaScriptFromString", String.class);
            Object obj = stringByEvaluatingJavaScriptFromStringMethod.invoke(browserFrame, script);
            // String.valueOf turns a null result from the script into the text "null" rather than
            // a null return.
            return String.valueOf(obj);
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return null;
    }
}

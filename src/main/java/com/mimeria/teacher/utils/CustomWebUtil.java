/*
 * Derives each H5 page's behavior from H5Bean.page_type. This covers orientation and fullscreen,
 * the URL to load, whether the progress bar and native title bar show, and how back is handled.
 * Back first asks the page through JavaScript and closes only when the page does not claim it.
 */
package com.mimeria.teacher.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.view.WindowManager;
import android.webkit.WebView;

import com.mimeria.teacher.entity.model.H5Bean;
import com.mimeria.teacher.web.MsWebFragment;

/**
 * H5 页面（MsWebFragment / MsWebActivityActivity）按 page_type 决定的地址、方向、标题栏和返回。
 * page_type 12、80000、80001 以及要求横屏的页面横屏全屏，其余竖屏。
 */
public class CustomWebUtil {

    /**
     * A null bean counts as a portrait page.
     */
    private static boolean isLandscapePage(H5Bean bean) {
        if (bean == null) {
            return false;
        }
        String pageType = bean.getPage_type();
        return "12".equals(pageType) || "80000".equals(pageType) || "80001".equals(pageType) || bean.isLandscape();
    }

    public static boolean needScreenPortrait(H5Bean bean) {
        return !isLandscapePage(bean);
    }

    /**
     * 在 super.onCreate 之前调用：横屏页面设为横屏全屏，其余竖屏。
     */
    public static void changeScreenOrientation(Context context, H5Bean bean) {
        // The context must be an Activity, or the cast throws ClassCastException.
        Activity activity = (Activity) context;
        if (isLandscapePage(bean)) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            // The fullscreen flag is added for landscape and cleared for portrait, so a reused
            // window does not keep the other mode.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * 页面地址：带 dataUrl 的直接用它；否则按 page_type：小于 1000 为老 H5，9000 到 10000 为数据页，
     * 80000 / 80001 为 AI 容器，其余为新 H5。带时间戳，每次打开都是新地址。
     */
    public static String getCurrentUrl(H5Bean bean) {
        // bean must not be null here, unlike in the other methods.
        if (!TextUtils.isEmpty(bean.getDataUrl())) {
            return bean.getDataUrl();
        }
        String pageType = bean.getPage_type();
        if ("80001".equals(pageType)) {
            return EnvirUtils.getPUREAIURL() + "appBase/container";
        }
        if ("80000".equals(pageType)) {
            return EnvirUtils.getBASEURL() + "scanPadVer/container";
        }
        int type;
        try {
            // A null or non-numeric page_type becomes -1 and falls through to the new H5 URL.
            type = Integer.parseInt(pageType);
        } catch (NumberFormatException e) {
            type = -1;
        }
        // For example, "5" gets the old H5 base plus millis, "9500" and "10000" get the data page,
        // and "1000" or "20000" get the new H5 page.
        if (type >= 0 && type < 1000) {
            return EnvirUtils.getH5BASEURL() + System.currentTimeMillis();
        }
        if (type >= 9000 && type <= 10000) {
            return EnvirUtils.getH5DATABASEURL() + "blankRouter?version=" + System.currentTimeMillis();
        }
        return EnvirUtils.getNEWH5BASEURL() + "/blankRouter?version=" + System.currentTimeMillis();
    }

    /**
     * 加载进度条：AI 容器页（自带加载界面）不显示。
     */
    public static boolean showProgressBar(H5Bean bean) {
        // A null bean shows the bar.
        return bean == null || !("80000".equals(bean.getPage_type()) || "80001".equals(bean.getPage_type()));
    }

    /**
     * 页面加载完后是否保留原生标题栏：只有外部链接页（page_type 0）保留，H5 页面自带标题。
     */
    public static boolean showTitleBar(String pageType) {
        return "0".equals(pageType);
    }

    /**
     * 返回键先交给页面（Hybird.backPhone），页面没有处理（返回值不是 "success"）时关闭：
     * 有 callBackLister（首页标签）交给它，否则结束所在页面。
     */
    public static void onBackPressed(WebView webView, Context context, H5Bean bean, MsWebFragment.CallBackLister callBackLister) {
        if (webView == null) {
            close(context, callBackLister);
            return;
        }
        // The callback arrives later on the UI thread with a JSON-encoded result, so a returned
        // string success arrives wrapped in quotes. Any other value, including "null", closes.
        webView.evaluateJavascript("javascript:Hybird && Hybird.backPhone && Hybird.backPhone();", value -> {
            if (!"\"success\"".equals(value)) {
                close(context, callBackLister);
            }
        });
    }

    private static void close(Context context, MsWebFragment.CallBackLister callBackLister) {
        // The listener takes priority. The activity is finished only when there is no listener and
        // the context is an Activity.
        if (callBackLister != null) {
            callBackLister.onBackPressed();
        } else if (context instanceof Activity) {
            ((Activity) context).setResult(101);
            ((Activity) context).finish();
        }
    }
}

/*
 * Captures a view either as one shot of what is on screen or, for long screenshots, as one shot
 * per scrolled page merged into a single bitmap. A Builder sets the context, target, type and
 * listener. start reports onPreStart, then ends every path with either onFail or onSuccess. The
 * long path alternates scrollTo and capture through main-thread delays, so each page is scrolled,
 * given time to draw, and then captured. The result is compressed and saved through
 * ScreenshotUtils, and the view is scrolled back to where it was.
 */
package com.mimeria.teacher.utils.screenshot;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 截图：普通截图截目标视图当前显示的部分；长截图把目标（WebView、ScrollView 等）逐屏滚动截取后
 * 拼接。结果压缩后存入相册，经 ScreenshotListener 交回图片和保存地址，最后滚回原位置。
 */
public class Screenshot {

    /**
     * These are the failure codes passed to ScreenshotListener.onFail.
     */
    public static final int FAIL_NO_TARGET = 1;
    public static final int FAIL_CAPTURE = 2;
    public static final int FAIL_SAVE = 3;

    /**
     * 滚动后等页面绘制完再截取
     */
    private static final long SCROLL_DRAW_DELAY = 150;

    private final Context context;
    private final View target;
    private final boolean longScreenshot;
    private final ScreenshotListener listener;
    /**
     * The post-scroll delays run on this main-looper handler, so each capture happens on the main
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private Screenshot(Builder builder) {
        this.context = builder.context;
        this.target = builder.target;
        this.longScreenshot = builder.longScreenshot;
        this.listener = builder.listener;
    }

    public void start() {
        if (listener != null) {
            listener.onPreStart();
        }
        // A view that has not been laid out has zero size and cannot be captured.
        if (target == null || target.getWidth() == 0 || target.getHeight() == 0) {
            fail(FAIL_NO_TARGET, "截图目标不可用");
            return;
        }
        if (!longScreenshot) {
            finish(ScreenshotUtils.getScreenshot(target));
            return;
        }
        int viewport = target.getHeight();
        // Content shorter than the view still yields one full page.
        int total = Math.max(contentHeight(), viewport);
        // The original position is saved so the view can return there, both after merging and
        // after a failed capture.
        int originalScrollY = target.getScrollY();
        List<Integer> offsets = new ArrayList<>();
        // Full pages start at multiples of the view height. With viewport 1000 and total 2500, the
        // offsets are 0 and 1000, rest is 500, and 1500 is then added for the last page.
        for (int y = 0; y + viewport <= total; y += viewport) {
            offsets.add(y);
        }
        int rest = total % viewport;
        if (rest > 0) {
            // The last page is scrolled to the bottom; only its lowest rest rows are used.
            offsets.add(total - viewport);
        }
        // Capture starts with index 0 and an empty bitmap list; pages are captured one at a time
        // in offset order.
        capture(offsets, 0, new ArrayList<>(), total, rest, originalScrollY);
    }

    private int contentHeight() {
        if (target instanceof WebView) {
            WebView webView = (WebView) target;
            // getContentHeight is measured before zoom; multiplying by the scale gives the height
            // in view pixels.
            return (int) (webView.getContentHeight() * webView.getScale());
        }
        // A ScrollView scrolls over its first child, so that child's height is the total.
        if (target instanceof ScrollView && ((ViewGroup) target).getChildCount() > 0) {
            return ((ViewGroup) target).getChildAt(0).getHeight();
        }
        // Any other view is treated as a single page.
        return target.getHeight();
    }

    private void capture(List<Integer> offsets, int index, List<Bitmap> bitmaps, int total, int rest, int originalScrollY) {
        // All pages are done: the view is scrolled back before the pages are merged with total and
        // rest.
        if (index == offsets.size()) {
            target.scrollTo(0, originalScrollY);
            finish(ScreenshotUtils.mergeBitmap(bitmaps, total, rest));
            return;
        }
        scrollTo(offsets.get(index), new ScrollListener.Adapter() {
            @Override
            public void onSuccess() {
                Bitmap bitmap = ScreenshotUtils.getScreenshot(target);
                // On a failed capture the pages taken so far are dropped, and the scroll position
                // is restored first.
                if (bitmap == null) {
                    target.scrollTo(0, originalScrollY);
                    fail(FAIL_CAPTURE, "截图失败");
                    return;
                }
                bitmaps.add(bitmap);
                capture(offsets, index + 1, bitmaps, total, rest, originalScrollY);
            }
        });
    }

    private void scrollTo(int y, ScrollListener scrollListener) {
        scrollListener.onPreScroll();
        target.scrollTo(0, y);
        // The delay lets the view redraw at the new offset before onSuccess captures it on the
        // main looper.
        handler.postDelayed(scrollListener::onSuccess, SCROLL_DRAW_DELAY);
    }

    private void finish(Bitmap bitmap) {
        if (bitmap == null) {
            fail(FAIL_CAPTURE, "截图失败");
            return;
        }
        // The compressed bitmap, not the original, is both saved and handed to the listener.
        Bitmap compressed = ScreenshotUtils.compressBitmap(bitmap);
        String path = ScreenshotUtils.saveBitmap(compressed, context);
        if (path == null) {
            fail(FAIL_SAVE, "图片保存失败");
        } else if (listener != null) {
            listener.onSuccess(compressed, longScreenshot, path);
        }
    }

    private void fail(int code, String msg) {
        if (listener != null) {
            listener.onFail(code, msg);
        }
    }

    public static class Builder {
        private final Context context;
        private View target;
        private boolean longScreenshot;
        private ScreenshotListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTarget(View target) {
            this.target = target;
            return this;
        }

        /**
         * @param longScreenshot true 为长截图
         */
        public Builder setScreenshotType(boolean longScreenshot) {
            this.longScreenshot = longScreenshot;
            return this;
        }

        public Builder setScreenshotListener(ScreenshotListener listener) {
            this.listener = listener;
            return this;
        }

        public Screenshot build() {
            return new Screenshot(this);
        }
    }
}

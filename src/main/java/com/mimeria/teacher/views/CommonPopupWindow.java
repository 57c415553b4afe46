/*
 * Builds a PopupWindow from a layout resource using settings collected in Builder. It hands the
 * inflated content to a ViewInterface callback for binding and dims the host Activity's window
 * while shown. Each show override sets the host window alpha to the builder's level after the
 * popup appears, and dismiss sets it back to 1. The Activity is found by unwrapping the builder's
 * context, so a context with no Activity behind it skips the dimming. Builder defaults are
 * wrap-content size, no custom animation, dismissal on outside touch, and no dimming.
 */
package com.mimeria.teacher.views;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 通用弹窗：由 Builder 按布局创建，创建时把内容视图交给 ViewInterface.getChildView 绑定。
 * 显示期间把所在 Activity 窗口的透明度设为 backGroundLevel（1 为不变暗），关闭时恢复。
 */
public class CommonPopupWindow extends PopupWindow {

    /**
     * Kept only to find the Activity whose window is dimmed.
     */
    private final Context mContext;
    /**
     * Alpha given to the host window while the popup shows; 1 leaves it unchanged.
     */
    private final float mBackGroundLevel;

    private CommonPopupWindow(Builder builder) {
        super(builder.context);
        mContext = builder.context;
        mBackGroundLevel = builder.backGroundLevel;
        // Inflated with no parent, so the root's layout_* attributes are not applied; size comes
        // from setWidth and setHeight below.
        View view = LayoutInflater.from(builder.context).inflate(builder.layoutResId, null);
        setContentView(view);
        // 0, the builder default, means wrap content. Because MATCH_PARENT and WRAP_CONTENT are
        // nonzero, they can be passed through setWidthAndHeight as they are.
        setWidth(builder.width != 0 ? builder.width : ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(builder.height != 0 ? builder.height : ViewGroup.LayoutParams.WRAP_CONTENT);
        // 0 means no custom animation and keeps the PopupWindow default.
        if (builder.animationResId != 0) {
            setAnimationStyle(builder.animationResId);
        }
        // 背景必须非空，点外部关闭才生效
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 外部可点时弹窗取得焦点并在点外部时关闭；否则外部的触摸交给下面的页面
        setOutsideTouchable(builder.outsideTouchable);
        setFocusable(builder.outsideTouchable);
        if (builder.listener != null) {
            // Runs after the content and window options are set and before any show call, so the
            // callback can bind the content views first.
            builder.listener.getChildView(view, builder.layoutResId);
        }
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        super.showAsDropDown(anchor, xoff, yoff, gravity);
        // Dimming is applied only after the show call returns.
        setWindowAlpha(mBackGroundLevel);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff);
        setWindowAlpha(mBackGroundLevel);
    }

    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
        setWindowAlpha(mBackGroundLevel);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        setWindowAlpha(mBackGroundLevel);
    }

    @Override
    public void dismiss() {
        // Sets alpha 1 rather than any value the window had before showing.
        super.dismiss();
        setWindowAlpha(1.0f);
    }

    private void setWindowAlpha(float alpha) {
        Activity activity = findActivity(mContext);
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Skips the attribute update when nothing would change. With the default level 1, both
        // show and dismiss return here.
        if (params.alpha == alpha) {
            return;
        }
        params.alpha = alpha;
        window.setAttributes(params);
    }

    private static Activity findActivity(Context context) {
        // Walks base contexts until an Activity appears. It returns null at the first context that
        // is not a ContextWrapper.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * 弹窗内容视图创建后的回调，用来查找并绑定子控件
     */
    public interface ViewInterface {
        /**
         * Called once per create() with the inflated content view and the layout id it came from.
         */
        void getChildView(View view, int layoutResId);
    }

    /**
     * Collects settings. Each create() call inflates a new popup from the same settings.
     */
    public static class Builder {
        private final Context context;
        /**
         * No default; create() inflates whatever id is stored here.
         */
        private int layoutResId;
        private int width;
        private int height;
        private int animationResId;
        /**
         * True makes the popup focusable and dismissed by an outside touch; false lets outside
         * touches reach the page below.
         */
        private boolean outsideTouchable = true;
        private float backGroundLevel = 1.0f;
        private ViewInterface listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setView(int layoutResId) {
            this.layoutResId = layoutResId;
            return this;
        }

        public Builder setWidthAndHeight(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setAnimationStyle(int animationResId) {
            this.animationResId = animationResId;
            return this;
        }

        /**
         * The listener receives the inflated content view once during create().
         */
        public Builder setViewOnclickListener(ViewInterface listener) {
            this.listener = listener;
            return this;
        }

        public Builder setOutsideTouchable(boolean touchable) {
            this.outsideTouchable = touchable;
            return this;
        }

        /**
         * @param level 显示时背景窗口的透明度，0.0 到 1.0，1 为不变暗
         */
        public Builder setBackGroundLevel(float level) {
            // Not range-checked; the value is written straight into the window's alpha.
            this.backGroundLevel = level;
            return this;
        }

        public CommonPopupWindow create() {
            return new CommonPopupWindow(this);
        }
    }
}

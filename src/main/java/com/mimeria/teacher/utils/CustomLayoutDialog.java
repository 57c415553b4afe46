/*
 * Shows any given layout in a dialog whose size, gravity, outside-tap cancelling and background
 * come from factory arguments. newInstance packs the values into a Bundle, and onCreate reads them
 * back with the same defaults. initView inflates the layout and hands it to an optional listener
 * for binding, and onStart applies the window attributes. The listener must be set before the view
 * is created, because it is called only once, from initView.
 */
package com.mimeria.teacher.utils;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.mimeria.teacher.BaseDialogFragment;
import com.mimeria.teacher.R;

public class CustomLayoutDialog extends BaseDialogFragment {

    private static final String LAYOUT_RES_ID = "layout_res_id";
    private static final String WIDTH = "width";
    private static final String HEIGHT = "height";
    private static final String GRAVITY = "gravity";
    private static final String CANCELABLE = "cancelable";
    private static final String BACKGROUND_RES_ID = "background_res_id";

    private int layoutResId;
    private int width;
    private int height;
    private int gravity;
    private boolean cancelable;
    private int backgroundResId;

    private View contentView;
    private OnViewCreatedListener onViewCreatedListener;

    public interface OnViewCreatedListener {
        void onViewCreated(CustomLayoutDialog dialog, View contentView);
    }

    /**
     * @param layoutResId showdialog的布局
     * @return CustomLayoutDialog
     */
    public static CustomLayoutDialog newInstance(@LayoutRes int layoutResId) {
        // The defaults are wrap content both ways, centered, cancelable by outside tap and the
        // default background. Because the width is not positive, onStart turns it into 290 dp.
        return newInstance(layoutResId, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER, true,  R.drawable.dialog_bg_retangle_cancel);
    }

    public static CustomLayoutDialog newInstance(@LayoutRes int layoutResId, int width, int height) {
        return newInstance(layoutResId, width, height, Gravity.CENTER, true, R.drawable.dialog_bg_retangle_cancel);
    }

    /**
     * The width and height are raw pixel sizes or ViewGroup.LayoutParams constants, and a
     * backgroundResId of 0 keeps the theme's background.
     */
    public static CustomLayoutDialog newInstance(@LayoutRes int layoutResId, int width, int height, int gravity, boolean cancelable, @DrawableRes int backgroundResId) {
        Bundle args = new Bundle();
        args.putInt(LAYOUT_RES_ID, layoutResId);
        args.putInt(WIDTH, width);
        args.putInt(HEIGHT, height);
        args.putInt(GRAVITY, gravity);
        args.putBoolean(CANCELABLE, cancelable);
        args.putInt(BACKGROUND_RES_ID, backgroundResId);
        CustomLayoutDialog customLayoutDialog = new CustomLayoutDialog();
        customLayoutDialog.setArguments(args);
        return customLayoutDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set here, before the dialog is created, for STYLE_NO_TITLE to take
        // effect.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.PublicCommonDialogStyle);
        Bundle arguments = getArguments();
        // Without arguments every field keeps its Java default of 0 or false, including
        // layoutResId.
        if (arguments != null) {
            layoutResId = arguments.getInt(LAYOUT_RES_ID);
            width = arguments.getInt(WIDTH, ViewGroup.LayoutParams.WRAP_CONTENT);
            height = arguments.getInt(HEIGHT, ViewGroup.LayoutParams.WRAP_CONTENT);
            gravity = arguments.getInt(GRAVITY, Gravity.CENTER);
            cancelable = arguments.getBoolean(CANCELABLE, true);
            backgroundResId = arguments.getInt(BACKGROUND_RES_ID, R.drawable.dialog_bg_retangle_cancel);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null
                && getDialog().getWindow() != null) {

            if (backgroundResId != 0) {
                getDialog().getWindow().setBackgroundDrawableResource(backgroundResId);
            }
            WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
            // Only positive widths are used as given; WRAP_CONTENT (-2) and MATCH_PARENT (-1) both
            // become 290 dp. The height is taken as is, so newInstance(layout, 600, WRAP_CONTENT)
            // gives a window 600 px wide that wraps its height.
            if (width > 0) lp.width = width;
            else
                lp.width = CommontUtil.dip2px(getContext(), 290);
            lp.height = height;
            // 调整位置
            lp.gravity = gravity;
            // The cancelable flag only controls outside taps; the back key still cancels as
            // DialogFragment does by default.
            getDialog().setCanceledOnTouchOutside(cancelable);
            getDialog().getWindow().setAttributes(lp);
            getDialog().getWindow().setLayout(lp.width, lp.height);
        }
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        // Inflating against the container without attaching keeps the root's layout params, and
        // the listener binds the content synchronously before it is returned.
        contentView = inflater.inflate(layoutResId, container, false);
        if (onViewCreatedListener != null) onViewCreatedListener.onViewCreated(this, contentView);
        return contentView;
    }

    @Override
    protected int getContentViewResId() {
        return layoutResId;
    }

    /**
     * This is null until initView has run.
     */
    public View getContentView() {
        return contentView;
    }

    public void setOnViewCreatedListener(OnViewCreatedListener onViewCreatedListener) {
        this.onViewCreatedListener = onViewCreatedListener;
    }

}

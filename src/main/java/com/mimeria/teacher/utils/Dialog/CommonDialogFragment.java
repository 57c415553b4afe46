/*
 * A DialogFragment whose fields are filled directly by its Builder. The Builder's setContentView
 * creates a DialogViewHelper that inflates the layout at once, so setText and click setup work
 * before show. onCreateView hands back that same view, and onStart sizes, centers and colors the
 * window. When the system re-creates the fragment without its builder, it dismisses itself.
 */
package com.mimeria.teacher.utils.Dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.mimeria.teacher.utils.CommontUtil;

/**
 * 通用布局对话框，用 Builder 构建：setContentView 时即加载布局，所以 create 之后、show 之前
 * 就能用 getIdView 取到子视图。宽高以 dp 给出，fullScreen 铺满屏幕，默认居中、可取消。
 * 点击监听由 DialogViewHelper.DialogOnClickListener 收到视图和本对话框，需要时自己 dismiss。
 */
public class CommonDialogFragment extends DialogFragment {

    /**
     * Null only when the system re-created the fragment, since only the Builder sets it.
     */
    private DialogViewHelper helper;
    private int widthDp;
    private int heightDp;
    private boolean fullScreen;
    private int backgroundResId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run in onCreate, before the dialog exists, for the no-title style to apply.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        // Recreated by the system without its builder: nothing to show.
        if (helper == null) {
            // AllowingStateLoss, because this can run while state is being restored.
            dismissAllowingStateLoss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (helper == null) {
            return null;
        }
        View view = helper.getContentView();
        // The helper keeps the same view across view re-creation, so it is detached from its old
        // parent first. Adding a view that has a parent throws IllegalStateException.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Before the dialog window exists, nothing can be sized.
        if (getDialog() == null || getDialog().getWindow() == null) {
            return;
        }
        Window window = getDialog().getWindow();
        // 0 keeps the theme's window background.
        if (backgroundResId != 0) {
            window.setBackgroundDrawableResource(backgroundResId);
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        if (fullScreen) {
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            // A width or height of 0 or less means WRAP_CONTENT for that side. Positive values are
            // dp converted to pixels.
            lp.width = widthDp > 0 ? CommontUtil.dip2px(getContext(), widthDp) : ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.height = heightDp > 0 ? CommontUtil.dip2px(getContext(), heightDp) : ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        // setLayout is applied after setAttributes, so the final size is the one just computed.
        window.setLayout(lp.width, lp.height);
    }

    /**
     * @return 内容布局里 id 对应的视图
     */
    public View getIdView(int viewId) {
        // Works only after the Builder's setContentView. Otherwise helper is null.
        return helper.getView(viewId);
    }

    public static class Builder {
        private final Context context;
        /**
         * One dialog is filled field by field, so create returns this same instance every time.
         */
        private final CommonDialogFragment dialog = new CommonDialogFragment();

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Must be called before setText, setOnClickListener or setCancleView, which all use the
         * helper. Without it they throw NullPointerException.
         */
        public Builder setContentView(int layoutResId) {
            dialog.helper = new DialogViewHelper(context, layoutResId);
            return this;
        }

        /**
         * @param width  宽，dp
         * @param height 高，dp
         */
        public Builder setWidthAndHeight(int width, int height) {
            dialog.widthDp = width;
            dialog.heightDp = height;
            return this;
        }

        public Builder fullScreen() {
            dialog.fullScreen = true;
            return this;
        }

        /**
         * @param resId 窗口背景的 drawable 或颜色资源 id
         */
        public Builder setBackgroundDrawable(int resId) {
            dialog.backgroundResId = resId;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            // Applied to the fragment itself, so it covers both back press and outside touch.
            dialog.setCancelable(cancelable);
            return this;
        }

        public Builder setText(int viewId, CharSequence text) {
            dialog.helper.setText(viewId, text);
            return this;
        }

        public Builder setOnClickListener(int viewId, DialogViewHelper.DialogOnClickListener listener) {
            // The click handler receives the view and this dialog, so it can dismiss it.
            dialog.helper.setOnClickListener(viewId, v -> listener.onClick(v, dialog));
            return this;
        }

        /**
         * 点击该视图关闭对话框。
         */
        public Builder setCancleView(int viewId) {
            dialog.helper.setOnClickListener(viewId, v -> dialog.dismiss());
            return this;
        }

        public CommonDialogFragment create() {
            return dialog;
        }
    }
}

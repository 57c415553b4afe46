/*
 * Shows a centred, non-cancellable dialog with a title and an HTML body rendered in a WebView, and
 * a single confirm button that closes it. Callers chain setTitleText and setMessage on a new
 * instance and then call show. The view is built later, in onViewCreated, which reads those
 * fields, so both setters must be called before the fragment is shown. onStart sizes the window
 * each time the dialog starts, and onDestroyView detaches and destroys the WebView.
 */
package com.mimeria.teacher.coach;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.mimeria.teacher.BaseDialogFragment;
import com.mimeria.teacher.R;
import com.mimeria.teacher.utils.CommontUtil;
import com.mimeria.teacher.utils.WebSettingUtil;

public class CoachDialogFragment extends BaseDialogFragment {

    private WebView webView;
    /**
     * Read once in initDatas, so changes after the view exists do not update the title.
     */
    private String titleText;
    /**
     * HTML body, loaded into the WebView by loadWebData; null or empty leaves the WebView blank.
     */
    private String message;

    public static CoachDialogFragment newInstance() {
        return new CoachDialogFragment();
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.dialog_coach_common, null, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initDatas(view);
    }

    private void initDatas(View view) {
        webView = view.findViewById(R.id.webview);
        TextView title = view.findViewById(R.id.tv_title);
        TextView tv_left = view.findViewById(R.id.tv_left_button);
        TextView tv_right = view.findViewById(R.id.tv_right_button);
        // Only the right button is kept, so the dialog has a single dismiss action.
        tv_left.setVisibility(View.GONE);
        tv_right.setText("知道啦");
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        initWebView(webView);
        title.setText(titleText);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.PublicCommonDialogStyle);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.shape_ffffff_10));
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        // Width is the screen width minus dip2px of 40, e.g. a 1080-pixel screen with dip2px
        // returning 120 gives a 960-pixel dialog, centred.
        params.width = CommontUtil.getScreenWith(getContext()) - CommontUtil.dip2px(getContext(), 40);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        // Touches outside the dialog do not close it; only the right button does.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().getWindow().setAttributes(params);
        // setLayout is applied after setAttributes so the window uses the computed width and
        // wrapped height.
        getDialog().getWindow().setLayout(params.width, params.height);
    }

    /*
     * 显示
     **/
    public void show(FragmentManager manager) {
        // Returns if it is already added or showing, else removes this fragment first. An
        // IllegalStateException from adding is ignored.
        if (isAdded() || (getDialog() != null && getDialog().isShowing())) {
            return;
        }
        FragmentTransaction ft = manager.beginTransaction();
        if (null != ft) {
            // Removing first clears any stale registration of this fragment with the manager
            // before it is added again.
            ft.remove(this).commitAllowingStateLoss();
        }
        try {
            // A committed transaction cannot be committed again, so the add gets a new one.
            ft = manager.beginTransaction();
            ft.add(this, getTag()).commitAllowingStateLoss();
            ft.show(this);
        } catch (IllegalStateException ie) {

        }
    }

    /**
     * Returns this so calls can be chained after newInstance.
     */
    public CoachDialogFragment setTitleText(String titleText) {
        this.titleText = titleText;
        return this;
    }

    public CoachDialogFragment setMessage(String message) {
        this.message = message;
        return this;
    }

    public void initWebView(WebView webView) {
        final WebSettings webSettings = webView.getSettings();
        webSettings.setLoadWithOverviewMode(true);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webSettings.setTextSize(WebSettings.TextSize.NORMAL);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(false);
        WebSettingUtil.setJE(webView.getSettings());
        webView.setWebViewClient(new WebViewClient());
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        loadWebData(webView);
    }

    private void loadWebData(WebView webView) {
        if (!TextUtils.isEmpty(message)) {
            // Turns escaped quotes back into plain ones, e.g. <p class=\"a\"> becomes <p
            // class="a">, before the markup is loaded.
            String replaceAll = message.replace("\\\"", "\"");
            // With a null base URL the HTML is loaded as standalone data in UTF-8.
            webView.loadDataWithBaseURL(null, replaceAll, "text/html", "utf-8", null);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (webView != null) {
            // The WebView is removed from its parent before destroy(), and the field is nulled so
            // a repeated call skips this block.
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (null != parent) {
                parent.removeView(webView);
            }
            webView.destroy();
            webView = null;
        }
    }

    @Override
    protected int getContentViewResId() {
        // Returns the same layout that initView inflates.
        return R.layout.dialog_coach_common;
    }
}

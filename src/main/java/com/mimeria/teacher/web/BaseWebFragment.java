/*
 * Hosts a WebView that a subclass supplies, inside a layout that also has a title bar, a
 * no-network panel and a full-screen video container. When the views are created, the subclass's
 * WebView is added to the content frame, both title-bar variants are wired, and the no-network
 * panel is set up to be inflated on first use. The common bar and the horizontal title layout are
 * switched against each other by the opt* title methods. For full-screen video, optShowCustomView
 * hides the page and puts the player view in the container, and optHideCustomView reverses this.
 * The floating button lets the user leave full screen from the player. Subclasses decide what
 * back, the right-hand button and retries do.
 */
package com.mimeria.teacher.web;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mimeria.talnet.utils.NetworkUtil;
import com.mimeria.teacher.IBaseFragment;
import com.mimeria.teacher.R;
import com.mimeria.teacher.config.CommonConfig;
import com.mimeria.teacher.entity.model.H5Bean;
import com.mimeria.teacher.utils.ToastUtil;
import com.mimeria.teacher.views.MsWebView;
import com.mimeria.teacher.views.WebBar;
import com.mimeria.teacher.web.interf.BackHandledInterface;

public abstract class BaseWebFragment extends IBaseFragment {

    protected BackHandledInterface mBackHandledInterface;

    protected boolean isHasNoNetworkView = true;

    /**
     * Set from initCenterWebView in initViewAndData; it can be null, in which case nothing is
     * added to the content frame.
     */
    protected WebView webView;

    private FrameLayout mCenterView;
    //无网络的view
    private ViewStub mNoNetworkStub;
    private WebBar mTitleBar;
    private TextView tvLeftTitle;
    public LinearLayout mHorizontalTitleLy;
    private FrameLayout mTitleBarLy;

    /**
     * Holds the full-screen view passed to optShowCustomView until optHideCustomView removes it.
     */
    private FrameLayout flVideoContainer;
    /**
     * Visible only while a full-screen view is shown; tapping it asks an MsWebView to leave full
     * screen.
     */
    private ImageView floatingBtn;

    @Override
    protected int initView(Bundle savedInstanceState) {
        return R.layout.base_web_fragment;
    }

    @Override
    protected void initViewAndData(View view, Bundle savedInstanceState) {
        // Created first so it can be attached to base_content once that frame has been found
        // below.
        webView = initCenterWebView();

        flVideoContainer = (FrameLayout) view.findViewById(R.id.flVideoContainer);
        floatingBtn = (ImageView) view.findViewById(R.id.float_view);  // 整个app显示在最上层的view
        floatingBtn.setVisibility(View.GONE);

        //无网络显示
        mNoNetworkStub = (ViewStub) view.findViewById(R.id.base_no_network);
        // The listener must be registered before the first inflate, so the inflated panel gets its
        // retry click: if the network is up, it hides the panel and calls setUrl to reload, and
        // otherwise it only shows a toast.
        mNoNetworkStub.setOnInflateListener(new ViewStub.OnInflateListener() {
            @Override
            public void onInflate(ViewStub stub, View inflated) {
                inflated.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (NetworkUtil.isNetworkConnected(getContext())) {
                            showNoNetworkView(false);
                            setUrl();
                        } else {
                            ToastUtil.showShortToast(CommonConfig.MSG_NO_NETWORK);
                        }

                    }
                });
            }
        });
        mTitleBarLy = (FrameLayout) view.findViewById(R.id.fl_title);
        // Must run after mTitleBarLy is assigned, since every title view is looked up inside it.
        optTitleLy();

        mCenterView = (FrameLayout) view.findViewById(R.id.base_content);
        if (webView != null) {
            mCenterView.addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        // Only an MsWebView can be told to hide its custom view; a plain WebView makes this tap do
        // nothing.
        floatingBtn.setOnClickListener(v -> {
            if (webView instanceof MsWebView) {
                ((MsWebView) webView).setHideCustomView();
            }
        });

        // The inherited flag is set only after every view above has been wired.
        isInitLoadData = true;

    }

    //展示无网络界面
    protected void showNoNetworkView(boolean isVisible) {
        // A ViewStub still has a parent until it is inflated, so inflate runs just once, on the
        // first show; after that, setVisibility on the stub is applied to the inflated panel.
        if (isVisible) {
            if (mNoNetworkStub.getParent() != null)
                mNoNetworkStub.inflate();
            mNoNetworkStub.setVisibility(View.VISIBLE);
        } else {
            // Before the first show the stub is still in place and nothing was inflated, so a hide
            // request then does nothing.
            if (mNoNetworkStub.getParent() == null)
                mNoNetworkStub.setVisibility(View.GONE);
        }
    }


    /**
     * Both back controls, the common bar's left area and the horizontal layout's left_back, call
     * onBackPressed, so a subclass handles back in one place.
     */
    private void optTitleLy() {
        mHorizontalTitleLy = (LinearLayout) mTitleBarLy.findViewById(R.id.ll_title_layout);
        mTitleBar = (WebBar) mTitleBarLy.findViewById(R.id.title_bar);
        mTitleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mTitleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRightBtnClick();
            }
        });
        tvLeftTitle = (TextView) mHorizontalTitleLy.findViewById(R.id.tv_left_title);
        mHorizontalTitleLy.findViewById(R.id.left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // In landscape the title bar's status-bar area is hidden, once, at setup.
        if (isLandscape()) {
            mTitleBar.setStatusBarVisible(View.GONE);
        }

    }

    // 是否是横屏
    protected boolean isLandscape() {
        // Compares the orientation the activity requested, not the current configuration, so only
        // SCREEN_ORIENTATION_LANDSCAPE counts and sensor or reverse landscape do not; the fragment
        // must be attached.
        return getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    }

    /**
     * When the bean asks for the common bar, it is shown and the horizontal layout is hidden;
     * otherwise only the common bar is hidden, and the horizontal layout keeps whatever visibility
     * it had.
     */
    protected void optInitCommonTitle(H5Bean bean, boolean isLoadWebTitle) {

        if (bean.isShowOriginalTitleBar()) {
            mTitleBar.setVisible(View.VISIBLE);
            if (isLoadWebTitle) {
                // Appending "" turns a null title into the text "null".
                mTitleBar.setTitle(bean.getTitle() + "");
            }
            if (bean.isShowBackPhone()) {
                mTitleBar.showBackPhone(View.VISIBLE);
            } else {
                mTitleBar.showBackPhone(View.GONE);
            }
            mHorizontalTitleLy.setVisibility(View.GONE);
        } else {
            mTitleBar.setVisible(View.GONE);
        }
    }

    /**
     * Same switch as the bean overload, but it leaves the title and phone button as they are.
     */
    protected void optInitCommonTitle(boolean isShow) {
        if (isShow) {
            mTitleBar.setVisible(View.VISIBLE);
            mHorizontalTitleLy.setVisibility(View.GONE);
        } else {
            mTitleBar.setVisible(View.GONE);
        }
    }

    /**
     * Always swaps to the horizontal layout; with isShow false the previous left title text stays.
     */
    protected void optHorizontalTitle(boolean isShow, String title) {
        mTitleBar.setVisible(View.GONE);
        mHorizontalTitleLy.setVisibility(View.VISIBLE);
        if (isShow) {
            tvLeftTitle.setText(title);
        }
    }

    public void changeCommonTitle(String title) {
        mTitleBar.setTitle(title);
    }

    public void optCommonTitleVisible(boolean isVisible) {
        mTitleBar.setRootLayoutVisible(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * @param visible true显示右边区域的view， false不显示
     * @param base64  右边区域显示的图标
     */
    public void NAVBarRightBtn(boolean visible, String base64) {
        // An empty or null icon string falls back to the bundled share icon.
        if (visible) {
            mTitleBar.setRightLayoutVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(base64)) {
                mTitleBar.setRightIcon(base64);
            } else {
                mTitleBar.setRightItem(R.mipmap.web_share_icon);
            }
        } else {
            mTitleBar.setRightLayoutVisibility(View.GONE);
        }
    }

    public void showBackPhone(int visible) {
        mTitleBar.showBackPhone(visible);
    }


    //********************************全屏播放、退出全屏*****************************************

    /**
     * 视频播放全屏
     **/
    public void optShowCustomView(View view, boolean isVideoFullScreen) {
        // When isVideoFullScreen is true the orientation is left alone and only the views are
        // swapped.
        if (!isVideoFullScreen) {
            fullScreen();
        }

        mTitleBar.setVisible(View.GONE);
        floatingBtn.setVisibility(View.VISIBLE);
        webView.setVisibility(View.GONE);
        flVideoContainer.setVisibility(View.VISIBLE);
        flVideoContainer.addView(view);
    }

    /**
     * 隐藏视频全屏
     */
    public void optHideCustomView(boolean isVideoFullScreen) {
        // Calls fullScreen again, under the same flag, to turn the orientation back; the title bar
        // is made visible whatever its state was before full screen.
        if (!isVideoFullScreen) {
            fullScreen();
        }
        mTitleBar.setVisible(View.VISIBLE);
        floatingBtn.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
        flVideoContainer.setVisibility(View.GONE);
        // Drops the player view so the next optShowCustomView starts with an empty container.
        flVideoContainer.removeAllViews();
    }

    //点击全屏按钮,切换屏幕方向
    private void fullScreen() {
        // Toggles based on the current configuration: portrait requests landscape, and anything
        // else, including an undefined orientation, requests portrait, so two calls bring the
        // screen back.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }


    /**
     * 返回true,是自己处理了回退事件，否则，回退事件由activity 处理
     *
     * @return
     */
    public abstract boolean onBackPressed();

    /**
     * Called when the common title bar's right-hand area is tapped.
     */
    public abstract void onRightBtnClick();

    /**
     * 初始化主展示的webview
     *
     * @return
     */
    protected abstract WebView initCenterWebView();


    /**
     * 设置加载的url
     */
    protected abstract void setUrl();

}

/*
 * Base activity that builds a page from a layout, a title bar and a content container, and sends
 * the user back to login when a not-logged-in broadcast arrives. onCreate fixes the order: layout,
 * status bar, init, then initData, so the status bar helper and the title bar are set up before
 * initData runs. The receiver is registered in onResume and removed in onPause, so only the
 * resumed page reacts. switchContent and switchContentNoRefresh keep mContentFragment pointing at
 * the last fragment handed to the container.
 */
package com.mimeria.teacher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.gyf.barlibrary.ImmersionBar;
import com.mimeria.talnet.HttpUtil;
import com.mimeria.teacher.utils.CommontUtil;
import com.mimeria.teacher.utils.IntentUtil;
import com.mimeria.teacher.views.TitleBar;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

/**
 * 页面基类。onCreate 依次调用 bindLayout、initBar、init、initData。
 * 默认布局 activity_base：标题栏 title_bar（标题取 getTitleName，返回键由 showBack 决定，
 * showBar 为 false 时隐藏）加内容容器 base_content，bindView 的视图和 getContentFragment 的
 * fragment 都放进这个容器。getContentFragment 在 init 里调用，子类在 super.init() 之前准备好
 * 它要用的数据，之后再使用它建好的 fragment。自带布局的页面里若也有 title_bar，同样由这里设置。
 */
public abstract class BaseActivity extends RxFragmentActivity {

    /**
     * Created in onCreate just before initBar, so it is null in any code that runs earlier;
     * subclasses overriding initBar can add settings to it.
     */
    protected ImmersionBar mImmersionBar;
    private TitleBar mBaseTitleBar;
    private Fragment mContentFragment;

    /**
     * 接口返回未登录（HttpUtil.NOTLOGIN）时，前台页面清除登录信息并回到登录页。
     */
    private final BroadcastReceiver notLoginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Acts only while a token is still stored, so further broadcasts after the first clear
            // do not open the login page again.
            if (CommontUtil.hasToken()) {
                CommontUtil.clearLoginInfo();
                IntentUtil.gotoLoginAlone(BaseActivity.this);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(bindLayout());
        mImmersionBar = ImmersionBar.with(this);
        initBar();
        init();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the unregister in onPause, so a page in the background never handles the
        // broadcast.
        LocalBroadcastManager.getInstance(this).registerReceiver(notLoginReceiver, new IntentFilter(HttpUtil.NOTLOGIN));
    }

    @Override
    protected void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(notLoginReceiver);
    }

    /**
     * @return 页面布局，默认是带标题栏和内容容器的 activity_base
     */
    public int bindLayout() {
        return R.layout.activity_base;
    }

    /**
     * 沉浸式状态栏：透明状态栏、深色图标。
     */
    public void initBar() {
        mImmersionBar.statusBarDarkFont(true, 0.2f).init();
    }

    /**
     * 设置标题栏，把 bindView 的视图和 getContentFragment 的 fragment 放进内容容器。
     */
    public void init() {
        mBaseTitleBar = findViewById(R.id.title_bar);
        // The bar is removed from the tree only for the default layout; a custom layout that hides
        // the bar keeps it and just sets it GONE below. After removal the field still points at
        // the detached bar, so the block below and the public setters keep working on a view that
        // is no longer shown.
        if (mBaseTitleBar != null && !showBar() && bindLayout() == R.layout.activity_base) {
            // 不显示标题栏的页面自己的 tv_title 等视图要能用 findViewById 找到，默认标题栏不留在布局里
            ((ViewGroup) mBaseTitleBar.getParent()).removeView(mBaseTitleBar);
        }
        if (mBaseTitleBar != null) {
            mBaseTitleBar.setVisibility(showBar() ? View.VISIBLE : View.GONE);
            mBaseTitleBar.setShowBackImage(showBack());
            mBaseTitleBar.setLeftLayoutClickListener(v -> onBackPressed());
            // getTitleName falls through getBarTitle to getName, which returns null by default, so
            // an untitled page keeps whatever text the bar already has.
            String title = getTitleName();
            if (!TextUtils.isEmpty(title)) {
                mBaseTitleBar.setTitle(title);
            }
        }
        FrameLayout content = findViewById(R.id.base_content);
        View view = bindView();
        // A page may supply both a view and a fragment; the view is added now, while the fragment
        // replace below removes only fragments in the container, so the plain view stays beside
        // the fragment's view.
        if (view != null && content != null) {
            content.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        mContentFragment = getContentFragment();
        if (mContentFragment != null && content != null) {
            // commit is asynchronous, so the fragment's view does not exist yet when init returns;
            // code in initData must not expect it.
            getSupportFragmentManager().beginTransaction().replace(R.id.base_content, mContentFragment).commit();
        }
    }

    /**
     * init 之后调用，子类在这里查找视图、加载数据。
     */
    public void initData() {
    }

    public abstract boolean showBack();

    /**
     * @return 放进内容容器的视图，没有返回 null
     */
    public abstract View bindView();

    /**
     * @return 放进内容容器的 fragment，没有返回 null
     */
    public abstract Fragment getContentFragment();

    public String getName() {
        return null;
    }

    public String getBarTitle() {
        return getName();
    }

    public String getTitleName() {
        return getBarTitle();
    }

    /**
     * @return 是否显示标题栏
     */
    protected boolean showBar() {
        return true;
    }

    public String getDataCurPageName() {
        // Falls back to the class simple name when getName returns null or empty, so an unnamed
        // page reports its own class name.
        return TextUtils.isEmpty(getName()) ? getClass().getSimpleName() : getName();
    }

    public void setShowBack(boolean showBack) {
        if (mBaseTitleBar != null) {
            mBaseTitleBar.setShowBackImage(showBack);
        }
    }

    public void setTitleBarShow(boolean showBar) {
        if (mBaseTitleBar != null) {
            mBaseTitleBar.setVisibility(showBar ? View.VISIBLE : View.GONE);
        }
    }

    public void setTitle(String title) {
        if (mBaseTitleBar != null) {
            mBaseTitleBar.setTitle(title);
        }
    }

    /**
     * 用 to 替换内容容器里的 fragment。
     *
     * @return title，调用方用它设置标题
     */
    public String switchContent(Fragment to, String title, boolean addToBackStack) {
        // The field is updated before the switch, whichever of the two CommontUtil paths runs.
        mContentFragment = to;
        if (addToBackStack) {
            return CommontUtil.switchActivityContentRefresh(this, R.id.base_content, to, title);
        }
        return CommontUtil.switchActivityContentWithoutBackStack(this, R.id.base_content, to, title);
    }

    /**
     * 把 to 叠加在当前 fragment 之上，下面的 fragment 不重建。
     */
    public String switchContentNoRefresh(Fragment to, String title, boolean addToBackStack) {
        mContentFragment = to;
        if (addToBackStack) {
            return CommontUtil.switchActivityContent(this, R.id.base_content, to, title);
        }
        // Without a back stack the new fragment is added over the current one, so both stay in the
        // container.
        getSupportFragmentManager().beginTransaction().add(R.id.base_content, to).commit();
        return title;
    }

    protected void showKeyboard(boolean isShowKeyboard) {
        CommontUtil.showKeyboard(this, isShowKeyboard);
    }

    public int getStatusBarHeight() {
        return CommontUtil.getStatusBarHeight();
    }
}

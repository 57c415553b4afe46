/*
 * Runs the teacher login screen, where a tab strip and a ViewPager switch between a password page
 * and a verification-code page. The agreement checkbox gates the login button. A click reads the
 * credentials from the current page's fragment, encrypts them and hands them to LoginPresenter.
 * The presenter reports back through authSuccess or codeLoginSuccess; showDialog then opens the
 * organisation chooser or sends a second, token-based login whose answer reaches loginSuccess.
 * Soft-keyboard callbacks slide the layout up and down, and a tap outside the focused input field
 * hides the keyboard.
 */
package com.mimeria.teacher.login;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.mimeria.log.DLog;
import com.mimeria.teacher.BaseActivity;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.AuthBean;
import com.mimeria.teacher.entity.model.AuthResultBean;
import com.mimeria.teacher.entity.model.CodeLoginBean;
import com.mimeria.teacher.entity.model.H5Bean;
import com.mimeria.teacher.entity.model.LoginBean;
import com.mimeria.teacher.entity.model.LoginResultBean;
import com.mimeria.teacher.utils.AesEncodeUtil;
import com.mimeria.teacher.utils.ApkManager;
import com.mimeria.teacher.utils.CommontUtil;
import com.mimeria.teacher.utils.EnvirUtils;
import com.mimeria.teacher.utils.IntentUtil;
import com.mimeria.teacher.utils.SPHelper;
import com.mimeria.teacher.utils.ToastUtil;
import com.mimeria.teacher.views.CommonPopupWindow;
import com.mimeria.teacher.views.LoginOnTransitionTextListener;
import com.mimeria.teacher.views.SoftKeyBoardListener;
import com.mimeria.teacher.web.WebConfig;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;
import com.tencent.bugly.crashreport.CrashReport;

public class NewLoginActivity  extends BaseActivity
        implements LoginContract.View, SoftKeyBoardListener.OnSoftKeyBoardChangeListener,
        CommonPopupWindow.ViewInterface, View.OnClickListener{

    private LinearLayout llogin, logoLy;
    private Context mContext;
    private LoginPresenter mPresenter;
    private RelativeLayout rrTitle;
    /**
     * Mirrors the agreement checkbox and is set only by its listener. It starts false, so login is
     * refused until the user ticks the box.
     */
    private boolean isCheck;
    private RelativeLayout mLaw, mLoginMainPage;
    /**
     * Read once from the launching intent in init, then removed from that intent so later
     * getIntent() calls no longer see it.
     */
    private String togo;
    /**
     * Length in milliseconds of every keyboard slide animation, in both directions.
     */
    private static final int DURATION = 400;
    private IndicatorViewPager indicatorViewPager;
    private ViewPager mViewPager;
    private FixedIndicatorView mTabLayout;
    /**
     * Index of the selected page: 0 is password login and 1 is code login. Only onPageSelected
     * updates it, so it starts at 0, matching the first page, and onClick uses it to pick the
     * fragment type and the request.
     */
    private int mPosition;
    private MyAdapter mPagerAdapter;
    private OnTransitionTextListener onTransitionTextListener;

    @Override
    public boolean showBack() {
        return false;
    }

    @Override
    public void setShowBack(boolean showBack) {

    }

    @Override
    public void setTitleBarShow(boolean showBar) {

    }

    @Override
    public void setTitle(String title) {

    }

    @Override
    public int bindLayout() {
        return R.layout.new_login_activity;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public Fragment getContentFragment() {
        return null;
    }

    @Override
    public String getDataCurPageName() {
        return "登录";
    }

    @Override
    public String getTitleName() {
        return "";
    }

    @Override
    public void setPresenter(LoginContract.Present presenter) {

    }

    @Override
    public void init() {
        // The presenter receives this activity as both its view and its context. Its results come
        // back through the LoginContract.View callbacks below.
        mPresenter = new LoginPresenter(this, this);
        mContext = this;
        mImmersionBar.statusBarDarkFont(false,0.2f)
                .flymeOSStatusBarFontColor(android.R.color.white)
                .init();
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        logoLy = (LinearLayout) findViewById(R.id.view_logo_ly);
        rrTitle = (RelativeLayout) findViewById(R.id.rr_title);
        llogin = (LinearLayout) findViewById(R.id.ll_login);
        mTabLayout = (FixedIndicatorView) findViewById(R.id.tabLayout);
        mLoginMainPage = (RelativeLayout) findViewById(R.id.login_main_page);
        Button loginBtn = (Button) findViewById(R.id.loginBtn);
        TextView lawLink = (TextView) findViewById(R.id.law_link);
        TextView privacyLink = (TextView) findViewById(R.id.privacy_link);
        CheckBox loginCheckbox = (CheckBox) findViewById(R.id.login_checkbox);
        lawLink.setOnClickListener(this);
        privacyLink.setOnClickListener(this);
        loginBtn.setOnClickListener(this);
        TextView verNum = (TextView) findViewById(R.id.tv_version);

        // Selected tab text is white and unselected text uses the translucent white colour, both
        // at size 16. Context.getColor(int) exists only from API 23, so older devices read the
        // colour through Resources.
        onTransitionTextListener = new LoginOnTransitionTextListener();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            onTransitionTextListener
                    .setColor(getColor(R.color.white), getColor(R.color.public_bg_color_80ffffff))
                    .setSize(16, 16);
        } else {
            onTransitionTextListener
                    .setColor(getResources().getColor(R.color.white), getResources().getColor(R.color.public_bg_color_80ffffff))
                    .setSize(16, 16);
        }

        mTabLayout.setOnTransitionListener(onTransitionTextListener);
        // Binding the indicator to the pager keeps tab taps and swipes in step. The adapter
        // supplies both the tab views and the page fragments.
        indicatorViewPager = new IndicatorViewPager(mTabLayout, mViewPager);
        mPagerAdapter = new MyAdapter(getSupportFragmentManager());
        indicatorViewPager.setAdapter(mPagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Kept in sync so the login button knows which kind of fragment to read.
                mPosition = position;
                // 关闭软件盘
                if (getCurrentFocus() != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        togo = getIntent().getStringExtra("togo");
        getIntent().removeExtra("togo");

        /**
         * 单选监听
         */
        loginCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only the code-login fragment is told about the new state, and only when it is
                // the current page at the moment of the change.
                isCheck = isChecked;
                Fragment currentFragment = mPagerAdapter.getCurrentFragment();
                if (currentFragment instanceof NewVerifyCodeLoginFragment){
                    ((NewVerifyCodeLoginFragment) currentFragment).setPrivacyChecked(isCheck);
                }
                // The background only signals the state; the button stays clickable, and onClick
                // checks isCheck itself.
                if (isChecked) {
                    loginBtn.setBackgroundResource(R.drawable.login_confirm_btn_bg);
                } else {
                    loginBtn.setBackgroundResource(R.drawable.login_unconfirm_btn_bg);
                }
            }
        });
        // Registers this activity for keyboard show and hide callbacks, which drive keyBoardShow
        // and keyBoardHide.
        SoftKeyBoardListener.setListener(this, this);
        matchUI();

        /**
         * 接口环境切换
         */
        if (!ApkManager.isOnlineEnviron()) {
            Spinner spinner = (Spinner) findViewById(R.id.envir);
            //将可选内容与ArrayAdapter连接起来
            ArrayAdapter adapter = new ArrayAdapter(this, R.layout.login_my_spinner, spinnerData);
            //设置下拉列表的风格
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            //将adapter 添加到spinner中
            spinner.setAdapter(adapter); //添加事件Spinner事件监听
            spinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Each branch sets all four base URLs through EnvirUtils together. A position
                    // outside 0 to 3 leaves the current URLs as they are.
                    if (position == 0) {//开发
                        EnvirUtils.setBASEURL("https://api-server.dev.teacher-app.example/");
                        EnvirUtils.setH5BASEURL("https://apph5.dev.teacher-app.example?version=");
                        EnvirUtils.setNEWH5BASEURL("https://h5-app.dev.teacher-app.example");
                        EnvirUtils.setH5DATABASEURL("https://president-wx.dev.teacher-app.example/");
                    } else if (position == 1) {//测试
                        EnvirUtils.setBASEURL("https://api-server-stage.teacher-app.example/");
                        EnvirUtils.setH5BASEURL("https://apph5-stage.teacher-app.example?version=");
                        EnvirUtils.setNEWH5BASEURL("https://app-test.teacher-app.example");
                        EnvirUtils.setH5DATABASEURL("https://president-wx-stage.teacher-app.example/");
                    } else if (position == 2) {//正式
                        EnvirUtils.setBASEURL("https://api-server.teacher-app.example/");
                        EnvirUtils.setH5BASEURL("https://apph5.teacher-app.example?version=");
                        EnvirUtils.setNEWH5BASEURL("https://h5-app.teacher-app.example");
                        EnvirUtils.setH5DATABASEURL("https://president-wx.teacher-app.example/");
                    }else if (position == 3) {//预发布
                        EnvirUtils.setBASEURL("https://api-server-pre.teacher-app.example/");
                        EnvirUtils.setH5BASEURL("https://apph5-pre.teacher-app.example?version=");
                        EnvirUtils.setNEWH5BASEURL("https://h5-app-pre.teacher-app.example");
                        EnvirUtils.setH5DATABASEURL("https://president-wx.teacher-app.example/");
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });
            // The spinner is fully wired before it is hidden, so its selection logic is in place
            // even though the control takes no space in the layout.
            spinner.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // Fragments pushed onto the back stack cover the main login page, so popping one shows
        // that page again. With an empty stack, back closes the activity.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
            mLoginMainPage.setVisibility(View.VISIBLE);
        } else {
            finish();
        }
    }
    /**
     * The order must match the position branches in the spinner listener: index 0 is development,
     * 1 is test, 2 is production and 3 is pre-release.
     */
    private static final String[] spinnerData = {"开发", "测试", "正式", "预发布"};

    @Override
    public void keyBoardShow(int height) {
        DLog.d("tag", "show-height:" + height);
        // The title, tabs and pager all move up by a fixed 210dp. Each animator starts explicitly
        // from 0, so it always begins at the resting position whatever offset the view has now.
        ObjectAnimator titleAnimator = ObjectAnimator
                .ofFloat(rrTitle, "translationY", 0, CommontUtil.dip2px(mContext, -210))
                .setDuration(DURATION);
        titleAnimator.setRepeatCount(0);
        titleAnimator.start();
        ObjectAnimator tabAnimator = ObjectAnimator
                .ofFloat(mTabLayout, "translationY", 0, CommontUtil.dip2px(mContext, -210))
                .setDuration(DURATION);
        tabAnimator.setRepeatCount(0);
        tabAnimator.start();
        ObjectAnimator pagerAnimator = ObjectAnimator
                .ofFloat(mViewPager, "translationY", 0, CommontUtil.dip2px(mContext, -210))
                .setDuration(DURATION);
        pagerAnimator.setRepeatCount(0);
        pagerAnimator.start();
        // The login area moves up by the keyboard height minus 37dp. For example, a height of 800
        // px with dip2px(37) giving 111 px yields translationY -689.
        ObjectAnimator loginAnimator = ObjectAnimator
                .ofFloat(llogin, "translationY", 0, (height - CommontUtil.dip2px(mContext, 37)) * (-1.0f))
                .setDuration(DURATION);
        loginAnimator.setRepeatCount(0);
        loginAnimator.start();
    }

    @Override
    public void keyBoardHide(int height) {
        DLog.d("tag", "hide-height:" + height);
        // Reverses keyBoardShow. The login area's start offset is recomputed from the height
        // passed to this call, so it matches the show animation only when both calls report the
        // same height.
        ObjectAnimator titleAnimator = ObjectAnimator
                .ofFloat(rrTitle, "translationY", CommontUtil.dip2px(mContext, -210), 0)
                .setDuration(DURATION);
        titleAnimator.setRepeatCount(0);
        titleAnimator.start();
        ObjectAnimator tabAnimator = ObjectAnimator
                .ofFloat(mTabLayout, "translationY", CommontUtil.dip2px(mContext, -210), 0)
                .setDuration(DURATION);
        tabAnimator.setRepeatCount(0);
        tabAnimator.start();
        ObjectAnimator pagerAnimator = ObjectAnimator
                .ofFloat(mViewPager, "translationY", CommontUtil.dip2px(mContext, -210), 0)
                .setDuration(DURATION);
        pagerAnimator.setRepeatCount(0);
        pagerAnimator.start();
        ObjectAnimator loginAnimator = ObjectAnimator
                .ofFloat(llogin, "translationY", (height - CommontUtil.dip2px(mContext, 37)) * (-1.0f), 0)
                .setDuration(DURATION);
        loginAnimator.setRepeatCount(0);
        loginAnimator.start();
    }

    @Override
    public void onClick(View view) {
        // Empty defaults mean that if the current fragment is not the expected type, the empty
        // check below shows the toast instead of sending a request.
        String userName = "", passWord = "";
        switch (view.getId()) {
            case R.id.loginBtn://登录按钮
                // No request is sent until the user agreement and the privacy policy are accepted
                // through the checkbox.
                if (!isCheck) {
                    ToastUtil.showShortToast(NewLoginActivity.this, "请先阅读并勾选同意《用户协议》与《隐私政策》");
                    return;
                }

                // The adapter tracks which fragment is on screen; the mPosition checks below also
                // require the matching fragment type before reading from it.
                Fragment currentFragment = mPagerAdapter.getCurrentFragment();

                if(mPosition == 0){
                    if(currentFragment != null && currentFragment instanceof  NewAccountLoginFragment){
                        userName = ((NewAccountLoginFragment)currentFragment).getUserName();
                        passWord = ((NewAccountLoginFragment)currentFragment).getPassWord();
                    }
                }else {
                    if(currentFragment != null && currentFragment instanceof NewVerifyCodeLoginFragment){
                        userName = ((NewVerifyCodeLoginFragment)currentFragment).getUserName();
                        passWord = ((NewVerifyCodeLoginFragment)currentFragment).getPassWord();
                    }
                }

                if (mPosition == 0) {
                    if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(passWord)) {
                        ToastUtil.showShortToast(this, getString(R.string.usernamecannotempty));
                        return;
                    } else {
                        // Password login encrypts both the phone number and the password with
                        // AesEncodeUtil, uses type 1, and its result comes back through
                        // authSuccess.
                        AuthBean authBean = new AuthBean();
                        authBean.setTelephone(AesEncodeUtil.encrypt(userName));
                        authBean.setPassword(AesEncodeUtil.encrypt(passWord));
                        authBean.setType(1);
                        mPresenter.auth(authBean);
                    }
                } else {
                    if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(passWord)) {
                        ToastUtil.showShortToast(this, getString(R.string.usernameandcodecannotempty));
                        return;
                    } else {
                        // Code login encrypts only the phone number; the code is sent as typed.
                        // The result comes back through codeLoginSuccess.
                        CodeLoginBean bean = new CodeLoginBean();
                        bean.setType(1);
                        bean.setCode(passWord);
                        bean.setTelephone(AesEncodeUtil.encrypt(userName));
                        mPresenter.codeLogin(bean);
                    }
                }

                break;
            case R.id.law_link://用户协议点击
                // The user agreement opens as an H5 page chosen by its page type, with an empty
                // title argument.
                H5Bean bean = new H5Bean();
                bean.setPage_type("4002");
                IntentUtil.gotoWebView(this, "", bean);
                break;
            case R.id.privacy_link://隐私点击
                IntentUtil.gotoCommonWebView(this, WebConfig.PRIVACY_URL,"隐私政策");
                break;
        }
    }

    @Override
    public void loginSuccess(LoginResultBean result) {

        // An account with a null or empty app permission name is rejected with a toast. Nothing is
        // saved and the user stays on this screen.
        if(result.getUser().getApp_permission_name() == null || result.getUser().getApp_permission_name().equals("")){
            ToastUtil.showShortToast(this,"登录失效，请联系校长在管理后台开通APP权限");
            return;
        }
        // Saves the login result, sets the personal_info_auth flag and opens the main screen with
        // -1. The crash reporter's user id is then set from CommontUtil.getId().
        CommontUtil.saveLoginInfo(result);
        SPHelper.getInstance().putBoolean("personal_info_auth",true);
        IntentUtil.gotoMainAlone(this,-1);
        CrashReport.setUserId(CommontUtil.getId() + "");
    }

    @Override
    public void verifyCodeSuccess() {

    }

    @Override
    public void authSuccess(AuthResultBean result) {
        // Both first-stage logins end up here. Their results are handled the same way once the
        // account list is known.
        showDialog(result);
    }

    @Override
    public void codeLoginSuccess(AuthResultBean result) {
        showDialog(result);
    }

    /**
     * A users list longer than one opens the organisation chooser. Otherwise the first user is
     * logged in with the auth token. An empty list shows a toast and sends no login request.
     */
    private void showDialog(AuthResultBean result) {

        // The empty check comes first so that get(0) below cannot run on an empty list. getUsers()
        // itself must not be null.
        if (result.getUsers().isEmpty()) {
            ToastUtil.showShortToast(this, "登录失败，未找到可用账号");
            return;
        }
        if (result.getUsers().size() > 1) {
            // The chooser receives the whole result, including the token, with 0 as its int
            // argument.
            IntentUtil.gotoChangeOrgActivity(NewLoginActivity.this, 0, result);
        } else {
            // With exactly one account, a second-stage login sends the first-stage token and that
            // account's id. The answer arrives in loginSuccess.
            LoginBean loginBean = new LoginBean();
            loginBean.setToken(result.getToken());
            loginBean.setId(result.getUsers().get(0).getId());
            loginBean.setType(1);
            mPresenter.login(loginBean);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public String getName() {
        return getString(R.string.loginActivity);
    }

    @Override
    public String getBarTitle() {
        return getString(R.string.login);
    }

    @Override
    public String switchContent(Fragment to, String name, boolean isShow) {
        // Stores only the name as the title and returns it; the fragment and the isShow flag are
        // ignored.
        title = name;
        return title;
    }

    public String title;

    /**
     * On screens at most 1920 px tall, the logo block gets new WRAP_CONTENT params with an 80dp
     * top margin and a 30dp left margin, replacing whatever the layout XML set. For example, a
     * 1080x1920 screen takes the new margins, while a 1440x2560 screen keeps the XML layout. Null
     * metrics skip the change.
     */
    private void matchUI() {
        DisplayMetrics dis = CommontUtil.getDisplayMetrics(this);
        if (dis == null) {
            return;
        }
        int height = dis.heightPixels;
        DLog.d("tay", "height :" + height);
        RelativeLayout.LayoutParams rr = null;
        if (height <= 1920) {
            rr = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rr.topMargin = CommontUtil.dip2px(this, 80);
            rr.leftMargin = CommontUtil.dip2px(this, 30);
            logoLy.setLayoutParams(rr);
        }

    }


    /**
     * Only one popup is shown at a time. showPopWindow returns early while one is showing, and
     * dismissPopWindow always clears the reference.
     */
    private PopupWindow popupWindow;

    private void showPopWindow() {
        // This separately inflated view is used only as the parent argument of showAtLocation. The
        // popup's own content comes from the builder's layout.
        View contentView = LayoutInflater.from(this).inflate(R.layout.login_law_popupwindow, null);
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        // The popup is full width, ignores outside touches and dims the background to 0.5. Passing
        // this as the click listener makes the builder call getChildView to wire the buttons.
        popupWindow = new CommonPopupWindow.Builder(this)
                .setView(R.layout.login_law_popupwindow)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setViewOnclickListener(this)
                .setOutsideTouchable(false)
                .setBackGroundLevel(0.5f)
                .create();
        popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);
    }

    private void dismissPopWindow() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        popupWindow = null;
    }


    /**
     * 控制里面的内容的方法
     *
     * @param view         PopupWindow的视图
     * @param layoutResId  PopupWindow的视图Id
     */
    @Override
    public void getChildView(View view, int layoutResId) {
        // The left button records "law" as false, dismisses the popup and closes the activity. The
        // right button dismisses the popup and records "law" as true.
        TextView left = (TextView) view.findViewById(R.id.confirm_left);
        TextView right = (TextView) view.findViewById(R.id.confirm_right);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SPHelper.getInstance().putBoolean("law", false);
                dismissPopWindow();
                finish();
            }
        });
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopWindow();
                SPHelper.getInstance().putBoolean("law", true);
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a showing popup from outliving the destroyed activity's window.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    // 触摸动作时调用，点击屏幕
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked. The event always continues to super, so the tapped view
        // still receives it after the keyboard is hidden.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                // 获取输入法管理器，隐藏输入法
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        }
        return super.dispatchTouchEvent(ev);
    }
    /**
     * 是否需要隐藏输入法
     * @param v 当前有焦点的视图
     * @param ev 触摸事件
     * @return 触摸点在输入框区域之外时返回 true
     */
    private boolean isShouldHideInput(View v, MotionEvent ev) {
        // The focused field's rectangle in window coordinates is compared with the touch point.
        // The bounds are strict, so a touch exactly on an edge counts as outside. For example, a
        // field at (40, 300) sized 600x120 keeps the keyboard for 40<x<640 and 300<y<420.
        if (v != null && v instanceof EditText) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (ev.getX() > left && ev.getX() < right
                    && ev.getY() > top && ev.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        // No focus, or focus on a view that is not an EditText, never triggers hiding.
        return false;
    }

    /**
     * Supplies both the two tab views and their fragments. The tab count comes from the length of
     * loginString.
     */
    private class MyAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
        private String[] loginString = {"密码登录", "验证码登录"};

        public MyAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return loginString.length;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.login_tab_top, container, false);
            }
            TextView textView = (TextView) convertView.findViewById(R.id.login_index);
            textView.setText(loginString[position]);
            // The second tab hides its login_way_index_tv view; the first tab leaves it as
            // inflated.
            if (position == 1) {
                convertView.findViewById(R.id.login_way_index_tv).setVisibility(View.GONE);
            }
            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {

            // Each call builds a new fragment instance. Any other position returns null, which
            // does not occur while getCount() returns 2.
            if (position == 0) {
                return NewAccountLoginFragment.newInstance();
            } else if (position == 1) {
                return NewVerifyCodeLoginFragment.newInstance();
            } else
                return null;
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting POSITION_UNCHANGED tells the ViewPager that pages are never moved or
            // removed when the data set changes.
            return PagerAdapter.POSITION_UNCHANGED;
        }
    }
}

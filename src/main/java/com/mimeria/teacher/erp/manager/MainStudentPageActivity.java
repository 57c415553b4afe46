/*
 * Shows one student's profile screen: a collapsing header filled from a single student-info
 * request, and three swipeable tabs, each a fragment created for the same student id. initData
 * reads the launch extras, wires the tab indicator, pull-to-refresh and header listeners, then
 * builds the tabs and sends the first request through the presenter. The presenter reports back
 * through mainStudentPageSuccess or mainStudentPageFail, and success stores the info and redraws
 * the header. Pull-to-refresh and onRestart both re-request the header and ask only the visible
 * tab to reload, using fragmentPosition to pick it.
 */
package com.mimeria.teacher.erp.manager;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.appbar.AppBarLayout;
import com.mimeria.talnet.subscribers.NetProgressUtil;
import com.mimeria.teacher.BaseActivity;
import com.mimeria.teacher.BaseFragment;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.H5Bean;
import com.mimeria.teacher.entity.model.erp.MainStudentInfo;
import com.mimeria.teacher.utils.CommontUtil;
import com.mimeria.teacher.utils.CornersTransform;
import com.mimeria.teacher.utils.IntentUtil;
import com.mimeria.teacher.views.MsLottieOverView;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.DrawableBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;
import com.shizhefei.view.viewpager.SViewPager;
import com.garrora.ms.refresh.MsRefresh;
import com.garrora.ms.refresh.MsRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * ERP 进入学生个人主页的tab VM
 */
public class MainStudentPageActivity extends BaseActivity implements MainStudentPageContract.View {

    private SViewPager viewPager;
    private ScrollIndicatorView indicator;
    private IndicatorViewPager indicatorViewPager;
    private DrawableBar drawableBar;
    private AppBarLayout appBarLayout;

    /**
     * Holds the tab fragments in display order; getCount and getFragmentForPage read it, so its
     * indices must line up with tabList and with the cases in updateFragment.
     */
    ArrayList<BaseFragment> fragmentList = new ArrayList<>();
    private ClassRecordFragment classRecordFragment;
    private TrackRecordFragment trackRecordFragment;
    private EnterClassFragment enterClassFragment;
    /**
     * Index of the visible tab; it starts at 0, the first tab, and the indicator page-change
     * listener keeps it current.
     */
    private int fragmentPosition;

    private ImageView phoneIv;
    private ImageView backIcon;
    private ImageView avatarIv;
    private TextView studentNameTx, studentStatus,gradeTx,arrearageTx,accountMontyTx,titleTx,moreDetailTx;
    private TextView locationTx;
    private View view;
    private LinearLayout moneyLy;

    private MainStudentPageContract.Presenter presenter;
    /**
     * Last response delivered to mainStudentPageSuccess; it is null until the first request
     * succeeds, and the phone button's click handler reads the telephone from it.
     */
    private MainStudentInfo mainStudentInfo;

    /**
     * Tab titles, index-aligned with fragmentList; getViewForTab looks up each label by position.
     */
    private List<String> tabList = new ArrayList<>();

    /**
     * Selected and unselected text share size 14, so tab transitions change only the colour.
     */
    float unSelectSize = 14;
    float selectSize = 14;
    int selectColor = Color.parseColor("#202428");
    int unSelectColor = Color.parseColor("#8E9DAE");
    private int Offset=0;
    OnTransitionTextListener onTransitionTextListener = new OnTransitionTextListener();
    protected MsRefreshLayout msRefreshLayout;

    /**
     * 潜在客户
     */
    private boolean isPotential;
    private String student_id;
    private String student_name;

    @Override
    public int bindLayout() {
        return R.layout.activity_main_student_page;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initData() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        titleTx = findViewById(R.id.title_tv);
        backIcon = findViewById(R.id.go_back);
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // isPotential defaults to false when the extra is absent, while a missing student_id or
        // student_name stays null and is passed on to the request and the fragments as it is.
        isPotential = getIntent().getBooleanExtra("isPotential", false);
        student_id = getIntent().getStringExtra("student_id");
        student_name = getIntent().getStringExtra("student_name");

        indicator = findViewById(R.id.fragment_tabmain_indicator);
        viewPager = findViewById(R.id.fragment_tabmain_viewPager);

        viewPager.setCanScroll(true);
        // With three tabs, a limit of 2 keeps every page attached while swiping; for a potential
        // customer the limit is 1, which keeps only the neighbours of the current page.
        viewPager.setOffscreenPageLimit(isPotential ? 1:2);
        MyIndicatorAdapter myIndicatorAdapter = new MyIndicatorAdapter(getSupportFragmentManager());
        indicatorViewPager = new IndicatorViewPager(indicator, viewPager);
        indicatorViewPager.setAdapter(myIndicatorAdapter);
        onTransitionTextListener.setColor(selectColor, unSelectColor).setSize(selectSize, unSelectSize);
        indicator.setOnTransitionListener(onTransitionTextListener);
        indicator.setSplitAuto(false);
        // Records the new page so updateFragment reloads the tab the user is looking at.
        indicatorViewPager.setOnIndicatorPageChangeListener(new IndicatorViewPager.OnIndicatorPageChangeListener() {
            @Override
            public void onIndicatorPageChange(int preItem, int currentItem) {
                fragmentPosition = currentItem;
            }
        });
        msRefreshLayout = findViewById(R.id.swipeLayout);
        msRefreshLayout.setDisableRefreshScroll(false);
        msRefreshLayout.setRefreshOverView(new MsLottieOverView(this));
        // A pull sets the shared NetProgressUtil.manuallyRefresh flag to 1, and refreshFinished
        // sets it back to 0; onRefresh reloads both the header and the visible tab.
        msRefreshLayout.setRefreshListener(new MsRefresh.MsRefreshListener() {
            @Override
            public void onRefresh() {
                msRefreshLayout.setClickable(false);
                NetProgressUtil.manuallyRefresh = 1;
                startRefresh();
                updateFragment();
            }

            @Override
            public void refreshFinished() {
                NetProgressUtil.manuallyRefresh = 0;
            }

            @Override
            public boolean enableRefresh() {
                return true;
            }
        });
        drawableBar = new DrawableBar(MainStudentPageActivity.this, R.drawable.bg_indicator_scroll_bar);
        indicator.setScrollBar(drawableBar);

        appBarLayout = findViewById(R.id.appbar);
        avatarIv =  findViewById(R.id.student_avatar);
        studentNameTx = findViewById(R.id.student_name);
        studentStatus = findViewById(R.id.student_status);
        gradeTx = findViewById(R.id.grade);
        locationTx = findViewById(R.id.location);
        phoneIv =  findViewById(R.id.phone);
        moreDetailTx = findViewById(R.id.more_detail);
        // Pads the app bar by the status bar height so the header content starts below it.
        appBarLayout.setPadding(0, getStatusBarHeight(), 0, 0);
        // Opens a web page for this student, passing page type "1002" and the student id in an
        // H5Bean.
        moreDetailTx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                H5Bean data = new H5Bean();
                data.setPage_type("1002");
                data.setStu_id(student_id);
                IntentUtil.gotoWebView(MainStudentPageActivity.this, "",data);
            }
        });
        view = findViewById(R.id.view);
        moneyLy = findViewById(R.id.money_ly);
        arrearageTx = findViewById(R.id.arrearage_money);
        accountMontyTx = findViewById(R.id.account_money);

        // Pull-to-refresh is enabled only when the header is fully expanded (offset 0), and the
        // toolbar title shows only when it is fully collapsed. For example, with a total scroll
        // range of 300, an offset of -150 takes the last branch (title hidden, refresh off), while
        // -300 shows the title.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.BaseOnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                Offset = i;
                if(i==0){
                    titleTx.setVisibility(View.GONE);
                    msRefreshLayout.setEnabled(true);
                }else if(Math.abs(i)>=appBarLayout.getTotalScrollRange()){
                    msRefreshLayout.setEnabled(false);
                    titleTx.setVisibility(View.VISIBLE);
                }else{
                    titleTx.setVisibility(View.GONE);
                    msRefreshLayout.setEnabled(false);
                }
            }

        });

        phoneIv = findViewById(R.id.phone);
        // Opens the dialer with the telephone from the last loaded student info.
        phoneIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 callPhone(mainStudentInfo.getStudentInfo().getTelephone());
            }
        });

        // The presenter constructor also calls setPresenter on this activity, so the field ends up
        // holding the same object either way; it must exist before initView and before any
        // startRefresh call.
        presenter = new MainStudentPagePresenter(this,MainStudentPageActivity.this);
        initView();

        // Only the header is requested on first load; updateFragment is not called here.
        presenter.getMainStudentPage(student_id);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onRestart() {
        // Each time the activity returns after being stopped, the header and the visible tab are
        // reloaded.
        super.onRestart();
        startRefresh();
        updateFragment();
    }

    /**
     * Asks only the visible tab's fragment to reload through getList. Positions 0, 1 and 2 match
     * the order in which initView adds the enter-class, class-record and track-record fragments.
     * The null checks cover a call before those fragments exist, and any other position does
     * nothing.
     */
    private void updateFragment() {
        switch (fragmentPosition) {
            case 0:
                if (null != enterClassFragment) {
                    enterClassFragment.getList();
                }

                break;
            case 1:
                if (null != classRecordFragment) {
                    classRecordFragment.getList();
                }

                break;

            case 2:
                if (null != trackRecordFragment) {
                    trackRecordFragment.getList();
                }

                break;
            default:
                break;
        }
    }

    private void startRefresh() {
        presenter.getMainStudentPage(student_id);
    }

    /**
     * Builds the three tabs in a fixed order, adding each title to tabList and its fragment to
     * fragmentList at the same index, and keeps a typed reference to each fragment for
     * updateFragment. notifyDataSetChanged is needed because the adapter was attached while
     * fragmentList was still empty.
     */
    private void initView() {
        fragmentList.clear();
        for (int i = 0; i < 3 ; i++) {
            if(i==0){
                tabList.add("报读班级");
                enterClassFragment = EnterClassFragment.getNewInstance(student_id);
                fragmentList.add(enterClassFragment);
            }else if(i==1){
                tabList.add("上课记录");
                classRecordFragment = ClassRecordFragment.getNewInstance(student_id);
                fragmentList.add(classRecordFragment);
            }else{
                tabList.add("跟进记录");
                // Only the follow-up tab also receives the student name.
                trackRecordFragment = TrackRecordFragment.getNewInstance(student_id, student_name);
                fragmentList.add(trackRecordFragment);
            }
        }
        indicatorViewPager.notifyDataSetChanged();
    }

    @Override
    public void mainStudentPageSuccess(MainStudentInfo mainStudentInfo) {
        this.mainStudentInfo = mainStudentInfo;
        updateUI(mainStudentInfo);
    }

    @Override
    public void mainStudentPageFail() {
        // Ends the pull-to-refresh on failure too; the header keeps whatever it showed before.
        msRefreshLayout.refreshFinished(0);
    }

    @Override
    public void setPresenter(MainStudentPageContract.Presenter presenter) {
        this.presenter = presenter;
    }
    /**
     * ACTION_DIAL only opens the dialer with the number filled in and does not place the call.
     */
    public void callPhone(String phoneNum) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        startActivity(intent);
    }
    /**
     * Redraws the header from the response after ending the refresh. The money row and the view
     * beside it show only for enrolled students. The name goes into both the header and the
     * collapsed title, and the phone button is hidden when the telephone is empty.
     */
    private void updateUI(MainStudentInfo mainStudentInfo) {
        msRefreshLayout.refreshFinished(600);
        if (mainStudentInfo.getStudentInfo().isIsEnroll()) {
            moneyLy.setVisibility(View.VISIBLE);
            view.setVisibility(View.VISIBLE);
        } else {
            moneyLy.setVisibility(View.GONE);
            view.setVisibility(View.GONE);
        }

        titleTx.setText(mainStudentInfo.getStudentInfo().getName());
        studentNameTx.setText(mainStudentInfo.getStudentInfo().getName());
        // The concatenation turns whatever getStatusName returns into a String for setText.
        studentStatus.setText(mainStudentInfo.getStudentInfo().getStatusName()+"");
        gradeTx.setText(mainStudentInfo.getStudentInfo().getGrade());
        String colleges = mainStudentInfo.getStudentInfo().getColleges();
        // An empty or null school name shows the placeholder text 暂无学校 instead.
        if (TextUtils.isEmpty(colleges)) {
            colleges = "暂无学校";
        }
        locationTx.setText(colleges);
        accountMontyTx.setText(mainStudentInfo.getStudentInfo().getBalance());
        arrearageTx.setText(mainStudentInfo.getStudentInfo().getArrears());

        // Shows a placeholder image while the avatar loads, and applies CornersTransform with 10
        // dp converted to pixels for this screen.
        RequestOptions options = new RequestOptions();
        options.placeholder(R.mipmap.pub_def_student)
                .transforms(new CornersTransform(MainStudentPageActivity.this, CommontUtil.dip2px(MainStudentPageActivity.this, 10)));
        Glide.with(MainStudentPageActivity.this).load(mainStudentInfo.getStudentInfo().getAvatar())
                .apply(options).into(avatarIv);
        if(TextUtils.isEmpty(mainStudentInfo.getStudentInfo().getTelephone())){
            phoneIv.setVisibility(View.GONE);
        }else{
            phoneIv.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Feeds the two lists to the indicator and pager: the count and each page come from
     * fragmentList, and each tab label comes from tabList at the same position.
     */
    private class MyIndicatorAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

        public MyIndicatorAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            // Inflates the tab layout only when there is no view to reuse; the cast assumes its
            // root is a TextView.
            if (convertView == null) {
                convertView = (TextView) getLayoutInflater().inflate(R.layout.tab_main_student_page, container, false);
            }
            TextView textView = (TextView) convertView;
            textView.setText(tabList.get(position));
            // Sets 35 dp of padding left and right, 17 dp on top and 15 dp at the bottom,
            // converted to pixels on every bind.
            textView.setPadding(CommontUtil.dip2px(getApplicationContext(), 35), CommontUtil.dip2px(getApplicationContext(), 17), CommontUtil.dip2px(getApplicationContext(), 35), CommontUtil.dip2px(getApplicationContext(), 15));
            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            return fragmentList.get(position);
        }
    }

    @Override
    public Fragment getContentFragment() {
        return null;
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public boolean showBack() {
        return false;
    }
}

/*
 * Builds the Me page as a refreshable list. A header shows the logged-in user's avatar, name, ID
 * and school, the menu entries follow, and a footer shows the app version. On first load a local
 * default menu appears at once, then MePresenter is asked for the server menu, which userMenu
 * places ahead of the defaults; a pull refresh repeats that request. Tapping an entry opens a
 * screen chosen by its id. Tapping the organisation row requests the user list and opens the
 * change-organisation screen only when more than one user comes back.
 */
package com.mimeria.teacher.me;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mimeria.teacher.BaseRefreshConfig;
import com.mimeria.teacher.BaseRefreshFragment;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.AuthResultBean;
import com.mimeria.teacher.entity.model.H5Bean;
import com.mimeria.teacher.entity.model.LoginResultBean;
import com.mimeria.teacher.entity.model.MeMenu;
import com.mimeria.teacher.utils.CommontUtil;
import com.mimeria.teacher.utils.GlideRoundTransform;
import com.mimeria.teacher.utils.IntentUtil;
import com.mimeria.teacher.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Me页
 */
public class MeFragment extends BaseRefreshFragment implements MeContract.View, OnItemClickListener, android.view.View.OnClickListener {

    private ImageView userPhoto;
    private TextView meName, schoolId, schoolName;
    private RelativeLayout changeOrgRL;
    private MeMenu menuBeans;
    private LoginResultBean bean;
    private MeContract.Presenter mePresenter;

    /**
     * The icon is chosen by entry id 1 to 6. Any other id leaves resId at 0, which clears the icon
     * image.
     */
    private BaseQuickAdapter mAdapter = new BaseQuickAdapter<MeMenu.ListBean, BaseViewHolder>(R.layout.me_set_item) {
        @Override
        protected void convert(BaseViewHolder helper, MeMenu.ListBean item) {
            helper.setText(R.id.me_menu_name, item.getName());
            int resId = 0;
            switch (item.getId()) {
                case 1:// 练习
                    resId = R.mipmap.me_practice;
                    break;
                case 2:// 教务
                    resId = R.mipmap.me_education;
                    break;
                case 3:// 我的集团
                    resId = R.mipmap.me_my_group;
                    break;
                case 4:// 帮助与反馈
                    resId = R.mipmap.me_feedback;
                    break;
                case 5:// 关于我们
                    resId = R.mipmap.me_aboutme;
                    break;
                case 6:// 设置
                    resId = R.mipmap.me_setting;
                    break;
            }
            helper.setImageResource(R.id.menu_icon, resId);
        }
    };

    @Override
    protected int initMainBackColor() {
        return R.color.white;
    }

    @Override
    public void setPresenter(MeContract.Presenter presenter) {

    }

    @Override
    protected void initLoadData() {
        // The presenter is kept from this constructor call; the setPresenter callback stores
        // nothing.
        mePresenter = new MePresenter(this, getActivity());
        initDefaultMenu();
        // The header views must already be bound by afterInitAdapterHeaderView, or the setText
        // calls fail.
        updateHeadView();
        // Shows the defaults immediately, so the list is not empty while the menu request is in
        // flight.
        updateData(menuBeans.getList());
        mePresenter.getMenuInfo();
    }

    /**
     * 更新用户信息
     */
    private void updateHeadView() {
        // With no logged-in user the header keeps its layout defaults; bean also stays null, which
        // onItemClick case 1 reads.
        bean = CommontUtil.getLoginUser();
        if (bean != null) {
            meName.setText(bean.getUser().getName());
            schoolId.setText("用户ID：" + bean.getUser().getId());
            schoolName.setText(bean.getUser().getSchool().getShort_name());

            RequestOptions options = new RequestOptions();
            // Rounds the avatar and shows the default teacher image until the load finishes.
            options.transforms(new GlideRoundTransform(getActivity())).placeholder(R.mipmap.corner_teacher_default);
            Glide.with(this)
                    .load(bean.getUser().getAvatar_url())
                    .apply(options)
                    .into(userPhoto);
        }
    }

    @Override
    public void usersSuccess(AuthResultBean model) {
        // For example, two users open the change-organisation screen, while one user only shows a
        // toast.
        if (model.getUsers().size() > 1)
            IntentUtil.gotoChangeOrgActivity(getActivity(),5, model);
        else ToastUtil.showShortToast(getActivity(), getString(R.string.onlyOneUser));
    }

    @Override
    public void userMenu(MeMenu model) {
        // Rebuilding the defaults first keeps repeated refreshes from stacking server entries. For
        // example, two server entries give a list of those two followed by the three defaults,
        // five in all.
        initDefaultMenu();
        // A null or empty server menu leaves only the defaults.
        if (model != null && model.getList().size() != 0) {
            menuBeans.getList().addAll(0, model.getList());
        }
        updateData(menuBeans.getList());
    }

    @Override
    protected void afterInitAdapterHeaderView(android.view.View headerView) {
        userPhoto = headerView.findViewById(R.id.user_photo);
        meName = headerView.findViewById(R.id.me_name);
        schoolId = headerView.findViewById(R.id.school_id);
        schoolName = headerView.findViewById(R.id.school_name);

        changeOrgRL = headerView.findViewById(R.id.re_org);
        changeOrgRL.setOnClickListener(this);
    }

    private TextView initFooterView() {
        TextView tv = new TextView(getActivity());
        // The footer is 42dp tall with a 50dp top margin.
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommontUtil.dip2px(getActivity(), 42));
        params1.setMargins(0, CommontUtil.dip2px(getActivity(), 50), 0, 0);
        tv.setLayoutParams(params1);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(getResources().getColor(R.color.color_ff959fb8));
        // The text joins the version label, the app version name and whatever CommontUtil.isTest
        // returns.
        tv.setText(getString(R.string.version) + CommontUtil.getAppVersionName(getContext()) + CommontUtil.isTest());
        return tv;
    }

    private void initDefaultMenu() {
        menuBeans = new MeMenu();
        List<MeMenu.ListBean> list = new ArrayList<>();

        MeMenu.ListBean ll = new MeMenu.ListBean(1, "练习");
        MeMenu.ListBean elevator = new MeMenu.ListBean(2, "教务");
        MeMenu.ListBean yb = new MeMenu.ListBean(4, "帮助与反馈");
        MeMenu.ListBean gb = new MeMenu.ListBean(5, "关于我们");
        MeMenu.ListBean steeringDevice = new MeMenu.ListBean(6, "设置");

        // The default list holds ids 4, 5 and 6, in that order.
        list.add(yb);
        list.add(gb);
        list.add(steeringDevice);
        menuBeans.setList(list);
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, android.view.View view, int position) {
        // The entry's id, not its position, decides the target, so server entries ahead of the
        // defaults route correctly.
        switch (((MeMenu.ListBean) adapter.getData().get(position)).getId()) {
            case 1:// 练习
                H5Bean bean2 = new H5Bean();
                bean2.setPage_type("5008");
                // Needs bean from updateHeadView to be non-null, meaning a user was logged in at
                // load time.
                bean2.setRole_id(bean.getUser().getRole_id());
                IntentUtil.gotoWebView(getActivity(), "", bean2);
                break;
            case 2:// 教务
                IntentUtil.gotoEducationHomeActivity(getActivity());
                break;
            case 3:// 我的集团

                // Id 3 has an icon in the adapter but no action on tap.
                break;
            case 4:// 帮助与反馈
                IntentUtil.gotoServiceWebView(getActivity(),"帮助与反馈");
                break;
            case 5:
                IntentUtil.gotoAboutMe(getActivity());
                break;
            case 6:
                IntentUtil.gotoSettingActivity(getActivity());
                break;
        }
    }

    @Override
    protected BaseRefreshConfig setRefreshConfig() {
        // Wires item clicks, the version footer and the header layout into the base refresh list.
        mAdapter.setOnItemClickListener(this);
        TextView textView = initFooterView();
        BaseRefreshConfig config = BaseRefreshConfig.builder()
                .headerViewLayoutId(R.layout.me_head_view)
                .footerView(textView)
                .adapter(mAdapter)
                .build();
        return config;
    }

    @Override
    protected void startRefresh() {
        super.startRefresh();
        // Only the menu is requested again; the header keeps the values read at first load.
        mePresenter.getMenuInfo();
    }

    @Override
    public void onClick(android.view.View v) {
        switch (v.getId()) {
            case R.id.re_org:
                mePresenter.users();
                break;
        }
    }

    @Override
    public String getDataCurPageName() {
        return "我的";
    }
}

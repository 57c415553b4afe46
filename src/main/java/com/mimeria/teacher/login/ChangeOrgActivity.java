/*
 * Screen that lists the accounts carried in the intent's AuthResultBean and lets the user switch
 * to one. On start it marks the account whose id and school_id match the saved profile, fills the
 * adapter and, if a token exists, uploads today's log file. A tap marks the chosen row. With a
 * token the push logout runs first and its success callback carries on with the login; without one
 * the login starts at once. When login succeeds the new data is saved, some stored preferences are
 * reset and the main screen opens.
 */
package com.mimeria.teacher.login;

import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.mimeria.teacher.BaseActivity;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.AuthResultBean;
import com.mimeria.teacher.entity.model.LoginBean;
import com.mimeria.teacher.entity.model.LoginResultBean;
import com.mimeria.teacher.interaction.service.AsyLoganUtil;
import com.mimeria.teacher.utils.CommontUtil;
import com.mimeria.teacher.utils.IntentUtil;
import com.mimeria.teacher.utils.SPHelper;
import com.mimeria.teacher.utils.ToastUtil;
import com.mimeria.teacher.views.SpaceItemDecoration;
import com.tencent.bugly.crashreport.CrashReport;

public class ChangeOrgActivity extends BaseActivity implements OnItemClickListener, View.OnClickListener,ChooseOrgContract.View {

    private RecyclerView orgRecyclerView;
    private AuthResultBean authResultBean;
    private ChooseOrgAdapter adapter;
    /**
     * Key of the current account: user id and school_id joined as text, for example id 12 and
     * school 5 give "125".
     */
    private String OrgName;
    private int jumpToMe;
    private ChooseOrgPresenter chooseOrgPresenter;
    /**
     * Index of the last tapped row; logoutPushSuccess reads it to pick the account to log in to.
     */
    private int position;

    @Override
    public int bindLayout() {
        return R.layout.activity_change_org;
    }

    @Override
    public boolean showBack() {
        return false;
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
    public String getName() {
        return null;
    }

    @Override
    public void init() {
        Toolbar slidingTabLayout = findViewById(R.id.toolbar);

        slidingTabLayout.setOnClickListener(this);

        slidingTabLayout.setNavigationIcon(R.mipmap.pub_ic_back);

        orgRecyclerView = (RecyclerView) findViewById(R.id.rv_class);


        authResultBean = (AuthResultBean) getIntent().getSerializableExtra("bean");

        // Defaults to -1 when the extra is missing and is passed to the main screen after login.
        jumpToMe = getIntent().getIntExtra("page",-1);

        // If no profile is saved, Gson returns null for the missing JSON and no row is
        // preselected.
        LoginResultBean loginResultBean = new Gson().fromJson(SPHelper.getInstance().getString("profile")
                ,LoginResultBean.class);

        if(loginResultBean != null){
            OrgName = loginResultBean.getUser().getId()+""+loginResultBean.getUser().getSchool_id();
            // Runs before the adapter gets the list, so the selection flags are already set when
            // rows are first drawn.
            checkCurrentSelected();
        }

        // The presenter's constructor calls setPresenter on this activity, which stores the same
        // object again.
        chooseOrgPresenter = new ChooseOrgPresenter(ChangeOrgActivity.this,ChangeOrgActivity.this);

        orgRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        orgRecyclerView.addItemDecoration(new SpaceItemDecoration(CommontUtil.dipToPix(this,0)));

        adapter = new ChooseOrgAdapter(this);

        orgRecyclerView.setAdapter(adapter);

        adapter.setList(authResultBean.getUsers());
        adapter.setOnItemClickListener(this);

        uploadUserInfo();//上传部分日志
    }


    @Override
    public void initData() {

    }

    private void uploadUserInfo(){
        //登录情况下尝试上传文件
        if (CommontUtil.hasToken()) {
            AsyLoganUtil.Companion.getInstance().executeToadyFileUpload("Logan",
                    CommontUtil.getId() + "");
        }
    }
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        this.position =position;
        // Exactly one row ends up selected; notifyDataSetChanged then redraws every row with its
        // new flag.
        for(int i=0;i<authResultBean.getUsers().size();i++){
            if(i == position){
                authResultBean.getUsers().get(position).setSelected(true);
            }else{
                authResultBean.getUsers().get(i).setSelected(false);
            }
        }
        adapter.notifyDataSetChanged();


        // With a token, the push binding is logged out first and the login continues in
        // logoutPushSuccess.
        if(CommontUtil.hasToken()){
            chooseOrgPresenter.logoutPush();
        }else{
            AuthResultBean.UsersBean mUserBean = authResultBean.getUsers().get(position);
            // An account without an app permission name gets a toast and no login request is sent.
            if(TextUtils.isEmpty(mUserBean.getApp_permission_name())){
                ToastUtil.showLongToast(this,"登录失效，请联系校长在管理后台开通APP权限");
            }else{
                LoginBean login = new LoginBean();
                login.setToken(authResultBean.getToken());
                login.setId(mUserBean.getId());
                login.setType(1);
                chooseOrgPresenter.login(login);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //退出
            case R.id.toolbar:
                finish();
                break;

            default:
                break;
        }
    }

    private void checkCurrentSelected() {
        for(AuthResultBean.UsersBean user:authResultBean.getUsers()){
            String orgNameTemp =  user.getId() + "" + user.getSchool_id();
            // OrgName is set before this is called, since init calls it only after a profile has
            // loaded.
            if(OrgName.equals(orgNameTemp)){
                user.setSelected(true);
            }else{
                user.setSelected(false);
            }
        }
    }

    @Override
    public void setPresenter(ChooseOrgContract.Presenter presenter) {
        chooseOrgPresenter = (ChooseOrgPresenter) presenter;
    }

    @Override
    public void loginSuccess(LoginResultBean loginResultBean) {
        CommontUtil.saveLoginInfo(loginResultBean);
        SPHelper.getInstance().putBoolean("personal_info_auth", true);

        // The main_tab preferences and the ads flag are reset before the main screen opens for the
        // new account.
        SPHelper.getInstance().clearSharedPreferences("main_tab");
        SPHelper.getInstance().putString("phone", loginResultBean.getUser().getTelephone());
        SPHelper.getInstance().putString("is_today_show_time_work_ads","");

        IntentUtil.gotoMainAlone(this, jumpToMe);

        // The crash report user id is set after the login data is saved.
        CrashReport.setUserId(String.valueOf(CommontUtil.getId()));
    }

    @Override
    public void logoutPushSuccess() {
        // Same permission check and login request as the no-token branch of onItemClick, for the
        // row at the stored position.
        AuthResultBean.UsersBean mUserBean = authResultBean.getUsers().get(position);
        if(TextUtils.isEmpty(mUserBean.getApp_permission_name())){
            ToastUtil.showLongToast(this,"登录失效，请联系校长在管理后台开通APP权限");
        }else{
            LoginBean login = new LoginBean();
            login.setToken(authResultBean.getToken());
            login.setId(mUserBean.getId());
            login.setType(1);
            chooseOrgPresenter.login(login);
        }
    }
}

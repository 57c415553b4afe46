/*
 * Paged list of the school's students, 10 per page, for starting a class transfer. It uses
 * BaseRefreshActivity's refresh and load-more hooks, with TransferClassPresenter fetching each
 * page. The presenter, the adapter and the school id from the saved profile are set up in
 * onViewCreated, and every onResume runs a refresh. Tapping a student opens a web page carrying
 * that student's id and name, and the title bar's right icon opens the search screen.
 */
package com.mimeria.teacher.erp.transfer;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.mimeria.teacher.BaseRefreshActivity;
import com.mimeria.teacher.BaseRefreshConfig;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.H5Bean;
import com.mimeria.teacher.entity.model.LoginResultBean;
import com.mimeria.teacher.entity.model.erp.ErpStudentInfoBean;
import com.mimeria.teacher.utils.IntentUtil;
import com.mimeria.teacher.utils.SPHelper;

public class TransferClassActivity extends BaseRefreshActivity implements TransferClassContract.View {

    private String mTitleStr;
    private TransferClassPresenter mPresenter;
    private TransferClassAdapter transferClassAdapter;
    private String school_id;

    @Override
    protected void initLoadData() {

    }

    @Override
    protected BaseRefreshConfig setRefreshConfig() {
        // This returns the adapter field as it is when the method is called, so it only carries
        // the adapter if it runs after onViewCreated.
        return BaseRefreshConfig.builder()
                .adapter(transferClassAdapter)
                .loadMore()
                .build();
    }

    @Override
    protected void startRefresh() {
        super.startRefresh();
        // The page number comes from the base class. The append flag is false for both refresh and
        // load-more, and placing the rows is left to updateData.
        mPresenter.getStudentList(false,school_id,page+"",10+"","","","");
    }

    @Override
    protected void startLoadMoreData() {
        super.startLoadMoreData();
        mPresenter.getStudentList(false,school_id,page+"",10+"","","","");
    }
    @Override
    public void getStudentSuccess(boolean append, ErpStudentInfoBean data) {
        //给adapter赋值
        updateData(data.getData());
    }

    @Override
    public void getStudentFailed() {
        updateDataErr();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to this screen, such as from search or from the web page, reloads the list
        // from the start.
        startRefresh();
    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        mTitleStr = "学生转班";
        mTitleBar.setVisibility(View.VISIBLE);
        mTitleBar.setShowBackImage(true);
        mTitleBar.setTitle(mTitleStr);
        mTitleBar.setLeftImageResource(R.mipmap.icon_back);
        mTitleBar.setRightImageResource(R.mipmap.search_icon);
        mTitleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //去搜索
                IntentUtil.gotoSearchTransferStudent(TransferClassActivity.this);
            }
        });

        mTitleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String schoolInfo = SPHelper.getInstance().getString("profile");
        LoginResultBean userInfo =  new Gson().fromJson(schoolInfo,LoginResultBean.class);
        // The school id is read from the same saved "profile" JSON as on the search screen. It
        // must exist, or the parse result is null and this line throws.
        school_id = userInfo.getUser().getSchool_id() + "";

        mPresenter = new TransferClassPresenter(this,this);
        transferClassAdapter = new TransferClassAdapter(this);
        transferClassAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The adapter is passed in as a wildcard type, so the row is cast back to the
                // student entry.
                ErpStudentInfoBean.DataBean studentInfoBean = (ErpStudentInfoBean.DataBean) adapter.getData().get(position);
                H5Bean h5Bean = new H5Bean();
                // The page type, the student id as a string and the name are packed into H5Bean.
                // The page title names the student being moved.
                h5Bean.setPage_type("1001");
                h5Bean.setStu_id(studentInfoBean.getId()+"");
                h5Bean.setStu_name(studentInfoBean.getName());
                IntentUtil.gotoWebView(TransferClassActivity.this,"为"+studentInfoBean.getName()+"选择转出班级",h5Bean);
            }
        });

    }

    @Override
    public void setPresenter(TransferClassContract.Presenter presenter) {

    }

    @Override
    public String getDataCurPageName() {
        return mTitleStr;
    }
}

/*
 * Shows a paged, pull-to-refresh list of class posts for one class, and lets the user open, delete
 * or create them. ClassTrendsListPresenter sends the requests and answers through the
 * ClassTrendsListContract.View callbacks below. initLoadData reads the intent extras that every
 * list request and the create-post link depend on. onViewCreated builds the empty view, the bottom
 * create button and the adapter, which setRefreshConfig then hands to the base refresh class. A
 * refresh runs on every resume, and deleting stores the chosen id in status_id so the success
 * callback can remove that row locally.
 */
package com.mimeria.teacher.clazz.classtrends;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.mimeria.teacher.BaseRefreshActivity;
import com.mimeria.teacher.BaseRefreshConfig;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.ClassTrendsBean;
import com.mimeria.teacher.entity.model.H5Bean;
import com.mimeria.teacher.utils.CommonDialog;
import com.mimeria.teacher.utils.CommontUtil;
import com.mimeria.teacher.utils.DialogUtils;
import com.mimeria.teacher.utils.IntentUtil;

import java.util.List;

public class ClassTrendsListActivity extends BaseRefreshActivity implements ClassTrendsListContract.View, OnItemChildClickListener {
    /**
     * Class id taken from the intent as a string; the presenter parses it to an int for each list
     * request.
     */
    private String org_class_id;
    protected View emptyView;
    /**
     * Page size sent with every list request, both on refresh and on load-more.
     */
    private int per_page = 20;
    /**
     * Id of the post last confirmed for deletion; it is written in showDeleteDialog and read in
     * deleteTrendsSuccess, because the delete callback carries no id.
     */
    private int status_id = 0;
    private int orgLessonId;
    private ClassTrendsListPresenter mPresenter;
    private ClassTrendsAdapter mAdapter;
    private TextView mCreateTrends;
    /**
     * Passed on to the create-post screen; it is -1 when the intent has no "index" extra.
     */
    private int index;
    private String mTitleStr;

    @Override
    protected void initLoadData() {
        org_class_id = getIntent().getStringExtra("org_class_id");
        index = getIntent().getIntExtra("index", -1);
        // Defaults to 0 when the intent has no lesson id, and is sent as is with each list
        // request.
        orgLessonId = getIntent().getIntExtra("org_lesson_id",0);
        mPresenter = new ClassTrendsListPresenter(this, this);
    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        mTitleStr = "班级动态";
        this.mTitleBar.setTitle(mTitleStr);
        this.mTitleBar.setVisibility(View.VISIBLE);
        this.mTitleBar.setShowBackImage(true);
        this.mTitleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Inflated without a parent so the refresh base can attach it as the list's empty state;
        // its own button also opens the create-post screen.
        emptyView = this.getLayoutInflater().inflate(R.layout.class_trends_empty_view, null);
        TextView tv = emptyView.findViewById(R.id.btn_student_btn);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.gotoCreateTrends(ClassTrendsListActivity.this, org_class_id, index);
            }
        });
        // Full-width create button shown below the list, built in code rather than inflated.
        mCreateTrends = new TextView(this);
        mCreateTrends.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mCreateTrends.setGravity(Gravity.CENTER);
        mCreateTrends.setText("创建班级秀");
        mCreateTrends.setTextColor(this.getResources().getColor(R.color.white));
        mCreateTrends.setBackgroundResource(R.drawable.bg_publish_btn);
        // Hidden at first, and shown only after a load or delete leaves at least one post in the
        // adapter.
        mCreateTrends.setVisibility(View.GONE);

        // 46dp tall, with 20dp side and bottom margins and a 30dp top margin, each converted to
        // pixels for the current screen density.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, CommontUtil.dip2px(this, 46));
        layoutParams.leftMargin = CommontUtil.dip2px(this, 20);
        layoutParams.rightMargin = CommontUtil.dip2px(this, 20);
        layoutParams.bottomMargin = CommontUtil.dip2px(this, 20);
        layoutParams.topMargin = CommontUtil.dip2px(this, 30);
        mCreateTrends.setLayoutParams(layoutParams);
        mCreateTrends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.gotoCreateTrends(ClassTrendsListActivity.this, org_class_id, index);
            }
        });

        // Starts with no data; rows arrive through updateData in getClassTrendsSuccess.
        mAdapter = new ClassTrendsAdapter(null, this);
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setOnDeleteItemListener(new ClassTrendsAdapter.OnDeleteItemListener() {
            @Override
            public void onDelete(ClassTrendsBean item) {
                showDeleteDialog(item);
            }
        });


    }

    /**
     * Asks for confirmation first: the cancel button only closes the dialog, and the confirm
     * button closes it, records the post id, then sends the delete request.
     */
    private void showDeleteDialog(final ClassTrendsBean item) {
        DialogUtils.getYesNoDialog(getSupportFragmentManager(), "", "是否删除班级秀?", "取消", "确定", new CommonDialog.OnButtonOnClicked() {
            @Override
            public void onClicked(DialogFragment dialog) {
                dialog.dismiss();
            }
        }, new CommonDialog.OnButtonOnClicked() {
            @Override
            public void onClicked(DialogFragment dialog) {
                dialog.dismiss();
                status_id = item.getId();
                mPresenter.deleteTrends(status_id);
            }
        });
    }

    @Override
    protected void startLoadMoreData() {
        super.startLoadMoreData();
        // page is kept by the base class, so load-more and refresh send the same request and
        // differ only in the page number.
        mPresenter.getClassTrendsList(org_class_id, page, per_page, orgLessonId);
    }


    @Override
    protected BaseRefreshConfig setRefreshConfig() {
        return BaseRefreshConfig.builder()
                .adapter(mAdapter)
                .loadMore()
                .emptyView(emptyView)
                .bottomView(mCreateTrends)
                .headerViewLayoutId(R.layout.common_header_15dp)
                .build();
    }

    @Override
    protected void startRefresh() {
        super.startRefresh();
        mPresenter.getClassTrendsList(org_class_id, page, per_page, orgLessonId);
    }


    @Override
    public void getClassTrendsSuccess(List<ClassTrendsBean> list) {
        updateData(list);

        // The bottom button and the empty view's button never show together: with no rows the
        // empty view supplies the create action instead.
        if(mAdapter.getData().size() == 0){
            mCreateTrends.setVisibility(View.GONE);
        }else{
            mCreateTrends.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getListError() {
        updateDataErr();
    }

    /**
     * Finds the deleted row by the stored id, removes it and redraws the whole list without
     * reloading from the server.
     */
    @Override
    public void deleteTrendsSuccess() {
        ClassTrendsBean deleteBean = null;
        for (ClassTrendsBean bean : mAdapter.getData()) {
            if (bean.getId() == status_id) {
                deleteBean = bean;
            }
        }
        mAdapter.getData().remove(deleteBean);
        mAdapter.notifyDataSetChanged();

        if(mAdapter.getData().size() == 0){
            mCreateTrends.setVisibility(View.GONE);
        }else{
            mCreateTrends.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void deleteTrendsFailed() {
    }

    @Override
    public void setPresenter(ClassTrendsListContract.Presenter presenter) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, including the first one, so posts created or changed on other
        // screens appear when the user comes back.
        startRefresh();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only taps on the row's rl_content view are handled; type 1 opens the native detail
        // screen, types 2 to 4 open a web page, and other types do nothing.
        if (view.getId() == R.id.rl_content) {
            ClassTrendsBean bean = ((ClassTrendsBean) adapter.getData().get(position));
            switch (bean.getType()) {
                case 1:
                    IntentUtil.gotoClassTrendsDetail(ClassTrendsListActivity.this, 1, bean);
                    break;
                case 2:
                case 3:
                case 4:
                    H5Bean h5Bean = new H5Bean();
                    // The web page is chosen by page type "4001" together with the post's id and
                    // type, each sent as a string.
                    h5Bean.setPage_type("4001");
                    h5Bean.setStatus_id(bean.getId() + "");
                    h5Bean.setType(bean.getType() + "");
                    IntentUtil.gotoWebView(ClassTrendsListActivity.this, "", h5Bean);
                    break;
            }

        }
    }

    @Override
    public String getDataCurPageName() {
        // The screen title doubles as the page name reported by getDataCurPageName.
        return mTitleStr;
    }
}

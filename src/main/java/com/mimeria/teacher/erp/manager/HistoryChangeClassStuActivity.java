/*
 * Lists past class changes of students in a paged, pull-to-refresh screen and lets the user undo
 * one. Refresh, load-more and first load all ask the presenter for page `page` with 10 rows, and
 * its callbacks hand the rows to the base class. Tapping a row that is not yet cancelled stores
 * the row's tag in selectedTag, shows a confirm dialog and, on confirm, asks the presenter to roll
 * back the change. A "success" reply then marks every row with that tag as cancelled and redraws
 * the list.
 */
package com.mimeria.teacher.erp.manager;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.mimeria.teacher.BaseRefreshActivity;
import com.mimeria.teacher.BaseRefreshConfig;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.erp.HistoryChangeClassStuBean;
import com.mimeria.teacher.erp.HistoryChangeClassStuListContract;
import com.mimeria.teacher.utils.CommonDialog;
import com.mimeria.teacher.utils.DialogUtils;
import com.mimeria.teacher.utils.IntentUtil;

public class HistoryChangeClassStuActivity extends BaseRefreshActivity implements HistoryChangeClassStuListContract.View, OnItemClickListener {

    private String titleStr;
    private HistoryChangeClassStuAdapter mAdapter;
    private HistoryChangeClassStuListContract.Presenter presenter;
    /**
     * Tag of the row awaiting cancellation; it is built the same way here and in
     * cancelStuChangeClassSuccess, so both expressions must stay identical or no row will match.
     */
    private String selectedTag = "";

    @Override
    public void historyChangeClassStuListSuccess(HistoryChangeClassStuBean bean) {
        updateData(bean.getData());
    }

    @Override
    public void historyChangeClassStuListFail() {
        updateDataErr();
    }

    @Override
    public void cancelStuChangeClassSuccess(String status) {
        // Compared case-insensitively, so "SUCCESS" also counts; any other status leaves the list
        // unchanged.
        if ("success".equalsIgnoreCase(status)) {
            for (HistoryChangeClassStuBean.DataBean bean : mAdapter.getData()) {
                String tag = "" + (bean.getStudent_id() + bean.getSrc_org_lesson_id());
                if (selectedTag.equalsIgnoreCase(tag)) {
                    bean.setIs_cancel(1);
                }
            }
            // Redraws every row so that HistoryChangeClassStuAdapter shows the cancelled tag on
            // the changed rows.
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void cancelStuChangeClassFail() {

    }

    @Override
    public void setPresenter(HistoryChangeClassStuListContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void startLoadMoreData() {
        super.startLoadMoreData();
        presenter.getHistoryChangeClassStuList(page + "", "10", "");
    }

    @Override
    protected BaseRefreshConfig setRefreshConfig() {
        // Reads mAdapter, which stays null until onViewCreated has run.
        return BaseRefreshConfig.builder()
                .adapter(mAdapter)
                .loadMore().build();
    }

    @Override
    protected void startRefresh() {
        super.startRefresh();
        // Clears the pending selection so a tag from the old list cannot match rows in the
        // reloaded one.
        selectedTag = "";
        presenter.getHistoryChangeClassStuList(page + "", "10", "");
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        HistoryChangeClassStuBean.DataBean dataBean = (HistoryChangeClassStuBean.DataBean) adapter.getData().get(position);

        // Rows already cancelled cannot be cancelled again, so the tap is ignored and no dialog
        // opens.
        if (dataBean.getIs_cancel() == 1) {
            return;
        }
        selectedTag = "" + (dataBean.getStudent_id() + dataBean.getSrc_org_lesson_id());

        // The first button listener dismisses and clears the selection; the second sends the
        // student and source lesson ids as strings. selectedTag is kept until the reply arrives,
        // for cancelStuChangeClassSuccess to match against.
        DialogUtils.getConfirmCancelDialog(getSupportFragmentManager(), "取消调班", "是否取消本次调班", "取消", "确定", new CommonDialog.OnButtonOnClicked() {
            @Override
            public void onClicked(DialogFragment dialog) {
                dialog.dismiss();
                selectedTag = "";
            }
        }, new CommonDialog.OnButtonOnClicked() {
            @Override
            public void onClicked(DialogFragment dialog) {
                dialog.dismiss();
                presenter.cancelStuChangeClass(dataBean.getStudent_id() + "", dataBean.getSrc_org_lesson_id() + "");
            }
        });
    }

    @Override
    protected void initLoadData() {
        presenter.getHistoryChangeClassStuList(page + "", "10", "");
    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {

        titleStr = "历史调班";
        mTitleBar.setVisibility(View.VISIBLE);
        mTitleBar.setShowBackImage(true);
        mTitleBar.setTitle(titleStr);

        mTitleBar.setLeftImageResource(R.mipmap.icon_back);
        mTitleBar.setRightImageResource(R.mipmap.search_icon);
        mTitleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.gotoSearchHistoryChangeClassStuActivity(HistoryChangeClassStuActivity.this);
            }
        });
        mTitleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The presenter's constructor also calls setPresenter(this), so the field ends up holding
        // the same instance either way.
        presenter = new HistoryChangeClassStuListPresenter(this, this);

        mAdapter = new HistoryChangeClassStuAdapter(this);
        mAdapter.setOnItemClickListener(this);
    }
}

/*
 * Screen that lists one student's enrolled classes page by page, with an empty-state message and a
 * no-network view. It builds the presenter, asks for page 1 and receives results through the
 * contract callbacks. Each success appends a page to the shown list and tells the load-more module
 * whether more pages can follow. The page number, the latest page's items and the accumulated list
 * are fields shared by these steps.
 */
package com.mimeria.teacher.erp.manager;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.mimeria.teacher.BaseFragment;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.erp.EnterClassBean;

import java.util.ArrayList;
import java.util.List;

public class EnterClassFragment extends BaseFragment implements EnterClassContract.View {
    private EnterClassContract.Presenter mPresenter;

    private EnterClassAdapter mAdapter;
    private View emptyView;
    private RecyclerView mRecyclerView;
    private View noNetWorkView;

    /**
     * One-based page index sent with each request; getList resets it to 1 and startLoadMore raises
     * it.
     */
    private int page = 1;

    private String student_id;
    /**
     * Page size sent to the server; the threshold of 20 in startLoadMore and updateUI assumes this
     * same value.
     */
    private String page_size = "20";

    ArrayList<EnterClassBean.ClassDetailBean> enterClassBeans = new ArrayList<>();

    /**
     * messageBeans collects every loaded page and is what the adapter displays; perPageBeans holds
     * only the latest page and decides whether a next page is requested.
     */
    private List<EnterClassBean.ClassDetailBean> messageBeans = new ArrayList<>();
    private List<EnterClassBean.ClassDetailBean> perPageBeans = new ArrayList<>();

    /**
     * Puts the student id in the arguments bundle, and initData reads it back from there, so the
     * fragment needs to be created through this method.
     */
    public static EnterClassFragment getNewInstance(String student_id) {
        EnterClassFragment fragment = new EnterClassFragment();
        Bundle bundle = new Bundle();
        bundle.putString("student_id", student_id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.fragment_enter_class;
    }

    @Override
    public void initData(View rootView) {
        super.initData(rootView);

        // The presenter's constructor also calls setPresenter with itself, so mPresenter ends up
        // as this same instance.
        mPresenter = new EnterClassPresenter(this, getActivity());

        student_id = getArguments().getString("student_id");

        emptyView = getLayoutInflater().inflate(R.layout.layout_emptyview_padding_100, null);
        TextView txTip = emptyView.findViewById(R.id.tv_tip);
        txTip.setText("暂无报读班级");

        mRecyclerView = rootView.findViewById(R.id.rv_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new EnterClassAdapter(getActivity(), enterClassBeans);
        mAdapter.setHeaderWithEmptyEnable(true);
        mAdapter.setEmptyView(emptyView);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                startLoadMore();
            }
        });
        mRecyclerView.setAdapter(mAdapter);

        noNetWorkView = rootView.findViewById(R.id.include_no_network);
        // Tapping the no-network view shows the list again and reloads from page 1.
        noNetWorkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mRecyclerView.setVisibility(View.VISIBLE);
                getList();
            }
        });

        getList();
    }

    /**
     * Starts over: clears the collected rows, returns to page 1 and requests it.
     */
    public void getList() {
        messageBeans.clear();
        mAdapter.notifyDataSetChanged();
        page = 1;
        mPresenter.getEnterClassList(student_id, page + "", page_size);
    }


    private void startLoadMore() {
        // A full page of 20 means more rows may exist, so the next page is fetched; a shorter
        // page, or no page yet, ends loading. For example, page 1 returns 20, scrolling requests
        // page 2, which returns 7, and the list stops at 27 rows.
        if (perPageBeans != null && perPageBeans.size() >= 20) {
            page = page + 1;
            mPresenter.getEnterClassList(student_id, page + "", page_size);
        } else {
            mAdapter.getLoadMoreModule().loadMoreEnd();
        }

    }


    private void updateUI(EnterClassBean bean) {
        noNetWorkView.setVisibility(View.GONE);
        // Hiding the no-network view here clears an earlier failure state.
        perPageBeans = bean.getClassDetail();

        if (bean.getClassDetail().size() < 20) {
            mAdapter.getLoadMoreModule().loadMoreEnd();
        } else {
            mAdapter.getLoadMoreModule().loadMoreComplete();
        }
        messageBeans.addAll(bean.getClassDetail());

        mAdapter.setList(messageBeans);
    }

    @Override
    public void enterClassSuccess(EnterClassBean bean) {
        updateUI(bean);
    }

    @Override
    public void enterClassFail() {
        mRecyclerView.setVisibility(View.GONE);
        noNetWorkView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setPresenter(EnterClassContract.Presenter presenter) {
        mPresenter = presenter;
    }
}
